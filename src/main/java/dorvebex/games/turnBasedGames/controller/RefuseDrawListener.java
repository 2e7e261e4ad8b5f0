/*
 * Refuse button of a received draw offer: sends the refusal, which makes the opponent's view show
 * the draw as refused, then closes the dialog.
 */
package dorvebex.games.turnBasedGames.controller;

import android.content.DialogInterface;

import dorvebex.games.turnBasedGames.bluetooth.BluetoothGameManager;

class RefuseDrawListener implements DialogInterface.OnClickListener {
	final BluetoothGame owner;
	RefuseDrawListener(BluetoothGame g) { super(); this.owner = g; }
	@Override
	public void onClick(DialogInterface dialog, int id) {
		owner.m_connection.sendMessage(BluetoothGameManager.CMD_PLAY_REFUSE_DRAW);
		dialog.cancel();
    }
}
