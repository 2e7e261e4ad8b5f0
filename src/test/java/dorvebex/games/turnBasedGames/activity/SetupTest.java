/*
 * Drives the one-player setup screen from the main menu through to a started game. setup() resets
 * the stored settings to English rules and opens the setup activity through Host. Each test then
 * changes the level, the time per move, the starting side and the name, and reads each result back
 * from the screen labels and from GameSettings, so the two must change together. The first test
 * also starts the game and runs the real-time clock until the computer has moved.
 */
package dorvebex.games.turnBasedGames.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import dorvebex.games.turnBasedGames.GameSettings;
import dorvebex.games.turnBasedGames.checkers.CheckersActivity1P;
import dorvebex.games.turnBasedGames.checkers.CheckersActivityGame;
import dorvebex.games.turnBasedGames.checkers.CheckersActivityMain;
import dorvebex.games.turnBasedGames.checkers.CheckersRule;
import dorvebex.games.turnBasedGames.checkers.Host;
import dorvebex.games.turnBasedGames.checkers.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-player setup screen: level, time per move, who starts, the name. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends one touch event at point (1,1) of the view, with its down time and event time both set
     * to now. A separate down and a later up let the hold-to-repeat stepping be tested, which
     * performClick would not reach.
     */
    static void touch(View button, int action) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /**
     * Settings are reset before the main activity starts, so every test reads its level, time and
     * rule from the same starting values in GameSettings.
     */
    NewGameActivity setup() {
        Host.defaultSettings(CheckersRule.english);
        MainMenuActivity main = Host.start(CheckersActivityMain.class, null);
        main.startActivity_1PlayerMode(null);
        return Host.next(main, CheckersActivity1P.class);
    }

    @Test
    public void levelTimeWhoStartsAndNameMakeTheGameStarted() {
        NewGameActivity setup = setup();
        TextView level = (TextView) setup.findViewById(R.id.label_level_value);
        TextView time = (TextView) setup.findViewById(R.id.label_time_value);
        setup.setLevel((short) 7);
        // Level 7 is shown padded to a fixed width and followed by a percent sign.
        assertEquals("  7 %", level.getText().toString());
        // A down followed at once by an up is a short press, which steps the level once, from 7 to
        // 8.
        touch(setup.findViewById(R.id.btnPlusLevel), MotionEvent.ACTION_DOWN);
        touch(setup.findViewById(R.id.btnPlusLevel), MotionEvent.ACTION_UP);
        assertEquals(8, GameSettings.getLevel());
        setup.setTime(10);
        // a held button steps after 400 ms, then every 200 ms, and once more on release
        touch(setup.findViewById(R.id.btnPlusTime), MotionEvent.ACTION_DOWN);
        // The time starts at 10 and the button is held for 900 ms. That gives steps at 400, 600
        // and 800 ms, and the release adds one more, so 10 becomes 14, shown as 0 minutes and 14
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        touch(setup.findViewById(R.id.btnPlusTime), MotionEvent.ACTION_UP);
        assertEquals("0' 14\"", time.getText().toString());
        // Choosing the computer as the starter unchecks the other two choices, so the three act as
        // one group.
        setup.findViewById(R.id.radio_start_android).performClick();
        assertFalse(((RadioButton) setup.findViewById(R.id.radio_start_human)).isChecked());
        assertFalse(((RadioButton) setup.findViewById(R.id.radio_start_random)).isChecked());
        ((EditText) setup.findViewById(R.id.etUsername)).setText("Zed");
        setup.findViewById(R.id.button_start).performClick();
        // The clock is started only after the start button and is stopped in finally, so a failed
        // assertion does not leave it running.
        Host.startRealTimeClock();
        try {
            CheckersActivityGame game = Host.next(setup, CheckersActivityGame.class);
            // The computer's name carries the level set above, 8, as a percentage, and the human's
            // name is the one typed.
            assertEquals("Android(8%)", game.m_names[0]);
            assertEquals("Zed", game.m_names[1]);
            // the computer starts, so it moves first
            assertTrue(Host.await(() -> game.m_gameView.gameStatus().getPlayerToMove() == 1));
        } finally {
            Host.stopRealTimeClock();
        }
    }

    @Test
    public void timeAndLevelStepsAndBounds() {
        NewGameActivity setup = setup();
        // Each pair is a starting time and the value expected after one plus. The step is 1 s
        // below 15 (5→6, 14→15), 5 s from 15 to 30, and 15 s from 30 (30→45). 110 goes to 120, and
        // at 120 plus changes nothing.
        int[][] plus = { { 5, 6 }, { 14, 15 }, { 15, 20 }, { 25, 30 }, { 30, 45 }, { 110, 120 }, { 120, 120 } };
        for (int[] step : plus) {
            setup.setTime(step[0]);
            setup.plusTime(null);
            assertEquals(step[1], GameSettings.getTimeXMove());
        }
        // Minus steps down the same scale: 120→105, 45→30, 20→15, 15→14. 40, which is not on a
        // step, also drops to 30, and 5 is the floor.
        int[][] minus = { { 120, 105 }, { 45, 30 }, { 40, 30 }, { 20, 15 }, { 15, 14 }, { 5, 5 } };
        for (int[] step : minus) {
            setup.setTime(step[0]);
            setup.minusTime(null);
            assertEquals(step[1], GameSettings.getTimeXMove());
        }
        // At each limit (time 120, level 100, level 0) the matching button is disabled. Calling
        // plusLevel or minusLevel directly still keeps the level within 0 to 100.
        setup.setTime(120);
        assertFalse(setup.findViewById(R.id.btnPlusTime).isEnabled());
        setup.setLevel((short) 100);
        setup.plusLevel(null);
        assertEquals(100, GameSettings.getLevel());
        assertFalse(setup.findViewById(R.id.btnPlusLevel).isEnabled());
        setup.setLevel((short) 0);
        setup.minusLevel(null);
        assertEquals(0, GameSettings.getLevel());
        assertFalse(setup.findViewById(R.id.btnMinusLevel).isEnabled());
    }
}
