/*
 * Fills one ad row after the TopAppAdapter's native ad loads. It shows the container only if a
 * title came back, sets the call-to-action and title text, draws the cover image, and registers
 * the container for ad clicks. On a load error the container is hidden instead.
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

class NativeAdBinder implements AdListener {

    final TopAppAdapter parent;
    final RelativeLayout adContainer;
    final TextView ctaView;
    final TextView titleView;
    final ImageView coverView;

    NativeAdBinder(TopAppAdapter parent, RelativeLayout adContainer, TextView ctaView, TextView titleView, ImageView coverView) {
        this.parent = parent;
        this.adContainer = adContainer;
        this.ctaView = ctaView;
        this.titleView = titleView;
        this.coverView = coverView;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The loaded ad is compared with the adapter's current nativeAd field. If a newer request
        // has already replaced that field, this binder leaves its row untouched.
        if (ad == parent.nativeAd) {
            String title = parent.nativeAd.getAdTitle();
            if (title != null) {
                adContainer.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
            }

            NativeAd.Image adCoverImage = parent.nativeAd.getAdCoverImage();
            parent.nativeAd.getAdIcon();
            parent.nativeAd.getAdSocialContext();
            String btnText = parent.nativeAd.getAdCallToAction();
            Log.d("capt----->", "" + title);
            parent.nativeAd.getAdBody();
            parent.nativeAd.getAdStarRating();

            ctaView.setText(btnText);
            titleView.setText(title);

            NativeAd.downloadAndDisplayImage(adCoverImage, coverView);
            // Register the container view for clicks on the ad
            parent.nativeAd.registerViewForInteraction(adContainer);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // GONE removes the container from layout, so the row takes no space for the failed ad.
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
