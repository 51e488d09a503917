package com.ralbevik.mobi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortero.sdk.android.core.TestSupportSdk;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.libsearch.SearchSuggestion;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
        }
        throw new AssertionError("timed out");
    }

    static HomeActivity open(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    static HomeActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    static Class<?> next(HomeActivity a) throws Exception {
        Intent started = shadowOf(a).getNextStartedActivity();
        assertNotNull(started);
        return Class.forName(started.getComponent().getClassName());
    }

    @Test
    public void homeShowsTopGamesCategoriesBannersCollectionsNewGamesAndPromo() throws Exception {
        HomeActivity a = open();
        waitFor(() -> a.topGameList.size() > 0 && a.bannerList.size() > 0 && a.collectionList.size() > 0
                && a.newGameList.size() > 0 && a.promoAdapter != null);
        assertEquals(a.topGameList.size(), ((ViewGroup) a.topGameScroll.getChildAt(0)).getChildCount());
        // the four master categories (apps, games, e-books, comics); a tile opens its category tabs
        assertEquals(4, a.categoryLayout.getChildCount());
        a.categoryLayout.getChildAt(1).performClick();
        Intent category = shadowOf(a).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(a.categoryList.get(1).getAppCategoryID(), category.getIntExtra("actionbar", 0));
        assertTrue(a.bannerPager.getAdapter().getCount() > 0);
        assertTrue(a.collectionLayout.getChildCount() > 0);
        assertTrue(((ViewGroup) a.newGameScroll.getChildAt(0)).getChildCount() > 0);
        assertTrue(a.promoList.getAdapter().getCount() > 0);
        // a collection's title opens that collection, behind the full-screen ad when the ad settings ask for one
        a.getSharedPreferences("Fan", 0).edit().putInt("FanFullscreenMain", 1).putString("FanFullscreenMainID", "main").commit();
        ((ViewGroup) a.collectionLayout.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent more = shadowOf(a).getNextStartedActivity();
        assertEquals(MoreACollectionAppActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(a.collectionList.get(0).getAppCollectionID(), more.getIntExtra("CollectionID", -1));
    }

    @Test
    public void supportBarCoversNoSectionAndEachStripsMoreOpensItsList() throws Exception {
        HomeActivity a = open();
        assertEquals(View.VISIBLE, a.supportLayout.getVisibility());
        a.manageGameLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int[] bar = new int[2], tabs = new int[2];
        a.supportLayout.getLocationInWindow(bar);
        a.findViewById(R.id.sliding_tabs_game).getLocationInWindow(tabs);
        assertTrue(tabs[1] >= bar[1] + a.supportLayout.getHeight());   // the section's tab strip starts below the bar

        a.findViewById(R.id.tv_more_topgame_home).performClick();
        Intent top = shadowOf(a).getNextStartedActivity();
        assertEquals(6, top.getIntExtra("Feature", 0));
        rows(Robolectric.buildActivity(MoreTopGameHomeActivity.class, top).setup().get());
        a.findViewById(R.id.tv_more_newgame_home).performClick();
        Intent news = shadowOf(a).getNextStartedActivity();
        assertEquals(2, news.getIntExtra("Feature", 0));
        rows(Robolectric.buildActivity(AppGameNewActivity.class, news).setup().get());
    }

    /** Waits for the list screen to show the server's rows. */
    static void rows(android.app.Activity screen) throws Exception {
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.lv_more_top_game_home)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
    }

    @Test
    public void everyFifthCreateRunsTheUpdateCheck() throws Exception {
        HomeActivity.createCount = 3;
        HomeActivity a = open();
        waitFor(() -> a.dataReady);
        assertEquals(4, HomeActivity.createCount);
        HomeActivity b = open();
        waitFor(() -> b.dataReady);
        assertEquals(0, HomeActivity.createCount);
    }

    @Test
    public void searchBoxSuggestsAppsAndOpensTheResults() throws Exception {
        HomeActivity a = open();
        a.findViewById(R.id.rl_search_home).performClick();
        assertEquals(View.GONE, a.toolbar.getVisibility());
        EditText text = (EditText) a.searchBox.findViewById(R.id.search_box_text);
        text.setText("Block");
        ListView results = (ListView) a.searchBox.findViewById(R.id.search_box_results);
        waitFor(() -> results.getAdapter().getCount() > 0);
        assertEquals("Block Puzzle", ((SearchSuggestion) results.getAdapter().getItem(0)).value);
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultSearchActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Block", result.getStringExtra("Keyword"));
        assertEquals(View.VISIBLE, a.toolbar.getVisibility());
    }

    @Test
    public void drawerSectionsGoIntoFlContentWithTheirCategory() throws Exception {
        HomeActivity a = open();
        FragmentManager fm = a.getSupportFragmentManager();
        String[][] rows = {{"app", "80"}, {"game", "79"}, {"book", "81"}, {"truyentranh", "82"}, {"MyMessenger", ""},
                {"mymanagenment", ""}};
        View[] views = {a.manageAppLayout, a.manageGameLayout, a.manageEbookLayout, a.manageComicLayout,
                a.messengerLayout, a.manageAppMenuLayout};
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(fm.findFragmentByTag(rows[i][0]).isVisible());
            assertEquals(View.VISIBLE, a.emptyLayout.getVisibility());
        }
        assertFalse(fm.findFragmentByTag("game").isVisible());
        a.homeMenuLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.emptyLayout.getVisibility());
        assertFalse(fm.findFragmentByTag("MyMessenger").isVisible());
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        TestSupportSdk.setUp();
        TestSupportSdk.startApp(); // the start screen starts the account SDK before home opens
        HomeActivity a = open();
        a.favouriteLayout.performClick();
        assertEquals(AppGameListBestFreeActivity.class, next(a));
        a.systemSettingLayout.performClick();
        assertEquals(SettingActivity.class, next(a));
        a.offlineEbookLayout.performClick();
        assertEquals(OpenEpubActivity.class, next(a));
        a.qrCodeLayout.performClick();
        assertEquals("com.google.zxing.client.android.SCAN", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        a.supportLayout.setVisibility(View.GONE);
        a.reportCustomerLayout.performClick();
        assertEquals(View.VISIBLE, a.supportLayout.getVisibility());
        a.findViewById(R.id.img_cancel).performClick();
        assertEquals(View.GONE, a.supportLayout.getVisibility());
        a.requestCustomerLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("requestApp"));
    }

    @Test
    public void backPressTwiceExits() throws Exception {
        HomeActivity a = open();
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.home_press_back_again), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void openedFromANotificationShowsTheMessageAndOpensTheApp() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("AppID", 7).putExtra("Title", "News").putExtra("Content", "A new game");
        HomeActivity a = open(intent);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new game", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra("AppID", 0));
    }

    @Test
    public void updateNotificationOpensTheUpdatesList() throws Exception {
        HomeActivity a = open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("CheckUpdateNew", "PushNotificationNumberAppUpdate"));
        assertEquals(ManagementAppInstallActivity.class, next(a));
    }
}
