package com.ralbevik.mobi.fragment;

import static com.ralbevik.mobi.fragment.TestSupportBrowse.menu;
import static com.ralbevik.mobi.fragment.TestSupportBrowse.row;
import static com.ralbevik.mobi.fragment.TestSupportBrowse.started;
import static com.ralbevik.mobi.fragment.TestSupportBrowse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.RatingBar;
import android.view.View;
import android.widget.ListView;

import com.dortero.sdk.android.core.TestSupportSdk;
import com.dortero.sdk.android.core.UserActivity;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.TestSupportDownloads;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.AppGameListBestFreeActivity;
import com.ralbevik.mobi.ui.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestSupportDownloads.Request.class)
public class ListRowsTest {

    @Test
    public void bestFreeTabsPageAndEveryRowActionWorks() throws Exception {
        TestSupportSdk.setUp();
        TestSupportSdk.startApp();                                     // the app as a user starts it
        AppConfig.maxHistory = 3;
        TestSupportBrowse.config(0);
        ActivityController<AppGameListBestFreeActivity> c = Robolectric.buildActivity(
                AppGameListBestFreeActivity.class, new Intent().putExtra("actionbar", 80)).setup();
        AppGameListBestFreeActivity a = c.get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());                        // opens on the games tab
        BestFreeAppsFragment apps = (BestFreeAppsFragment) pager.getAdapter().instantiateItem(pager, 0);
        GameListFragment games = (GameListFragment) pager.getAdapter().instantiateItem(pager, 1);
        ListView list = apps.listView.getRefreshableView();
        apps.listView.setOnLastItemVisibleListener(null);              // the next page waits for the test
        waitFor(() -> apps.apps.size() == 3);
        String url = apps.apiUrl;
        apps.apiUrl = "http://localhost:1/";                           // the second page's request fails
        new BestFreeLoadMoreListener(apps).onLastItemVisible();
        waitFor(() -> a.getString(R.string.connect_server_error).equals(ShadowToast.getTextOfLatestToast()));
        apps.apiUrl = url;
        apps.listView.setOnLastItemVisibleListener(new BestFreeLoadMoreListener(apps));
        new BestFreeLoadMoreListener(apps).onLastItemVisible();        // the user reaches the end again
        // pages of 3, the next one each time the last row shows, until the list holds all
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return apps.total > 3 && list.getCount() == apps.total && games.apps.size() >= 3;
        });
        App first = apps.apps.get(0);
        assertTrue(first.getCategoryID().startsWith("10"));                 // apps (101-103) and games (111-113)
        assertTrue(games.apps.get(0).getCategoryID().startsWith("11"));

        Object adapter = list.getAdapter();
        View r = row(list, 0);
        r.performClick();
        assertEquals(first.getAppID(), started(a, DetailActivity.class).getIntExtra("AppID", 0));
        RatingBar rating = (RatingBar) r.findViewById(R.id.rb_rating);  // read-only
        assertTrue(rating.isIndicator());
        assertEquals(first.getAppRate(), rating.getRating(), 0.5f);

        menu(r, R.id.img_install, a.getString(R.string.install_app));                         // install: the file is fetched
        ShadowDownloadManager dm = Shadow.extract(TestSupportDownloads.manager(a));
        TestSupportDownloads.waitFor(() -> dm.getRequestCount() > 0);

        menu(r, R.id.img_install, "Add to wish list");                 // signed out: the SDK's login shows
        assertEquals(UserActivity.class.getName(), shadowOf(TestSupportSdk.host).getNextStartedActivity().getComponent().getClassName());
        TestSupportSdk.login("player1", "secret1");                    // its broadcast reaches the row's receiver
        shadowOf(android.os.Looper.getMainLooper()).idle();
        menu(r, R.id.img_install, "Add to wish list");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(a.getString(R.string.addtowishlist_success)));
        java.lang.reflect.Field in = adapter.getClass().getDeclaredField("isLoggedIn");
        in.setAccessible(true);
        assertTrue(in.getBoolean(adapter));
        a.sendBroadcast(new Intent("com.dortero.logout.success"));      // logout is heard too
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(in.getBoolean(adapter));

        PackageInfo info = new PackageInfo();                          // installed: uninstall / launch
        info.packageName = first.getAppPackage();
        PackageManager pm = a.getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        shadowOf(pm).addIntentFilterForActivity(main, new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        r = ((android.widget.ListAdapter) adapter).getView(0, null, list);   // the same list adapter
        menu(r, R.id.img_install, a.getString(R.string.uninstall));
        Intent delete = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + info.packageName, delete.getDataString());
        menu(r, R.id.img_install, a.getString(R.string.launch));
        assertEquals(main, shadowOf(a).getNextStartedActivity().getComponent());

        assertEquals(1, rowReceivers());                                // registered once for all taps
        c.pause().stop().destroy();                                     // the screen goes: its receiver too
        assertEquals(0, rowReceivers());
    }

    static long rowReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver.getClass().getSimpleName().equals("KulLoginReceiver2")).count();
    }
}
