/*
 * Binds a loaded Facebook native ad into one list row. On load it shows the row only when the ad
 * has a title, fills the call-to-action and title, shows the cover image and registers the row for
 * ad clicks. On error it hides the row.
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

class NativeAdListener2 implements AdListener {
    final AppListAdapter3 adapter;
    final NativeAd nativeAd;
    final RelativeLayout layout;
    final TextView callToActionView;
    final TextView titleView;
    final ImageView coverImageView;

    NativeAdListener2(AppListAdapter3 adapter, RelativeLayout layout,
                      TextView callToActionView, TextView titleView, ImageView coverImageView) {
        this.adapter = adapter;
        // The ad is copied at construction, so a later change to adapter.nativeAd does not change
        // which ad this listener binds.
        this.nativeAd = adapter.nativeAd;
        this.layout = layout;
        this.callToActionView = callToActionView;
        this.titleView = titleView;
        this.coverImageView = coverImageView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Hiding the whole ad row means a failed request leaves no empty space in the list.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only this row's own ad is bound.
        if (ad == nativeAd) {
            String title = nativeAd.getAdTitle();
            // A missing title hides the row, but the views below are still filled, with an empty
            // title.
            if (title != null) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }

            NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
            nativeAd.getAdIcon();
            nativeAd.getAdSocialContext();
            String callToAction = nativeAd.getAdCallToAction();
            Log.d("capt----->", "" + title);
            nativeAd.getAdBody();
            nativeAd.getAdStarRating();
            callToActionView.setText(callToAction);
            titleView.setText(title);
            // The SDK fetches the cover image and shows it in this row's image view.
            NativeAd.downloadAndDisplayImage(adCoverImage, coverImageView);
            // Registration makes the row layout report clicks and impressions for this ad to the
            // SDK.
            nativeAd.registerViewForInteraction(layout);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
