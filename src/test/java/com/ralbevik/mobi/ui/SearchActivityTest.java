package com.ralbevik.mobi.ui;

import static com.ralbevik.mobi.common.TestSupportDownloads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.SearchHistoryAdapter;
import com.ralbevik.mobi.adapter.SearchResultAdapter;
import com.ralbevik.mobi.common.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    SearchActivity a;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> a.suggestGrid.getAdapter() != null && a.suggestGrid.getAdapter().getCount() == 6);
    }

    static String row(View row) {
        return ((TextView) row.findViewById(R.id.txt_item_search)).getText().toString();
    }

    @Test
    public void searchShowsPagedResultsRecordsKeywordAndOpensResults() throws Exception {
        // the grid offers the most searched keywords; tapping one opens its results
        assertEquals("game", ((TextView) a.suggestGrid.getAdapter().getView(0, null, a.suggestGrid)).getText().toString());
        a.suggestGrid.getAdapter().getView(1, null, a.suggestGrid).performClick();
        assertEquals("music", shadowOf(a).getNextStartedActivity().getStringExtra("Keyword"));

        a.searchInput.setText("example");   // matches all 31 apps by package: 18 a page
        waitFor(() -> a.resultList.getAdapter() instanceof SearchResultAdapter && a.apps.size() == 18);
        assertEquals(View.VISIBLE, a.resultList.getVisibility());
        assertEquals(View.GONE, a.suggestGrid.getVisibility());
        View first = a.resultList.getAdapter().getView(0, null, a.resultList);
        assertEquals("Note Keeper", row(first));
        SearchScrollListener fling = new SearchScrollListener(a);   // the list reports a fling to the end
        a.resultList.setOnScrollListener(fling);
        fling.onScrollStateChanged(a.resultList, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        a.resultList.setSelection(17);      // scroll to the end: next page
        shadowOf(android.os.Looper.getMainLooper()).idle();
        fling.onScrollStateChanged(a.resultList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> a.apps.size() == 31);

        a.findViewById(R.id.img_search).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("example", next.getStringExtra("Keyword"));
        assertTrue(AppUtils.getSavedSearchApps().contains("\"example\""));
        waitFor(() -> suggest("example").contains("\"example\""));   // AddKeywordTask reached the server

        a.findViewById(R.id.iconClear).performClick();               // clear: back to the grid, history listed
        assertEquals("", a.getSearchText());
        assertEquals(View.VISIBLE, a.suggestGrid.getVisibility());
        a.searchInput.performClick();
        assertTrue(a.resultList.getAdapter() instanceof SearchHistoryAdapter);
        assertEquals("example", row(a.resultList.getAdapter().getView(0, null, a.resultList)));
    }

    @Test
    public void emptyKeywordOpensNothingAndShortKeywordSearchesNothing() throws Exception {
        a.findViewById(R.id.img_search).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        a.searchInput.setText("Sk");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(a.searchTask);
        assertTrue(a.apps.isEmpty());
    }

    static String suggest(String keyword) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api-android.appstore.example/api/keyword.suggest/getAll").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("Keyword=" + keyword).getBytes("UTF-8"));
        }
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
