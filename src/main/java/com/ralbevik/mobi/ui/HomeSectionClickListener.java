/*
 * Starts the QR scan from the side menu. A click first moves the menu marker and highlight to the
 * QR row, then calls startQrScan on the HomeActivity it holds. It does not change fragments,
 * toolbar, title, drawer, emptyLayout or menuOpened.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

import com.ralbevik.mobi.R;

class HomeSectionClickListener implements View.OnClickListener {
    /**
     * The activity that owns the menu views and the startQrScan method.
     */
    final HomeActivity activity;

    HomeSectionClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        // The marker updates run before startQrScan, so the QR row is already marked whatever that
        // call does next.
        this.activity.homeMenuView.setVisibility(View.GONE);
        this.activity.manageGameView.setVisibility(View.GONE);
        this.activity.manageAppView.setVisibility(View.GONE);
        this.activity.manageComicView.setVisibility(View.GONE);
        this.activity.manageEbookView.setVisibility(View.GONE);
        // qrCodeView is the only one of the thirteen markers set VISIBLE.
        this.activity.qrCodeView.setVisibility(View.VISIBLE);
        this.activity.favouriteView.setVisibility(View.GONE);
        this.activity.manageAppMenuView.setVisibility(View.GONE);
        this.activity.systemSettingView.setVisibility(View.GONE);
        this.activity.reportView.setVisibility(View.GONE);
        this.activity.requestView.setVisibility(View.GONE);
        this.activity.messengerView.setVisibility(View.GONE);
        this.activity.offlineEbookView.setVisibility(View.GONE);
        // All rows but qrCodeLayout are painted colorMainText; qrCodeLayout is set to
        // color_new_hover_menuleft a few lines below.
        this.activity.homeMenuLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageAppLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageGameLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageComicLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageEbookLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.qrCodeLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.color_new_hover_menuleft));
        this.activity.favouriteLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageAppMenuLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.systemSettingLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.reportCustomerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.requestCustomerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.messengerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.offlineEbookLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        // This is the last step of the click; the listener itself does nothing after it.
        this.activity.startQrScan();
    }
}
