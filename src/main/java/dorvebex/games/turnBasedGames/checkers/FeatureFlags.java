/*
 * Compile-time build switches read through static getters; ads are enabled only when neither the
 * pro flag nor the Korean flag is set.
 */
package dorvebex.games.turnBasedGames.checkers;

public final class FeatureFlags {
	final static boolean s_bKorean = false;		// is the Korean version?
	final static boolean s_bPro     = false;
	final static boolean s_bAds = !s_bPro & !s_bKorean; 
	final static boolean s_bTracker = true;

	final static boolean s_bTraceLog = false;
	
	public static boolean UseAds() {
		return s_bAds;
	}
	
	public static boolean useTracker() {
		return s_bTracker; 
	}
	
	public static boolean UseTraceLog() {
		return s_bTraceLog; 
	}
	
	public static boolean isKorean() {
		return s_bKorean; 
	}
}
