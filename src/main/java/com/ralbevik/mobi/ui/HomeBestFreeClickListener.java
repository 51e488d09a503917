/*
 * Opens the best-free list from the side menu. A click moves the menu marker and highlight to the
 * favourite row, then starts AppGameListBestFreeActivity with the extra "Feature" set to 6. Unlike
 * the tab listeners, it leaves the fragments, toolbar, status bar, title, drawer and the
 * menuOpened flag as they were. All state it touches belongs to the HomeActivity passed in.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;

import com.ralbevik.mobi.R;

class HomeBestFreeClickListener implements View.OnClickListener {
    /**
     * The activity that supplies the menu views and the context used to start the list activity.
     */
    final HomeActivity activity;

    HomeBestFreeClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        // Of the thirteen marker views, only favouriteView ends up VISIBLE. emptyLayout is not
        // touched here, unlike in the tab listeners.
        this.activity.homeMenuView.setVisibility(View.GONE);
        this.activity.manageGameView.setVisibility(View.GONE);
        this.activity.manageAppView.setVisibility(View.GONE);
        this.activity.manageComicView.setVisibility(View.GONE);
        this.activity.manageEbookView.setVisibility(View.GONE);
        this.activity.qrCodeView.setVisibility(View.GONE);
        this.activity.favouriteView.setVisibility(View.VISIBLE);
        this.activity.manageAppMenuView.setVisibility(View.GONE);
        this.activity.systemSettingView.setVisibility(View.GONE);
        this.activity.reportView.setVisibility(View.GONE);
        this.activity.requestView.setVisibility(View.GONE);
        this.activity.messengerView.setVisibility(View.GONE);
        this.activity.offlineEbookView.setVisibility(View.GONE);
        // favouriteLayout is the single row given color_new_hover_menuleft; the other twelve rows
        // return to colorMainText.
        this.activity.homeMenuLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageAppLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageGameLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageComicLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageEbookLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.qrCodeLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.favouriteLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.color_new_hover_menuleft));
        this.activity.manageAppMenuLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.systemSettingLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.reportCustomerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.requestCustomerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.messengerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.offlineEbookLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        // The intent is built from the activity's base context and names the target class
        // directly, so it resolves without an intent filter.
        Intent intent = new Intent(this.activity.getBaseContext(), AppGameListBestFreeActivity.class);
        // The target activity can read this value with getIntExtra("Feature", ...), under the same
        // key string.
        intent.putExtra("Feature", 6);
        // The new activity starts on top of this one, so the home fragments stay underneath,
        // unchanged, while the list is open.
        this.activity.startActivity(intent);
    }
}
