/*
 * ANTLR 3 prediction DFA for decision 1 of GameGrammar, the loop that repeats "gameSeparator
 * game". The constructor copies the grammar's DFA1 tables into the fields of the runtime DFA, and
 * the inherited predict method reads them to choose whether the loop continues.
 */
package dorvebex.games.turnBasedGames.checkers.notation;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.DFA;

class GameLoopDfa extends DFA {
    final GameGrammar gameParser;

    public GameLoopDfa(GameGrammar gameParser, BaseRecognizer recognizer) {
        super();
        this.gameParser = gameParser;
        this.recognizer = recognizer;
        this.decisionNumber = 1;
        this.eot = GameGrammar.DFA1_eot;
        this.eof = GameGrammar.DFA1_eof;
        this.min = GameGrammar.DFA1_min;
        this.max = GameGrammar.DFA1_max;
        this.accept = GameGrammar.DFA1_accept;
        this.special = GameGrammar.DFA1_special;
        this.transition = GameGrammar.DFA1_transition;
    }

    @Override
    public String getDescription() {
        // Text ANTLR includes in its error messages when this decision fails, naming the grammar
        // position of the loop.
        return "()* loopback of 38:25: ( gameSeparator game )*";
    }
}
