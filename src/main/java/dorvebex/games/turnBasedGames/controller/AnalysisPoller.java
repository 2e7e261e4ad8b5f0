/*
 * Runnable that, once posted on the analysis handler, reads the engine's current best move and
 * score, shows them, and reposts itself with a delay that doubles up to the game's refresh time.
 * runLock keeps a run and a cancel from overlapping; cancel removes the pending callback and
 * clears the game's reference.
 */
package dorvebex.games.turnBasedGames.controller;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import dorvebex.games.turnBasedGames.activity.BaseActivity;

class AnalysisPoller implements Runnable {
	final AnalysisGame game;
	final ReentrantLock moveLock = new ReentrantLock();
	boolean cancelled = false;
	Lock runLock = new ReentrantLock();
	int moveCount = -1;
	long refreshDelay = 128;

	public AnalysisPoller(AnalysisGame p, int moveCount) {
		super();
		this.game = p;
		this.moveCount = moveCount;
	}

	public void cancel() { 
		this.runLock.lock();
		try {
			this.cancelled = true;
			game.m_handlerPollCPUAnalysis.removeCallbacks(this);
			game.m_runPollCPUAnalysis = null;
		} finally {
			runLock.unlock();
		}
	}

	@Override
	public void run() {
		this.runLock.lock();
		game.m_handlerPollCPUAnalysis.removeCallbacks(this);
		try {
				Move mvResult = null;
				try {
					mvResult = game.m_engine.getMove();

					if (mvResult != null) {
						game.m_analyzedScore = game.m_engine.getCurrentScore();

						if (!mvResult.equals(game.m_analyzeMove)) {
							game.m_analyzeMove = (Move)mvResult.clone();
							// A changed best move drops the delay to 64 ms, so after doubling the
							// next poll comes 128 ms later.
							refreshDelay = 64;
						}
					} else {
						game.m_analyzeMove = null;
					}

					game.drawPosition();
	
					String sMove = (game.m_analyzeMove != null? game.m_analyzeMove.toNotation(game.m_gameView.gameStatus()) : "-");
					game.m_gameView.gameManager().updateAnalysedScore(sMove, game.m_analyzedScore);
	
				} catch (CloneNotSupportedException e) {
					((BaseActivity)game.m_gameView.getContext()).traceException(e, false);
				}

			// Example: from 128 the delays go 256, 512, 1024, then stay at 2000 with the default
			// refresh time.
			refreshDelay = Math.min(refreshDelay * 2, game.m_refreshTime);

			game.m_handlerPollCPUAnalysis.postDelayed(this, refreshDelay);

		} finally {
			runLock.unlock();
		}
	}

}
