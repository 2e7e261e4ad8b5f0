/*
 * Forwards a click to NewGameActivity.startNewGame.
 */
package dorvebex.games.turnBasedGames.activity;

import android.view.View;

class StartGameClickListener implements View.OnClickListener {
	final NewGameActivity setupActivity;

	StartGameClickListener(final NewGameActivity setupActivity) {
		super();
		this.setupActivity = setupActivity;
	}

	public void onClick(View v) {
		setupActivity.startNewGame(v);
	}
}
