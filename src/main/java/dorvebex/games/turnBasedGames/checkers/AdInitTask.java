/*
 * Creates an ad banner view, sizes it, stores it in owner.mAdView and adds it to the given
 * container. The size comes from the shared static CheckersCommon.s_adsSize when both parts are
 * positive. Otherwise it is measured from the container and cached there for later runs. Any
 * failure removes the half-built view, clears the owner's reference and reports the exception
 * through the activity.
 */
package dorvebex.games.turnBasedGames.checkers;

import android.graphics.Point;
import android.widget.RelativeLayout;

import com.adsdk.sdk.banner.AdView;

import dorvebex.games.turnBasedGames.activity.BaseActivity;

class AdInitTask implements Runnable{
	final CheckersCommon owner;
	
	private final BaseActivity activity; 
	private final RelativeLayout adContainer; 
	
	AdInitTask(CheckersCommon owner, RelativeLayout adContainer, BaseActivity activity){
		this.owner = owner;
		this.adContainer = adContainer;
		this.activity = activity;
	}
	
	@Override
	public void run(){
		RelativeLayout layout = adContainer;
		try {
			final int width, height;
			float density = activity.getResources().getDisplayMetrics().density;  
			if(CheckersCommon.s_adsSize!=null && CheckersCommon.s_adsSize.x>0 && CheckersCommon.s_adsSize.y>0){
				width = CheckersCommon.s_adsSize.x;
				height = CheckersCommon.s_adsSize.y;
			}
			else{
				// Pixel size is converted to density-independent units. For example, a 720 px wide
				// container at density 2.0 gives width 360.
				width = (int)(layout.getWidth() / density);
				height = (int)(layout.getHeight() / density);
				// A zero measurement is cached too, but the positive-size check above means it is
				// remeasured on the next run instead of reused.
				if(CheckersCommon.s_adsSize==null)
					CheckersCommon.s_adsSize = new Point(width, height);
				else
					CheckersCommon.s_adsSize.set(width, height);
			} 
					
			String pubIdKey = activity.getString(R.string.mobfox_id);  
			owner.mAdView = new AdView(
				activity, 
				"http://my.mobfox.com/request.php",
				pubIdKey, 
				true,
				true);
			owner.mAdView.setAdspaceWidth(width);
			owner.mAdView.setAdspaceHeight(height);
			owner.mAdView.setAdListener(owner);
			
			layout.addView(owner.mAdView);	
		}
		catch(Throwable t) {
			// Cleanup undoes only what was done: the view is detached and the owner's field reset
			// so no stale banner reference survives.
			if(owner.mAdView!=null) {
				if(layout!=null) {
					try { layout.removeView(owner.mAdView); } 
					catch(Throwable t2) {}
				}
				owner.mAdView = null;
			}
			activity.traceException(t, false, "Ads initialization error");
		}
	}
}
