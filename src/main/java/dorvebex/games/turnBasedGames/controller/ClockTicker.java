/*
 * Runnable that refreshes a PlayerBar's times and redraws it, then reposts itself on the bar's
 * handler so later runs land on whole seconds counted from construction. It holds the bar only
 * through a weak reference, so once the bar is collected a run does nothing and the ticking stops.
 */
package dorvebex.games.turnBasedGames.controller;

import android.os.SystemClock;

import java.lang.ref.WeakReference;

public class ClockTicker implements Runnable {
	final long start = SystemClock.uptimeMillis();
	private WeakReference 			playerBarRef;

	public ClockTicker(PlayerBar playerBar) {
		super();
		this.playerBarRef = new WeakReference( playerBar );
	}

	@Override
	public void run() {
		
		PlayerBar playerBar = playerBarRef !=  null ? (PlayerBar)playerBarRef.get() : null;
		if( playerBar != null ) {
			long uptime = SystemClock.uptimeMillis();
			long elapsed = uptime - this.start;
			// reschedule at the next whole second since start
			long next = ((elapsed / 1000) + 1) * 1000;
			// Example: with 2350 ms elapsed, next is 3000 and the delay is 650 ms.
			long delay = next - elapsed;
			playerBar.updateTimes();
			playerBar.invalidate();
			// Clears every pending post on the handler so only this one tick stays queued.
			playerBar.m_handler.removeCallbacksAndMessages( null );
			playerBar.m_handler.postDelayed(this, delay);
		}
	}
}
