/*
 * Stand-in for the YouTube player API (player, not served): a thumbnail loader with no picture
 * service behind it. setVideo() answers, on the main looper, with onThumbnailError(UNAVAILABLE);
 * no thumbnail is ever drawn.
 */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;

public class YouTubeThumbnailLoader {

    public enum ErrorReason {
        UNAVAILABLE
    }

    public interface OnThumbnailLoadedListener {

        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    public void setVideo(String videoId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onThumbnailError(view, ErrorReason.UNAVAILABLE);
                }
            }
        });
    }

    public void release() {
        listener = null;
    }
}
