/*
 * Stand-in for the YouTube player API (player, not served): there is no player app to start, so
 * the intent asks the system to view the video's public page
 * (https://www.youtube.com/watch?v=<id>); the remaining settings have nothing to go to.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YouTubeStandalonePlayer {

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis,
                                           boolean autoplay, boolean lightboxMode) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
    }
}
