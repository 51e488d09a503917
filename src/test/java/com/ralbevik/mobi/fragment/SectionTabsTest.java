package com.ralbevik.mobi.fragment;

import static com.ralbevik.mobi.fragment.TestSupportBrowse.host;
import static com.ralbevik.mobi.fragment.TestSupportBrowse.row;
import static com.ralbevik.mobi.fragment.TestSupportBrowse.started;
import static com.ralbevik.mobi.fragment.TestSupportBrowse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.BannerDataPreferences;
import com.ralbevik.mobi.ui.DetailActivity;
import com.ralbevik.mobi.ui.DetailCategoryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SectionTabsTest {
    @Before
    public void setUp() throws Exception {
        StubServer.start();
        AppConfig.cacheDays = 4;
        InputStream in = new URL("http://api-android.store.example/newapi/banner/getAll").openStream();
        String banners = new JSONObject(new Scanner(in).useDelimiter("\\A").next()).getString("data");
        new BannerDataPreferences(RuntimeEnvironment.getApplication()).setDataBanner(banners);
    }

    @Test
    public void tabsSwitchAndHotListPagesOpensDetailAndSlidesBanners() throws Exception {
        HomeTabsFragment tabs = HomeTabsFragment.newInstance(80, 0);
        FragmentActivity a = host(tabs);
        assertEquals(2, tabs.viewPager.getCurrentItem());                    // opens on Newest
        ((ViewGroup) tabs.tabLayout.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(3, tabs.viewPager.getCurrentItem());
        HotFragment hot = (HotFragment) tabs.viewPager.getAdapter().instantiateItem(tabs.viewPager, 3);
        ListView list = hot.listView.getRefreshableView();
        for (int n : new int[] {4, 8}) {                                     // pages of 4 as the last row shows
            waitFor(() -> hot.apps.size() == n && list.getCount() == n);
            list.setSelection(n - 1);
        }
        waitFor(() -> hot.apps.size() == 10 && list.getCount() == 10);       // all apps of section 80

        row(list, 0).performClick();
        assertEquals(hot.apps.get(0).getAppID(), started(a, DetailActivity.class).getIntExtra("AppID", 0));

        int pages = hot.bannerPager.getAdapter().getCount();
        assertTrue(pages > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));   // auto-slide
        assertEquals(1, hot.bannerPager.getCurrentItem());
        java.lang.reflect.Field dot = hot.pageIndicator.getClass().getDeclaredField("currentPage");
        dot.setAccessible(true);
    }

    @Test
    public void categoryTabKeepsItsSectionAndOpensTheCategory() throws Exception {
        HomeTabsFragment apps = HomeTabsFragment.newInstance(80, 0);
        FragmentActivity a = host(apps);
        GameFragment games = GameFragment.newInstance(79, 0);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, games).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        CategoryFragment cat = (CategoryFragment) apps.viewPager.getAdapter().instantiateItem(apps.viewPager, 0);
        waitFor(() -> cat.categories.size() == 3);
        assertEquals(80, cat.categories.get(0).getAppCategoryParentID());   // not the games section's
        cat.listView.getAdapter().getView(1, null, cat.listView).performClick();
        Intent i = started(a, DetailCategoryActivity.class);
        assertEquals(cat.categories.get(1).getAppCategoryID(), i.getIntExtra("CategoryID", 0));
    }

    @Test
    public void rotatedSectionKeepsItsCategory() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, GameFragment.newInstance(79, 79), "game").commit();
        shadowOf(Looper.getMainLooper()).idle();
        c.recreate();   // a rotation: the system rebuilds the section and its pages through their empty constructors
        shadowOf(Looper.getMainLooper()).idle();
        GameFragment games = (GameFragment) c.get().getSupportFragmentManager().findFragmentByTag("game");
        CategoryFragment cat = (CategoryFragment) games.viewPager.getAdapter().instantiateItem(games.viewPager, 0);
        waitFor(() -> cat.categories.size() > 0);
        assertEquals(79, cat.categories.get(0).getAppCategoryParentID());
    }
}
