/*
 * Computer-opponent game for checkers with passing disabled. The per-move time limit and side
 * choice go unchanged to ComputerGame.
 */
package dorvebex.games.turnBasedGames.checkers;

import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.controller.ComputerGame;
import dorvebex.games.turnBasedGames.controller.GameStatus;

public class NoPassComputerGame extends ComputerGame {

	public NoPassComputerGame(GameEngine engine, GameStatus gameStatus, int maxTimePerMove, boolean bPlayWhite) {
		super(engine, gameStatus, maxTimePerMove, bPlayWhite);
	}

	/**
	 * The empty body makes passMove a no-op.
	 */
	@Override
	protected void passMove() {}
}
