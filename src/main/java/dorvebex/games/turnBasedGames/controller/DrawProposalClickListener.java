/*
 * Handles the buttons of the draw-proposal dialog. Accepting ends the game as a draw, and every
 * button clears the view's stored dialog and closes it.
 */
package dorvebex.games.turnBasedGames.controller;

import android.content.DialogInterface;

class DrawProposalClickListener implements DialogInterface.OnClickListener
{
	final GameView gameView;

	DrawProposalClickListener(GameView gameView)
	{
		this.gameView = gameView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
			gameView.finishGameWithDraw();
		try
		{
			gameView.m_dialogPropDraw = null;
			dialog.cancel();
		}
		catch(Exception e) {}
	}
}
