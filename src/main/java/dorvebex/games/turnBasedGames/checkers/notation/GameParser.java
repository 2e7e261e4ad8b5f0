package dorvebex.games.turnBasedGames.checkers.notation;

import org.a.a.v;

/**
 * Adds nothing to the base class; it only gives it a name in this package.
 */
public class GameParser extends v {
}
