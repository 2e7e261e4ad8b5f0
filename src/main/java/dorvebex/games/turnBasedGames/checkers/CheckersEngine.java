/*
 * Wraps a native checkers engine, loaded from the "checkersEngine" library, behind the GameEngine
 * interface. The constructors create the native engine from a rule ID, plus the RuleConfig when
 * the rule is custom, and then set the level. Most engine calls go straight to native methods.
 * Moves come back as byte arrays, which are wrapped in MovePath objects. computeMoveList splits
 * one packed buffer into several paths.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.util.Log;

import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.checkers.rules.CustomRulesProvider;
import dorvebex.games.turnBasedGames.controller.GameStatus;
import dorvebex.games.turnBasedGames.controller.Move;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * checkers implementation of GameEngine
 */

public class CheckersEngine implements GameEngine {

	public CheckersEngine(	CheckersRule eRule, String sEGTBpath) {
		// Uses level 100, the highest value that setLevel keeps after clamping.
		this(eRule, (short)100, sEGTBpath);
	}

	public CheckersEngine(	CheckersRule eRule, short nLevel, String sEGTBpath) {
		// Only the custom rule passes its RuleConfig from CustomRulesProvider; every other rule
		// passes null.
		RuleConfig rc = eRule == CheckersRule.custom ? CustomRulesProvider.instance().getRuleDescription() : null;
		createNativeEngine(eRule.ID(), rc, sEGTBpath);
		// Runs after createNativeEngine because setLevel forwards the level to the native engine.
		setLevel(nLevel);
	}

	@Override
	public final native void changePlayerToMove();
	@Override
	public final native int checkWinDrawLose(boolean bHumanToMove);
	@Override
	public void prepareEngine() {
		prepareNativeEngine();
	}
	@Override
	public void run() {
		try {
			runEngine();
		}
		catch (Error e) {
			// The error is logged and a new Error is thrown that carries only the message text, or
			// toString when there is no message.
			Log.e(this.getClass().getSimpleName(), e.getMessage() != null ? e.getMessage() : e.toString());
			throw new Error(e.getMessage() != null ? e.getMessage() : e.toString());
		}
		Log.i("java engine run", "exit");
	}
	@Override
	public native  void setComputing(boolean bComputing, boolean bUseOpening );
	@Override
  public native void setPause(boolean bPause, boolean bComputeMove);
  @Override
  public native void setStatus(GameStatus eStatus, int nGameID);

  private native void createNativeEngine(int nRuleID, RuleConfig rc, String sEGTBpath);
	private native void prepareNativeEngine();
	private native void runEngine();
  @Override
	public native void exits();

	@Override
  public native int getCurrentScore();


	private byte m_nLevel;
	@Override
	public int getLevel() {
		return m_nLevel;
	}
  @Override
	public void setLevel(int nLevel) {
		// Clamps to 0..100, so 150 becomes 100 and -5 becomes 0; the result always fits in the
		// byte field.
		nLevel = Math.max(0, Math.min(100, nLevel));
		m_nLevel =(byte) nLevel;
		setNativeLevel(nLevel);
	}
	public native void setNativeLevel(int nLevel);

	@Override
	public native boolean isDrawAcceptable(int nDrawMove);

	@Override
	public final int computeMoveList(ArrayList v) {
		v.clear();
		int nCnt = 0;
		byte[] pPathes = internalComputeMoveList();
		if(pPathes != null ) {
			// The first two bytes hold the total buffer length, little-endian, header included.
			// Each path starts with its own length byte, and that byte is copied into the path.
			// Example: with the buffer [8,0,3,a,b,3,c,d], nLength is 8. The loop yields [3,a,b] at
			// i=2 and [3,c,d] at i=5, then stops at i=8.
			int  nLength = pPathes[0]&0xFF | (pPathes[1]&0xFF)<<8;
			// gather all paths contained in the array
			for(int i = 2 ;  i < nLength ;  ) {
				byte[] pPath = new byte[pPathes[i]];
				for(int j = 0; j < pPathes[i] ;  j++)
					pPath[j] = pPathes[i+j];
				v.add(new MovePath(pPath));
				nCnt++;
				i += pPathes[i];
			}
		}
		return nCnt;
	}

	public final native byte[] internalComputeMoveList();
	@Override
	public Move getBestMoveIfPresent() {
		Move result = null;
		try {
			// A null array from native code gives a null Move. Any exception is logged and also
			// gives null.
			result = commonPostGetMove ( internalGetBestMoveIfPresent() );
		}
		catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), e.getMessage() != null ? e.getMessage() : e.toString());
		}
		return result;
	}
	private native byte[] internalGetBestMoveIfPresent();

	@Override
	public Move getMove() {
		try {
			// Unlike getBestMoveIfPresent, a failure here is logged and rethrown as an Error
			// instead of returning null.
			return commonPostGetMove ( internalGetMove() );
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), e.getMessage() != null ? e.getMessage() : e.toString());
			throw new Error(e.getMessage());
		}
	}
	private native byte[] internalGetMove();


	Move commonPostGetMove(byte[] pPath) {
		Move result = null;
			if (pPath != null)
				result = new MovePath(pPath);
		return result;
	}

	static {
		try {
			// Loads the native library once, when the class initializes, before any native method
			// can run. A link failure is logged and rethrown, so the class cannot be used.
			System.loadLibrary("checkersEngine");
		} catch (UnsatisfiedLinkError e) {
			Log.e("CheckersEngine static initializer", Arrays.toString(e.getStackTrace()));
			throw e;
		}
	}
}
