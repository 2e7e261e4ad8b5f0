/*
 * Handles the resign confirmation dialog. Every button clears the view's stored dialog and closes
 * it, and confirming ends the game and shows the result.
 */
package dorvebex.games.turnBasedGames.controller;

import android.content.DialogInterface;

class ResignClickListener implements DialogInterface.OnClickListener
{
	final GameView gameView;

	ResignClickListener(GameView gameView)
	{
		this.gameView = gameView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			gameView.m_dialogResign = null;
			dialog.cancel();
		}
		catch(Exception e) {}
		switch (which)
		{
		case DialogInterface.BUTTON_POSITIVE:
			gameView.m_gameController.setEndedGame(true);
			gameView.drawPosition();
			// In two-player mode the opponent of the player to move wins; for example, with player
			// 0 to move the winner is 1. Other modes choose the winner from player 0's kind and
			// then tell the controller to resign.
			switch (gameView.m_gameController.getGameMode())
			{
				case twoPlayers:
					gameView.winnerDialog(1 - gameView.gameStatus().getPlayerToMove(), 0);
					break;
				default:
					gameView.winnerDialog((gameView.m_gameController.player((byte)0).kind != PlayerKind.Human ?  0 : 1), 0);
					gameView.m_gameController.resign();
			}
			break;
		default: break;
		}
	}
}
