/*
 * Switches the home screen to the game tab. A click marks the activity as menu-opened and shows
 * only the game marker and highlight in the side menu. It colours the toolbar with colorTrochoi
 * and the status bar with colorMainDark, then chooses a title by language. Next it shows the
 * fragment tagged "game", or adds a new GameFragment without a back-stack entry, and hides every
 * other tagged fragment that exists. Last, it closes the start drawer if that drawer is open. The
 * listener only changes fields and views of the HomeActivity it was constructed with.
 */
package com.ralbevik.mobi.ui;

import android.view.WindowManager;
import android.support.v4.view.GravityCompat;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.fragment.GameFragment;

class HomeGameTabClickListener implements View.OnClickListener {
    /**
     * The activity supplying every view, field and manager that a click uses.
     */
    final HomeActivity activity;

    HomeGameTabClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        // The flag goes to true on each click; nothing here sets it back.
        this.activity.menuOpened = true;
        // emptyLayout is made visible whichever tab was active before.
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
        this.activity.homeMenuView.setVisibility(View.GONE);
        // manageGameView is the marker left showing; each of the other twelve is removed from
        // layout with GONE.
        this.activity.manageGameView.setVisibility(View.VISIBLE);
        this.activity.manageAppView.setVisibility(View.GONE);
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
        this.activity.homeMenuLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageAppLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        // color_new_hover_menuleft goes to the game row and colorMainText to the twelve others, so
        // only one row looks selected.
        this.activity.manageGameLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.color_new_hover_menuleft));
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

        // gameCategoryId fills both slots. The object is wasted when a "game" fragment is already
        // present.
        GameFragment fragment3 = GameFragment.newInstance(this.activity.gameCategoryId, this.activity.gameCategoryId);
        // Unlike the other tabs, the status bar colour below is colorMainDark rather than a
        // tab-specific bar colour.
        this.activity.toolbar.setBackgroundColor(this.activity.getResources().getColor(R.color.colorTrochoi));
        // setStatusBarColor exists only from API 21; without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the
        // window ignores the status bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.activity.getWindow().setStatusBarColor(this.activity.getResources().getColor(R.color.colorMainDark));
        }
        // A language index of 0 uses getTroChoi, and any other, such as 1, uses getTroChoiEN.
        // String concatenation would show a null result as null.
        if (AppUtils.getLanguageIndex(this.activity.getBaseContext()) == 0) {
            this.activity.setTitle("" + this.activity.appConfigManager.loadFan().getTroChoi());
        } else {
            this.activity.setTitle("" + this.activity.appConfigManager.loadFan().getTroChoiEN());
        }
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        // On repeat visits the existing game fragment is re-shown, so its state is kept.
        if (supportFragmentManager.findFragmentByTag("game") != null) {
            supportFragmentManager.beginTransaction().show(supportFragmentManager.findFragmentByTag("game")).commit();
        } else {
            // No addToBackStack here, as with the app tab, so the fragment back stack never lists
            // this add.
            supportFragmentManager.beginTransaction().add(R.id.flContent, fragment3, "game").commit();
        }
        // Every other known tag is hidden if it exists; missing ones are skipped, so hiding works
        // no matter which tabs have been opened.
        if (supportFragmentManager.findFragmentByTag("book") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("book")).commit();
        }
        if (supportFragmentManager.findFragmentByTag("app") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("app")).commit();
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

        // The drawer is closed only when the start drawer is open.
        if (this.activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.activity.drawerLayout.closeDrawers();
        }
    }
}
