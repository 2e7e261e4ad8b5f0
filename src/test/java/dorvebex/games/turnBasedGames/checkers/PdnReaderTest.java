package dorvebex.games.turnBasedGames.checkers;

import static org.junit.Assert.assertEquals;

import dorvebex.games.turnBasedGames.checkers.rules.EnglishGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdnReaderTest {
    final CheckersBoard board = new CheckersBoard(EnglishGame.instance().getRuleDescription());

    String read(String pdn) {
        PdnNotationLoader tree = new PdnNotationLoader();
        tree.setFromNotation(null, pdn, board);
        return tree.notation(board);
    }

    @Test
    public void variationBecomesASiblingOfTheMoveBeforeIt() {
        // 23-19 stands beside 22-18, and 5-9 goes on from 22-18
        assertEquals("9-14 22-18  ( 23-19  ) 5-9 ", read("9-14 22-18 ( 23-19 ) 5-9"));
    }
}
