/*
 * Selects the offline ebook entry in the side menu and opens OpenEpubActivity. It recolors the
 * status bar on API 21 and above, leaves offlineEbookView as the only visible section panel,
 * highlights its menu row and resets the rest, then starts the activity. Unlike the messenger
 * handler, it touches no fragments, title, toolbar or drawer.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.ralbevik.mobi.R;

class OpenEpubClickListener implements View.OnClickListener {
    final HomeActivity activity;
    OpenEpubClickListener(HomeActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
        // The status bar color call needs API 21. The system-bar flag lets the window draw that
        // color.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorMainDark));
        }
        activity.homeMenuView.setVisibility(View.GONE);
        activity.manageGameView.setVisibility(View.GONE);
        activity.manageAppView.setVisibility(View.GONE);
        activity.manageComicView.setVisibility(View.GONE);
        activity.manageEbookView.setVisibility(View.GONE);
        activity.qrCodeView.setVisibility(View.GONE);
        activity.favouriteView.setVisibility(View.GONE);
        activity.manageAppMenuView.setVisibility(View.GONE);
        activity.systemSettingView.setVisibility(View.GONE);
        activity.reportView.setVisibility(View.GONE);
        activity.requestView.setVisibility(View.GONE);
        activity.messengerView.setVisibility(View.GONE);
        // The panel states are set before the new activity starts, so this selection is what shows
        // when the user comes back.
        activity.offlineEbookView.setVisibility(View.VISIBLE);
        activity.homeMenuLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageAppLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageGameLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageComicLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageEbookLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        // Only offlineEbookLayout gets the hover color. The twelve other menu rows go back to
        // colorMainText.
        activity.offlineEbookLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_new_hover_menuleft));
        activity.qrCodeLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.favouriteLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageAppMenuLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.systemSettingLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.reportCustomerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.requestCustomerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.messengerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        // The intent uses the activity itself as its context and carries no extras or flags.
        Intent intent = new Intent(activity, OpenEpubActivity.class);
        activity.startActivity(intent);
    }
}
