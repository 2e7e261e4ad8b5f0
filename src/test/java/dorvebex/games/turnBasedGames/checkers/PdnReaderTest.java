package dorvebex.games.turnBasedGames.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import dorvebex.games.turnBasedGames.activity.BaseActivity;
import dorvebex.games.turnBasedGames.checkers.rules.EnglishRulesProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PdnReaderTest {
    /**
     * One board serves every read in a test; setFromNotation loads the moves into it.
     */
    final CheckersBoard board = new CheckersBoard(EnglishRulesProvider.instance().getRuleDescription());

    String read(String pdn) {
        // With no activity, errors have nowhere to be reported.
        return read(null, pdn);
    }

    String read(BaseActivity activity, String pdn) {
        PdnNotationLoader tree = new PdnNotationLoader();
        tree.setFromNotation(activity, pdn, board);
        // The tree is written back in its own spacing: each move is followed by one space and
        // brackets are padded, so outputs differ from loose inputs.
        return tree.notation(board);
    }

    @Test
    public void variationBecomesASiblingOfTheMoveBeforeIt() {
        // 23-19 stands beside 22-18, and 5-9 goes on from 22-18
        assertEquals("9-14 22-18  ( 23-19  ) 5-9 ", read("9-14 22-18 ( 23-19 ) 5-9"));
    }

    @Test
    public void variationsNestTwoDeep() {
        // Already in the written form, so reading and writing must give it back unchanged.
        String pdn = "9-14 22-18  ( 23-19  ( 24-19  ) 11-15  ) 5-9 18x9 ";
        assertEquals(pdn, read(pdn));
    }

    @Test
    public void tagsMoveNumbersCommentsAndResultsAreSkipped() {
        assertEquals("9-14 22-18 5-9 ", read("[Event \"Club\"]\n[Black \"Ann\"]\n1. 9-14 {a quiet start} 22-18! 2. 5-9 $1 *"));
        assertEquals("9-14 22-18 ", read("1. 9-14 22-18 1-0"));
    }

    @Test
    public void aMalformedTextIsReportedAndLeavesAnEmptyTree() {
        // A real activity is needed so the parse failure is traced to the log.
        BaseActivity activity = Robolectric.buildActivity(CheckersActivityMain.class).setup().get();
        ShadowLog.clear();
        // An unclosed variation makes notation() return null.
        assertNull(read(activity, "9-14 ( 22-18 5-9"));
        assertFalse(ShadowLog.getLogsForTag("Traced exception").isEmpty());
    }
}
