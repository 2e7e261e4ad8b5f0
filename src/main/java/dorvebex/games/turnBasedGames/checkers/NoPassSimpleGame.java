package dorvebex.games.turnBasedGames.checkers;

import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.controller.GameStatus;
import dorvebex.games.turnBasedGames.controller.TwoPlayerGame;

/**
 * Two-player game that ignores pass moves.
 */
public class NoPassSimpleGame extends TwoPlayerGame 
{
	public NoPassSimpleGame(GameEngine owner, GameStatus bGameStatus) {
		super(owner, bGameStatus);
	}

	@Override
	protected void passMove() {}
}
