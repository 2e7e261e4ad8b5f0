package dorvebex.games.turnBasedGames.checkers;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void mainMenuListsTheTwelveRules() {
        CheckersActivityMain main = Robolectric.buildActivity(CheckersActivityMain.class).setup().get();
        Spinner rules = (Spinner) main.findViewById(R.id.listRules);
        assertEquals(12, rules.getAdapter().getCount());
        assertEquals("English", rules.getAdapter().getItem(0));
        assertEquals("Custom", rules.getAdapter().getItem(11));
    }
}
