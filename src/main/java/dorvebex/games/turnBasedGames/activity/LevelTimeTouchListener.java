/*
 * Handles touches on the level and time +/- buttons. On press it records a step direction and,
 * after 400 ms, starts the repeater. On release it applies one last step and clears both deltas,
 * which ends the repeating.
 */
package dorvebex.games.turnBasedGames.activity;

import android.view.MotionEvent;
import android.view.View;

import dorvebex.games.turnBasedGames.GameSettings;

class LevelTimeTouchListener implements View.OnTouchListener {
	final NewGameActivity setupActivity;

	LevelTimeTouchListener(final NewGameActivity setupActivity) {
		super();
		this.setupActivity = setupActivity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean bReturnValue=true;
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
			{
				// Controlla se si tratta di premuti +/-
				if (v.getId()==setupActivity.resMinusBtnLevel() && GameSettings.getLevel()>0)
					setupActivity.m_nLevelDelta=-1;
				else
					if (v.getId()==setupActivity.resPlusBtnLevel() && GameSettings.getLevel()<100)
						setupActivity.m_nLevelDelta=1;
					else
						setupActivity.m_nLevelDelta=0;
				if (v.getId()==setupActivity.resMinusBtnTime() && GameSettings.getTimeXMove()>setupActivity.m_minTimeXMove)
					setupActivity.m_nTimeDelta=-1;
				else
					if (v.getId()==setupActivity.resPlusBtnTime() && GameSettings.getTimeXMove()<setupActivity.m_maxTimeXMove)
						setupActivity.m_nTimeDelta=1;
					else
						setupActivity.m_nTimeDelta=0;

				v.setPressed(true);
				if (setupActivity.m_nLevelDelta!=0 || setupActivity.m_nTimeDelta!=0)
				{
					// The 400 ms wait means a short tap only steps once, on release.
					NewGameActivity.m_handler.postDelayed(setupActivity.m_runContinuously, 400);
				}
				else
				{
					v.setPressed(false);
				}
			}
			break;
	
			case MotionEvent.ACTION_UP:
				// Adds one step on release and then falls through to reset the deltas; the
				// repeater then finds both deltas zero and stops reposting.
				setupActivity.changeLevel(setupActivity.m_nLevelDelta);
				setupActivity.changeTime(setupActivity.m_nTimeDelta);
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				v.setPressed(false);
				setupActivity.m_nLevelDelta=0;
				setupActivity.m_nTimeDelta=0;
				break;
			default:
				// Other actions, such as moves, are reported as not consumed.
				bReturnValue=false;
				break;
		} // switch
		return bReturnValue;
	}
}
