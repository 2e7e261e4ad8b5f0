/*
 * Declares the per-game set of activity classes and hooks that BaseActivity-derived screens call
 * into. Subclasses fill the class fields so shared screens can launch game-specific activities,
 * supply the dialog style, options menu and rules screen, and may override the lifecycle hooks,
 * which do nothing by default.
 */
package dorvebex.games.turnBasedGames.activity;

import android.view.Menu;
import android.view.MenuItem;

import dorvebex.games.turnBasedGames.GameHost;

/**
 * ActivityCallbacks: the activity classes and the callbacks shared by the activities derived from BaseActivity.
 */
public abstract class ActivityCallbacks
{
    /**
     * Left null unless a subclass assigns it; MainMenuActivity checks several of these for null
     * before choosing which activity to launch.
     */
    public Class m_ActivityMain;
    public Class m_Activity1Player;
    public Class m_Activity2Players;
    public Class m_ActivityAnalyze;
    public Class m_Activity2PlayersBT;
    public Class m_ActivityGame;
    public Class m_Activity1PlayerFromPos;

    public abstract int getAlertDialogStyle();

    protected ActivityCallbacks()
    {
    }

    public void onStart(BaseActivity activity)
    {
        // NOP
    }

    public void onPause(BaseActivity activity)
    {
        // NOP
    }

    public void onResume(BaseActivity activity)
    {
        // NOP
    }

    public void onDestroy(BaseActivity activity)
    {
        // NOP
    }

    public void onCreate(BaseActivity activity)
    {
        //NOP
    }

    public abstract boolean onCreateOptionsMenu(Menu menuArg, GameHost gameHost);
    public abstract boolean onOptionsItemSelected(MenuItem menuItem, GameHost gameHost);
    public abstract void showRules(BaseActivity base);
}
