/*
 * Two-player game for checkers in which passing a turn is disabled.
 */
package dorvebex.games.turnBasedGames.checkers;

import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.controller.GameStatus;
import dorvebex.games.turnBasedGames.controller.TwoPlayerGame;

public class NoPassTwoPlayerGame extends TwoPlayerGame 
{
	public NoPassTwoPlayerGame(GameEngine engine, GameStatus gameStatus) {
		super(engine, gameStatus);
	}

	/**
	 * The empty body makes passMove a no-op.
	 */
	@Override
	protected void passMove() {}
}
