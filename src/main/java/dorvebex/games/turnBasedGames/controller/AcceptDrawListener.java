/*
 * Accept button of a received draw offer: sends the acceptance to the opponent, ends the local
 * game as a draw, then closes the dialog.
 */
package dorvebex.games.turnBasedGames.controller;

import android.content.DialogInterface;

import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;

class AcceptDrawListener implements DialogInterface.OnClickListener {
	final BluetoothGame owner;
	AcceptDrawListener(BluetoothGame g) { super(); this.owner = g; }
	@Override
	public void onClick(DialogInterface dialog, int id) {
		owner.m_connection.sendMessage(BluetoothGameManager.CMD_PLAY_ACCEPT_DRAW);
		owner.m_gameView.finishGameWithDraw();
		dialog.cancel();
	}
}
