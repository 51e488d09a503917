/*
 * Switches the home screen to the messenger section. It leaves messengerView as the only visible
 * section panel, highlights the messenger menu row, recolors the toolbar and status bar, and sets
 * the title. It then shows the "MyMessenger" fragment, or adds it to flContent if it does not
 * exist yet, and hides the fragments under six other tags so only one content fragment stays
 * visible. The navigation drawer closes last.
 */
package com.ralbevik.mobi.ui;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.WindowManager;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.fragment.MessengerFragment;

class MessengerTabClickListener implements View.OnClickListener {
    final HomeActivity activity;
    MessengerTabClickListener(HomeActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
        // menuOpened is shared state on HomeActivity that this handler sets to true. At the same
        // time, emptyLayout is made visible.
        activity.menuOpened = true;
        activity.emptyLayout.setVisibility(View.VISIBLE);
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
        // Exactly one section panel ends up VISIBLE. The other twelve go GONE, so they take no
        // layout space.
        activity.messengerView.setVisibility(View.VISIBLE);
        activity.offlineEbookView.setVisibility(View.GONE);

        activity.homeMenuLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageAppLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageGameLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageComicLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageEbookLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        // Only messengerLayout gets the hover color, and every other menu row is reset to
        // colorMainText.
        activity.messengerLayout.setBackgroundColor(activity.getResources().getColor(R.color.color_new_hover_menuleft));
        activity.qrCodeLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.favouriteLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.manageAppMenuLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.systemSettingLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.reportCustomerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.requestCustomerLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));
        activity.offlineEbookLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorMainText));

        // A new fragment instance is built on every click, but it is used only when no
        // "MyMessenger" fragment exists yet. The string argument is passed to newInstance
        // unchanged.
        MessengerFragment newFragment = MessengerFragment.newInstance("0841db9270a6682f0d889f19d436c65c046720af11609b10195939fe65f2a7eecc43f62b8618665e03a780ab9bbd0219cffb3d7614bbfc8f055429e13f8890067ef1c78f9bea6a20fe5857461aae26ea85ac9a2a0b81f3aa254e0b86da03b812");
        activity.toolbar.setBackgroundColor(activity.getResources().getColor(R.color.colorMain));
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // for the window to paint that color.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorMainDark));
        }
        activity.setTitle(R.string.management_messsenger);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // An existing fragment is only shown, so its state is kept. A new one is added once with a
        // back stack entry named "MyMessenger", so a back press can pop it.
        if (fragmentManager.findFragmentByTag("MyMessenger") != null) {
            fragmentManager.beginTransaction().show(fragmentManager.findFragmentByTag("MyMessenger")).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.flContent, newFragment, "MyMessenger").addToBackStack("MyMessenger").commit();
        }

        // Each hide runs in its own transaction and only when a fragment with that tag exists, so
        // sections that were never opened are skipped without error.
        if (fragmentManager.findFragmentByTag("truyentranh") != null) {
            fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("truyentranh")).commit();
        }

        if (fragmentManager.findFragmentByTag("app") != null) {
            fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("app")).commit();
        }

        if (fragmentManager.findFragmentByTag("game") != null) {
            fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("game")).commit();
        }

        if (fragmentManager.findFragmentByTag("book") != null) {
            fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("book")).commit();
        }

        if (fragmentManager.findFragmentByTag("mymanagenment") != null) {
            fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("mymanagenment")).commit();
        }
        if (fragmentManager.findFragmentByTag("MyFavourite") != null) {
            fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag("MyFavourite")).commit();
        }

        // closeDrawers closes every drawer, although the check looks only at the start drawer.
        if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            activity.drawerLayout.closeDrawers();
        }
    }
}
