/*
 * Stand-in for the ad SDK's Ad (not served by any registry; there is no ad server here).
 */
package com.adsdk.sdk;

public interface Ad {
}
