package dorvebex.games.turnBasedGames;

/**
 * Risultati possibili che deve dare obbligatoriamente il gioco in esecuzione. 
 */
public enum GameResult
{
	None,
	Win,
	Draw,
	Lose,
	/**
	 * The Foresee values are results predicted before the game actually ends.
	 */
	ForeseeWin,
	ForeseeDraw,
	ForeseeLose;
}
