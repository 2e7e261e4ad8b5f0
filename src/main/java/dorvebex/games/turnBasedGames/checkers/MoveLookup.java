/*
 * Builds, for one checkers rule, a fixed table from packed board positions to lists of candidate
 * moves, and picks one candidate when asked. The constructor fills the table once through
 * insertPosMoves, which loads one of three hand-written position sets; after that the table is
 * only read. getMove turns the caller's packed board into its Arrays.toString key and looks it up.
 * A single candidate is decoded directly; a longer list goes to selectDecodeMove for a weighted
 * random choice that depends on the ply count. A missing key, an empty list or any exception all
 * yield null, meaning the table offers no move for that position.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.util.Log;

import com.google.analytics.tracking.android.as;

import java.util.Arrays;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Random;

public class MoveLookup {
	
	/**
	 * Static, so every instance and call draws from one shared, unseeded sequence; the choices
	 * differ from run to run.
	 */
	static Random s_rnd = new Random();
	// position key (Arrays.toString of the packed board) -> candidate moves, 5 bytes each: 4 move bytes and a weight
	Dictionary<String, byte[]> m_posMoves = null; 

	/**
	 * The table must exist before insertPosMoves runs, because addMove writes into it. The rule
	 * passed here fixes which position set this instance holds for its whole life.
	 */
	MoveLookup(CheckersRule rule) {
		m_posMoves = new Hashtable<String, byte[]>();		
		insertPosMoves(rule);
	}

	/**
	 * Keying by the string form makes lookups compare arrays by content rather than identity. A
	 * later put with an equal key replaces the earlier value; the English/Italian set stores one
	 * position twice, both times with an empty list.
	 */
	private void addMove(final byte[] pos, final byte[] moves) {
		m_posMoves.put(Arrays.toString(pos), moves);
	}
	
	/**
	 * id is a byte offset, not a candidate index, and callers pass multiples of 5. The weight byte
	 * at id+4 is never read, so 4-byte lists without a weight decode as well. An offset within
	 * four bytes of the end throws ArrayIndexOutOfBoundsException.
	 */
	static MovePath decodeMove(byte[] moves, int id) {
		return new MovePath(moves[id + 0], moves[id + 1], moves[id + 2], moves[id + 3]);
	}

	private void insertPosMoves(CheckersRule rule) {
		
		// A rule that matches no case adds nothing, which leaves the table empty and makes isEmpty
		// return true.
		switch (rule) {
		case english:
		case italian:
			insertPosMovesUSIT();
			break;
		case international:
			insertPosMovesINT();
			break;
		case brazilian:
		case pool:
		case russian:
			insertPosMovesRuBrPool();
			break;
		}
	}
	
	/**
	 * These keys come from 16-byte boards, and the string form includes every element. A lookup
	 * therefore matches only if the caller packs a 16-byte array the same way.
	 */
	private void insertPosMovesINT() {
		byte[] tmp, moves;
		
		tmp = new byte[16];
		tmp[5] = (byte)0x0f;
		tmp[6] = (byte)0xff;
		tmp[7] = (byte)0xff;
		tmp[9] = (byte)0x03;
		tmp[10] = (byte)0xff;
		tmp[11] = (byte)0xff;
		tmp[12] = (byte)0xc0;
		
		// 45 bytes hold 9 candidates of 5 bytes each, listed by falling weight from 57 down to 2.
		// Order matters only for ties in the heaviest pick and for the fallback to offset 0.
		moves = new byte[45];
		moves[0] = 4; moves[1] = 3; moves[2] = 5; moves[3] = 4; moves[4] = 57;
		moves[5] = 6; moves[6] = 3; moves[7] = 5; moves[8] = 4; moves[9] = 24;
		moves[10] = 2; moves[11] = 3; moves[12] = 3; moves[13] = 4; moves[14] = 13;
		moves[15] = 2; moves[16] = 3; moves[17] = 1; moves[18] = 4; moves[19] = 12;
		moves[20] = 8; moves[21] = 3; moves[22] = 9; moves[23] = 4; moves[24] = 11;
		moves[25] = 8; moves[26] = 3; moves[27] = 7; moves[28] = 4; moves[29] = 9;
		moves[30] = 4; moves[31] = 3; moves[32] = 3; moves[33] = 4; moves[34] = 7;
		moves[35] = 6; moves[36] = 3; moves[37] = 7; moves[38] = 4; moves[39] = 3;
		moves[40] = 0; moves[41] = 3; moves[42] = 1; moves[43] = 4; moves[44] = 2; 
		addMove(tmp, moves);
		
		tmp = new byte[16];
		tmp[5] = (byte)0x0f;
		tmp[6] = (byte)0xff;
		tmp[7] = (byte)0xff;
		tmp[9] = (byte)0x03;
		tmp[10] = (byte)0xff;
		tmp[11] = (byte)0xff;
		tmp[12] = (byte)0x82;
		
		// Stored with an empty list, so getMove returns null here just as it would for a position
		// not in the table.
		addMove(tmp, new byte[] {});
		tmp = new byte[16];
		tmp[5] = (byte)0x0f;
		tmp[6] = (byte)0xff;
		tmp[7] = (byte)0xff;
		tmp[9] = (byte)0x03;
		tmp[10] = (byte)0xff;
		tmp[11] = (byte)0xff;
		tmp[12] = (byte)0x84;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[16];
		tmp[5] = (byte)0x0f;
		tmp[6] = (byte)0xff;
		tmp[7] = (byte)0xff;
		tmp[9] = (byte)0x03;
		tmp[10] = (byte)0xff;
		tmp[11] = (byte)0xff;
		tmp[12] = (byte)0x44;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[16];
		tmp[5] = (byte)0x0f;
		tmp[6] = (byte)0xff;
		tmp[7] = (byte)0xff;
		tmp[9] = (byte)0x03;
		tmp[10] = (byte)0xff;
		tmp[11] = (byte)0xff;
		tmp[12] = (byte)0x48;
		
		// Six candidates weighted 13, 3, 3, 2, 2, 1. On the tied weights, the strict comparison in
		// selectDecodeMove keeps the earlier entry as heaviest.
		moves = new byte[30];
		moves[0] = 4; moves[1] = 3; moves[2] = 5; moves[3] = 4; moves[4] = 13;
		moves[5] = 8; moves[6] = 3; moves[7] = 9; moves[8] = 4; moves[9] = 3;
		moves[10] = 8; moves[11] = 3; moves[12] = 7; moves[13] = 4; moves[14] = 3;
		moves[15] = 0; moves[16] = 3; moves[17] = 1; moves[18] = 4; moves[19] = 2;
		moves[20] = 6; moves[21] = 3; moves[22] = 7; moves[23] = 4; moves[24] = 2;
		moves[25] = 6; moves[26] = 3; moves[27] = 5; moves[28] = 4; moves[29] = 1; 
		addMove(tmp, moves);

		tmp = new byte[16];
		tmp[5] = (byte)0x0f;
		tmp[6] = (byte)0xff;
		tmp[7] = (byte)0xff;
		tmp[9] = (byte)0x03;
		tmp[10] = (byte)0xff;
		tmp[11] = (byte)0xfe;
		tmp[12] = (byte)0xc8;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[16];
		tmp[5] = (byte)0x0f;
		tmp[6] = (byte)0xff;
		tmp[7] = (byte)0xff;
		tmp[9] = (byte)0x03;
		tmp[10] = (byte)0xff;
		tmp[11] = (byte)0xfe;
		tmp[12] = (byte)0xd0;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[16];
		tmp[5] = (byte)0x0f;
		tmp[6] = (byte)0xff;
		tmp[7] = (byte)0xff;
		tmp[9] = (byte)0x03;
		tmp[10] = (byte)0xff;
		tmp[11] = (byte)0xfd;
		tmp[12] = (byte)0xd0;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[16];
		tmp[5] = (byte)0x0f;
		tmp[6] = (byte)0xff;
		tmp[7] = (byte)0xff;
		tmp[9] = (byte)0x03;
		tmp[10] = (byte)0xff;
		tmp[11] = (byte)0xfd;
		tmp[12] = (byte)0xe0;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[16];
		tmp[5] = (byte)0x0f;
		tmp[6] = (byte)0xff;
		tmp[7] = (byte)0xff;
		tmp[9] = (byte)0x03;
		tmp[10] = (byte)0xff;
		tmp[11] = (byte)0xfb;
		tmp[12] = (byte)0xe0;
		
		addMove(tmp, new byte[] {});
		
	}
	
	/**
	 * Russian, Brazilian and pool rules share this one set of 8-byte keys.
	 */
	private void insertPosMovesRuBrPool() {
		byte[] tmp, moves;
		
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xf0;
		
		// Weights 19 and 18 are close. At 55 plies the exponent is 1, the sum is 19+18+6+5+5+4 =
		// 57, and the first move comes up with probability 19/57.
		moves = new byte[30];
		moves[0] = 5; moves[1] = 2; moves[2] = 4; moves[3] = 3; moves[4] = 19;
		moves[5] = 5; moves[6] = 2; moves[7] = 6; moves[8] = 3; moves[9] = 18;
		moves[10] = 1; moves[11] = 2; moves[12] = 2; moves[13] = 3; moves[14] = 6;
		moves[15] = 7; moves[16] = 2; moves[17] = 6; moves[18] = 3; moves[19] = 5;
		moves[20] = 1; moves[21] = 2; moves[22] = 0; moves[23] = 3; moves[24] = 5;
		moves[25] = 3; moves[26] = 2; moves[27] = 4; moves[28] = 3; moves[29] = 4; 
		addMove(tmp, moves);
		
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xd2;
		
		moves = new byte[25];
		moves[0] = 3; moves[1] = 2; moves[2] = 2; moves[3] = 3; moves[4] = 12;
		moves[5] = 5; moves[6] = 2; moves[7] = 6; moves[8] = 3; moves[9] = 10;
		moves[10] = 7; moves[11] = 2; moves[12] = 6; moves[13] = 3; moves[14] = 6;
		moves[15] = 1; moves[16] = 2; moves[17] = 0; moves[18] = 3; moves[19] = 5;
		moves[20] = 3; moves[21] = 2; moves[22] = 4; moves[23] = 3; moves[24] = 4; 
		addMove(tmp, moves);
		
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xd1;
		
		moves = new byte[30];
		moves[0] = 5; moves[1] = 2; moves[2] = 6; moves[3] = 3; moves[4] = 11;
		moves[5] = 5; moves[6] = 2; moves[7] = 4; moves[8] = 3; moves[9] = 9;
		moves[10] = 1; moves[11] = 2; moves[12] = 2; moves[13] = 3; moves[14] = 8;
		moves[15] = 1; moves[16] = 2; moves[17] = 0; moves[18] = 3; moves[19] = 5;
		moves[20] = 3; moves[21] = 2; moves[22] = 4; moves[23] = 3; moves[24] = 4;
		moves[25] = 7; moves[26] = 2; moves[27] = 6; moves[28] = 3; moves[29] = 4;
		addMove(tmp, moves);

		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0x74;
		
		addMove(tmp, new byte[] {});
		
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xe1;
		
		// Three candidates weighted 4, 2 and 1.
		moves = new byte[15];
		moves[0] = 1; moves[1] = 2; moves[2] = 0; moves[3] = 3; moves[4] = 4;
		moves[5] = 5; moves[6] = 2; moves[7] = 4; moves[8] = 3; moves[9] = 2;
		moves[10] = 5; moves[11] = 2; moves[12] = 6; moves[13] = 3; moves[14] = 1;
		addMove(tmp, moves);
		
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0x78;
		
		moves = new byte[15];
		moves[0] = 5; moves[1] = 2; moves[2] = 4; moves[3] = 3; moves[4] = 4;
		moves[5] = 5; moves[6] = 2; moves[7] = 6; moves[8] = 3; moves[9] = 2;
		moves[10] = 1; moves[11] = 2; moves[12] = 0; moves[13] = 3; moves[14] = 2; 
		addMove(tmp, moves);
		
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xb2;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xb4;
		
		addMove(tmp, new byte[] {});
	}
	
	/**
	 * English and Italian share this set, and most of its positions store an empty list.
	 */
	private void insertPosMovesUSIT() {
		byte[] tmp;
		
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xf0;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xd2;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xd0;
		tmp[6] = (byte)0x04;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x4b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xe1;
		
		// Two candidates weighted 100 and 60. At 10 plies or fewer each gets half the draws. At
		// 100 plies the exponent is 2, giving 10000 against 3600, about 73.5% for the first. Past
		// 100 plies the first is always chosen.
		byte[] moves = new byte[10];
		moves[0] = 1; moves[1] = 2; moves[2] = 0; moves[3] = 3; moves[4] = 100;
		moves[5] = 4; moves[6] = 3; moves[7] = 5; moves[8] = 4; moves[9] = 60;
		addMove(tmp, moves);
		tmp = new byte[8];
		tmp[2] = (byte)0x87;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xd0;
		tmp[6] = (byte)0x20;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x01;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xdd;
		tmp[5] = (byte)0x61;
		
		// Four bytes with no weight byte: length 4 is at most 5, so getMove decodes it directly
		// and never passes it to selectDecodeMove, which reads a weight at offset 4.
		moves = new byte[4];
		moves[0] = 1; moves[1] = 2; moves[2] = 0; moves[3] = 3;
		addMove(tmp, moves);

		tmp = new byte[8];
		tmp[2] = (byte)0x4b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xd1;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x8b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xd0;
		tmp[6] = (byte)0x20;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x01;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xdd;
		tmp[5] = (byte)0x51;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x01;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xbd;
		tmp[5] = (byte)0x31;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xd0;
		tmp[6] = (byte)0x04;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xfe;
		tmp[5] = (byte)0xd2;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xfd;
		tmp[5] = (byte)0xd1;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x4b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xb2;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x4b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xb4;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0e;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xd0;
		tmp[6] = (byte)0x01;
		
		moves = new byte[4];
		// moves[0] keeps its default 0, so this candidate is 0,1,2,3.
		moves[1] = 1; moves[2] = 2; moves[3] = 3;
		addMove(tmp, moves);

		tmp = new byte[8];
		tmp[2] = (byte)0x0b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xf7;
		tmp[5] = (byte)0x74;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xfb;
		tmp[5] = (byte)0x78;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x4b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0x78;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x1e;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xd0;
		tmp[6] = (byte)0x40;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0b;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0x38;
		tmp[6] = (byte)0x20;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0x78;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0x74;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xb4;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xb2;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xd1;
		
		addMove(tmp, new byte[] {});
		tmp = new byte[8];
		tmp[2] = (byte)0x0f;
		tmp[3] = (byte)0xff;
		tmp[4] = (byte)0xff;
		tmp[5] = (byte)0xe1;
		
		moves = new byte[4];
		// moves[2] keeps its default 0 here.
		moves[0] = 1; moves[1] = 2; moves[3] = 3;
		addMove(tmp, moves);

		tmp = new byte[8];
		tmp[2] = (byte)0x6e;
		tmp[3] = (byte)0xaf;
		tmp[4] = (byte)0xf6;
		tmp[5] = (byte)0xf4;
		
		addMove(tmp, new byte[] {});
	}
	
	// picks a weighted random candidate; the weighting sharpens as plies grows, above 100 the heaviest one is taken
	static MovePath selectDecodeMove(byte[] moves, int plies) {
		// res is a byte offset into moves. The first loop does two things: it leaves res at the
		// first heaviest candidate (strict < keeps the earliest on ties) and it sums each weight
		// raised to plies45.
		int res = 0;
		// plies-10 is clamped to 0..90 and divided by 45, giving an exponent from 0 to 2. At 10
		// plies or fewer every weight counts as 1, a uniform pick. At 55 plies raw weights apply,
		// and at 100 squared weights favour heavy candidates.
		double plies45 = Math.min(90, Math.max(0, plies-10)) / 45.0;
		double sumWeights = 0;
		
		for (int i=0; i<moves.length; i+=5) {
			sumWeights += Math.pow(moves[i + 4], plies45);
			if (moves[res + 4] < moves[i + 4])
				res = i;
		}

		if (plies <= 100) {
			// The bound is the weight sum truncated to int. The drawn value is then reduced by
			// each candidate's power in turn until it goes negative. Worked example at 55 plies
			// with weights 57, 24, and so on: a draw of 60 gives 3 after the first and -21 after
			// the second, so the second candidate is chosen.
			res = s_rnd.nextInt((int)sumWeights);
			for (int i=0; i<moves.length; i+=5) {
				// The compound -= casts the double result back to int, truncating toward zero.
				res -= Math.pow(moves[i + 4], plies45);
				if (res < 0)
					return decodeMove(moves, i);
			}
			
			// Returns the first candidate if the loop ends without res going negative.
			return decodeMove(moves, 0);
		} else {
			// Past 100 plies there is no randomness: the heaviest candidate found in the first
			// loop is returned.
			return decodeMove(moves, res);
		}
	}
	
	MovePath getMove(byte[] pos, int plies) {
		try {
			// Logs the key on every call. Arrays.toString prints signed decimals, so a stored 0xff
			// shows as -1 in both the log and the key.
			Log.d("GetMoveFromPos", Arrays.toString(pos));
			if (m_posMoves != null) {
				byte[] moves = m_posMoves.get(Arrays.toString(pos));
				// A null result covers an absent key, and length 0 covers positions stored with an
				// empty list; both end in null.
				if (moves != null && moves.length > 0) {
					// Five bytes or fewer means one candidate, with or without a weight byte, so
					// weighting and the random draw are skipped.
					if (moves.length <= 5)
						 return decodeMove(moves, 0);
					else
						return selectDecodeMove(moves, plies);
				}
			}
		} catch (Exception e) {
			// Any exception, such as an out-of-bounds read on a short list, is handed to as.e, and
			// the method then returns null.
			as.e(e);
		}
		
		return null;  	
	}
	
	public boolean isEmpty() {
		// Positions stored with empty lists still count as entries. The English/Italian table,
		// mostly empty lists, therefore reports false.
		return ((m_posMoves == null) || (m_posMoves.isEmpty()));
	}
	
}
