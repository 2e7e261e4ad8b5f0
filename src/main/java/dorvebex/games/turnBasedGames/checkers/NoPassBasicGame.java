package dorvebex.games.turnBasedGames.checkers;

import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.controller.AnalysisGame;
import dorvebex.games.turnBasedGames.controller.GameStatus;

/**
 * Analysis game that ignores pass moves.
 */
public class NoPassBasicGame extends AnalysisGame {

	public NoPassBasicGame(GameEngine owner, GameStatus gameStatus) {
		super(owner, gameStatus);
	}

	@Override
	protected void passMove() {}
}
