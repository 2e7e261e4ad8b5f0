/*
 * Plays checkers games through the real setup screens and touch events on the board, and checks
 * moves, the computer's replies, dialogs and undo. Each test starts the Host clock ticker and
 * stops it afterwards, because the board's move animation waits on the Robolectric clock. Games
 * against the computer start from CheckersActivity1P with the radio_start_human option, and
 * Host.await idles until player 0 is to move again, which happens once the computer has replied.
 * Moves come from Peek.legalMoves and are compared through the board's notation string, whose
 * plies are separated by spaces.
 */
package dorvebex.games.turnBasedGames.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import dorvebex.games.turnBasedGames.controller.Peek;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Games played as a user plays them: from the setup screen, by touch on the board. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    @Before
    public void clock() { Host.startRealTimeClock(); }

    @After
    public void stopClock() { Host.stopRealTimeClock(); }

    static CheckersActivityGame againstComputer(CheckersRule rule) {
        return Host.startGame(CheckersActivity1P.class, rule, R.id.radio_start_human);
    }

    /**
     * Each rule is played in its own game, and the game is finished at the end of each pass before
     * the next rule's game starts.
     */
    @Test
    public void theComputerAnswersWithALegalMoveInEveryKindOfRule() {
        for (CheckersRule rule : new CheckersRule[] { CheckersRule.english, CheckersRule.international, CheckersRule.turkish, CheckersRule.custom }) {
            CheckersActivityGame game = againstComputer(rule);
            CheckersBoardView board = Host.board(game);
            Host.playFirstLegalMove(board);
            // Taken right after the human's move, while the computer is to move, so it holds the
            // replies legal in that position; the copy keeps them for the check after the computer
            // has played.
            ArrayList answers = new ArrayList(Peek.legalMoves(board));
            assertTrue(rule.name(), Host.await(() -> board.gameStatus().getPlayerToMove() == 0));
            String[] plies = board.notation().trim().split(" ");
            assertEquals(rule.name(), 2, plies.length);
            assertTrue(rule.name(), answers.contains(board.gameStatus().createMoveFromNotation(plies[1])));
            // The two plies form a single row: the move list holds one row per pair of plies.
            assertEquals(1, ((ListView) game.findViewById(R.id.moveList)).getAdapter().getCount());
            // the computer's clock ran while it thought
            assertTrue(rule.name(), Peek.clock(game.m_vBar[1]) > 0);
            // undo takes back the pair
            game.findViewById(R.id.btnUndo).performClick();
            // Against the computer, undo removes both the reply and the human's move, leaving no
            // notation and the human to move.
            assertNull(board.notation());
            assertEquals(0, board.gameStatus().getPlayerToMove());
            game.finish();
        }
    }

    @Test
    public void atTheTopLevelTheComputerAnswersFromItsBookAsTheSecondPlayer() {
        // The level seek bar is pulled to its maximum by Host.startGame, and the human moves
        // first.
        CheckersActivityGame game = Host.startGame(CheckersActivity1P.class, CheckersRule.russian, R.id.seekbar_level, R.id.radio_start_human);
        CheckersBoardView board = Host.board(game);
        MovePath opening = (MovePath) board.gameStatus().createMoveFromNotation("24-20");
        assertTrue(Peek.legalMoves(board).contains(opening));
        Host.play(board, opening.getCoordAt(0).x, opening.getCoordAt(0).y, opening.getCoordAt(1).x, opening.getCoordAt(1).y);
        // a book move is played at once; one from the search would come later
        assertEquals(0, board.gameStatus().getPlayerToMove());
        String[] plies = board.notation().trim().split(" ");
        assertEquals(2, plies.length);
        MovePath answer = (MovePath) board.gameStatus().createMoveFromNotation(plies[1]);
        // The board is read after the reply, so the reply's start square must now read -1 and its
        // end square 2.
        CheckersBoard position = (CheckersBoard) board.gameStatus();
        assertEquals(-1, position.getPiece(answer.getCoordAt(0)));
        assertEquals(2, position.getPiece(answer.getCoordAt(1)));
    }

    @Test
    public void resignEndsTheGameRestartBeginsAnotherAndTheComputerTakesADraw() {
        CheckersActivityGame game = againstComputer(CheckersRule.english);
        Host.playFirstLegalMove(Host.board(game));
        // Waiting for the reply makes the resignation happen on the human's turn.
        Host.await(() -> Host.board(game).gameStatus().getPlayerToMove() == 0);
        game.findViewById(R.id.btnResign).performClick();
        Host.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog end = Host.dialog();
        assertEquals("You lose", Host.title(end));
        // Confirming the end dialog starts a new game, which shows as empty notation with player 0
        // to move.
        Host.press(end, DialogInterface.BUTTON_POSITIVE);
        assertNull(Host.board(game).notation());
        assertEquals(0, Host.board(game).gameStatus().getPlayerToMove());
        game.findViewById(R.id.btnOfferDraw).performClick();
        Host.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Draw", Host.title(Host.dialog()));
    }

    @Test
    public void theGameEndsWhenASideHasNoMove() {
        CheckersActivityGame game = againstComputer(CheckersRule.english);
        CheckersBoardView board = Host.board(game);
        // ply grows by two per round, one human move and one reply; the assertion caps the game at
        // 100 rounds, so a game that never ends fails instead of running on.
        for (int ply = 0; Host.dialog() == null; ply += 2) {
            assertTrue(ply < 200);
            String before = String.valueOf(board.notation());
            Host.playFirstLegalMove(board);
            assertNotEquals(before, String.valueOf(board.notation()));
            // The await also stops when a dialog appears, because the game can end on either
            // side's move.
            assertTrue(Host.await(() -> board.gameStatus().getPlayerToMove() == 0 || Host.dialog() != null));
        }
        assertEquals("You lose", Host.title(Host.dialog()));
        assertTrue(Peek.legalMoves(board).isEmpty());
    }

    @Test
    public void twoPlayersMoveInTurnOfferDrawsUndoAndResign() {
        CheckersActivityGame game = Host.startGame(CheckersActivity2P.class, CheckersRule.english);
        CheckersBoardView board = Host.board(game);
        Host.playFirstLegalMove(board);
        assertEquals(1, board.gameStatus().getPlayerToMove());
        Host.playFirstLegalMove(board);
        assertEquals(0, board.gameStatus().getPlayerToMove());
        assertEquals(2, board.notation().trim().split(" ").length);
        game.findViewById(R.id.btnUndo).performClick();
        // In a two-player game undo takes back only one ply, so the second player is to move
        // again.
        assertEquals(1, board.gameStatus().getPlayerToMove());
        // the other player is asked
        game.findViewById(R.id.btnOfferDraw).performClick();
        AlertDialog offer = Host.dialog();
        assertEquals("Draw offered", Host.title(offer));
        // Declining leaves the game running, so the resignation that follows is still possible.
        Host.press(offer, DialogInterface.BUTTON_NEGATIVE);
        game.findViewById(R.id.btnResign).performClick();
        Host.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
        // Player 1 was to move and resigned, so the message names the first player.
        assertEquals("The winner is " + game.m_names[0], String.valueOf(org.robolectric.Shadows.shadowOf(Host.dialog()).getMessage()).trim());
    }
}
