/*
 * Analysis mode in which both sides are human and, while analysis is switched on, the engine
 * searches the position after every applied move. computeCPUMove first asks the game status for a
 * book move; only without one does it start the engine and post an AnalysisPoller, which keeps
 * reading the engine's best move and score into the view. The poller reference is shared with the
 * poller itself, and pausing, undoing, exiting or switching analysis off cancel it and drop the
 * reference.
 */
package dorvebex.games.turnBasedGames.controller;

import android.os.Handler;

import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.activity.BaseActivity;
import dorvebex.res.Strings;

public abstract class AnalysisGame extends GameController {

	/**
	 * Upper bound, in milliseconds, on the poller's doubling refresh delay.
	 */
	int m_refreshTime = 2000;

	Handler m_handlerPollCPUAnalysis = new Handler();
	AnalysisPoller m_runPollCPUAnalysis = null;

	public AnalysisGame(GameEngine engine, GameStatus gameStatus) {
		super(GameMode.analysis, engine, gameStatus);

		m_players[0] = new PlayerInfo(PlayerKind.Human, (byte)0);
		m_players[1] = new PlayerInfo(PlayerKind.Human, (byte)1);
	}

	@Override
	public boolean analyse(boolean bAnalyse) {
		// The shown suggestion is cleared on every call, even when the analysing flag does not
		// change.
		m_analyzeMove = null;
		m_gameView.gameManager().updateAnalysedScore(null, null);
		if (m_analysing != bAnalyse) {
			m_analysing = bAnalyse;
			if (m_analysing) {
				computeCPUMove();
			} else {
				m_engine.setComputing(false, false);
				if (m_runPollCPUAnalysis != null) {
					m_runPollCPUAnalysis.cancel();
					m_runPollCPUAnalysis = null;
				}
			}
		}
		drawPosition();
		return m_analysing;
	}

	@Override
	public void initEngine() {
		super.initEngine();
	}
	
	@Override
	public void exits() {
		try {
			if (m_runPollCPUAnalysis != null) {
				m_runPollCPUAnalysis.cancel();
				m_runPollCPUAnalysis = null;
			}
		} catch (Exception e) {
			((BaseActivity)m_gameView.getContext()).traceException(e, false);
		}
	}

	@Override
	protected void applyInfoAfterMove(int nEffectiveMoveCount) { }

	@Override
	protected boolean isHumanTurn() {
		return true;
	}

	@Override
	protected abstract void passMove();

	@Override
	public int applyMove() {
		int ret = super.applyMove();
		if (m_analysing) {
			// The displayed score is reset to 0 before the new position is searched.
			m_gameView.gameManager().updateAnalysedScore(null, 0);
			computeCPUMove();
		}
		return ret;
	}

	@Override
	public void setPause(boolean bPause) {
		// Resuming restarts the search only while analysis is switched on.
		if (bPause) {
			if (m_runPollCPUAnalysis != null) {
				m_runPollCPUAnalysis.cancel();
				m_runPollCPUAnalysis = null;
			}
		}
		else if (m_analysing)
			computeCPUMove();
	}
	
	@Override
	public int undoMove() {
		int nUndo = 0;
		if (m_gameView != null) {

			if (m_runPollCPUAnalysis != null) {
				m_runPollCPUAnalysis.cancel();
				m_runPollCPUAnalysis = null;
			}

			m_engine.setComputing(false, false);
			nUndo = super.undoMove();
		}
		return nUndo;
	}

	protected void computeCPUMove() {
		// Each new search sets the engine to level 100, whatever level it had before.
		m_engine.setLevel(100);

		if (m_runPollCPUAnalysis != null)
			m_handlerPollCPUAnalysis.removeCallbacks(m_runPollCPUAnalysis);

		m_engine.setComputing(false, false);
		drawPosition();
		
		Move moveBook = null;
		try {
			moveBook = m_gameView.gameStatus().getBookMove(m_lMoveList, 101);
			if (moveBook != null) {
				m_analyzeMove = moveBook;

				String sMove = (m_analyzeMove != null? m_analyzeMove.toNotation(m_gameView.gameStatus()) : "-");
				m_gameView.gameManager().updateAnalysedScore(sMove, m_gameView.getContext().getString(Strings.bookMove));
			}

		} catch (Exception e) {
			traceException(e, false);
			moveBook = null;
		}

		// Without a book move, the engine starts on the legal move list and a poller is posted
		// after 64 ms to read its progress.
		if (moveBook == null) {
			int nMoveCount = m_engine.computeMoveList(m_lMoveList);
			m_engine.setComputing(true, false);

			m_runPollCPUAnalysis = new AnalysisPoller(this, nMoveCount);
			m_handlerPollCPUAnalysis.postDelayed(m_runPollCPUAnalysis, 64);
		}
		drawPosition();
	}
	
}
