package com.ralbevik.mobi.fragment;

import static com.ralbevik.mobi.common.TestSupportDownloads.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.libsearch.SearchSuggestion;
import com.ralbevik.mobi.ui.DetailActivity;
import com.ralbevik.mobi.ui.ResultSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {

    @Test
    public void resultsPageFilterSuggestSearchAgainAndOpenDetail() throws Exception {
        StubServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("KeySearchApp", "[{\"Keyword\":\"Sky\"},{\"Keyword\":\"example\"}]").commit();
        ResultSearchActivity a = Robolectric.buildActivity(ResultSearchActivity.class,
                new Intent().putExtra("Keyword", "example")).setup().get();
        SearchResultFragment f = (SearchResultFragment) a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> f.results.size() == 18 && f.categoryNames != null);
        ListView list = f.resultList.getRefreshableView();
        list.setSelection(17);                                      // last row shown: next page
        waitFor(() -> f.results.size() == 31);

        Spinner spinner = (Spinner) f.getView().findViewById(R.id.spn_category);
        String label = (String) spinner.getAdapter().getItem(1);   // "name (total)"
        int count = Integer.parseInt(label.replaceAll(".*\\((\\d+)\\)$", "$1"));
        spinner.setSelection(1);
        waitFor(() -> f.results.size() == count && f.offset == 0);
        assertEquals(String.valueOf(SearchResultFragment.categories.get(1).getAppCategoryID()), f.categoryId);
        spinner.setSelection(0);                                    // the first entry, all categories: every match again
        waitFor(() -> f.categoryId == null && f.total == 31 && f.results.size() == 18);
        assertTrue(((String) spinner.getAdapter().getItem(0)).endsWith("(31)"));

        ListView box = (ListView) f.searchBox.findViewById(R.id.search_box_results);
        f.searchBox.findViewById(R.id.search_box_logo).performClick();   // open the box: history matching the text
        assertEquals("example", ((SearchSuggestion) box.getAdapter().getItem(0)).value);
        ((EditText) f.searchBox.findViewById(R.id.search_box_text)).setText("Sky");
        waitFor(() -> box.getAdapter().getCount() == 2);            // history "Sky" + suggestion "Sky Runner"
        assertEquals("Sky Runner", ((SearchSuggestion) box.getAdapter().getItem(1)).value);
        assertEquals(31, f.total);                                   // the suggest task leaves paging alone
        box.performItemClick(null, 1, 1);
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultSearchActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("Sky Runner", again.getStringExtra("Keyword"));

        list.getAdapter().getView(0, null, list).performClick();   // a result opens its detail
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(f.results.get(0).getAppID(), detail.getIntExtra("AppID", 0));
    }
}
