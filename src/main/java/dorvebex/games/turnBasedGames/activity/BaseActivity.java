/*
 * Base Activity for the game screens. It forwards each lifecycle step, the options menu and the
 * rules button to an ActivityCallbacks bridge, which one of the onCreate overloads stores. Around
 * that delegation it saves the static GameSettings in onPause, starts and stops EasyTracker in
 * onStart and onStop when user tracking is on, and strips view backgrounds under the root layout
 * in onDestroy. It also sends events and exceptions to the tracker and to LogCat. As a GameHost it
 * reports the install market, whether a vibrator exists and the Bluetooth adapter.
 */
package dorvebex.games.turnBasedGames.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Debug;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;

import dorvebex.games.turnBasedGames.GameHost;
import dorvebex.games.turnBasedGames.GameSettings;
import dorvebex.games.turnBasedGames.MarketType;
import dorvebex.games.turnBasedGames.controller.GameView;

import java.util.Arrays;

public abstract class BaseActivity extends android.support.v7.app.ActionBarActivity implements GameHost
{
	protected boolean m_bEnableAds = true;
	
	public static final String GAME_STATUS  		= "GameStatus";
	
	public GameView m_gameView = null;

	@Override
	public GameView gameView() { 
		return m_gameView; 
	}

	public static final String GAME_ID  			= "gameId";
	public static final String NAME_PLAYER_1  		= "sNamePlayer1";
	public static final String NAME_PLAYER_2 		= "sNamePlayer2";
	public static final String HUMAN_BEGIN  		= "bHumanBegin";
	public static final String SWAPPED_SIDES  		= "swappedSides";
	public static final String RANDOM_BEGIN  		= "randomBegin";
	public static final String GAME_MODE 			= "eGameMode";
	public static final String BAR1_STATUS 			= "Bar1Status";
	public static final String BAR2_STATUS 			= "Bar2Status";
	
	static boolean   s_bTracker = true;
	static boolean   s_bUserTracker = true;
	static boolean   s_bAds = true;
	static boolean   s_bAdsTestMode = false;
	static boolean   s_bTraceLog = false;		// when set, method tracing is started in onCreate
	/**
	 * Static, so one settings object is shared by every activity; when it is non-null it is saved
	 * on every pause.
	 */
	static GameSettings s_Prefs = null;
	
	
	/**
	 * Wraps the static lookup so that any Throwable, out-of-memory errors included, is reported
	 * non-fatally, triggers a GC request and falls back to MarketType.other.
	 */
	@Override
	public MarketType getMarket() {
		MarketType retVal = MarketType.other;
		try {
			retVal = getMarket(this);
		} catch (Throwable t) { traceException(t, false, "getMarket error"); System.gc(); retVal = MarketType.other; }
		return retVal;
	}

