/*
 * Stand-in for the ad SDK's banner AdView (not served by any registry). No ad server exists
 * here, so once attached it requests nothing and reports noAdFound() to its listener.
 */
package com.adsdk.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.adsdk.sdk.AdListener;

public class AdView extends FrameLayout {
    private AdListener m_listener;

    public AdView(Context context, String requestUrl, String publisherId, boolean includeLocation, boolean animation) {
        super(context);
    }

    // The ad space size would go with an ad request; with no ad server there is none to send.
    public void setAdspaceWidth(int width) {
    }

    public void setAdspaceHeight(int height) {
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (m_listener != null) m_listener.noAdFound();
            }
        });
    }
}
