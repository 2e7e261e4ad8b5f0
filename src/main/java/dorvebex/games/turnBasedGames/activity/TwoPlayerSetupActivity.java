/*
 * Screen that sets up a local two-player game. onCreate attaches the start and swap listeners and
 * fills the two name fields from GameSettings. startNewGame saves the typed names and launches the
 * game activity in twoPlayers mode.
 */
package dorvebex.games.turnBasedGames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import dorvebex.games.turnBasedGames.GameSettings;
import dorvebex.games.turnBasedGames.controller.GameMode;

/**
 * This class indicates what user begins to play a local game of the same Android device.
 * The game will start locally.
 */
public abstract class TwoPlayerSetupActivity extends BaseActivity
{
	
	/**
	 * Resource ids supplied by the subclass; 0 for the swap or start button skips wiring that
	 * button.
	 */
	protected abstract int resSwapBtn();	
	protected abstract int resStartBtn();
	/**
	 * Must hold exactly two ids, for player 1 then player 2, or name loading and saving are
	 * skipped.
	 */
	protected abstract int[] resPlayersNames();
	
	/**
	 * When true, onPause stops method tracing.
	 */
	static boolean s_bTraceLog=false;

	public TwoPlayerSetupActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState, int resourceId, ActivityCallbacks autohideCallbacks) {
		super.onCreate(savedInstanceState, resourceId, autohideCallbacks);
				
		// Start button
		if (resStartBtn()!=0)
		{
			Button b=(Button)findViewById(resStartBtn());
			if (b!=null)
				b.setOnClickListener(new StartButtonListener(this));
		}		

		// Display the current username if not null
		int[]a_player_name_ids=resPlayersNames();
		if (a_player_name_ids!=null && a_player_name_ids.length==2)
		{
			String a_sName[]={GameSettings.getUsernameP1(),GameSettings.getUsernameP2()};
			for (int i=0;i<a_sName.length;i++)
			{
				String sName=a_sName[i];
		        if (sName!=null && sName.length()>0)
		        {
		            EditText ed=(EditText)findViewById(a_player_name_ids[i]);
		            if (ed!=null)
		            	ed.setText(sName);
		        }				
			}
		}
				
		// Swap players
		if (resSwapBtn()!=0)
		{
			ImageButton sb=(ImageButton)findViewById(resSwapBtn());
			if (sb!=null)
				sb.setOnClickListener(new SwapPlayersClickListener(this));		
		}
		
	}
	
	public void startNewGame(View view) 
	{

		// Usernames
		int[]ids=resPlayersNames();
		if (ids!=null && ids.length==2)
		{
			// Starts from the stored names, so a blank or missing field keeps the previous name.
			String[]a_sNames={GameSettings.getUsernameP1(), GameSettings.getUsernameP2()};
			for(int i=0;i<a_sNames.length;i++)
			{
				EditText ed=(EditText)findViewById(ids[i]);
	    		if (ed!=null)
	    		{
	    			String txt=ed.getText().toString().trim();
	    			if (txt.length()>0)
	    				a_sNames[i]=txt;
	    		}
			}
			
			GameSettings.setUsernameP1(a_sNames[0]);
			GameSettings.setUsernameP2(a_sNames[1]);
		}
		

		Bundle extras=new Bundle();
		// Only the mode is passed; the names go through GameSettings instead.
		extras.putInt(GAME_MODE, GameMode.twoPlayers.ordinal());

		Intent i=new Intent(TwoPlayerSetupActivity.this, common().m_ActivityGame);
		i.putExtras(extras);
		startActivity(i);		

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the method tracing
		if (s_bTraceLog)
			Debug.stopMethodTracing();

	}
}
