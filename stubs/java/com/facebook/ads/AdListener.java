package com.facebook.ads;

/**
 * Plain stand-in for the Facebook Audience Network ad service (see NativeAd).
 */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
