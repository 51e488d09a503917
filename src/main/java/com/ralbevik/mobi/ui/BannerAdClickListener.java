/*
 * On a banner tap, logs a DetailScreen/Banner Ads analytics event through the activity's tracker.
 * It then opens another DetailActivity for the activity's bannerAppId, passed as the AppID extra.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;

class BannerAdClickListener implements View.OnClickListener {
    final DetailActivity activity;

    BannerAdClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("DetailScreen").setAction("Banner Ads").build());
        Intent i = new Intent(activity, DetailActivity.class);
        i.putExtra("AppID", activity.bannerAppId);
        activity.startActivity(i);
    }
}
