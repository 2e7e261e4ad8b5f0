/*
 * Stand-in for the analytics library's EasyTracker (not served by any registry). There is no
 * analytics server here: what the app sends is written to the log, unless the app opted out.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
    static final String TAG = "Analytics";
    private static EasyTracker s_instance;
    private final Context m_context;

    private EasyTracker(Context context) {
        m_context = context.getApplicationContext();
    }

    public static EasyTracker getInstance(Context context) {
        if (s_instance == null) s_instance = new EasyTracker(context);
        return s_instance;
    }

    public void activityStart(Activity activity) {
        send(MapBuilder.hit("screenStart", activity.getClass().getSimpleName()).build());
    }

    public void activityStop(Activity activity) {
        send(MapBuilder.hit("screenStop", activity.getClass().getSimpleName()).build());
    }

    public void send(Map<String, String> hit) {
        if (!GoogleAnalytics.getInstance(m_context).getAppOptOut()) Log.i(TAG, String.valueOf(hit));
    }
}
