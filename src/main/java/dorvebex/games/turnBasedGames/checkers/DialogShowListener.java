/*
 * Repeats the settings dialog's style-button highlighting once the dialog is shown and laid out,
 * so the selected buttons scroll into view.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.app.Dialog;
import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
	final CheckersCommon owner;
	/**
	 * create the listener 
	 */
	DialogShowListener(CheckersCommon owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	final private Dialog dialog;
	
	@Override
	public void onShow(DialogInterface dialogInterface) {
		owner.setBoardPiecesTypeButtons(dialog, true);
	}
}
