/*
 * Selects the system-setting entry in the side menu and opens SettingActivity. It applies the same
 * status bar coloring on API 21 and above. It then leaves systemSettingView as the only visible
 * section panel and highlights systemSettingLayout while resetting every other row. No fragment,
 * toolbar or drawer state is changed.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.ralbevik.mobi.R;

class OpenSettingsClickListener implements View.OnClickListener {
    final HomeActivity activity;
    OpenSettingsClickListener(HomeActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
        // setStatusBarColor is only available from API 21, and it needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect.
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
        // systemSettingView is the single panel made VISIBLE. The twelve others become GONE.
        activity.systemSettingView.setVisibility(View.VISIBLE);
        activity.reportView.setVisibility(View.GONE);
        activity.requestView.setVisibility(View.GONE);
        activity.messengerView.setVisibility(View.GONE);
        activity.offlineEbookView.setVisibility(View.GONE);

        activity.homeMenuLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageAppLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageGameLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageComicLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageEbookLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        // The settings row takes color_new_hover_menuleft. All remaining rows take colorMainText,
        // so only one row looks selected.
        activity.systemSettingLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_new_hover_menuleft));
        activity.qrCodeLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.favouriteLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageAppMenuLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.reportCustomerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.requestCustomerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.messengerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.offlineEbookLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));

        // The intent is built on the base context, targets SettingActivity and carries no extras.
        // The current activity starts it.
        Intent intent = new Intent(activity.getBaseContext(), SettingActivity.class);
        activity.startActivity(intent);
    }
}
