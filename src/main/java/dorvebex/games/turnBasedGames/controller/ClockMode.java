/*
 * Enumerates three clock modes: off, counting down and counting up.
 */
package dorvebex.games.turnBasedGames.controller;

public enum ClockMode {
	off,
	countDown,
	countUp
}
