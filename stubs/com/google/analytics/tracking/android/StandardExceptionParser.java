/*
 * Stand-in for the analytics library's StandardExceptionParser (not served by any registry):
 * describes an exception by its class, message, first stack frame and thread.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {
    /**
     * Both arguments are ignored, unlike the library.
     */
    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable t) {
        StackTraceElement[] trace = t.getStackTrace();
        return t.getClass().getSimpleName() + (t.getMessage() != null ? " (" + t.getMessage() + ")" : "")
                + (trace.length > 0 ? " @" + trace[0] : "") + " {" + threadName + "}";
    }
}
