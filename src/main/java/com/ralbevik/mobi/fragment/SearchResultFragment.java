/*
 * Searches apps by keyword, lists paged results in a pull-to-refresh list and lets the user narrow
 * them by category. onCreateView wires the search box and binds views, then, when online, starts
 * the first SearchResultTask. Later pages come from LastItemVisibleListener2 through loadNextPage.
 * The paging fields, result list and flags are shared state that the tasks and listeners read and
 * write directly, and the static categories list and adapter are shared with them too. Without a
 * connection the fragment opens NoInternetActivity and finishes its activity.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.AppSearchAdapter;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.SearchSessionPreferences;
import com.ralbevik.mobi.libsearch.SearchBox;
import com.ralbevik.mobi.libsearch.SearchSuggestion;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.object.AppCategory;
import com.ralbevik.mobi.ui.NoInternetActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultFragment extends Fragment {
    /**
     * Filled by SearchResultTask in spinner order, so an index here matches a spinner position;
     * emptied in onDestroy.
     */
    public static ArrayList<AppCategory> categories = new ArrayList<AppCategory>();
    /**
     * Static, so every search request reads the language last chosen in onCreateView.
     */
    public static String language = "vi";
    /**
     * Rebuilt over results after each non-empty page; static so refreshResults can notify it
     * without an instance.
     */
    static AppSearchAdapter resultAdapter;
    SearchSessionPreferences searchHistoryStore;
    SearchBox searchBox;
    String[] filterOptions = new String[]{"ALL", "APPS"};
    public String keyword;
    /**
     * Null means no CategoryID is sent with the search.
     */
    public String categoryId = null;
    PullToRefreshListView resultList;
    ArrayList<App> results = new ArrayList<App>();
    ApiClient apiClient = new ApiClient();
    public String apiUrl = "http://api-android.apps.example/api";
    public String categoryUrl = "http://api-android.apps.example/api/category/getAll";
    /**
     * page counts loaded pages from 0, offset is the start row sent to the server, and total is
     * the server's row count for the search.
     */
    int page = 0;
    int offset = 0;
    int total = 0;
    /**
     * After loadFirstPage or loadNextPage exactly one of these is true, and it picks the central
     * progress bar or the footer.
     */
    boolean loadingMore = false;
    boolean refreshing = false;
    private Spinner categorySpinner;
    public String[] categoryNames;
    ProgressBar progressBar;
    RelativeLayout footerLayout;
    /**
     * Set false after an empty result so the empty view is inflated only once in a row.
     */
    boolean hasResults = true;
    /**
     * Spinner position last acted on; starting at 0 means a report of position 0 causes no reload.
     */
    public int selectedCategoryIndex = 0;
    /**
     * Suggestion apps filled by KeywordSuggestTask and cleared on each search term change.
     */
    ArrayList<App> keywordResults = new ArrayList<App>();
    ArrayList<String> keywordSuggestions = new ArrayList<String>();
    KeywordSuggestTask keywordTask;
    App currentApp;

    /**
     * keyword must be non-null because onCreateView calls contentEquals on it; null category names
     * let the first reply build the spinner.
     */
    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment f = new SearchResultFragment();
        f.categoryId = null;
        f.keyword = keyword;
        f.categoryNames = null;
        f.selectedCategoryIndex = 0;
        return f;
    }


    private void bindViews(View parent) {

        categorySpinner = (Spinner) parent.findViewById(R.id.spn_category);

        resultList = (PullToRefreshListView) parent.findViewById(R.id.lv_data_result_search);
        progressBar = (ProgressBar) parent.findViewById(R.id.prsb_loading_dataList);
        footerLayout = (RelativeLayout) parent.findViewById(R.id.rl_loading_foot);


        // Reaching the last row asks for the next page.
        resultList.setOnLastItemVisibleListener(new LastItemVisibleListener2(this));

        ListView refreshableView = resultList.getRefreshableView();
    }

    public static void refreshResults() {
        if (resultAdapter != null)
            resultAdapter.notifyDataSetChanged();
    }

    private void setupCategorySpinner() {
        categorySpinner.setOnItemSelectedListener(new CategorySelectedListener(this));

    }


    final void showEmptyView() {
        final View v = View.inflate(getActivity(), R.layout.result_null_data, null);
        resultList.setEmptyView(v);
    }

    /**
     * Called once the first reply has filled categoryNames; the spinner is hidden when there are
     * no names.
     */
    final void populateCategories() {

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getActivity(),
                android.R.layout.simple_spinner_item, categoryNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(adapter);
        if (categoryNames == null || categoryNames.length == 0) {
            categorySpinner.setVisibility(View.GONE);
        } else {
            categorySpinner.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Starts over: clears shown results and requests offset 0 with the central progress bar.
     */
    public void loadFirstPage() {
        loadingMore = false;
        refreshing = true;
        page = 0;
        offset = 0;
        results.clear();
        new SearchResultTask(this).execute();
    }

    public void loadNextPage() {
        loadingMore = true;
        refreshing = false;
        page = page + 1;
        // Example: with AppConfig.cacheDays at 20, page 2 requests offset 40.
        offset = page * AppConfig.cacheDays;
        new SearchResultTask(this).execute();
    }


    /**
     * Saved searches are a JSON array of objects with a Keyword field; a parse error stops adding
     * them, but the box is still filled and its listeners attached.
     */
    public void showSearchSuggestions(String keyword) {
        try {
            JSONArray jsonArray = new JSONArray(AppUtils.getSavedSearchApps());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SearchSuggestion Goal = new SearchSuggestion(jsonObject.getString("Keyword"), getResources()
                        .getDrawable(R.mipmap.ic_history));
                searchBox.addSuggestion(Goal);
            }
        } catch (Exception e) {

        }
        searchBox.setSearchString(keyword);
        searchBox.refreshSuggestions();
        searchBox.revealFromMenuItem(R.id.action_search, getActivity());
        searchBox.setMenuListener(new SearchBoxMenuListener(this));

        searchBox.setSearchListener(new SearchBoxSearchListener(this));
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_result_search, null);
        searchHistoryStore = new SearchSessionPreferences(getContext());
        // The search box must be found before showSearchSuggestions, which fills it and attaches
        // its listeners.
        searchBox = (SearchBox) rootView.findViewById(R.id.searchbox);
        searchBox.attachFragment(this);

        // Both branches set the language from the saved index, 0 giving "vi" and anything else
        // "en", and show suggestions; an empty keyword also keeps the keyboard hidden.
        if (keyword.contentEquals("")) {
            if (AppUtils.getLanguageIndex(getContext()) == 0) {
                language = "vi";
            } else {
                language = "en";
            }
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            showSearchSuggestions(keyword);

        } else {
            if (AppUtils.getLanguageIndex(getContext()) == 0) {
                language = "vi";
            } else {
                language = "en";
            }
            showSearchSuggestions(keyword);
        }
        // Views must be bound before loadFirstPage, because the task's onPreExecute runs at once
        // on this thread and uses progressBar.
        bindViews(rootView);


        if (AppUtils.isNetworkConnected((Context) getActivity())) {
            loadFirstPage();
            setupCategorySpinner();
        } else {
            startActivity(new Intent(getActivity(), NoInternetActivity.class));
            getActivity().finish();
        }


        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clearing the shared list lets the next instance rebuild it without old entries.
        categories.clear();
        super.onDestroy();
    }

}
