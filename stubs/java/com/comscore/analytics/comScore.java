/*
 * Stand-in for comScore analytics (legacy API; analytics service, not served): the marks that a
 * user is or is no longer watching are not sent anywhere.
 */
package com.comscore.analytics;

public class comScore {

    public static void onUxActive() {
    }

    public static void onUxInactive() {
    }
}
