/*
 * Single-player mode against the engine. After each applied move on the CPU's turn,
 * makeComputerMove plays a sole or absent move directly, then tries a book move, and otherwise
 * starts the engine and posts a CPUMovePoller that later applies the engine's move through
 * applyMove again. That poller reference is shared with the poller; pause, undo and exit cancel
 * it, and resuming, starting or undoing on the CPU's turn starts a new search.
 */
package dorvebex.games.turnBasedGames.controller;

import android.os.Handler;

import dorvebex.MathUtils;
import dorvebex.games.turnBasedGames.GameEngine;

public abstract class ComputerGame extends GameController {

	protected boolean m_bDeepThinking = false;

	protected int m_nMaxTimePerMove = 5000;

	public ComputerGame(GameEngine engine, GameStatus gameStatus, int maxTimePerMove, boolean bPlayWhite) {
		super(GameMode.singlePlayer, engine, gameStatus);

		m_players[0] = new PlayerInfo(bPlayWhite? PlayerKind.Human: PlayerKind.CPU, (byte)0);
		m_players[1] = new PlayerInfo(bPlayWhite? PlayerKind.CPU: PlayerKind.Human, (byte)1);

		m_bDeepThinking = false;
		if (engine.getLevel() >= 100)
			m_bDeepThinking = true;

		double level = engine.getLevel() / 100.0;
		// Time scales with the cube of the level fraction, with a 400 ms floor: at level 50 and
		// 5000 ms, 0.5·0.5·0.5·5000 = 625 ms; level 20 gives 40 ms, so 400 is used.
		m_nMaxTimePerMove = (int)Math.max(400, level * (maxTimePerMove * level * level));
	}

	@Override
	protected void applyInfoAfterMove(int nEffectiveMoveCount) { }
	
	@Override
	public int applyMove() {
		int result = super.applyMove();
		
		// Nothing follows when super.applyMove returns 0.
		if (result != 0) {

			if (m_players[m_gameView.gameStatus().getPlayerToMove()].kind == PlayerKind.Human)
				m_engine.setComputing(m_bDeepThinking, true);
			else
				makeComputerMove(-1);
		}
		return result;
	}

	@Override
	public void exits() {
		try {
			if (m_runPollingCPUMove != null) {
				m_runPollingCPUMove.cancel();
				m_runPollingCPUMove = null;
			}
		} catch (Exception e) {
			traceException(e, false);
		}
	}

	@Override
	protected boolean isHumanTurn() {
		return (player(m_gameView.gameStatus().getPlayerToMove()).kind == PlayerKind.Human);
	}

	@Override
	protected abstract void passMove();

	protected void makeComputerMove(int nTimeMaxMilis) {
		int nMoveCount = m_engine.computeMoveList(m_lMoveList);
		long nMilis = (nTimeMaxMilis > 0? nTimeMaxMilis : m_nMaxTimePerMove);
		Move mvBook = null;

		// With one legal move it is played after a short pause; with none the current move is
		// cleared and applied as it is.
		if (nMoveCount <= 1) {
			try {
				if (nMoveCount == 1) {
					MathUtils.trySleep(400);
					m_gameView.setCurrentMove((Move)m_engine.getMove().clone());
					m_bPassMove = false;
				} else {
					m_gameView.getCurrentMove().clear();
				}
				applyMove();
				return;
				
			} catch (CloneNotSupportedException e) {
				traceException(e, false);
				
			}
		}
		m_engine.setComputing(true, false);
		try {
			// A book lookup that throws counts as no book move and falls through to the search.
			mvBook = m_gameView.gameStatus().getBookMove(m_lMoveList, m_engine.getLevel());

		} catch (Exception e) {
			traceException(e, false);
		}
		if (mvBook != null) {
			try {
				m_engine.setComputing(m_bDeepThinking, true);
				MathUtils.trySleep(100);
				m_gameView.setCurrentMove((Move)mvBook.clone());
				m_bPassMove = false;
				applyMove();
				return;
				
			} catch (Exception e) {
				traceException(e, false);
			}
		}	

		m_engine.setComputing(true, false);
		if (m_runPollingCPUMove != null)
			m_handlerPollingCPUMove.removeCallbacks(m_runPollingCPUMove);

		m_runPollingCPUMove = new CPUMovePoller(this, nMilis, nMoveCount);
		// The first poll waits for the full time limit or 1000 ms, whichever is shorter.
		m_handlerPollingCPUMove.postDelayed(m_runPollingCPUMove, Math.min(nMilis, 1000));
	}

	CPUMovePoller m_runPollingCPUMove = null;
	Handler m_handlerPollingCPUMove = new Handler();

	@Override
	public void setPause(boolean bPause) {
		if (bPause) {
			if (m_runPollingCPUMove != null) {
				m_runPollingCPUMove.cancel();
				m_runPollingCPUMove = null;
			}
		}
		else if (m_gameView != null && m_players[m_gameView.gameStatus().getPlayerToMove()].kind == PlayerKind.CPU)
			makeComputerMove(-1);
	}

	@Override
	public void startPlay() {
		if (player(gameView().gameStatus().getPlayerToMove()).kind == PlayerKind.CPU)
			makeComputerMove(-1);
	}

	@Override
	public int undoMove() {
		int nUndo = 0;
		if (m_gameView != null) {
			if (m_runPollingCPUMove != null) {
				m_runPollingCPUMove.cancel();
				m_runPollingCPUMove = null;
			}
			m_engine.setComputing(false, false);

			// On the human's turn two moves are taken back, the CPU reply and the human move
			// before it; if the first call undid fewer, a second call follows.
			int nHumanBack = (m_players[m_gameView.gameStatus().getPlayerToMove()].kind == PlayerKind.Human ? 2 : 1);
			nUndo = super.undoMove();
			if (nUndo < nHumanBack)
				nUndo += super.undoMove();

			if (m_players[m_gameView.gameStatus().getPlayerToMove()].kind == PlayerKind.Human)
				m_engine.setComputing(m_bDeepThinking, true);
			else
				makeComputerMove(-1);
		}
		return nUndo;
	}
}
