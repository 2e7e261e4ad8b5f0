package dorvebex.games.turnBasedGames;

import android.os.Bundle;
import android.view.View;

public interface GameUi {
	/**
	 * abstract methods to be implemented on derived game class, for specific code needed.
	 * 
	 * @param quit_because_human true if the match was quited by the human player,
	 * 		ended match if false (by draw or win-lose)
	 */
	void quitGame(View view, boolean quit_because_human);

	/**
	 * abstract methods to be implemented on derived game class, for specific code needed.
	 * Called when the user offers a draw.
	 */
	void userOfferDraw(View view);

	/**
	 * abstract methods to be implemented on derived game class, for specific code needed.
	 * Called when the user resigns.
	 */
	void userResign(View view);

	/**
	 * abstract methods to be implemented for specific code implemented in derived game class.
	 * Undoes the last move.
	 */
	void undoMove(View v);

	/**
	 * abstract methods to be implemented for specific code implemented in derived game class.
	 * <br/> Starts a new game.
	 * @param players settings of the players
	 */
	void startNewGame(Bundle[] players);

	/**
	 * Display names of the players, in turn order.
	 */
	String[] getPlayersNames();

	/**
	 * Marks the game as ended.
	 */
	void setEndedGame();

	/**
	 * Sets the player to move.
	 */
	void setTurn(byte turn);

	// String which say draw at end of game
	String getStringDraw();
	// End Game title message when a match is drawed
	String getEndGameDrawTitle();
	// End Game title message when a match is ended by victory
	String getEndGamePlayerWinTitle();
	// End Game title message when a match is ended by lost
	String getEndGamePlayerLoseTitle();
	// Generic end game title
	String getEndGameGenericTitle();
	// Restart game menu entry in option menu view
	String getRestartString();
	// Exit option menu view
	String getExitString();
	// Go back to game option menu view
	String getGoBackToGameString();
	// Message shown when the player loses against the computer
	String getPlayerLoseWithComputerString();
	// Message shown when the player wins against the computer
	String getPlayerWinWithComputerString();
	// Message shown when a player wins in 2 player mode
	String getPlayerWinIn2PlayerModeString();

	/**
	 * Updates the analysed score using a numeric score
	 */
	void updateAnalysedScore(String title, int nScore);

	/**
	 * Using sScore as human readable score
	 */
	void updateAnalysedScore(String title, String sScore);
}
