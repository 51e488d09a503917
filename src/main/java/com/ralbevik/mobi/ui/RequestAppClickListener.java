/*
 * Selects the request entry in the side menu and opens a request dialog over HomeActivity. It
 * leaves requestView as the only visible section panel, highlights requestCustomerLayout and
 * resets the other rows, then creates and shows a RequestAppDialog. Status bar, toolbar, fragments
 * and drawer are left unchanged.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.fragment.RequestAppDialog;

class RequestAppClickListener implements View.OnClickListener {
    final HomeActivity activity;
    RequestAppClickListener(HomeActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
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
        // requestView is the only section panel left VISIBLE. Each of the other twelve is set to
        // GONE.
        activity.requestView.setVisibility(View.VISIBLE);
        activity.messengerView.setVisibility(View.GONE);
        activity.offlineEbookView.setVisibility(View.GONE);

        activity.homeMenuLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageAppLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageGameLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageComicLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageEbookLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        // The request row gets the hover color, and the twelve other rows revert to colorMainText.
        activity.requestCustomerLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_new_hover_menuleft));
        activity.qrCodeLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.favouriteLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageAppMenuLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.systemSettingLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.reportCustomerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.messengerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.offlineEbookLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));

        // A new dialog is created on every click and stored in requestAppDialog, replacing any
        // earlier reference. It is then shown through the support fragment manager with the tag
        // "requestApp".
        activity.requestAppDialog = RequestAppDialog.newInstance();
        activity.requestAppDialog.show(activity.getSupportFragmentManager(), "requestApp");
    }
}
