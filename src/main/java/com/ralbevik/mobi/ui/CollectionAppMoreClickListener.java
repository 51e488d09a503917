/*
 * Handles a click on a collection's "more" control. It asks HomeActivity to load an interstitial
 * ad, then opens MoreACollectionAppActivity with feature code 7, the collection ID and a display
 * name chosen by the current language.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.CollectionApp;

class CollectionAppMoreClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final CollectionApp collectionApp;
    CollectionAppMoreClickListener(HomeActivity outer, CollectionApp app) {
        activity = outer;
        collectionApp = app;
    }

    @Override
    public void onClick(View v) {
        activity.loadInterstitialAd();
        // Language index 0 sends getAppCollectionName(), and any other index sends
        // getAppCollectionNameEN(). The two branches differ only in that one extra.
        if (AppUtils.getLanguageIndex(activity.getBaseContext()) == 0) {
            Intent ii = new Intent(activity.getBaseContext(), MoreACollectionAppActivity.class);
            ii.putExtra("Feature", 7);
            ii.putExtra("CollectionID", collectionApp.getAppCollectionID());
            ii.putExtra("CollectionName", collectionApp.getAppCollectionName());
            // FLAG_ACTIVITY_NEW_TASK is set on this intent, which is built from the base context
            // rather than from the activity.
            ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(ii);
        } else {
            Intent ii = new Intent(activity.getBaseContext(), MoreACollectionAppActivity.class);
            ii.putExtra("Feature", 7);
            ii.putExtra("CollectionID", collectionApp.getAppCollectionID());
            ii.putExtra("CollectionName", collectionApp.getAppCollectionNameEN());
            ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(ii);
        }
    }
}
