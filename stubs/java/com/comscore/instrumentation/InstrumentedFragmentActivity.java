/*
 * Stand-in for comScore's instrumented activity (analytics service, not served): a plain
 * FragmentActivity of the support library; no page views are measured or sent.
 */
package com.comscore.instrumentation;

import android.support.v4.app.FragmentActivity;

public class InstrumentedFragmentActivity extends FragmentActivity {
}
