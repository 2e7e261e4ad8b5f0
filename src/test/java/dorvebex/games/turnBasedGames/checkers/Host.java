package dorvebex.games.turnBasedGames.checkers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import dorvebex.DoubleVector2;
import dorvebex.IntVector2;
import dorvebex.games.turnBasedGames.controller.Peek;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The host's part in the tests: starts activities as the system does, touches the board as a
 * finger does, and lets time pass. Robolectric's clock moves only when it is moved; the board's
 * move animation waits on it, so while a game runs the clock goes on by itself, as on a device
 * (five times as fast, to keep the tests short).
 */
public final class Host {
    /**
     * Volatile because the ticker thread reads the flag that the test thread writes.
     */
    private static volatile boolean s_clockRunning;

    public static void startRealTimeClock() {
        s_clockRunning = true;
        // Each 4 ms real sleep advances the shadow clock 20 ms. Sleeps can run long, so the rate
        // is at most five times real time.
        Thread ticker = new Thread(() -> {
            while (s_clockRunning) {
                try { Thread.sleep(4); } catch (InterruptedException e) { return; }
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            }
        });
        // Daemon, so a ticker left running does not keep the test JVM alive.
        ticker.setDaemon(true);
        ticker.start();
    }

    public static void stopRealTimeClock() {
        // The ticker sees the flag only when it next wakes, so one more advance can follow this
        // call.
        s_clockRunning = false;
    }

    /** runs the main looper's due tasks for the given real time */
    public static void idle(long millis) {
        // Measured in real time, not on the shadow clock the ticker moves.
        long end = System.currentTimeMillis() + millis;
        // The loop runs at least once; the last idle runs tasks that fell due during the final
        // sleep.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start and resume, as a launch does.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** the activity that 'from' started last, started in turn */
    public static <T extends Activity> T next(Activity from, Class<T> activity) {
        // The intent is taken from the shadow's queue, so each call gets the next intent that was
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(activity, intent);
    }

    /** the settings as a first start has them (other tests may have changed them), with this rule */
    public static void defaultSettings(CheckersRule rule) {
        CheckersPreferences settings = CheckersPreferences.instance(RuntimeEnvironment.getApplication());
        settings.restorePreferences();
        settings.setCheckersRule(rule);
    }

    /** starts a setup screen, lets 'choices' set it up (a bar is pulled to its end), presses start and starts the game it asks for */
    public static CheckersActivityGame startGame(Class<? extends Activity> setupScreen, CheckersRule rule, int... choices) {
        defaultSettings(rule);
        Activity setup = start(setupScreen, new Intent(RuntimeEnvironment.getApplication(), setupScreen));
        for (int id : choices) {
            View choice = setup.findViewById(id);
            // A seek bar is pulled to its maximum; any other view is clicked.
            if (choice instanceof SeekBar) ((SeekBar) choice).setProgress(((SeekBar) choice).getMax());
            else choice.performClick();
        }
        setup.findViewById(R.id.button_start).performClick();
        CheckersActivityGame game = next(setup, CheckersActivityGame.class);
        // Lets the new game's posted startup work run before the caller uses it.
        idle(200);
        return game;
    }

    /** plays the first legal move by touch */
    public static MovePath playFirstLegalMove(CheckersBoardView board) {
        // Assumes at least one legal move; an empty list throws here.
        MovePath move = (MovePath) Peek.legalMoves(board).get(0);
        // The squares go in as x,y pairs: a three-square move gives six ints.
        int[] squares = new int[move.size() * 2];
        for (int i = 0; i < move.size(); i++) {
            squares[2 * i] = move.getCoordAt(i).x;
            squares[2 * i + 1] = move.getCoordAt(i).y;
        }
        play(board, squares);
        return move;
    }

    /** idles until the condition holds, for ten seconds at most */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) idle(50);
        // The condition is read once more, so a timeout returns false to the caller.
        return condition.getAsBoolean();
    }

    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Lets the work posted by the click run.
        idle(100);
    }

    public static CheckersBoardView board(CheckersActivityGame game) {
        return (CheckersBoardView) game.m_gameView;
    }

    /** touches the squares of a move in turn, as (column, row) pairs */
    public static void play(CheckersBoardView board, int... squares) {
        for (int i = 0; i < squares.length; i += 2) {
            DoubleVector2 at = board.rotateReal(board.getScreenCoordsBoardCase(new IntVector2(squares[i], squares[i + 1])), true);
            long now = SystemClock.uptimeMillis();
            // A tap is a down and an up with the same time stamp, sent to each square in turn.
            // Each event is recycled after dispatch.
            for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
                MotionEvent event = MotionEvent.obtain(now, now, action, (float) at.x, (float) at.y, 0);
                board.dispatchTouchEvent(event);
                event.recycle();
            }
        }
    }
}
