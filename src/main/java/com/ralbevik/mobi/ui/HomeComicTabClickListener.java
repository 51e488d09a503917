/*
 * Switches the home screen to the comic tab. A click flags the activity as menu-opened, moves the
 * side-menu marker and highlight to the comic row, and paints the toolbar and status bar with the
 * colours the ebook tab also uses. It then picks a title by language, shows or adds the fragment
 * tagged "truyentranh", and hides each other tagged fragment that exists. Only this tab and the
 * ebook tab record their first add on the fragment back stack. Every change goes through the
 * HomeActivity given at construction, so its fields must already be set.
 */
package com.ralbevik.mobi.ui;

import android.view.WindowManager;
import android.support.v4.view.GravityCompat;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.fragment.ComicTabsFragment;

class HomeComicTabClickListener implements View.OnClickListener {
    /**
     * The activity whose fields and fragment manager each click rewrites.
     */
    final HomeActivity activity;

    HomeComicTabClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        // Set to true on every click; this listener never resets it.
        this.activity.menuOpened = true;
        // emptyLayout is forced visible on each switch, as in the other tab listeners.
        this.activity.emptyLayout.setVisibility(View.VISIBLE);
        this.activity.homeMenuView.setVisibility(View.GONE);
        this.activity.manageGameView.setVisibility(View.GONE);
        this.activity.manageAppView.setVisibility(View.GONE);
        // manageComicView is the only marker made visible; the other twelve are set GONE.
        this.activity.manageComicView.setVisibility(View.VISIBLE);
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
        this.activity.manageGameLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        // manageComicLayout gets color_new_hover_menuleft, and every other row is reset to
        // colorMainText, so the highlight follows the last tab chosen.
        this.activity.manageComicLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.color_new_hover_menuleft));
        this.activity.manageEbookLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.qrCodeLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.favouriteLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.manageAppMenuLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.systemSettingLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.reportCustomerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.requestCustomerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.messengerLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));
        this.activity.offlineEbookLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorMainText));

        // comicCategoryId fills both arguments. The instance is discarded when a "truyentranh"
        // fragment already exists.
        ComicTabsFragment fragment2 = ComicTabsFragment.newInstance(this.activity.comicCategoryId, this.activity.comicCategoryId);
        // colorSach is also the ebook tab's toolbar colour, so these two tabs look alike.
        this.activity.toolbar.setBackgroundColor(this.activity.getResources().getColor(R.color.colorSach));
        // The guard is needed because setStatusBarColor is missing before API 21.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS enables that colour.
        if (Build.VERSION.SDK_INT >= 21) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            this.activity.getWindow().setStatusBarColor(this.activity.getResources().getColor(R.color.colorSachBar));
        }
        // With index 0 the title comes from getTruyenTranh; with any other value, such as 1, it
        // comes from getTruyenTranhEN. The concatenation would render a null getter result as
        // null.
        if (AppUtils.getLanguageIndex(this.activity.getBaseContext()) == 0) {
            this.activity.setTitle("" + this.activity.appConfigManager.loadFan().getTruyenTranh());
        } else {
            this.activity.setTitle("" + this.activity.appConfigManager.loadFan().getTruyenTranhEN());
        }
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        // If the comic fragment was added on an earlier click, it is only shown again, keeping its
        // state.
        if (supportFragmentManager.findFragmentByTag("truyentranh") != null) {
            supportFragmentManager.beginTransaction().show(supportFragmentManager.findFragmentByTag("truyentranh")).commit();
        } else {
            // The first add is recorded on the back stack under the name "truyentranh", so popping
            // it removes this fragment. The later show and hide transactions are not recorded.
            supportFragmentManager.beginTransaction().add(R.id.flContent, fragment2, "truyentranh").addToBackStack("truyentranh").commit();
        }
        // The six other tags are checked one by one, and each fragment that exists is hidden; an
        // absent tag is skipped by its null check.
        if (supportFragmentManager.findFragmentByTag("book") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("book")).commit();
        }
        if (supportFragmentManager.findFragmentByTag("game") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("game")).commit();
        }
        if (supportFragmentManager.findFragmentByTag("app") != null) {
            supportFragmentManager.beginTransaction().hide(supportFragmentManager.findFragmentByTag("app")).commit();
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

        // The drawer closes only when it is open on the start side.
        if (this.activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.activity.drawerLayout.closeDrawers();
        }
    }
}
