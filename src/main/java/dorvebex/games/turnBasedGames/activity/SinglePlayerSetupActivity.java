package dorvebex.games.turnBasedGames.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;

import dorvebex.games.turnBasedGames.GameSettings;
import dorvebex.games.turnBasedGames.controller.GameMode;

/**
 * This class allows to decide who starts a game play between the computer and the human.
 */
public abstract class SinglePlayerSetupActivity extends NewGameActivity 
{

	// Starting position from the intent extras, null for the default position
	protected Parcelable m_startPosition;
	/**
	 * Defaults to true, so the human does not begin when the intent has no extras.
	 */
	protected boolean m_bSwappedSides;

	public SinglePlayerSetupActivity() {
		super();
		m_startPosition=null;
		m_bSwappedSides=true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState, int resourceId, ActivityCallbacks autohideCallbacks) {
		super.onCreate(savedInstanceState, resourceId, autohideCallbacks);
		Bundle ex=getIntent().getExtras();
		if (ex!=null)
		{
			m_startPosition=ex.getParcelable(GAME_STATUS);
			// Missing keys give false here, meaning the human begins.
			m_bSwappedSides=ex.getBoolean(SWAPPED_SIDES);
		}
		else
		{
			m_startPosition=null;
		}
	}

	/**
	 * Starts a single player game.
	 * It will pass also a boolean parameter that indicates whether the human begins.
	 */
	@Override
	public void startNewGame(View view) 
	{
		// Get the nickname the user has selected
        EditText ed=(EditText)findViewById(this.resPlayerName());
        if (ed!=null)
        {
        	String txt=ed.getText().toString().trim();
        	// A blank name leaves the stored local username as it was.
        	if (txt.length()>0)
        		GameSettings.setUsernameLocal(txt);
        }
        
		Bundle extras=new Bundle();
		// The game activity reads the mode back by ordinal, so changing the order of the GameMode
		// constants changes what it receives.
		extras.putInt(GAME_MODE, GameMode.singlePlayer.ordinal());

		// The human begins unless the sides are swapped
		extras.putBoolean(HUMAN_BEGIN,!m_bSwappedSides);

		// No random start
		extras.putBoolean(RANDOM_BEGIN, false);
		
		// Starting position, may be null
		extras.putParcelable(GAME_STATUS, m_startPosition);
				
		Intent i=new Intent(SinglePlayerSetupActivity.this, common().m_ActivityGame);
		i.putExtras(extras);
		startActivity(i);		

	}

}
