/*
 * Sets up the two-player checkers menu: TwoPlayerSetupActivity gets the layout and the shared
 * CheckersCommon, plus the ids of both name fields, the swap button and the start button.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.os.Bundle;

import dorvebex.games.turnBasedGames.activity.TwoPlayerSetupActivity;

public class CheckersActivity2P extends TwoPlayerSetupActivity
{

	@Override protected int getRootLayoutResId() { return R.id.rootLayout; }
	
	@Override
	public void onCreate(Bundle pParam) 
	{
		super.onCreate(pParam, R.layout.activity_menu2p, CheckersCommon.instance());
	}
		
	/** @return the PlayerName EditText resource ids */
	@Override
	protected int[] resPlayersNames() { return new int[] {R.id.etUsername1, R.id.etUsername2}; }
	@Override protected int resSwapBtn() { return R.id.btnSwapArrows; }
	@Override protected int resStartBtn() { return R.id.button_start; }
}
