/*
 * Analysis game for checkers in which passing a turn is disabled.
 */
package dorvebex.games.turnBasedGames.checkers;

import dorvebex.games.turnBasedGames.GameEngine;
import dorvebex.games.turnBasedGames.controller.AnalysisGame;
import dorvebex.games.turnBasedGames.controller.GameStatus;

public class NoPassAnalysisGame extends AnalysisGame {

	public NoPassAnalysisGame(GameEngine engine, GameStatus gameStatus) {
		super(engine, gameStatus);
	}

	/**
	 * The empty body makes any passMove call here do nothing.
	 */
	@Override
	protected void passMove() {}
}
