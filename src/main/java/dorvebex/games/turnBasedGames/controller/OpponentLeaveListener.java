/*
 * OK button of the opponent-left dialog: closes it, clears the flag that blocks the
 * connection-error dialog, and quits the game.
 */
package dorvebex.games.turnBasedGames.controller;

import android.content.DialogInterface;

class OpponentLeaveListener implements DialogInterface.OnClickListener {
	final BluetoothGame owner;
	OpponentLeaveListener(BluetoothGame g) { super(); this.owner = g; }
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		owner.m_bOpponentLeaveDialog = false;
		owner.m_gameView.gameManager().quitGame(null, false);
	}
}
