/*
 * Swaps the texts of the two player-name fields on TwoPlayerSetupActivity. It does nothing if
 * either field is not found.
 */
package dorvebex.games.turnBasedGames.activity;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

class SwapPlayersClickListener implements View.OnClickListener {
	final TwoPlayerSetupActivity newGameActivity;

	SwapPlayersClickListener(final TwoPlayerSetupActivity newGameActivity) {
		super();
		this.newGameActivity = newGameActivity;
	}

	public void onClick(View v) {
		// Needs at least two ids; only the first two are used.
		int[]a_name_res_ids=newGameActivity.resPlayersNames();
		EditText[]a_names={(EditText)newGameActivity.findViewById(a_name_res_ids[0]),(EditText)newGameActivity.findViewById(a_name_res_ids[1])};
		if (a_names[0]!=null && a_names[1]!=null)
		{
			Editable txt=a_names[0].getText();
			a_names[0].setText(a_names[1].getText());
			a_names[1].setText(txt);
		}
	}
}
