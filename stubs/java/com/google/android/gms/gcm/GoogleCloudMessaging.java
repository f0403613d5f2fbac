/*
 * Stand-in for Google Cloud Messaging (push service, not served). There is no GCM server to
 * register with: register() gives the registration token that this device stand-in holds for the
 * app (one per process, made at the first registration, the same on a repeated one), which the
 * app's registration task then registers with SNS. Pushes come as the intents GCMBroadcastReceiver
 * receives. getMessageType() reads the intent's "message_type" extra; an intent without one is a
 * data message (MESSAGE_TYPE_MESSAGE), the kind GCMIntentService shows.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    private static String token;

    public String register(String... senderIds) throws IOException {
        synchronized (GoogleCloudMessaging.class) {
            if (token == null) {
                token = UUID.randomUUID().toString();
            }
            return token;
        }
    }

    public String getMessageType(Intent intent) {
        String messageType = intent.getStringExtra("message_type");
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }
}
