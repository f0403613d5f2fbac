package com.dallevik.canchallena.androidapp;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device part of Google Play services for a test that names it in @Config(shadows): the
 * Robolectric device has no Play services app, so the served library would answer
 * SERVICE_MISSING; with this shadow the device has them (SUCCESS), as a phone that gets pushes does.
 */
@Implements(GooglePlayServicesUtil.class)
public class ShadowGooglePlayServicesUtil {

    @Implementation
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
