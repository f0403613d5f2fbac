/*
 * Stand-in for the AppNexus opensdk (ad service, not served): a banner slot that shows nothing;
 * see AdView for what a load request does.
 */
package com.appnexus.opensdk;

import android.content.Context;

public class BannerAdView extends AdView {

    public BannerAdView(Context context) {
        super(context);
    }

    // No ad is ever shown, so the size settings are not kept.
    public void setAdSize(int width, int height) {
    }

    public void setExpandsToFitScreenWidth(boolean expandsToFitScreenWidth) {
    }
}
