/*
 * Enumerates four sides: top, bottom, left and right.
 */
package dorvebex.games.turnBasedGames.controller;

public enum Side
{ TOP, BOTTOM, LEFT, RIGHT };
