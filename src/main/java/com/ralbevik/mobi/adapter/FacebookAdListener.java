/*
 * Binds a loaded Facebook ads SDK NativeAd into one row's views. When the ad loads, the listener
 * shows or hides the ad layout by whether a title exists, sets the call-to-action and title text,
 * and downloads the cover image. It then registers the layout for interaction. Any error hides the
 * layout.
 */
package com.ralbevik.mobi.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

class FacebookAdListener implements AdListener {
    final AppListAdapter5 owner;
    final NativeAd nativeAd;
    final RelativeLayout adLayout;
    final TextView ctaView;
    final TextView titleView;
    final ImageView coverView;

    FacebookAdListener(AppListAdapter5 owner, RelativeLayout adLayout, TextView ctaView, TextView titleView, ImageView coverView) {
        this.owner = owner;
        // Copied once at construction, so a later change to owner.nativeAd does not change which
        // ad this listener accepts.
        this.nativeAd = owner.nativeAd;
        this.adLayout = adLayout;
        this.ctaView = ctaView;
        this.titleView = titleView;
        this.coverView = coverView;
    }

    public void onAdLoaded(Ad ad) {
        // Only this row's own ad is bound.
        if (ad == nativeAd) {
            String adTitle = nativeAd.getAdTitle();
            // A null title hides the layout, but the binding below still runs with null text.
            if (adTitle != null) {
                adLayout.setVisibility(View.VISIBLE);
            } else {
                adLayout.setVisibility(View.GONE);
            }
            NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
            nativeAd.getAdIcon();
            nativeAd.getAdSocialContext();
            String adCallToAction = nativeAd.getAdCallToAction();
            Log.d("capt----->", ""+adTitle);
            nativeAd.getAdBody();
            nativeAd.getAdStarRating();
            ctaView.setText(adCallToAction);
            titleView.setText(adTitle);
            NativeAd.downloadAndDisplayImage(adCoverImage,coverView);
            // Registering the layout lets the ad SDK handle taps on it.
            nativeAd.registerViewForInteraction(adLayout);
        }
    }

    public void onError(Ad ad, AdError adError) {
        // Hides the layout for any error, without checking which ad reported it.
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
