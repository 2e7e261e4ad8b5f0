/*
 * OK button that only closes the dialog; it is used to acknowledge the opponent's refused rematch.
 */
package dorvebex.games.turnBasedGames.controller;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final BluetoothGame owner;
	DismissDialogListener(BluetoothGame g) { super(); this.owner = g; }
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
