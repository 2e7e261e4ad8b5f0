/*
 * ANTLR 3 lexer DFA for decision 13 of GameLexer, which chooses which token rule matches the next
 * input. Its constructor copies the DFA13 tables into the runtime DFA fields. getDescription names
 * the twenty alternatives it chooses between.
 */
package dorvebex.games.turnBasedGames.checkers.notation;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;

class TokensDfa extends DFA {
    final GameLexer gameLexer;

    public TokensDfa(GameLexer gameLexer, BaseRecognizer recognizer) {
        super();
        this.gameLexer = gameLexer;
        this.recognizer = recognizer;
        // Must equal the number of this decision in GameLexer, because ANTLR reports it when
        // prediction fails.
        this.decisionNumber = 13;
        this.eot = GameLexer.DFA13_eot;
        this.eof = GameLexer.DFA13_eof;
        this.min = GameLexer.DFA13_min;
        this.max = GameLexer.DFA13_max;
        this.accept = GameLexer.DFA13_accept;
        this.special = GameLexer.DFA13_special;
        this.transition = GameLexer.DFA13_transition;
    }

    @Override
    public String getDescription() {
        return "1:1: Tokens : ( DRAW1 | NOTZERONUM | ZERO | MOVENUMBER | MOVESEPARATOR | CAPTURESEPARATOR | ALPHASQUARE | NAG | LPAREN | RPAREN | LBRACKET | RBRACKET | ASTERISK | SETUP | COMMENT | IDENTIFIER | STRING | MOVESTRENGTH | ELLIPSES | WS );";
    }
}
