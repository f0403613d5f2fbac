/*
 * Receives push broadcasts and forwards message intents to GCMIntentService while keeping the
 * device awake. A RECEIVE action is redirected by setting its component to that service and
 * starting it with startWakefulService, which holds a wake lock until the service releases it. A
 * REGISTRATION action is only logged.
 */
package com.dallevik.canchallena.androidapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dallevik.canchallena.androidapp.log.CustomLog;

public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {
    private static final String LOG_TAG = GCMBroadcastReceiver.class.getSimpleName();

    public void onReceive(Context contexto, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("com.google.android.c2dm.intent.RECEIVE")) {
            CustomLog.i(LOG_TAG, "Se recibe una notificación.", contexto);
            ComponentName comp = new ComponentName(contexto.getPackageName(), GCMIntentService.class.getName());
            startWakefulService(contexto, intent.setComponent(comp));
        } else if (intent.getAction().equalsIgnoreCase("com.google.android.c2dm.intent.REGISTRATION")) {
            CustomLog.i(LOG_TAG, "Se recibe la registración.", contexto);
        }
    }
}
