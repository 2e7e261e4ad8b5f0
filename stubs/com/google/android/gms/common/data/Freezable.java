/*
 * Stand-in for Play services' Freezable (not served by any registry); the cover interfaces only
 * extend it.
 */
package com.google.android.gms.common.data;

/**
 * Has no freeze() or isDataValid(), unlike Play services.
 */
public interface Freezable<T> {
}
