/*
 * Shows HomeActivity's interstitial ad as soon as the load callback fires. The display, dismiss,
 * error and click callbacks do nothing.
 */
package com.ralbevik.mobi.ui;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class InterstitialAdShowListener implements InterstitialAdListener {
    final HomeActivity activity;
    InterstitialAdShowListener(HomeActivity outer) {
        activity = outer;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A null ad is skipped. Any exception from show() is caught and ignored, so a failed
        // display never propagates out of the ad callback.
        if (ad != null) {
            try {
                activity.interstitialAd.show();
            }catch (Exception ignore){}
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
