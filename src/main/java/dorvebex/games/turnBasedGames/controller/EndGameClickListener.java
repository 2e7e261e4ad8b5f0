/*
 * Sends the end-of-game dialog buttons back to the game view: restart a new game, return to the
 * finished board, or exit.
 */
package dorvebex.games.turnBasedGames.controller;

import android.content.DialogInterface;

class EndGameClickListener implements DialogInterface.OnClickListener
{
	final GameView gameView;
	
	EndGameClickListener(GameView gameView)
	{
		this.gameView = gameView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case DialogInterface.BUTTON_POSITIVE:
				gameView.restartGame(gameView.m_gameManager, dialog);
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				dialog.cancel();
				break;
			// Exit closes the dialog first and then asks the game manager to quit.
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.cancel();
				gameView.m_gameManager.quitGame(null, false);
				break;
			default: break;
		}
	}
}
