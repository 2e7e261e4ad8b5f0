/*
 * Checks how quit games are kept in the games database, and how the analysis screen lists, steps
 * through, deletes and restores them. The GameDatabase here is opened over the same test
 * application the activities use, so row counts and getTopList show what the game wrote. As in the
 * play tests, the Host clock ticker runs during each test. Saved games are listed by rule ID, so a
 * record inserted for another rule must not appear in the open dialog.
 */
package dorvebex.games.turnBasedGames.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import dorvebex.games.turnBasedGames.checkers.gamehistory.GameDatabase;
import dorvebex.games.turnBasedGames.checkers.gamehistory.GameRecord;
import dorvebex.games.turnBasedGames.controller.Peek;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest {
    /**
     * The first test expects exactly one saved record after one game, so the table is expected to
     * start empty in each test.
     */
    GameDatabase db = new GameDatabase(RuntimeEnvironment.getApplication());

    @Before
    public void clock() { Host.startRealTimeClock(); }

    @After
    public void stopClock() { Host.stopRealTimeClock(); }

    /**
     * Sends back-key down and then up, as a key press does, and confirms the quit dialog with its
     * positive button.
     */
    static void quit(CheckersActivityGame game) {
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Counts every row of the "games" table, whatever its rule.
     */
    long rows() {
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "games");
    }

    @Test
    public void quittingAGameKeepsItsRecordAndAGameWithoutMovesLeavesNone() {
        CheckersActivityGame game = Host.startGame(CheckersActivity1P.class, CheckersRule.english, R.id.radio_start_human);
        Host.playFirstLegalMove(Host.board(game));
        Host.await(() -> Host.board(game).gameStatus().getPlayerToMove() == 0);
        String notation = Host.board(game).notation();
        quit(game);
        assertTrue(game.isFinishing());
        List<GameRecord> saved = db.getTopList(null, 0, CheckersRule.english.ID());
        assertEquals(1, saved.size());
        assertEquals(game.m_names[0], saved.get(0).player1);
        assertEquals(game.m_names[1], saved.get(0).player2);
        // The computer's name starts with "Android(".
        assertTrue(game.m_names[1].startsWith("Android("));
        assertEquals(notation, saved.get(0).notation);
        assertEquals(2, notation.trim().split(" ").length);

        CheckersActivityGame empty = Host.startGame(CheckersActivity1P.class, CheckersRule.english, R.id.radio_start_human);
        // The row exists as soon as the second game starts, before any move; quitting it without a
        // move removes that row again.
        assertEquals(2, rows());
        quit(empty);
        assertEquals(1, rows());
    }

    @Test
    public void analysisOpensTheSavedGamesOfItsRuleStepsThroughOneAndDeletesIt() {
        Host.defaultSettings(CheckersRule.english);
        CheckersActivityMain main = Host.start(CheckersActivityMain.class, null);
        shadowOf(main).clickMenuItem(CheckersCommon.ANALYZE);
        CheckersActivityGame game = Host.next(main, CheckersActivityGame.class);
        Host.idle(200);
        game.findViewById(R.id.btnOpen).performClick();
        LinearLayout help = (LinearLayout) shadowOf(Host.dialog()).getView();
        assertEquals("No saved game for this rule.", ((TextView) help.getChildAt(0)).getText().toString());
        // With no saved game, the open dialog shows a layout of two children whose first is the
        // message text, not a list.
        assertEquals(2, help.getChildCount());
        Host.dialog().dismiss();

        db.insert("Ann", "Bob", "9-14 22-18 ( 23-19 ) 5-9", CheckersRule.english.ID(), new Date());
        // The Italian record must stay out of the list, which holds only games of the current
        // English rule.
        db.insert("Cid", "Dan", "11-15 23-19", CheckersRule.italian.ID(), new Date());
        game.findViewById(R.id.btnOpen).performClick();
        ListView list = (ListView) shadowOf(Host.dialog()).getView();
        assertEquals(1, list.getAdapter().getCount());
        // Clicks position 0 with a null view to load the first record.
        list.performItemClick(null, 0, 0);
        assertEquals("Ann", Peek.name(game.m_vBar[0]));
        assertEquals("Bob", Peek.name(game.m_vBar[1]));
        // The four plies give two rows; the parenthesized ply is a variation and takes no row of
        // its own.
        assertEquals(2, ((ListView) game.findViewById(R.id.moveList)).getAdapter().getCount());
        CheckersBoardView board = Host.board(game);
        String start = board.gameStatus().toString();
        game.findViewById(R.id.btnNextMove).performClick();
        game.findViewById(R.id.btnNextMove).performClick();
        assertEquals(0, board.gameStatus().getPlayerToMove());
        // -1 is the value PlayTest reads at a square a move has just left.
        assertEquals(-1, ((CheckersBoard) board.gameStatus()).getPiece(new dorvebex.IntVector2(1, 2)));
        game.findViewById(R.id.btnPrevMove).performClick();
        game.findViewById(R.id.btnPrevMove).performClick();
        // Stepping back twice must give the exact starting position, compared as the board's
        // string form.
        assertEquals(start, board.gameStatus().toString());

        game.findViewById(R.id.btnOpen).performClick();
        list = (ListView) shadowOf(Host.dialog()).getView();
        // Calls the long-click listener directly, which opens the record's details dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog details = Host.dialog();
        assertEquals("Ann", ((TextView) shadowOf(details).getView().findViewById(R.id.tvPlayer1)).getText().toString());
        // Here the negative button deletes the record: afterwards the open dialog shows the
        // empty-list layout and no English record remains.
        Host.press(details, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(Host.dialog()).getView() instanceof LinearLayout);
        assertTrue(db.getTopList(null, 0, CheckersRule.english.ID()).isEmpty());
    }

    @Test
    public void aRecreatedGameComesBackWithItsLinesAndAnalysis() {
        Host.defaultSettings(CheckersRule.english);
        CheckersActivityMain main = Host.start(CheckersActivityMain.class, null);
        shadowOf(main).clickMenuItem(CheckersCommon.ANALYZE);
        ActivityController<CheckersActivityGame> controller =
                Robolectric.buildActivity(CheckersActivityGame.class, shadowOf(main).getNextStartedActivity()).setup();
        Host.idle(200);
        CheckersBoardView board = Host.board(controller.get());
        Host.play(board, 1, 2, 2, 3);
        Host.play(board, 2, 5, 3, 4);
        // Going back one ply and playing a different reply from there makes the notation hold a
        // variation in parentheses, which the recreated activity must keep.
        controller.get().findViewById(R.id.btnPrevMove).performClick();
        Host.play(board, 4, 5, 5, 4);
        controller.get().findViewById(R.id.tbtnAnalyze).performClick();
        String notation = board.notation(), position = board.gameStatus().toString();
        assertTrue(notation, notation.contains("("));

        // recreate builds a new activity, so the board is read again from it and compared with the
        // values taken before.
        CheckersActivityGame recreated = controller.recreate().get();
        Host.idle(200);
        CheckersBoardView again = Host.board(recreated);
        assertEquals(notation, again.notation());
        assertEquals(position, again.gameStatus().toString());
        assertEquals(0, again.gameStatus().getPlayerToMove());
        assertEquals(1, ((ListView) recreated.findViewById(R.id.moveList)).getAdapter().getCount());
        assertTrue(((ToggleButton) recreated.findViewById(R.id.tbtnAnalyze)).isChecked());
        // Turns analysis off again before the test ends.
        recreated.analyse(false);
    }
}
