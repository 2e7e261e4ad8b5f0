/*
 * Stand-in for the ad SDK's AdListener (not served by any registry): the callbacks an AdView
 * reports to.
 */
package com.adsdk.sdk;

public interface AdListener {
    void adClicked();

    void adClosed(Ad ad, boolean completed);

    void adLoadSucceeded(Ad ad);

    void adShown(Ad ad, boolean succeeded);

    void noAdFound();
}
