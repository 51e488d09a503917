/*
 * Switches the home screen to the ebook tab. A click sets the activity's menuOpened flag, makes
 * manageEbookView the only visible marker, highlights the ebook row, and applies the toolbar and
 * status bar colours it shares with the comic tab. It then sets a title by language and shows the
 * fragment tagged "book", adding a new BookFragment if none exists. Finally it hides each other
 * tagged fragment and closes an open start drawer. The listener holds no state of its own; each
 * write goes to the HomeActivity it was built with.
 */
package com.ralbevik.mobi.ui;

import android.view.WindowManager;
import android.support.v4.view.GravityCompat;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.fragment.BookFragment;

class HomeEbookTabClickListener implements View.OnClickListener {
    /**
     * The activity this listener reads from and writes to; it is set once and never changed.
     */
    final HomeActivity activity;

    HomeEbookTabClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        // This listener only raises the flag; it never lowers it.
        this.activity.menuOpened = true;
        // emptyLayout is shown regardless of its earlier visibility.
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
        this.activity.homeMenuView.setVisibility(View.GONE);
        this.activity.manageGameView.setVisibility(View.GONE);
        this.activity.manageAppView.setVisibility(View.GONE);
        this.activity.manageComicView.setVisibility(View.GONE);
        // Only the ebook marker is left VISIBLE out of thirteen; the others are hidden with GONE.
        this.activity.manageEbookView.setVisibility(View.VISIBLE);
        this.activity.qrCodeView.setVisibility(View.GONE);
        this.activity.favouriteView.setVisibility(View.GONE);
        this.activity.manageAppMenuView.setVisibility(View.GONE);
        this.activity.systemSettingView.setVisibility(View.GONE);
        this.activity.reportView.setVisibility(View.GONE);
        this.activity.requestView.setVisibility(View.GONE);
        this.activity.messengerView.setVisibility(View.GONE);
        this.activity.offlineEbookView.setVisibility(View.GONE);
        this.activity.homeMenuLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageAppLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageGameLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageComicLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        // The ebook row alone takes color_new_hover_menuleft, while the others go back to
        // colorMainText.
        this.activity.manageEbookLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.color_new_hover_menuleft));
        this.activity.qrCodeLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.favouriteLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageAppMenuLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.systemSettingLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.reportCustomerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.requestCustomerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.messengerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.offlineEbookLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));

        // bookCategoryId is used for both parameters. The new fragment matters only when no
        // fragment tagged "book" is found below.
        BookFragment fragment = BookFragment.newInstance(this.activity.bookCategoryId, this.activity.bookCategoryId);
        // The same colorSach and colorSachBar pair is used by the comic tab.
        this.activity.toolbar.setBackgroundColor(this.activity.getResources().getColor(R.color.colorSach));
        // Needs API 21 for setStatusBarColor; without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the colour
        // is not drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.activity.getWindow().setStatusBarColor(this.activity.getResources().getColor(R.color.colorSachBar));
        }
        // Index 0 uses getEbooks, and every other index, for instance 1, uses getEbooksEN. Because
        // of the "" prefix, a null value would become the text null.
        if (AppUtils.getLanguageIndex(this.activity.getBaseContext()) == 0) {
            this.activity.setTitle("" + this.activity.appConfigManager.loadFan().getEbooks());
        } else {
            this.activity.setTitle("" + this.activity.appConfigManager.loadFan().getEbooksEN());
        }
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        // An existing "book" fragment is shown rather than replaced, so whatever it holds survives
        // tab switches.
        if (supportFragmentManager.findFragmentByTag("book") != null) {
            supportFragmentManager.beginTransaction().show(supportFragmentManager.findFragmentByTag("book")).commit();
        } else {
            // Adding with addToBackStack("book") lets a back-stack pop undo this first add; later
            // visits only show the fragment and add no new entries.
            supportFragmentManager.beginTransaction().add(R.id.flContent, fragment, "book").addToBackStack("book").commit();
        }
        // The remaining tags are hidden one at a time, each in its own transaction and only when
        // found.
        if (supportFragmentManager.findFragmentByTag("truyentranh") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("truyentranh")).commit();
        }
        if (supportFragmentManager.findFragmentByTag("app") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("app")).commit();
        }
        if (supportFragmentManager.findFragmentByTag("game") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("game")).commit();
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

        // Nothing happens if the drawer is already closed.
        if (this.activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.activity.drawerLayout.closeDrawers();
        }
    }
}
