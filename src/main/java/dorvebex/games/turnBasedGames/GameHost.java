/*
 * Host contract exposing the game view, the market type and exception tracing with an optional
 * message.
 */
package dorvebex.games.turnBasedGames;

import dorvebex.games.turnBasedGames.controller.GameView;

public interface GameHost {

	GameView gameView();

	void traceException(Throwable e, boolean fatal, String string);

	void traceException(Throwable e, boolean fatal);

	MarketType getMarket();

}
