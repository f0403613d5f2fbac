/*
 * Stand-in for the YouTube player API (player, not served): the stand-in player classes of this
 * package are always there, so the check answers SUCCESS.
 */
package com.google.android.youtube.player;

import android.content.Context;

public class YouTubeApiServiceUtil {

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SUCCESS;
    }
}
