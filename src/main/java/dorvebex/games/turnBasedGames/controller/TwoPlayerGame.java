/*
 * Mode for two people sharing one device: both players are Human, every turn counts as a human
 * turn, pausing and exiting do nothing, and undo defers fully to GameController.
 */
package dorvebex.games.turnBasedGames.controller;

import dorvebex.games.turnBasedGames.GameEngine;

public abstract class TwoPlayerGame extends GameController {

	public TwoPlayerGame(GameEngine engine, GameStatus gameStatus) {
		super(GameMode.twoPlayers, engine, gameStatus);

		for (byte i = 0; i < 2; i++)
			m_players[i] = new PlayerInfo(PlayerKind.Human, i);
	}

	@Override
	public void exits() { }

	@Override
	protected void applyInfoAfterMove(int nEffectiveMoveCount) { }

	@Override
	protected abstract void passMove();

	@Override
	protected boolean isHumanTurn() {
		return true;
	}

	@Override
	public void setPause(boolean bPause) { }

	@Override
	public int undoMove() {
		return( super.undoMove());
	}
}
