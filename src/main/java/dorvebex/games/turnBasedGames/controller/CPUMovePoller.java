/*
 * Runnable that waits for the engine's CPU move and plays it. Each run either forces the engine's
 * move, once time is up or with at most one legal move, or takes a best move only if one is ready;
 * if none is, it reposts itself with a doubling delay capped by the time left. runLock serializes
 * runs with cancel.
 */
package dorvebex.games.turnBasedGames.controller;

import android.os.SystemClock;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class CPUMovePoller implements Runnable {
	final ComputerGame game;
	final ReentrantLock moveLock = new ReentrantLock();
	boolean cancelled = false;
	Lock runLock = new ReentrantLock();
	/**
	 * Holds the legal move count from makeComputerMove; a value of 1 or less forces the move on
	 * the first run.
	 */
	int depth = -1;
	long deadline;
	long backoff = 256;

	public CPUMovePoller(ComputerGame p, long timeLimit, int depth) {
		super();
		this.game = p;
		this.depth = depth;
		this.deadline = SystemClock.uptimeMillis() + timeLimit;
	}

	private boolean applyPolledMove(Move mv, boolean bForce) {
		// A forced apply with no move still plays: the current move is cleared and applyMove gets
		// an empty move.
		if (bForce || mv != null) {
			moveLock.lock();
			try {
				game.m_engine.setComputing(game.m_bDeepThinking, true);
				try {
					if (mv != null)
						game.m_gameView.setCurrentMove((Move)mv.clone());
					else
						game.m_gameView.getCurrentMove().clear();
				} catch (CloneNotSupportedException e) {
					game.traceException(e, false);
				}
				game.m_bPassMove = false;
				game.applyMove();
			} finally {
				moveLock.unlock();
			}
			return true;
		}
		return false;
	}

	public void cancel() { 
		this.runLock.lock();
		try {
			this.cancelled = true;
			game.m_handlerPollingCPUMove.removeCallbacks(this);
			game.m_runPollingCPUMove = null;
		} finally {
			runLock.unlock();
		}
	}

	@Override
	public void run() {
		this.runLock.lock();
		try {
			if (this.cancelled)
				return;
			long ts = SystemClock.uptimeMillis();
			Move mvResult = null;
			boolean bForced = false;
			boolean bSuccess = false;
			// Once time is up, or with at most one move to choose from, the engine's move is taken as final
			bForced = (ts >= deadline)|| (depth <= 1);
			
			if (bForced)
				mvResult = game.m_engine.getMove();				
			else
				mvResult = game.m_engine.getBestMoveIfPresent();
			
			bSuccess = applyPolledMove(mvResult, bForced);
			game.m_handlerPollingCPUMove.removeCallbacks(this);

			if (bSuccess) {
				// Clearing the reference marks that no poller is pending, unless applying the move
				// has already posted the next one.
				if (game.m_runPollingCPUMove == this)
					game.m_runPollingCPUMove = null;

			} else {
				backoff *= 2;

				// Example: with a 5000 ms limit the first run comes at 1000 ms, reposts follow
				// after 512, 1024 and 2048 ms, then after 416 ms, landing on the deadline so the
				// next run forces the move.
				long delay = Math.min(backoff, Math.max(deadline - ts, 0));
				game.m_handlerPollingCPUMove.postDelayed(this, delay);
			}

		} finally {
			runLock.unlock();
		}
	}

}
