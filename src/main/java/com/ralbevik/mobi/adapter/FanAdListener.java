/*
 * Renders a Facebook native ad into a home-grid row once the ad loads. onAdLoaded ignores
 * callbacks for any ad other than the adapter's current fanNativeAd. It then swaps the row between
 * the ad and app layouts, depending on whether the ad has a title, fills the call-to-action and
 * title, downloads the cover image and registers the ad layout for interaction. onError and
 * onAdClicked take no action, so a failed load leaves the row's layouts as they were.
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

class FanAdListener implements AdListener {
        final RelativeLayout adLayout;
        final RelativeLayout placeholderLayout;
        final TextView ctaView;
        final TextView titleView;
        final ImageView coverView;
        final AppListAdapter adapter;

        FanAdListener(AppListAdapter appListAdapter, RelativeLayout adLayout, RelativeLayout placeholderLayout, TextView ctaView, TextView titleView, ImageView coverView) {
            this.adapter = appListAdapter;
            this.adLayout = adLayout;
            this.placeholderLayout = placeholderLayout;
            this.ctaView = ctaView;
            this.titleView = titleView;
            this.coverView = coverView;
        }

        @Override
        public void onError(Ad ad, AdError error) {

        }

        @Override
        public void onAdLoaded(Ad ad) {


            // loadFanAd replaces fanNativeAd on every call, so only the latest request passes this
            // check, and earlier ads that finish loading are dropped.
            if (ad != adapter.fanNativeAd) {
                return;
            }
            // Render the Native Ad Template
            String aditleTemp = adapter.fanNativeAd.getAdTitle();
            // A null title counts as no ad, so the app layout stays visible.
            if (aditleTemp != null) {
                adLayout.setVisibility(View.VISIBLE);
                placeholderLayout.setVisibility(View.GONE);
            } else {
                adLayout.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.VISIBLE);
            }

            NativeAd.Image adImg = adapter.fanNativeAd.getAdCoverImage();
            adapter.fanNativeAd.getAdIcon();
            String bodyTemp = adapter.fanNativeAd.getAdSocialContext();
            String ctaTemp = adapter.fanNativeAd.getAdCallToAction();
            Log.d("dbg----->", "" + bodyTemp);

            adapter.fanNativeAd.getAdBody();
            adapter.fanNativeAd.getAdStarRating();
            ctaView.setText(ctaTemp);
            titleView.setText(aditleTemp);

            // Downloading and setting the ad Cover Image.
            NativeAd.downloadAndDisplayImage(adImg, coverView);

            // Lets the ad SDK handle clicks on the whole ad layout.
            adapter.fanNativeAd.registerViewForInteraction(adLayout);

        }

        @Override
        public void onAdClicked(Ad ad) {
        }
    }
