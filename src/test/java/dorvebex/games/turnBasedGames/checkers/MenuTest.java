/*
 * Drives the main menu activity under Robolectric and checks what each of its screens and dialogs
 * does to stored settings and to games started afterwards. Before each test the Host clock ticker
 * starts and the stored settings are reset with the English rule; after it the ticker stops. While
 * the ticker runs, Host.idle runs the main looper's due tasks, so posted work and animations can
 * progress. Results are read back through the preference singletons, Robolectric's shadow dialogs
 * and logs, and the next started intent. Several tests then start a game through Host.startGame to
 * check that a change reaches the board.
 */
package dorvebex.games.turnBasedGames.checkers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.adsdk.sdk.banner.AdView;

import dorvebex.games.turnBasedGames.GameSettings;
import dorvebex.games.turnBasedGames.MarketType;
import dorvebex.games.turnBasedGames.checkers.rules.CustomRulesProvider;
import dorvebex.games.turnBasedGames.checkers.rules.RulesProvider;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The main menu and every screen and dialog it reaches. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The Robolectric application; CheckersPreferences.instance and getSharedPreferences are read
     * from it, so the checked values are the ones the activities stored.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can pause and recreate the activity; after controller.recreate() the field
     * main must be read again, because recreate yields a new activity instance.
     */
    ActivityController<CheckersActivityMain> controller;
    CheckersActivityMain main;

    /**
     * Settings are reset before the activity is built, so each test starts from the same stored
     * rule and options, whatever earlier tests changed.
     */
    @Before
    public void startMainMenu() {
        Host.startRealTimeClock();
        Host.defaultSettings(CheckersRule.english);
        controller = Robolectric.buildActivity(CheckersActivityMain.class).setup();
        main = controller.get();
    }

    /**
     * Clearing the flag ends the ticker thread's loop; as a daemon thread it would not keep the
     * JVM alive either way.
     */
    @After
    public void stopClock() { Host.stopRealTimeClock(); }

    /**
     * After the custom rule is chosen, this label reads "Show custom rules".
     */
    String label() {
        return ((TextView) main.findViewById(R.id.tvRules)).getText().toString();
    }

    /**
     * The drop-down row must have a background and a state-dependent text colour. Entry 2 must
     * store the international rule and still be selected after recreate. Entry 11 must open
     * exactly one dialog holding the customRules list.
     */
    @Test
    public void theRuleChosenIsStoredAndCustomOpensItsDialogOnce() {
        Spinner rules = (Spinner) main.findViewById(R.id.listRules);
        assertEquals(12, rules.getAdapter().getCount());
        View row = rules.getAdapter().getDropDownView(2, null, rules);
        assertNotNull(row.getBackground());
        assertTrue(((TextView) row.findViewById(R.id.spinner_item)).getTextColors().isStateful());
        rules.setSelection(2);
        // Runs the main looper so the selection callback has run before the stored rule is read.
        Host.idle(50);
        assertEquals(CheckersRule.international, CheckersPreferences.instance(app).checkersRule());
        main = controller.recreate().get();
        assertEquals(2, ((Spinner) main.findViewById(R.id.listRules)).getSelectedItemPosition());
        // The count is taken just before choosing the custom entry, so the later check proves that
        // this one selection opens exactly one new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        ((Spinner) main.findViewById(R.id.listRules)).setSelection(11);
        Host.idle(50);
        assertEquals("Show custom rules", label());
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.customRules));
    }

    @Test
    public void showRulesGivesEachRuleItsTextAndPicture() {
        // Custom is skipped here because its dialog shows an editable list instead of a text; it
        // is checked after the loop.
        for (CheckersRule rule : CheckersRule.values()) {
            if (rule == CheckersRule.custom) continue;
            CheckersPreferences.instance(app).setCheckersRule(rule);
            // Called with a null view, so showRules must not depend on the view it is given.
            main.showRules((View) null);
            Spanned text = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvShowRules)).getText();
            assertTrue(rule.name(), text.toString().startsWith("The board"));
            // The expected picture count comes from each rule's own composed HTML: an "<img" tag
            // there must become exactly one ImageSpan with a loaded drawable, and no tag means no
            // span.
            boolean picture = RulesProvider.instance(rule, main).getRuleDescription().composeRulesString(app).contains("<img");
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            assertEquals(rule.name(), picture ? 1 : 0, images.length);
            if (picture) assertNotNull(rule.name(), images[0].getDrawable());
        }
        CheckersPreferences.instance(app).setCheckersRule(CheckersRule.custom);
        main.showRules((View) null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.customRules));
    }

    @Test
    public void customRulesGreyThePriorityRowsWithoutMandatoryCaptureAndMakeTheNextCustomGame() {
        // Mandatory capture is switched on first so the priority rows start enabled; clicking its
        // row then switches it off.
        RuleConfig custom = CustomRulesProvider.instance().getRuleDescription();
        custom.setMandatoryTake(true);
        // Recorded to prove that changing an option gives the description a different ID once the
        // dialog closes.
        long before = custom.descriptionID();
        CheckersPreferences.instance(app).setCheckersRule(CheckersRule.custom);
        main.showRules((View) null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.customRules);
        RuleListAdapter rows = (RuleListAdapter) list.getAdapter();
        // row() uses a Rule's ordinal as the list position, so the rows are expected in the order
        // Rule declares them.
        assertEquals(8, rows.getCount());
        assertTrue(row(rows, list, Rule.PRIORITY_TAKE_LONGEST).checkbox.isEnabled());
        row(rows, list, Rule.MANDATORY_TAKE).checkbox.performClick();
        for (Rule rule : Rule.values()) {
            RuleViewHolder row = row(rows, list, rule);
            // With mandatory capture off, every priority rule's checkbox must be disabled and
            // every other checkbox enabled.
            assertEquals(rule.name(), !rule.isPriority(), row.checkbox.isEnabled());
            assertFalse(row.tvRuleDesc.getText().toString().isEmpty());
        }
        dialog.dismiss();
        Host.idle(50);
        assertFalse(custom.mandatoryTake());
        assertNotEquals(before, custom.descriptionID());
        // Pausing the main activity comes before the raw "prefs" file is read; the test expects
        // the MandatoryTake flag to be written by then.
        controller.pause();
        assertFalse(app.getSharedPreferences("prefs", 0).getBoolean("MandatoryTake", true));
        // A two-player game started with the custom rule must use the same edited description,
        // compared by ID.
        CheckersActivityGame game = Host.startGame(CheckersActivity2P.class, CheckersRule.custom);
        assertEquals(custom.descriptionID(), Host.board(game).ruleDesc().descriptionID());
    }

    /**
     * Builds a fresh row view (null convertView) for the rule's position and returns its
     * RuleViewHolder tag, so each call reflects the adapter's current state.
     */
    static RuleViewHolder row(RuleListAdapter rows, ListView list, Rule rule) {
        return (RuleViewHolder) rows.getView(rule.ordinal(), null, list).getTag();
    }

    @Test
    public void settingsChangeStoreAndRedrawAnOpenGame() {
        main.settingsButton(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The six boxes and the six values in the two arrays below share one order, so index i
        // pairs a checkbox with the setting it controls.
        int[] boxes = { R.id.cbShowAvailableMoves, R.id.cbShowLastMove, R.id.cbShowTouched, R.id.cbUseSoundFX, R.id.cbUseVibration, R.id.cbShowCoordinates };
        boolean[] before = { GameSettings.isShowAvailableMoves(), GameSettings.isShowLastMove(), GameSettings.isShowTouched(),
                GameSettings.isSoundFX(), GameSettings.isVibration(), CheckersPreferences.instance(app).showCoordinates() };
        // Each box is clicked once; the element-wise comparison below then proves that every click
        // flipped its own stored value.
        for (int id : boxes) dialog.findViewById(id).performClick();
        boolean[] after = { GameSettings.isShowAvailableMoves(), GameSettings.isShowLastMove(), GameSettings.isShowTouched(),
                GameSettings.isSoundFX(), GameSettings.isVibration(), CheckersPreferences.instance(app).showCoordinates() };
        for (int i = 0; i < boxes.length; i++) assertNotEquals(before[i], after[i]);
        for (int id : CheckersCommon.s_vRIDBtnPiecesTypes)
            assertNotNull(((ImageButton) dialog.findViewById(id)).getDrawable());
        dialog.findViewById(R.id.btn_piecesType03).performClick();
        assertEquals(3, GameSettings.getPiecesType());
        // The chosen pieces button is marked with an opaque red background.
        assertEquals(0xFFFF0000, ((ColorDrawable) dialog.findViewById(R.id.btn_piecesType03).getBackground()).getColor());

        CheckersActivityGame game = Host.startGame(CheckersActivity2P.class, CheckersRule.english);
        CheckersBoardView board = Host.board(game);
        shadowOf(game).clickMenuItem(R.id.settings);
        Dialog inGame = ShadowDialog.getLatestDialog();
        // A pixel of the board's wallpaper bitmap is sampled after each board-type click;
        // differing samples show the open board was redrawn, not just that the setting was stored.
        int[] wallpaper = new int[2];
        for (int i = 0; i < 2; i++) {
            inGame.findViewById(CheckersCommon.s_vRIDBtnBoardTypes[i]).performClick();
            assertEquals(i, GameSettings.getBoardType());
            wallpaper[i] = board.m_wallpaper.getPixel(1, 1);
        }
        assertNotEquals(wallpaper[0], wallpaper[1]);
    }

    @Test
    public void theInformationPageIsTheOneOfTheLanguage() throws Exception {
        main.infoButton(null);
        Informations info = Host.next(main, Informations.class);
        assertEquals("file:///android_asset/html/informations.html", shadowOf(findWebView(info.getWindow().getDecorView())).getLastLoadedUrl());
        // The default locale is process-wide, so the finally block sets it back to US for the
        // tests that follow.
        Locale.setDefault(Locale.ITALIAN);
        try {
            main.infoButton(null);
            info = Host.next(main, Informations.class);
            assertEquals("file:///android_asset/html/informations-it.html", shadowOf(findWebView(info.getWindow().getDecorView())).getLastLoadedUrl());
        } finally {
            Locale.setDefault(Locale.US);
        }
        // Opening and closing each asset proves that the page exists; AssetManager.open throws an
        // IOException for a missing file, which fails the test through the throws clause.
        for (String page2 : new String[] { "", "-it", "-nl", "-ru", "-pt-rBR" })
            app.getAssets().open("html/informations" + page2 + ".html").close();
    }

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null when there is
     * none.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Clicks the menu item, requires that it started an ACTION_VIEW intent, and returns that
     * intent's data URI.
     */
    String marketFor(int item) {
        shadowOf(main).clickMenuItem(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void theOptionsMenuOpensTheMarketAndAnalysis() {
        Menu menu = new RoboMenu(app);
        main.onCreateOptionsMenu(menu);
        assertEquals(6, menu.size());
        assertEquals("Analysis", menu.findItem(CheckersCommon.ANALYZE).getTitle().toString());
        // Marking the app as installed by Google Play's package makes getMarket report the google
        // market, which decides the market links built below.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertEquals(MarketType.google, main.getMarket());
        Menu google = new RoboMenu(app);
        main.onCreateOptionsMenu(google);
        assertEquals(6, google.size());
        assertEquals("market://details?id=dorvebex.games.turnBasedGames.checkers", marketFor(R.id.rateThisApp));
        assertEquals("market://search?q=pub:ExampleStudio", marketFor(R.id.dorvebexApps));
        // Only the prefix is fixed here, so the pro link may carry more after the package id.
        assertTrue(marketFor(R.id.proApp).startsWith("market://details?id=dorvebex.games.turnBasedGames.checkerspro"));
        shadowOf(main).clickMenuItem(CheckersCommon.ANALYZE);
        Intent analysis = shadowOf(main).getNextStartedActivity();
        // Analysis opens a game activity with the mode passed as the int extra "eGameMode".
        assertEquals(4, analysis.getIntExtra("eGameMode", -1));
    }

    @Test
    public void twoPlayerSetupSwapsTheNamesAndStarts() {
        CheckersActivity2P setup = Host.start(CheckersActivity2P.class, new Intent(app, CheckersActivity2P.class));
        ((EditText) setup.findViewById(R.id.etUsername1)).setText("Ann");
        ((EditText) setup.findViewById(R.id.etUsername2)).setText("Bob");
        // The swap exchanges the texts of the two name fields, and start passes them to the game
        // in that swapped order.
        setup.findViewById(R.id.btnSwapArrows).performClick();
        assertEquals("Bob", ((EditText) setup.findViewById(R.id.etUsername1)).getText().toString());
        assertEquals("Ann", ((EditText) setup.findViewById(R.id.etUsername2)).getText().toString());
        setup.findViewById(R.id.button_start).performClick();
        CheckersActivityGame game = Host.next(setup, CheckersActivityGame.class);
        assertEquals("Bob", game.m_names[0]);
        assertEquals("Ann", game.m_names[1]);
    }

    @Test
    public void noAdIsFoundSoTheAdSizeFallsBackStepByStep() {
        // s_adsSize is static and shared across tests, so it is set before the screen starts and
        // requests its first ad.
        CheckersCommon.s_adsSize.set(728, 90);
        CheckersActivity2P screen = Host.start(CheckersActivity2P.class, new Intent(app, CheckersActivity2P.class));
        Host.idle(100);
        android.widget.RelativeLayout ads = (android.widget.RelativeLayout) screen.findViewById(R.id.adsLayout);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // the stand-in found no ad for 728x90: the next request asks 320x50, then 300x50, then none
        int[][] ladder = { { 320, 50 }, { 300, 50 }, { 0, 0 } };
        // Each pass checks the current size before calling noAdFound, so the last call starts from
        // 0x0 and its result is not checked.
        for (int i = 0; i < ladder.length; i++) {
            assertEquals(ladder[i][0], CheckersCommon.s_adsSize.x);
            assertEquals(ladder[i][1], CheckersCommon.s_adsSize.y);
            CheckersCommon.instance().noAdFound();
        }
    }

    @Test
    public void analyticsHearScreensEventsAndExceptionsUntilTheUserOptsOut() {
        // Setting up the main activity already logs a screen start under the "Analytics" tag.
        assertTrue(analyticsLog().contains("screenStart"));
        main.traceEvent("NewGame", "Mode:test", 0L);
        main.traceException(new IllegalStateException("broken"), false);
        String log = analyticsLog();
        assertTrue(log.contains("NewGame"));
        // Exceptions are logged as the simple class name followed by the message in parentheses.
        assertTrue(log.contains("IllegalStateException (broken)"));
        main.settingsButton(null);
        CheckBox collection = (CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cbDataCollection);
        // The box is forced to checked first, so the next click always turns data collection off.
        if (!collection.isChecked()) collection.performClick();
        collection.performClick();
        CheckersPreferences.instance(main);
        // The log is cleared so that only messages written after opting out are searched.
        ShadowLog.clear();
        main.traceException(new IllegalStateException("unseen"), false);
        assertFalse(analyticsLog().contains("unseen"));
        // Turns data collection back on, leaving the stored setting on for tests that follow.
        collection.performClick();
        CheckersPreferences.instance(main);
    }

    /**
     * Joins every "Analytics" message body with newlines, so callers can search all messages with
     * one contains check.
     */
    static String analyticsLog() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) all.append(item.msg).append('\n');
        return all.toString();
    }
}
