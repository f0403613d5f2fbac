/*
 * Stand-in for the AppNexus opensdk (ad service, not served): an empty view that keeps its
 * settings and loads no ad. Each load request is answered, on the main looper, with
 * onAdRequestFailed, since there is no ad server to ask.
 */
package com.appnexus.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // The request settings below have no ad server to go to, so they are not kept.
    public void setPlacementID(String placementID) {
    }

    public void setShouldServePSAs(boolean shouldServePSAs) {
    }

    public void setOpensNativeBrowser(boolean opensNativeBrowser) {
    }

    /** Asks for an ad: with no ad server the request fails, reported after the caller returns. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdRequestFailed(AdView.this);
                }
            }
        });
    }

    public void loadAdOffscreen() {
        loadAd();
    }
}
