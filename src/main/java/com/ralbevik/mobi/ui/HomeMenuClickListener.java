/*
 * Switches the home screen's side menu to its home entry. It shows homeMenuView and hides every
 * other menu panel, then highlights the home row and resets the other rows to the plain colour.
 * When menuOpened is set, it also resets the toolbar and status bar and brings back the flContent
 * fragment while hiding the tagged section fragments. Finally it closes the drawer if it is open.
 * Each panel and row is a field of HomeActivity, so a new menu entry needs a line in both the hide
 * list and the colour reset here.
 */
package com.ralbevik.mobi.ui;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.observablescrollview.ColorUtils;

class HomeMenuClickListener implements View.OnClickListener{
    final HomeActivity homeActivity;

    HomeMenuClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        // Only homeMenuView stays visible; a panel left out of the twelve hides below would remain
        // on screen.
        homeActivity.homeMenuView.setVisibility(View.VISIBLE);
        homeActivity.manageGameView.setVisibility(View.GONE);
        homeActivity.manageAppView.setVisibility(View.GONE);
        homeActivity.manageComicView.setVisibility(View.GONE);
        homeActivity.manageEbookView.setVisibility(View.GONE);
        homeActivity.qrCodeView.setVisibility(View.GONE);
        homeActivity.favouriteView.setVisibility(View.GONE);
        homeActivity.manageAppMenuView.setVisibility(View.GONE);
        homeActivity.systemSettingView.setVisibility(View.GONE);
        homeActivity.reportView.setVisibility(View.GONE);
        homeActivity.requestView.setVisibility(View.GONE);
        homeActivity.messengerView.setVisibility(View.GONE);
        homeActivity.offlineEbookView.setVisibility(View.GONE);

        // The hover colour marks home as the selected row. The twelve rows below get colorMainText
        // to clear any earlier highlight.
        homeActivity.homeMenuLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.color_new_hover_menuleft));


        homeActivity.manageAppLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.colorMainText));
        homeActivity.manageGameLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.colorMainText));
        homeActivity.manageComicLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.colorMainText));
        homeActivity.manageEbookLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.colorMainText));
        homeActivity.qrCodeLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.colorMainText));
        homeActivity.favouriteLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.colorMainText));
        homeActivity.manageAppMenuLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.colorMainText));
        homeActivity.systemSettingLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.colorMainText));
        homeActivity.reportCustomerLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.colorMainText));
        homeActivity.requestCustomerLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.colorMainText));
        homeActivity.messengerLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.colorMainText));
        homeActivity.offlineEbookLayout.setBackgroundColor(homeActivity.getResources().getColor(R.color.colorMainText));

        // This block runs only while menuOpened is true; otherwise only the panels, row colours
        // and drawer change.
        if (homeActivity.menuOpened) {
            homeActivity.toolbar.setBackgroundColor(ColorUtils.withAlpha(0f, homeActivity.getResources().getColor(R.color.colorMainDark)));
            homeActivity.emptyLayout.setVisibility(View.GONE);
            // setStatusBarColor exists from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
            // added before it for the colour to be drawn.
            if (Build.VERSION.SDK_INT >= 21) {
                homeActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                homeActivity.getWindow().setStatusBarColor(homeActivity.getResources().getColor(R.color.colorMainDark));
            }
            homeActivity.setTitle("");
            FragmentManager fm = homeActivity.getSupportFragmentManager();
            // Expects a fragment to be in flContent, since its lookup goes straight into show.
            // Each tagged fragment below is hidden only if it exists, and every change is
            // committed as its own transaction.
            fm.beginTransaction().show(fm.findFragmentById(R.id.flContent)).commit();
            if (fm.findFragmentByTag("game") != null) {
                fm.beginTransaction().hide(fm.findFragmentByTag("game")).commit();
            }
            if (fm.findFragmentByTag("book") != null) {
                fm.beginTransaction().hide(fm.findFragmentByTag("book")).commit();
            }
            if (fm.findFragmentByTag("app") != null) {
                fm.beginTransaction().hide(fm.findFragmentByTag("app")).commit();
            }
            if (fm.findFragmentByTag("truyentranh") != null) {
                fm.beginTransaction().hide(fm.findFragmentByTag("truyentranh")).commit();
            }
            if (fm.findFragmentByTag("mymanagenment") != null) {
                fm.beginTransaction().hide(fm.findFragmentByTag("mymanagenment")).commit();
            }
            if (fm.findFragmentByTag("MyFavourite") != null) {
                fm.beginTransaction().hide(fm.findFragmentByTag("MyFavourite")).commit();
            }
            if (fm.findFragmentByTag("MyMessenger") != null) {
                fm.beginTransaction().hide(fm.findFragmentByTag("MyMessenger")).commit();
            }
        }
        // The drawer is closed only when open, so a click with the drawer already closed just
        // switches panels.
        if (homeActivity.drawerLayout.isDrawerOpen(Gravity.START)) {
            homeActivity.drawerLayout.closeDrawers();
        }
    }
}
