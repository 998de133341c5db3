/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), which no registry serves: the
 * reported exceptions go to the device log instead of a crash-reporting service.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}
