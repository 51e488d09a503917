/*
 * Reacts to fullscreen ad events for DetailActivity. A loaded ad is shown at once. A click or a
 * load error starts the activity's install flow, and a displayed ad shows a download hint, but
 * these three happen only when the current app's price is non-zero. Dismissal is only logged.
 */
package com.ralbevik.mobi.ui;

import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.ralbevik.mobi.R;

class DetailAdListener implements InterstitialAdListener {
    final DetailActivity activity;

    DetailAdListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(final Ad ad) {
        Log.e("capt", "onAdClicked");
        if (DetailActivity.currentApp.getAppPrice() != 0) {
            this.activity.startInstallFlow();
        }
    }

    @Override
    public void onAdLoaded(final Ad ad) {
        // Show the ad
        if (ad != null) {
            try {
                // Any exception from show() is swallowed, so a failed display leaves the screen as
                // it was.
                this.activity.fullscreenAd.show();
            } catch (final Exception ex) {
            }
        }
    }

    @Override
    public void onError(final Ad ad, final AdError error) {
        Log.e("capt", "onError");
        // An ad error still starts the install flow for priced apps, so installing goes on without
        // an ad.
        if (DetailActivity.currentApp.getAppPrice() != 0) {
            this.activity.startInstallFlow();
        }
    }

    @Override
    public void onInterstitialDismissed(final Ad ad) {
        Log.e("capt", "onInterstitialDismissed");
    }

    @Override
    public void onInterstitialDisplayed(final Ad ad) {
        Log.e("capt", "onInterstitialDisplayed");
        if (DetailActivity.currentApp.getAppPrice() != 0) {
            Toast.makeText(
                    this.activity.getBaseContext(),
                    this.activity.getResources().getString(R.string.clickdownload),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
