/*
 * Holds a checkers position as a square byte array indexed row*edge+col, where -1 is an empty cell
 * and other values are piece codes, together with the inherited player to move. The rules object
 * fixes the edge length and the starting layout that reset writes. setFromString and toString
 * round-trip the position as underscore-separated numbers. clone copies the cells but shares the
 * rules and opening book. getBookMove turns the position into a compact bitboard key through
 * getCompact, asks MoveLookup for a move, mirrors it for player 1, and returns it only if it
 * matches one of the supplied legal moves.
 */
package dorvebex.games.turnBasedGames.checkers;

import dorvebex.IntVector2;
import dorvebex.games.turnBasedGames.controller.GameStatus;
import dorvebex.games.turnBasedGames.controller.Move;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;

/***************************************************************
 * CheckersBoard represents the state of a checkers board, it holds the board configuration
 ***************************************************************/
public class CheckersBoard extends GameStatus {
	
	RuleConfig m_rules;
	
	protected byte m_vnBoard[];							//the pieces arrangement in the board
	
	/**
	 * Every coordinate overload of setPiece ends here, after casting its arguments to byte.
	 */
	public void setPiece(byte nBoardIdx, byte value){
		m_vnBoard[nBoardIdx] = value;
	}
	
	/**
	 * Stays null for custom rules; the copy constructor shares the same instance with every clone.
	 */
	MoveLookup m_book = null;

	/*
	 * board default construction 
	 * create a board and reset it to the initial position
	 * */
	public CheckersBoard( RuleConfig rules ){
		m_rules = rules;
		// One byte per cell, so an edge of 8 gives 64 cells and an edge of 10 gives 100.
		m_vnBoard = new byte[m_rules.numEdgeCases()*m_rules.numEdgeCases()];
		
		// Custom rule sets get no opening book, so getBookMove always returns null for them.
		if( m_rules.getRule() != CheckersRule.custom )
			m_book = new MoveLookup(m_rules.getRule());
		else
			m_book = null;

		reset();
	}

	public int NumEdgeCases(){ return m_rules.numEdgeCases(); }

	public RuleConfig Rules(){ 	return m_rules;	}

	//serialize to and from string:
	/*player number to move, followed by the piece value of each board cell, row by row, separated by '_'
	 * for example: 0_-1_-1_0_... means: player 0 moves, the first two cells are empty and the third holds piece 0...*/
	public boolean setFromString(String data){
		boolean bRet = false;
		if( (data!=null) && (data.length()>0) ){
			String[] vnMap = data.split("_");
			//check input coherence:
			if( vnMap.length == (m_rules.numEdgeCases()*m_rules.numEdgeCases())+1 ){
				bRet = true;
				m_nPlayerToMove = (byte)Integer.parseInt(vnMap[0]);
				int nParseIdx = 1;
				for( int y=0; y<m_rules.numEdgeCases(); y++ )
					for( int x=0; x<m_rules.numEdgeCases(); x++ )
						m_vnBoard[(m_rules.numEdgeCases()*y)+x] = (byte)Integer.parseInt(vnMap[nParseIdx++]);
			}
		}
		return bRet;
	}
	
	@Override
	public String toString() {
		String strRet = new String();
		
		// Writes the same layout that setFromString reads: the player first, then the cells row by
		// row.
		strRet += Integer.toString(m_nPlayerToMove);
		
		for( int y=0; y<m_rules.numEdgeCases(); y++ )
			for( int x=0; x<m_rules.numEdgeCases(); x++ )
				strRet += "_"+Integer.toString(m_vnBoard[(m_rules.numEdgeCases()*y)+x]);
		
		return strRet;
	}

	public void setTestPosition(){
		// Swaps in a fresh all-empty array and places four pieces; the player to move is left
		// unchanged.
		m_vnBoard = new byte[m_rules.numEdgeCases()*m_rules.numEdgeCases()];
		Arrays.fill(m_vnBoard, (byte)-1);
		setPiece(0, 7, 3);
		setPiece(1, 2, 1);
		setPiece(1, 4, 1);
		setPiece(5, 4, 0);
	}
	
