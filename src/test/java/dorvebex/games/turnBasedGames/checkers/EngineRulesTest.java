/*
 * Checks move generation and the computer's choices for several named rules and for the custom
 * rule. Each case builds a new engine and an empty board of the rule, places pieces, and hands the
 * board to the engine with player 0 to move. moves() turns the engine's move list into a sorted
 * set of strings, so order does not matter. A move prints every square it visits in turn, so a
 * multiple capture lists each landing square.
 */
package dorvebex.games.turnBasedGames.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dorvebex.games.turnBasedGames.GameResult;
import dorvebex.games.turnBasedGames.checkers.rules.CustomRulesProvider;
import dorvebex.games.turnBasedGames.checkers.rules.RulesProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The move generator and the computer, through CheckersEngine on positions set on a
 * CheckersBoard. Squares are written (column,row); player 0's men move towards higher rows.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {
    /**
     * Piece codes written into the board squares. An empty square is -1, which position() fills
     * the board with first.
     */
    static final int MAN0 = 0, KING0 = 1, MAN1 = 2, KING1 = 3;
    CheckersEngine engine;
    CheckersBoard board;

    /** an empty board of the rule, player 0 to move; pieces as column, row, piece triples */
    void position(CheckersRule rule, int... pieces) {
        engine = new CheckersEngine(rule, (short) 100, "");
        board = new CheckersBoard(RulesProvider.instance(rule, null).getRuleDescription());
        Arrays.fill(board.getBoard(), (byte) -1);
        // The triples list the column first, but setPiece is given the row first, so the two are
        // swapped here.
        for (int i = 0; i < pieces.length; i += 3) board.setPiece(pieces[i + 1], pieces[i], pieces[i + 2]);
        // setStatus is called once all pieces are placed. A change made to the board later needs
        // another call, as in aSideWithoutMovesLoses.
        engine.setStatus(board, 0);
    }

    TreeSet<String> moves() {
        // The list is raw, and moves are compared only through toString.
        ArrayList list = new ArrayList();
        engine.computeMoveList(list);
        TreeSet<String> result = new TreeSet<String>();
        for (Object m : list) result.add(m.toString());
        return result;
    }

    static TreeSet<String> set(String... moves) {
        return new TreeSet<String>(Arrays.asList(moves));
    }

    @Test
    public void menStepForwardDiagonallyAndMustCapture() {
        position(CheckersRule.english, 2, 2, MAN0, 6, 6, MAN1);
        // A lone man at (2,2) has both forward diagonals. With a piece to take on (3,3), the
        // capture to (4,4) becomes the only move, so the man at (6,2) may not step either.
        assertEquals(set("(2,2)(1,3)", "(2,2)(3,3)"), moves());
        position(CheckersRule.english, 2, 2, MAN0, 3, 3, MAN1, 6, 2, MAN0);
        assertEquals(set("(2,2)(4,4)"), moves());
    }

    @Test
    public void captureGoesOnWhileThereIsAPieceToTakeAndTakesEachOnce() {
        position(CheckersRule.english, 0, 0, MAN0, 1, 1, MAN1, 3, 3, MAN1, 5, 5, MAN1);
        // The men on (1,1), (3,3) and (5,5) are jumped in one move, landing on (2,2), (4,4) and
        // (6,6).
        assertEquals(set("(0,0)(2,2)(4,4)(6,6)"), moves());
        // a king going round four pieces comes back to where it started, each piece taken once
        position(CheckersRule.english, 2, 4, KING0, 3, 3, MAN1, 5, 3, MAN1, 5, 5, MAN1, 3, 5, MAN1);
        // The loop can be run either way round, so there are two moves, each ending on its start
        // square.
        assertEquals(set("(2,4)(4,2)(6,4)(4,6)(2,4)", "(2,4)(4,6)(6,4)(4,2)(2,4)"), moves());
    }

    @Test
    public void menCaptureBackwardsOnlyWhereTheRuleSays() {
        position(CheckersRule.english, 4, 4, MAN0, 3, 3, MAN1);
        // An English man does not capture backwards; an international one does, and that capture
        // is its only move.
        assertFalse(moves().contains("(4,4)(2,2)"));
        position(CheckersRule.international, 4, 4, MAN0, 3, 3, MAN1);
        assertEquals(set("(4,4)(2,2)"), moves());
    }

    @Test
    public void italianMenDoNotCaptureKings() {
        position(CheckersRule.italian, 2, 2, MAN0, 3, 3, KING1);
        // The Italian man cannot take the king on (3,3), which also blocks that step, so (1,3) is
        // left. A king can take it.
        assertEquals(set("(2,2)(1,3)"), moves());
        position(CheckersRule.italian, 2, 2, KING0, 3, 3, KING1);
        assertEquals(set("(2,2)(4,4)"), moves());
    }

    @Test
    public void flyingKingsSlideAndLandAnywhereBeyondTheTakenPiece() {
        position(CheckersRule.international, 0, 0, KING0, 1, 3, MAN1);
        // The man on (1,3) is off the king's diagonal, so all 9 squares from (1,1) to (9,9) of the
        // 10-square board are open. With the man on (3,3), the capture is forced, landing on any
        // square beyond it. The English king only steps to (1,1).
        assertEquals(9, moves().size());
        position(CheckersRule.international, 0, 0, KING0, 3, 3, MAN1);
        assertEquals(set("(0,0)(4,4)", "(0,0)(5,5)", "(0,0)(6,6)", "(0,0)(7,7)", "(0,0)(8,8)", "(0,0)(9,9)"), moves());
        position(CheckersRule.english, 0, 0, KING0, 3, 3, MAN1);
        assertEquals(set("(0,0)(1,1)"), moves());
    }

    @Test
    public void priorityRulesOfTheCustomRule() {
        RuleConfig custom = CustomRulesProvider.instance().getRuleDescription();
        custom.set(CheckersRule.custom, false, false, true, false, true, false, BoardOccupation.eEmptyOnRight, (byte) 8);
        // position() reads the custom rule description again, so each change applies to the
        // positions built after it.
        custom.setPriorityTakeByKing(false);
        custom.setPriorityTakeLongest(true);
        position(CheckersRule.custom, 0, 0, MAN0, 1, 1, MAN1, 3, 3, MAN1, 7, 5, MAN0, 6, 6, MAN1);
        // The man at (0,0) can take two pieces, while the man at (7,5) can take only (6,6). With
        // the longest capture preferred, only the two-piece capture is listed.
        assertEquals(set("(0,0)(2,2)(4,4)"), moves());
        custom.setPriorityTakeLongest(false);
        custom.setPriorityTakeByKing(true);
        position(CheckersRule.custom, 0, 0, MAN0, 1, 1, MAN1, 6, 0, KING0, 5, 1, MAN1);
        // The king at (6,0) taking (5,1) is kept over the man taking (1,1). It lands only on
        // (4,2).
        assertEquals(set("(6,0)(4,2)"), moves());
        custom.setMandatoryTake(false);
        position(CheckersRule.custom, 2, 2, MAN0, 3, 3, MAN1);
        // Without mandatory capture, the step to (1,3) and the capture are both listed. The other
        // step is blocked by (3,3).
        assertEquals(set("(2,2)(4,4)", "(2,2)(1,3)"), moves());
    }

    @Test
    public void theNamedRulesTakeTheLongestCaptureOrTheKingsWhereTheirTextSays() {
        // Brazilian: of a capture of one piece and one of two, the two are taken
        position(CheckersRule.brazilian, 0, 0, MAN0, 1, 1, MAN1, 3, 3, MAN1, 7, 5, MAN0, 6, 6, MAN1);
        assertEquals(set("(0,0)(2,2)(4,4)"), moves());
        // Czech: the king takes, not the man
        position(CheckersRule.czech, 0, 0, MAN0, 1, 1, MAN1, 6, 0, KING0, 5, 1, MAN1);
        // The Czech king flies, so it may land on any square beyond (5,1) along the diagonal, down
        // to (0,6).
        assertEquals(set("(6,0)(4,2)", "(6,0)(3,3)", "(6,0)(2,4)", "(6,0)(1,5)", "(6,0)(0,6)"), moves());
    }

    @Test
    public void promotionOnPassingTheLastRowWhereTheRuleSays() {
        // Russian: the man crowned on row 7 goes on capturing as a flying king
        position(CheckersRule.russian, 1, 5, MAN0, 2, 6, MAN1, 5, 5, MAN1);
        // The man at (1,5) takes (2,6) and lands on (3,7), the last row. It then takes (5,5)
        // flying and lands on (6,4) or (7,3).
        assertEquals(set("(1,5)(3,7)(6,4)", "(1,5)(3,7)(7,3)"), moves());
        // International: the man goes on as a man, backwards, and is not crowned
        position(CheckersRule.international, 1, 7, MAN0, 2, 8, MAN1, 4, 8, MAN1);
        // The man takes (2,8) and reaches (3,9), the last row, then takes (4,8) backwards and ends
        // on (5,7).
        assertEquals(set("(1,7)(3,9)(5,7)"), moves());
    }

    @Test
    public void turkishMenMoveForwardAndSidewaysKingsAlongLines() {
        position(CheckersRule.turkish, 3, 3, MAN0);
        // A Turkish man moves forward to (3,4) or sideways to (2,3) and (4,3). Next to a piece on
        // (4,3), the sideways capture to (5,3) is forced.
        assertEquals(set("(3,3)(3,4)", "(3,3)(2,3)", "(3,3)(4,3)"), moves());
        position(CheckersRule.turkish, 3, 3, MAN0, 4, 3, MAN1);
        assertEquals(set("(3,3)(5,3)"), moves());
        position(CheckersRule.turkish, 0, 0, KING0, 0, 1, MAN0);
        // The king's upward line is blocked by its own man on (0,1), so it slides along row 0 as
        // far as (7,0). The man has its forward and sideways steps.
        assertEquals(set("(0,0)(1,0)", "(0,0)(2,0)", "(0,0)(3,0)", "(0,0)(4,0)", "(0,0)(5,0)", "(0,0)(6,0)", "(0,0)(7,0)",
                "(0,1)(0,2)", "(0,1)(1,1)"), moves());
    }

    @Test
    public void aSideWithoutMovesLoses() {
        // Player 1's man at (0,6) cannot move. The step to (1,5) is occupied, the capture landing
        // on (2,4) is occupied, and the other diagonal is off the board.
        position(CheckersRule.english, 0, 6, MAN1, 1, 5, MAN0, 2, 4, MAN0);
        board.setPlayerToMove((byte) 1);
        engine.setStatus(board, 0);
        assertEquals(0, moves().size());
        assertNull(engine.getMove());
        assertEquals(GameResult.Lose.ordinal(), engine.checkWinDrawLose(false));
        // With true the same position gives None instead of Lose.
        assertEquals(GameResult.None.ordinal(), engine.checkWinDrawLose(true));
    }

    @Test
    public void theComputerTakesWhatIsOfferedAndJudgesDraws() {
        // stepping to (4,4) loses the man to (5,5)
        position(CheckersRule.english, 3, 3, MAN0, 5, 5, MAN1);
        // Before any getMove call there is no best move. getMove avoids (4,4), where the man on
        // (5,5) would take it landing on (3,3), and steps to (2,4).
        assertNull(engine.getBestMoveIfPresent());
        assertEquals("(3,3)(2,4)", engine.getMove().toString());
        // two men against one: the score says so, the side ahead refuses a draw, the side behind accepts
        position(CheckersRule.english, 0, 0, MAN0, 2, 0, MAN0, 7, 7, MAN1);
        engine.getMove();
        // After the search, two men against one scores above 500. Player 0, ahead, refuses a draw,
        // and player 1 accepts one.
        assertTrue(engine.getCurrentScore() > 500);
        assertFalse(engine.isDrawAcceptable(0));
        assertTrue(engine.isDrawAcceptable(1));
    }
}
