/*
 * Wraps a dialog, together with the activity it belongs to, in a Runnable whose run simply cancels
 * that dialog.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.app.Dialog;

class DialogDismisser
implements Runnable
{
	final CheckersActivityMain activity;
	private final Dialog dialog;

	DialogDismisser(CheckersActivityMain activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		dialog.cancel();
	}
}
