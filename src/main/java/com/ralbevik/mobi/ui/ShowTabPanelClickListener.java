/*
 * Follows the same panel-and-row pattern as the other section handlers on HomeActivity. It is
 * paired with HideLayerClickListener, which sets supportLayout back to GONE.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

import com.ralbevik.mobi.R;

/**
 * Selects the report section: shows reportView, highlights its menu row and shows the support
 * layer, with no fragment or activity change.
 */
class ShowTabPanelClickListener implements View.OnClickListener {
    final HomeActivity activity;
    ShowTabPanelClickListener(HomeActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
        // Of the thirteen section panels, only reportView is left VISIBLE.
        activity.homeMenuView.setVisibility(View.GONE);
        activity.manageGameView.setVisibility(View.GONE);
        activity.manageAppView.setVisibility(View.GONE);
        activity.manageComicView.setVisibility(View.GONE);
        activity.manageEbookView.setVisibility(View.GONE);
        activity.qrCodeView.setVisibility(View.GONE);
        activity.favouriteView.setVisibility(View.GONE);
        activity.manageAppMenuView.setVisibility(View.GONE);
        activity.systemSettingView.setVisibility(View.GONE);
        activity.reportView.setVisibility(View.VISIBLE);
        // supportLayout is the one extra view turned on here. It stays visible until
        // HideLayerClickListener hides it.
        activity.supportLayout.setVisibility(View.VISIBLE);
        activity.requestView.setVisibility(View.GONE);
        activity.messengerView.setVisibility(View.GONE);
        activity.offlineEbookView.setVisibility(View.GONE);

        activity.homeMenuLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageAppLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageGameLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageComicLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageEbookLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        // reportCustomerLayout gets the hover color, and the twelve other menu rows are reset to
        // colorMainText.
        activity.reportCustomerLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_new_hover_menuleft));
        activity.qrCodeLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.favouriteLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageAppMenuLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.systemSettingLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.requestCustomerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.messengerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.offlineEbookLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
    }
}
