package com.facebook.ads;

/**
 * Plain stand-in for the Facebook Audience Network ad service (see NativeAd).
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
