/*
 * Lists four player kinds; offerDraw checks only CPU and Human.
 */
package dorvebex.games.turnBasedGames.controller;

public  enum PlayerKind
{
	CPU,
	Human,
	Bluetooth,
	Online ;
}