	public byte getPiece( byte nRow, byte nCol){
		return getPiece((int)nRow, (int)nCol);
	}

	public byte[] getBoard(){ return m_vnBoard; }

	public byte getPiece( IntVector2 ptSrc ){
		return getPiece(ptSrc.y, ptSrc.x);
	}

	public void setPiece( IntVector2 ptDest, int nValue ){
		setPiece((byte)ptDest.y, (byte)ptDest.x, (byte)nValue);
	}

	public byte getPiece( int nRow, int nCol ){
		return m_vnBoard[(m_rules.numEdgeCases()*nRow)+nCol];
	}

	public void setPiece( int nBoardIdx, int nValue ){
		setPiece((byte)nBoardIdx, (byte)nValue);
	}

	public void setPiece( int nRow, int nCol, int nValue ){
		setPiece((byte)nRow, (byte)nCol, (byte)nValue);
	}

	public void setPiece( byte nRow, byte nCol, byte nValue ){
		setPiece(m_rules.numEdgeCases()*nRow + nCol, nValue);
	}
	
	@Override 
	protected boolean reset(){
		// Clears every cell first so that only the pieces placed below remain.
		Arrays.fill(m_vnBoard, (byte)-1);

		// Turkish rules fill rows 1 and 2 entirely with piece 0 and the mirrored rows with piece
		// 2; with an edge of 8 those are rows 6 and 5.
		if( m_rules.getRule() == CheckersRule.turkish ){
			for( int y=1; y<=2; y++ )
				for( int x=0; x<m_rules.numEdgeCases(); x++ ){
					setPiece(y, x, 0);
					setPiece(m_rules.numEdgeCases()-1-y, x, 2);
				}
			return true;
		}

		if( m_rules.getRule() == CheckersRule.thai ){
			// Columns x+1-(y%2) with x = 0,2,4,6 give the odd columns on row 0 and the even
			// columns on row 1; rows 0-1 get piece 0 and rows 6-7 get piece 2, which fixes this
			// layout to 8 columns.
			for( int x=0; x<7; x+=2 ){
				for( int y=0; y<2; y++ ) setPiece(y, (x+1-(y%2)), 0);
				for( int y=6; y<8; y++ ) setPiece(y, (x+1-(y%2)), 2);
			}
		}
		else{
			// Fills rows 0 to edge/2-2 with piece 0 and rows edge/2+1 to the last row with piece
			// 2, leaving the two middle rows empty; an edge of 8 gives rows 0-2 and 5-7 with 12
			// pieces each.
			for( int x=0; x<(m_rules.numEdgeCases()-1); x+=2 ){
				for( int y=0; y<((m_rules.numEdgeCases()/2)-1); y++ )	setPiece(y, (x+1-(y%2)), 0);
				for( int y=(m_rules.numEdgeCases()/2)+1; y<m_rules.numEdgeCases(); y++ )	setPiece(y, (x+1-(y%2)), 2);
			}
		}
		return true;
	}
	
	@Override
	public Object clone(){
		return new CheckersBoard(this);
	}
	
	@Override
	public Move createMoveFromNotation( String strNotation ){
		MovePath moveRet = new MovePath(); 
		moveRet.setFromNotation(strNotation, this);
		return moveRet;
	}
	
	@Override
	protected Move createMove( String strNotation ){
		return new MovePath(strNotation); 
	}
	
	/*
	 * copy constructor to enable easy copying / cloning
	 * */
	public CheckersBoard(CheckersBoard checkersBoard) {
		// Rules and book are shared references; only the cell array is deep-copied, so moves made
		// on a clone never touch the original.
		m_nPlayerToMove = checkersBoard.m_nPlayerToMove;
		m_rules = checkersBoard.m_rules;
		m_book = checkersBoard.m_book;
		
		m_vnBoard = new byte[checkersBoard.m_vnBoard.length];
		
		for( int nIdx=0; nIdx<checkersBoard.m_vnBoard.length; nIdx++ )
			m_vnBoard[nIdx]=checkersBoard.m_vnBoard[nIdx];
	}
	
