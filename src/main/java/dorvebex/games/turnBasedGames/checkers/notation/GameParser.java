/*
 * ANTLR 3 Parser subclass whose constructor only passes the token stream and the shared recognizer
 * state on to Parser.
 */
package dorvebex.games.turnBasedGames.checkers.notation;

import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.TokenStream;

public class GameParser extends Parser {
	public GameParser(TokenStream input, RecognizerSharedState state) {
		super(input, state);
	}
}
