/*
 * Configures the single-player checkers menu for a new game. It hands NewGameActivity the menu
 * layout and the shared CheckersCommon instance, sets the allowed per-move time range, and maps
 * each control the base class needs to its layout id: the name field, the time and level steppers,
 * the level seekbar, the start-side radios and the start button.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.os.Bundle;
import android.view.View;

import dorvebex.games.turnBasedGames.activity.NewGameActivity;

public class CheckersActivity1P extends NewGameActivity
{

	@Override
	protected int getRootLayoutResId() { return R.id.rootLayout; }
	
	@Override
	public void onCreate(Bundle pParam) 
	{
		super.onCreate(pParam, R.layout.activity_menu1p, CheckersCommon.instance());		
		// The bounds 5 and 120 are assigned after super.onCreate returns, so base-class code that
		// runs inside that call still sees the earlier values.
		m_minTimeXMove = 5;
		m_maxTimeXMove = 120;
	}

	// these methods return identifiers of the layout items
	@Override protected int resPlayerName() { return R.id.etUsername; }
	@Override protected int resMinusBtnTime() { return R.id.btnMinusTime; }
	@Override protected int resPlusBtnTime() { return R.id.btnPlusTime; }
	@Override protected int resTimeValueLabel() { return R.id.label_time_value; }
	@Override protected int resMinusBtnLevel() { return R.id.btnMinusLevel; }
	@Override protected int resPlusBtnLevel() { return R.id.btnPlusLevel; }
	@Override protected int resLevelSeekbar() { return R.id.seekbar_level; }
	@Override protected int resLevelValueLabel() { return R.id.label_level_value; }
	@Override protected int resStartHumanRadio() { return R.id.radio_start_human; }
	@Override protected int resStartCpuRadio() { return R.id.radio_start_android; }
	@Override protected int resStartRandomRadio() { return R.id.radio_start_random; }
	@Override protected int resStartBtn() { return R.id.button_start; }
	
	@Override
	public void startNewGame(View view) { super.startNewGame(view); }
}
