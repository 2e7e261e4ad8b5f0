/*
 * Stand-in for Play services' internal Preconditions (not served by any registry).
 */
package com.google.android.gms.internal;

public final class Preconditions {
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) throw new NullPointerException(String.valueOf(errorMessage));
        return reference;
    }
}
