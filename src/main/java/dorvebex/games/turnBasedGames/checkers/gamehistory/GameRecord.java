/*
 * Plain holder for one games-table row, filled by GameDatabase.getTopList and shown by
 * GameListAdapter.
 */
package dorvebex.games.turnBasedGames.checkers.gamehistory;

import java.util.Date;

public class GameRecord {
	public long id;
	public String player1;
	public String player2;
	public String notation;
	public Date date;
	public long ruleid;
}