	public boolean hasVibrator() {
		Vibrator v = null;
		try {
			v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// From Honeycomb on, the service must also report real hardware; on older releases a
			// non-null service alone counts as a vibrator.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) 
				if ( !v.hasVibrator() ) v = null;
		}
		catch (Exception e) { }
		
		return v!=null;
	}
	
	
	/**
	 * Returns null below Eclair, the release that added BluetoothAdapter, and when the lookup
	 * throws, so callers must handle null.
	 */
	public BluetoothAdapter getBluetoothAdapter() {
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ECLAIR)
				return BluetoothAdapter.getDefaultAdapter();
		} catch (Exception e) { traceException(e, false, " getBluetoothAdapter() error "); }
		
		return null;
	}

	
	
	// callbacks the lifecycle methods are delegated to
	ActivityCallbacks m_common;
	/**
	 * Null until an onCreate overload stores the bridge; the lifecycle hooks check for this, but
	 * the menu and rules methods do not.
	 */
	ActivityCallbacks common() { 
		return m_common; 
	}
	
	//must be overridden and return the id of the root layout that holds all resources.
	protected abstract int getRootLayoutResId();


	
	/**
	 * A layoutId of zero or less skips setContentView, so the subclass sets its own content. The
	 * bridge is stored before commonOnCreate so that its onCreate can reach it through common().
	 */
	public void onCreate(Bundle savedInstanceState, int layoutId, ActivityCallbacks commonOnCreateBridge) {	
        super.onCreate(savedInstanceState);
        if (layoutId>0) setContentView(layoutId);
        
        m_common = commonOnCreateBridge;

        commonOnCreate();
    }

	/**
	 * Same as the overload above, but it never sets a content view.
	 */
	public void onCreate(Bundle savedInstanceState, ActivityCallbacks commonOnCreateBridge) {	
        super.onCreate(savedInstanceState);
        m_common = commonOnCreateBridge;
        
        commonOnCreate();
    }
	
    private void commonOnCreate() {
        if (s_bTraceLog) Debug.startMethodTracing(getClass().getSimpleName());
        
        if (common()!=null) common().onCreate(this);
    }
	

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Unlike the lifecycle hooks, this call needs the bridge to be non-null.
		return common().onCreateOptionsMenu(menu, this);
	}
    

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The bridge's onDestroy runs before the cleanup below, while the views still have their
		// backgrounds.
		if (common()!=null) common().onDestroy(this);
		
		// actions when screens are destroyed to free up ram
    	try {
			// The subclass supplies the root id. Any exception from this step is reported
			// non-fatally, so destruction still completes.
			int viewResId = getRootLayoutResId();
			unbindDrawables(findViewById(viewResId));

			System.gc();
		} catch (Exception e) { traceException(e, false); }
    	// end of free-ram code
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The bridge gets the first chance; if it returns false, the platform's default handling
		// runs.
		if (common().onOptionsItemSelected(item, this)) return true;
		
		return super.onOptionsItemSelected(item);
	}

	@Override
    protected void onPause() {
        super.onPause();

        // save preferences
        if (s_Prefs!=null) s_Prefs.savePreferences();
        
        // Preferences are saved before the bridge's onPause runs.
        if (common()!=null) common().onPause(this);
    }
    
	@Override
	protected void onResume() {
		super.onResume();

		if (common()!=null) common().onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (common()!=null) common().onStart(this);
		
		// Paired with activityStop in onStop under the same GameSettings check.
		if (GameSettings.isUserTracker())
		{
			EasyTracker easyTracker = EasyTracker.getInstance(this);
	        if (easyTracker!=null) easyTracker.activityStart(this);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		if (GameSettings.isUserTracker())
		{
			EasyTracker easyTracker = EasyTracker.getInstance(this);
	        if (easyTracker!=null) easyTracker.activityStop(this);
		}
	}



	/**
	 * The View parameter gives this the signature of an XML onClick handler.
	 */
	public void showRules(View v) {
		common().showRules(this);
	}
	


	/**
	 * Sends nothing when user tracking is off. The event label is always null and value may be
	 * null. Any Throwable is logged as a warning and a GC is requested, so analytics failures
	 * never reach the caller.
	 */
	public void traceEvent(String category, String action, Long value) {
		try {
	        if (GameSettings.isUserTracker())
	        {
				EasyTracker easyTracker = EasyTracker.getInstance(this);
		        if (easyTracker!=null) easyTracker.send(MapBuilder.createEvent(category, action, null, value).build());
		        else Log.w(getClass().getSimpleName(), "easyTracker is null"); 
	        }
		}
		catch (Throwable t) { Log.w(getClass().getSimpleName(), t.toString()); System.gc(); }
	}
	
	
	@Override
	public void traceException(Throwable t, boolean fatal) { traceException(t, fatal, null); }
	@Override
	public void traceException(Throwable t, boolean fatal, String description) {
		try {
			EasyTracker easyTracker = EasyTracker.getInstance(this);
	            
	        if (easyTracker!=null) easyTracker.send(MapBuilder.createException(new StandardExceptionParser(this, null).getDescription(Thread.currentThread().getName(), t), fatal).build());
	        else Log.w(getClass().getSimpleName(), "easyTracker is null"); 
		}
		catch (Exception e) { Log.w(getClass().getSimpleName(), e.toString()); }

		// write exception to LogCat
		if (description!=null && description.length()!=0) 
			Log.e("Traced exception", description + "\n" + Arrays.toString(t.getStackTrace()));
		else
			Log.e("Traced exception", Arrays.toString(t.getStackTrace()));
	}

	/** Unbind drawables to free memory (call it from onDestroy in each Activity) */
	protected void unbindDrawables(int viewId) {
		// If findViewById returns null, the View overload's own try catches the resulting failure.
		try { unbindDrawables(findViewById(viewId)); } catch (Throwable t) { traceException(t, false, "Unbind Drawables Error"); }
	}
	
    /**
     * Walks the tree depth first, detaching each background's callback before removing it. Each
     * recursive call has its own try, so a failure in one subtree is reported and sibling subtrees
     * are still processed.
     */
    protected void unbindDrawables(View view) {
      try {
    	  	if (view.getBackground()!=null)
    	  	{
    	  		view.getBackground().setCallback(null);
    	  		view.setBackgroundDrawable(null);
    	  	}
        
    	  	if (view instanceof ViewGroup) {
    	  		for (int i=0; i<((ViewGroup) view).getChildCount(); i++) {
    	  			unbindDrawables(((ViewGroup) view).getChildAt(i));
    	  		}
    	  	}
      } catch (Throwable t) { traceException(t, false, "Unbind Drawables Error"); }
    }	
	
	
	// Static Methods
	
    public static MarketType getMarket(Context context) {
		// A null installer name, as for an app not installed from a store, matches a MarketType
		// whose packageName() is null. Values are tested in enum order and the first match wins;
		// with no match the result is other.
		String sFinalMarket = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		
		// return the market whose package name matches the installer package
		for (MarketType m : MarketType.values()) {
			if ( m.packageName()==null && sFinalMarket==null || m.packageName().equals(sFinalMarket) )
				return m;
		}
		return MarketType.other;
	}    
}