	@Override
	public Move getBookMove( ArrayList lstLegalMoves, int nPly ){
		// Below ply 100 the book is consulted only when a random value in 0..9999 is at most nPly
		// squared, so ply 30 gives roughly a 9% chance and ply 0 almost never; from ply 100 onward
		// the book is always consulted.
		if( (nPly<100) && (nPly*nPly<new Random().nextInt(10000)) )
			return null;//roll to see if it is fair to load move from book
		
		if( m_book != null ){
			MovePath moveRet = m_book.getMove( getCompact(), nPly);
			if( moveRet != null ){
				// getCompact reads the board backwards for player 1, so a book move is mirrored
				// across the board before it is compared with real moves.
				if( m_nPlayerToMove == 1 )
					moveRet.rotate((int) m_rules.numEdgeCases());//rotate the book move for player 1
				
				// Only a book move that equals one of the supplied legal moves is returned;
				// otherwise null tells the caller to search normally.
				Iterator iterator = lstLegalMoves.iterator();
				while( iterator.hasNext() )
					if( moveRet.equals((Move) iterator.next()) )
						return moveRet;//only a legal move is returned
			}
		}
		return null;
	}//getBookMove

	/**
	 * Packs one bit per pair of adjacent cells into a bitboard for each piece code, taking the
	 * larger value of the pair as its occupant. Player 0 walks forward and player 1 walks
	 * backward, so the key is always seen from the mover's side. Returns null for eFull boards,
	 * for positions holding any code 1 or 3 piece, and for boards larger than 128 cells.
	 */
	protected byte[] getCompact(){
		byte[] data = null;
		ByteBuffer buffer = null;

		if( m_rules.boardOccupation() != BoardOccupation.eFull ){
			long l[] = new long[4];

			int nLoopStart;
			int nIncrement;
			int nEnd;
			if( m_nPlayerToMove == 0 ){
				nLoopStart=0;
				nIncrement=2;
			}
			else{
				nLoopStart=m_vnBoard.length-2;
				nIncrement=-2;
			}

			if( m_nPlayerToMove == 0 )
				nEnd=m_vnBoard.length;
			else
				nEnd=-2;

			int nBit=0;
			// A 64-cell board yields 32 pairs, so bits 0-31 fit an int; up to 128 cells yields at
			// most 64 bits, which fits a long.
			for( int nIdx=nLoopStart; nIdx!=nEnd; nIdx+=nIncrement ){
				byte nMax = (byte)Math.max( m_vnBoard[nIdx], m_vnBoard[nIdx+1]);
				if( nMax >= 0 )
					l[nMax]|=(1l<<(nBit));
				nBit++;
			}//for each pair of board tiles

			// Only positions whose pieces all have code 0 or 2 get a key.
			if( l[1] == 0 && l[3] == 0 ){
				if( m_vnBoard.length <= 64 ){
					buffer = ByteBuffer.allocate(8);
					// The mover's bitboard comes first: l[0] when player 0 moves and l[2] when
					// player 1 moves, then the opponent's.
					buffer.putInt( 0, (int)l[( m_nPlayerToMove * 2)] );
					buffer.putInt( 4, (int)l[( (1-m_nPlayerToMove) * 2)] );
				}
				else{
					if( m_vnBoard.length <= 128 ){
						buffer = ByteBuffer.allocate(16);
						buffer.putLong( 0, l[ m_nPlayerToMove * 2] );
						buffer.putLong( 8, l[ (1-m_nPlayerToMove) * 2] );
					}
				}
			}
		}

		if( buffer != null )
			data = buffer.array();
		return data;
	}
}//CheckersBoard
