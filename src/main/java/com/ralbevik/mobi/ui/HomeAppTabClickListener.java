/*
 * Switches the home screen to the app tab. A click marks the activity as menu-opened and moves the
 * side-menu marker and highlight to the app row. It then recolours the toolbar and status bar,
 * sets a title that depends on the language, shows or creates the fragment tagged "app", and hides
 * the other tagged fragments. All state lives in the HomeActivity given to the constructor, so its
 * views and fields must already be bound before a click arrives. Each fragment change is its own
 * committed transaction, and transactions run in the order they are committed.
 */
package com.ralbevik.mobi.ui;

import android.view.WindowManager;
import android.support.v4.view.GravityCompat;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.fragment.HomeTabsFragment;

class HomeAppTabClickListener implements View.OnClickListener {
    /**
     * The activity whose views, fields and fragment manager each click changes; it is fixed at
     * construction.
     */
    final HomeActivity activity;

    HomeAppTabClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        // This listener only ever sets the activity-wide flag to true and never clears it.
        this.activity.menuOpened = true;
        // emptyLayout becomes visible on every switch to this tab, whatever was shown before.
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
        // Of the thirteen marker views, manageAppView is the only one set VISIBLE, so no marker
        // from an earlier tab stays on screen.
        this.activity.homeMenuView.setVisibility(View.GONE);
        this.activity.manageGameView.setVisibility(View.GONE);
        this.activity.manageAppView.setVisibility(View.VISIBLE);
        this.activity.manageComicView.setVisibility(View.GONE);
        this.activity.manageEbookView.setVisibility(View.GONE);
        this.activity.qrCodeView.setVisibility(View.GONE);
        this.activity.favouriteView.setVisibility(View.GONE);
        this.activity.manageAppMenuView.setVisibility(View.GONE);
        this.activity.systemSettingView.setVisibility(View.GONE);
        this.activity.reportView.setVisibility(View.GONE);
        this.activity.requestView.setVisibility(View.GONE);
        this.activity.messengerView.setVisibility(View.GONE);
        this.activity.offlineEbookView.setVisibility(View.GONE);
        // Every menu row gets colorMainText except manageAppLayout, which gets
        // color_new_hover_menuleft, so after the click exactly one row reads as selected.
        this.activity.homeMenuLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageAppLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.color_new_hover_menuleft));
        this.activity.manageGameLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageComicLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageEbookLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.qrCodeLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.favouriteLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageAppMenuLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.systemSettingLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.reportCustomerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.requestCustomerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.messengerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.offlineEbookLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));

        // appCategoryId is passed as both arguments. The instance is built on every click but is
        // used only when no fragment tagged "app" exists yet.
        HomeTabsFragment fragment1 = HomeTabsFragment.newInstance(this.activity.appCategoryId, this.activity.appCategoryId);
        // colorUngdung pairs with colorUngdungBar, which the status bar gets below.
        this.activity.toolbar.setBackgroundColor(this.activity.getResources().getColor(R.color.colorUngdung));
        // Status bar colouring needs API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for
        // setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= 21) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.activity.getWindow().setStatusBarColor(this.activity.getResources().getColor(R.color.colorUngdungBar));
        }
        // Language index 0 selects getUngDung, and any other index, for example 1, selects
        // getUngDungEN. The "" prefix makes the title a String, so a null from the getter would
        // appear as the text null.
        if (AppUtils.getLanguageIndex(this.activity.getBaseContext()) == 0) {
            this.activity.setTitle("" + this.activity.appConfigManager.loadFan().getUngDung());
        } else {
            this.activity.setTitle("" + this.activity.appConfigManager.loadFan().getUngDungEN());
        }
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        // A repeat click finds the fragment added on the first click and only shows it, so its
        // state is kept rather than rebuilt.
        if (supportFragmentManager.findFragmentByTag("app") != null) {
            supportFragmentManager.beginTransaction().show(supportFragmentManager.findFragmentByTag("app")).commit();
        } else {
            // The add into flContent has no addToBackStack, unlike the comic and ebook tabs, so
            // the fragment back stack gets no entry for it.
            supportFragmentManager.beginTransaction().add(R.id.flContent, fragment1, "app").commit();
        }
        // Each other tag is hidden only if a fragment with that tag exists. Hide leaves the
        // fragment attached, so its view and state last until its own tab shows it again.
        if (supportFragmentManager.findFragmentByTag("book") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("book")).commit();
        }
        if (supportFragmentManager.findFragmentByTag("game") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("game")).commit();
        }
        if (supportFragmentManager.findFragmentByTag("truyentranh") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("truyentranh")).commit();
        }
        if (supportFragmentManager.findFragmentByTag("mymanagenment") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("mymanagenment")).commit();
        }
        if (supportFragmentManager.findFragmentByTag("MyFavourite") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("MyFavourite")).commit();
        }
        if (supportFragmentManager.findFragmentByTag("MyMessenger") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("MyMessenger")).commit();
        }

        // closeDrawers() runs only while the start drawer is open.
        if (this.activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.activity.drawerLayout.closeDrawers();
        }
    }
}
