/*
 * OK button of the connection-error dialog: closes the dialog and quits the game through the game
 * manager.
 */
package dorvebex.games.turnBasedGames.controller;

import android.content.DialogInterface;

class QuitGameListener implements DialogInterface.OnClickListener {
	final BluetoothGame owner;
	QuitGameListener(BluetoothGame g) { super(); this.owner = g; }
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		owner.m_gameView.gameManager().quitGame(null, false);
	}
}
