/*
 * Four constants naming engine commands; the enum attaches no data or behavior to them.
 */
package dorvebex.games.turnBasedGames;

public enum EngineCommand
{
	DoMove,
	UndoMove,
	Init,
	Change
}
