/*
 * Stand-in for the Crashlytics SDK (crash reporting service, not served): nothing is sent
 * anywhere; logged exceptions and messages go to the Android log only.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
