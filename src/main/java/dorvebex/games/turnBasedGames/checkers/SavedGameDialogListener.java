/*
 * Handles the three buttons of a saved-game details dialog. Each button first cancels the dialog.
 * Positive then opens the game through the parent list listener, negative deletes it, and neutral
 * only closes.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.content.DialogInterface;

import dorvebex.games.turnBasedGames.checkers.gamehistory.GameRecord;

class SavedGameDialogListener
implements DialogInterface.OnClickListener
{
	final SavedGameListListener parent;
	private final GameRecord game;

	SavedGameDialogListener(SavedGameListListener parent, GameRecord game)
	{
		this.parent = parent;
		this.game = game;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch( which )
		{
		case DialogInterface.BUTTON_POSITIVE:
			dialog.cancel();
			parent.openSavedGame( game );
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			dialog.cancel();
			parent.deleteGame( game );
			break;

		case DialogInterface.BUTTON_NEUTRAL:
			dialog.cancel();
			break;
		}
	}
}
