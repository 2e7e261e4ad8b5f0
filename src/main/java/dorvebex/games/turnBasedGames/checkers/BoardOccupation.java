/*
 * Board occupation kinds; getCompact in CheckersBoard builds a book key only when the rules do not
 * report eFull.
 */
package dorvebex.games.turnBasedGames.checkers;

public enum BoardOccupation
{
	eEmptyOnRight,
	eEmptyOnLeft,
	eFull
}//BoardOccupation
