/*
 * Stand-in for the YouTube player API (player, not served): the outcome of asking for the
 * player service.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
