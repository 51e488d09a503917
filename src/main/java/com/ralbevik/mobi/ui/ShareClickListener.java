/*
 * Handles the share control for the current app. When the FAN ad config's Google Play flag is
 * exactly "1", it opens the app's package in the Play Store. Otherwise it sends a plain-text share
 * intent, carrying a link built from the package name, through a chooser titled "Share via".
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.common.AppUtils;

class ShareClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ShareClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Calls contentEquals on the flag, so a null flag string throws here.
        if (this.activity.adConfig.loadFan().getGooglePlayFlag().contentEquals("1")) {
            AppUtils.openInPlayStore(
                    DetailActivity.currentApp.getAppPackage(),
                    this.activity.getBaseContext());
        } else {
            try {
                String urlToShare = "http://android.share.example//app?Package=" + DetailActivity.currentApp.getAppPackage();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "APP NAME (Open it in AppMarket to Download the Application)");
                intent.putExtra(Intent.EXTRA_TEXT, urlToShare);
                activity.startActivity(Intent.createChooser(intent, "Share via"));
            } catch (Exception e) {
                // If building or starting the chooser throws, a short toast reports it, but only
                // when the application object is available.
                if (activity.getApplication() != null) {
                    Toast.makeText(
                            activity.getApplication(),
                            "cannot share image:", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
