/*
 * Stand-in for the analytics library's internal logger class "as" (not served by any registry):
 * e(Exception) writes the exception to the error log.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class as {
    public static void e(Exception e) {
        Log.e(EasyTracker.TAG, String.valueOf(e), e);
    }
}
