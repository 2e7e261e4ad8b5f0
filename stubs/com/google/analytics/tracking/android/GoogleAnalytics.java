/*
 * Stand-in for the analytics library's GoogleAnalytics (not served by any registry): keeps the
 * app's opt-out, which EasyTracker obeys.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics s_instance = new GoogleAnalytics();
    private boolean m_bOptOut;

    /**
     * The context is ignored here, unlike the library.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return s_instance;
    }

    public void setAppOptOut(boolean optOut) {
        m_bOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return m_bOptOut;
    }
}
