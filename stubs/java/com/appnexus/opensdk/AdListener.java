/*
 * Stand-in for the AppNexus opensdk (ad service, not served): the listener an AdView reports to.
 */
package com.appnexus.opensdk;

public interface AdListener {

    void onAdLoaded(AdView adView);

    void onAdRequestFailed(AdView adView);

    void onAdExpanded(AdView adView);

    void onAdCollapsed(AdView adView);

    void onAdClicked(AdView adView);
}
