/*
 * Forwards a start-button click to TwoPlayerSetupActivity.startNewGame.
 */
package dorvebex.games.turnBasedGames.activity;

import android.view.View;

class StartButtonListener implements View.OnClickListener {
	final TwoPlayerSetupActivity newGameActivity;

	StartButtonListener(final TwoPlayerSetupActivity newGameActivity) {
		super();
		this.newGameActivity = newGameActivity;
	}

	public void onClick(View v) {
		newGameActivity.startNewGame(v);
	}
}
