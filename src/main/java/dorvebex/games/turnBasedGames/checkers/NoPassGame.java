package dorvebex.games.turnBasedGames.checkers;

import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.controller.ComputerGame;
import dorvebex.games.turnBasedGames.controller.GameStatus;

/**
 * Computer game that ignores pass moves.
 */
public class NoPassGame extends ComputerGame {

	public NoPassGame(GameEngine owner, GameStatus bGameStatus, int nOpLevel, boolean bOpStarts) {
		super(owner, bGameStatus, nOpLevel, bOpStarts);
	}

	@Override
	protected void passMove() {}
}
