/*
 * Stand-in for Fabric (the Crashlytics kit host, not served): with() takes the kits and starts
 * nothing, as there is no crash reporting service behind them.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {

    public static void with(Context context, Crashlytics... kits) {
    }
}
