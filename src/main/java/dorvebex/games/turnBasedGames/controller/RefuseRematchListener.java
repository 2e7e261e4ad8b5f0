/*
 * No button of a rematch proposal: closes the dialog and sends the refusal, which opens the
 * refused-rematch dialog on the opponent's side.
 */
package dorvebex.games.turnBasedGames.controller;

import android.content.DialogInterface;

import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;

class RefuseRematchListener implements DialogInterface.OnClickListener {
	final BluetoothGame owner;
	RefuseRematchListener(BluetoothGame g) { super(); this.owner = g; }
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
		owner.m_connection.sendMessage(BluetoothGameManager.CMD_REFUSE_REMATCH);
	}
}
