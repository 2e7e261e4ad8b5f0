/*
 * Repeats level and time steps while a +/- button on NewGameActivity is held. It reposts itself
 * every 60 ms for level and every 200 ms for time. It stops once its delta is zero or the level
 * limit (0..100) or the time limit is reached.
 */
package dorvebex.games.turnBasedGames.activity;

import dorvebex.games.turnBasedGames.GameSettings;

class LevelTimeRepeater implements Runnable {
	final NewGameActivity setupActivity;

	LevelTimeRepeater(final NewGameActivity setupActivity) {
		super();
		this.setupActivity = setupActivity;
	}

	public void run() {
		// Clears any pending post first, so the two reposts below leave at most one fresh schedule
		// each pass.
		NewGameActivity.m_handler.removeCallbacks(setupActivity.m_runContinuously);
		if ((setupActivity.m_nLevelDelta>0 && GameSettings.getLevel()<100) 
				|| (setupActivity.m_nLevelDelta<0 && GameSettings.getLevel()>0))
		{
			setupActivity.changeLevel(setupActivity.m_nLevelDelta);
			NewGameActivity.m_handler.postDelayed(setupActivity.m_runContinuously, 60);
		}
		if ((setupActivity.m_nTimeDelta>0 && GameSettings.getTimeXMove()<setupActivity.m_maxTimeXMove) 
				|| (setupActivity.m_nTimeDelta<0 && GameSettings.getTimeXMove()>setupActivity.m_minTimeXMove))
		{
			setupActivity.changeTime(setupActivity.m_nTimeDelta);

			NewGameActivity.m_handler.postDelayed(setupActivity.m_runContinuously, 200);			
		}
	}
}
