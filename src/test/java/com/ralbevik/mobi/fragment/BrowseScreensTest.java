package com.ralbevik.mobi.fragment;

import static com.ralbevik.mobi.fragment.TestSupportBrowse.host;
import static com.ralbevik.mobi.fragment.TestSupportBrowse.started;
import static com.ralbevik.mobi.fragment.TestSupportBrowse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.CollectionApp;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.AppGameNewActivity;
import com.ralbevik.mobi.ui.CungNhaPhatTrienActivity;
import com.ralbevik.mobi.ui.DetailCategoryActivity;
import com.ralbevik.mobi.ui.MoreACollectionAppActivity;
import com.ralbevik.mobi.ui.MoreCollectionAppHomeActivity;
import com.ralbevik.mobi.ui.MoreTopGameHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {
    @Before
    public void setUp() {
        StubServer.start();
        AppConfig.maxHistory = 3;
        AppConfig.cacheDays = 3;
        TestSupportBrowse.config(2);
    }

    static Fragment open(Class<? extends FragmentActivity> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras).setup().get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    /** Scrolls to the last row until the list holds n rows, more than a page. */
    static ListView pages(com.handmark.pulltorefresh.library.PullToRefreshListView view, List<App> apps, int n) throws Exception {
        ListView list = view.getRefreshableView();
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return apps.size() == n && list.getCount() == n;
        });
        return list;
    }

    @Test
    public void newGamesTopGamesAndMoreListsPage() throws Exception {
        MoreTopGameFragment news = (MoreTopGameFragment) open(AppGameNewActivity.class, new Intent().putExtra("Feature", 2));
        pages(news.listView, news.apps, 31);                                         // every app

        HomeFragment home = new HomeFragment();                                     // "see more" of the top-games strip
        FragmentActivity a = host(home);
        waitFor(() -> home.apps.size() > 0);
        a.findViewById(R.id.btn_seemre).performClick();
        MoreTopGameFragment2 top = (MoreTopGameFragment2) open(MoreTopGameHomeActivity.class, started(a, MoreTopGameHomeActivity.class));
        ListView list = top.listView.getRefreshableView();
        waitFor(() -> top.apps.size() == 4 && list.getCount() == 4);                // the 4 top games

        MoreAppsFragment more = (MoreAppsFragment) open(MoreTopGameHomeActivity.class,
                new Intent().putExtra("Feature", 4).putExtra("CategoryID", "101"));
        pages(more.listView, more.apps, 6);                                          // the 6 apps of category 101
    }

    @Test
    public void collectionsWallOpensACollectionWithItsName() throws Exception {
        AppConfig.maxResults = 1;                                                   // a reply of one row shows it
        CollectionHomeFragment wall = (CollectionHomeFragment) open(MoreCollectionAppHomeActivity.class, new Intent().putExtra("Feature", 7));
        waitFor(() -> wall.collectionApps.size() >= 1);
        FragmentActivity a = wall.getActivity();
        View image = a.findViewById(wall.collectionApps.get(0).getAppCollectionID());
        image.performClick();
        Intent i = started(a, MoreACollectionAppActivity.class);
        CollectionApp first = wall.collectionApps.get(0);
        assertEquals(AppUtils.getLanguageIndex(a) == 0 ? first.getAppCollectionName() : first.getAppCollectionNameEN(),
                i.getStringExtra("CollectionName"));
        AllAppsFragment apps = (AllAppsFragment) open(MoreACollectionAppActivity.class, i);
        assertEquals(i.getStringExtra("CollectionName"), ((TextView) apps.getView().findViewById(R.id.tv_name_app)).getText());
        open(MoreACollectionAppActivity.class, new Intent(i).putExtra("CollectionID", 2));   // another collection opened over it
        pages(apps.listView, apps.apps, 6);                                          // still the 6 apps of collection 1
    }

    @Test
    public void publisherAppsAndCategoryPagerList() throws Exception {
        AppListFragment same = (AppListFragment) open(CungNhaPhatTrienActivity.class,
                new Intent().putExtra("PublisherID", 1).putExtra("WithoutAppID", "1001"));
        pages(same.listView, same.apps, 5);                                          // Lumo Soft's other apps
        for (App app : same.apps) {
            assertEquals("Lumo Soft", app.getPublisherName());
            assertTrue(app.getAppID() != 1001);
        }
        FragmentActivity c = Robolectric.buildActivity(DetailCategoryActivity.class,
                new Intent().putExtra("CategoryID", 112).putExtra("actionbar", 79)).setup().get();
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopDownloadFragment) {
                TopDownloadFragment top = (TopDownloadFragment) f;
                pages(top.listView, top.apps, 4);                                    // the puzzle games only
            }
        }
    }

    @Test
    public void adRowsOfNewestAndTopDownloadListsAreFilled() throws Exception {
        NewestAppsFragment newest = NewestAppsFragment.newInstance(79);
        host(newest);
        TopDownloadFragment top = TopDownloadFragment.newInstance(79);
        host(top);
        for (ListView list : new ListView[] {newest.listView.getRefreshableView(), top.listView.getRefreshableView()}) {
            waitFor(() -> list.getCount() >= 5);
            View two = list.getAdapter().getView(2, null, list);
            View four = list.getAdapter().getView(4, null, list);
            waitFor(() -> ((TextView) two.findViewById(R.id.tv_name1)).getText().length() > 0
                    && ((TextView) four.findViewById(R.id.tv_name1)).getText().length() > 0);
            assertEquals(View.VISIBLE, two.findViewById(R.id.rl_quangcao_facebook).getVisibility());
        }
    }
}
