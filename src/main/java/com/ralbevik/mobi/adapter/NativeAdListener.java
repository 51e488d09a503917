/*
 * Fills an ad row once its Facebook native ad loads, or hides the row if loading fails. It reads
 * the ad through the adapter's shared nativeAd field, so only the newest request can fill a row.
 * It writes the title, call-to-action and cover image into the views given at construction and
 * registers the layout for ad clicks.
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

class NativeAdListener implements AdListener {

    final RelativeLayout adLayout;
    final TextView ctaView;
    final TextView titleView;
    final ImageView coverView;
    final AppListAdapter2 adapter;

    NativeAdListener(AppListAdapter2 adapter, RelativeLayout layout, TextView ctaViewz,TextView titleViewz,
                     ImageView coverViews) {
        this.adapter = adapter;
        this.adLayout = layout;
        this.ctaView = ctaViewz;
        this.titleView = titleViewz;
        this.coverView = coverViews;
    }

    public void onError(Ad ad, AdError error) {
        this.adLayout.setVisibility(View.GONE);
    }


    public void onAdLoaded(Ad ad) {
        // An ad that a later row has already replaced in nativeAd is ignored here, and its row
        // keeps its previous state.
        if (ad == adapter.nativeAd) {
            NativeAd.Image image = null;
            String title = null;
            String callToAction = null;
            title = this.adapter.nativeAd.getAdTitle();
            // A missing title hides the layout, but the views below are still filled and
            // registered.
            if (title != null) {
                this.adLayout.setVisibility(View.VISIBLE);
            } else {
                this.adLayout.setVisibility(View.GONE);
            }
            image = this.adapter.nativeAd.getAdCoverImage();
            this.adapter.nativeAd.getAdIcon();
            this.adapter.nativeAd.getAdSocialContext();
            callToAction = this.adapter.nativeAd.getAdCallToAction();
            Log.d("capt----->", title+"");
            this.adapter.nativeAd.getAdBody();
            this.adapter.nativeAd.getAdStarRating();
            this.ctaView.setText(callToAction);
            this.titleView.setText(title);
            // The cover image, not the icon, goes into the row's avatarImage1.
            NativeAd.downloadAndDisplayImage(image,this.coverView);
            // Registering the whole layout makes a tap anywhere on it count as an ad click.
            this.adapter.nativeAd.registerViewForInteraction(this.adLayout);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }


}
