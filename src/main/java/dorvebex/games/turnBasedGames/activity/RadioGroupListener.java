/*
 * Keeps the three who-starts buttons of NewGameActivity exclusive: checking one unchecks the other
 * two. The resulting unchecked callbacks fail the isChecked test, so the listener does not loop.
 */
package dorvebex.games.turnBasedGames.activity;

import android.widget.CompoundButton;

class RadioGroupListener implements CompoundButton.OnCheckedChangeListener {
	final NewGameActivity setupActivity;

	RadioGroupListener(final NewGameActivity setupActivity) {
		super();
		this.setupActivity = setupActivity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
		{
        	// Sincronizza i toggleButton in modo che non debbano sincronizzarli a mano
        	for (int i=0;i<3;i++)
	    	{
        		setupActivity.m_vRadioWhoStart[i].setChecked(setupActivity.m_vRadioWhoStart[i]==buttonView);
	    	}
        }
	}
}
