/*
 * Accept button of a rematch proposal: closes the dialog and sends the acceptance, which makes the
 * opponent's handler start its own new game, then starts a new game locally.
 */
package dorvebex.games.turnBasedGames.controller;

import android.content.DialogInterface;

import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;

class AcceptRematchListener implements DialogInterface.OnClickListener {
	final BluetoothGame owner;
	AcceptRematchListener(BluetoothGame g) { super(); this.owner = g; }
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		owner.m_connection.sendMessage(BluetoothGameManager.CMD_ACCEPT_REMATCH);
		owner.m_gameView.gameManager().startNewGame(null);
	}
}
