/*
 * Tests the analysis screen opened from the main menu: the engine's suggested move and score,
 * variations chosen from the move list, and the swap-sides and play-position menu items. Each test
 * starts from the position after 9-14 22-18, played on the board with the real-time clock running
 * for the whole test. Afterwards analysis is switched off and the clock is stopped.
 */
package dorvebex.games.turnBasedGames.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import dorvebex.games.turnBasedGames.controller.Peek;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {
    CheckersActivityMain main;
    CheckersActivityGame game;
    CheckersBoardView board;

    @Before
    public void openAnalysisFromTheMenu() {
        Host.startRealTimeClock();
        Host.defaultSettings(CheckersRule.english);
        main = Host.start(CheckersActivityMain.class, null);
        shadowOf(main).clickMenuItem(CheckersCommon.ANALYZE);
        game = Host.next(main, CheckersActivityGame.class);
        Host.idle(200);
        board = Host.board(game);
        // Host.play takes the start square and the end square, each as a column and a row.
        Host.play(board, 1, 2, 2, 3);   // 9-14
        Host.play(board, 2, 5, 3, 4);   // 22-18
    }

    @After
    public void stopClock() {
        game.analyse(false);
        Host.stopRealTimeClock();
    }

    String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * True only when the suggestion label is non-empty and parses, through the position's notation
     * parser, into a move Peek lists as legal now. A suggestion left over from an earlier position
     * therefore fails.
     */
    boolean suggestsALegalMove() {
        String suggestion = text(R.id.tvAnalysedMove);
        return !suggestion.isEmpty() && Peek.legalMoves(board).contains(board.gameStatus().createMoveFromNotation(suggestion));
    }

    @Test
    public void theEngineSuggestsAMoveAndAScoreForThePositionShown() {
        game.findViewById(R.id.tbtnAnalyze).performClick();
        assertTrue(Host.await(this::suggestsALegalMove));
        // The score label begins with two spaces and "= ".
        assertTrue(text(R.id.tvAnalysedScore).startsWith("  = "));
        String first = text(R.id.tvAnalysedMove);
        Host.playFirstLegalMove(board);
        // After another move, the wait needs a legal suggestion that differs from the first, which
        // shows the engine has moved on to the new position.
        assertTrue(Host.await(() -> suggestsALegalMove() && !text(R.id.tvAnalysedMove).equals(first)));
        // Switching analysis off clears both labels.
        game.findViewById(R.id.tbtnAnalyze).performClick();
        assertEquals("", text(R.id.tvAnalysedMove));
        assertEquals("", text(R.id.tvAnalysedScore));
    }

    @Test
    public void aVariationIsOfferedFromTheMoveListAndPutsItsLineOnTheBoard() {
        // After 11-15, two steps back return to the position after 9-14. There 23-19 is played
        // instead of 22-18, which makes a variation at that ply.
        Host.play(board, 5, 2, 4, 3);   // 11-15
        game.findViewById(R.id.btnPrevMove).performClick();
        game.findViewById(R.id.btnPrevMove).performClick();
        Host.play(board, 4, 5, 5, 4);   // 23-19 beside 22-18
        String variation = board.gameStatus().toString();
        ListView moveList = (ListView) game.findViewById(R.id.moveList);
        ListAdapter adapter = moveList.getAdapter();
        // The second player's cell of row 0 shows the move now on the board, 23-19. Tapping it
        // opens a list of the variants at that ply: two of them, with 22-18 first.
        TextView ply = (TextView) adapter.getView(0, null, moveList).findViewById(R.id.lblMoveP2);
        assertEquals("23-19", ply.getText().toString());
        ply.performClick();
        ListView variants = (ListView) shadowOf(Host.dialog()).getView();
        assertEquals(2, variants.getAdapter().getCount());
        assertEquals("22-18", variants.getAdapter().getItem(0));
        variants.performItemClick(null, 0, 0);
        // Choosing 22-18 puts the main line back on the board. The notation shows 23-19 in
        // brackets as a side line, then 11-15. Square (2,5), where 22-18 started, is empty (-1).
        assertNotEquals(variation, board.gameStatus().toString());
        assertEquals("9-14 22-18  ( 23-19  ) 11-15 ", board.notation());
        assertEquals(-1, ((CheckersBoard) board.gameStatus()).getPiece(new dorvebex.IntVector2(2, 5)));
        assertEquals("22-18", ((TextView) adapter.getView(0, null, moveList).findViewById(R.id.lblMoveP2)).getText().toString());
    }

    @Test
    public void swapSidesTurnsTheBoardAndPlayPositionStartsAGameFromIt() {
        String position = board.gameStatus().toString();
        dorvebex.IntVector2 corner = new dorvebex.IntVector2(0, 0);
        // rotateLogical of corner (0,0) changes after the swap, which shows the board is now drawn
        // turned.
        dorvebex.IntVector2 shown = board.rotateLogical(corner, true);
        shadowOf(game).clickMenuItem(CheckersCommon.SWAP_SIDES);
        assertTrue(board.isSwapSides());
        assertNotEquals(shown, board.rotateLogical(corner, true));
        // Play position opens the one-player setup for the current position. The new game starts
        // with the same position and notation.
        shadowOf(game).clickMenuItem(CheckersCommon.PLAY_POSITION);
        CheckersActivity1PFromPos setup = Host.next(game, CheckersActivity1PFromPos.class);
        setup.findViewById(R.id.button_start).performClick();
        CheckersActivityGame fromPosition = Host.next(setup, CheckersActivityGame.class);
        CheckersBoardView newBoard = Host.board(fromPosition);
        assertEquals(position, newBoard.gameStatus().toString());
        assertEquals("9-14 22-18 ", newBoard.notation());
        // sides swapped: the computer has player 0, who is to move, and it moves
        assertTrue(Host.await(() -> newBoard.gameStatus().getPlayerToMove() == 1));
        // The computer's move is added to the notation.
        assertFalse(newBoard.notation().equals("9-14 22-18 "));
    }
}
