/*
 * Shows a paged list of App entries under a toolbar with a title, a back button and a search
 * button. onCreateView binds the toolbar and the list, then either starts the first load through
 * refresh or, with no network, opens NoInternetActivity and finishes the host activity. refresh
 * and loadMore set the package-visible paging fields and start an AppsLoadTask.
 * AllAppsLoadMoreListener calls loadMore when the last row shows, and AllAppsScrollRunnable moves
 * the list afterwards.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.TopAppAdapter;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.NoInternetActivity;

import java.util.ArrayList;

/**
 * Paged app list filtered by its typeId and sortId. It has a toolbar with back and search
 * actions.
 */
public class AllAppsFragment extends Fragment {
    ArrayList<App> apps = new ArrayList<>();
    /**
     * Static, so every instance shares one adapter; AllAppsScrollRunnable reads its row count
     * through the class, not the instance.
     */
    static TopAppAdapter adapter;
    PullToRefreshListView listView;
    ProgressBar dataLoadingBar;
    RelativeLayout footLoadingLayout;
    App lastApp;
    ApiClient apiClient = new ApiClient();
    public String apiUrl = "https://api.appstore.example/api/getAll";
    /**
     * pageIndex counts pages after the first, offset is the first item index of the current page,
     * and total is compared with offset before loading more; while total stays 0,
     * AllAppsLoadMoreListener never calls loadMore.
     */
    int pageIndex = 0;
    int offset = 0;
    int total = 0;
    /**
     * refresh and loadMore each set one of these two flags to true and the other to false, so at
     * most one of them is true after either call.
     */
    boolean isLoadingMore = false;
    boolean isRefreshing = false; //Dang refresh du lieu
    private ProgressBar centerLoadingBar;
    private RelativeLayout backLayout;
    private RelativeLayout searchLayout;
    /**
     * Each instance keeps the values it was constructed with.
     */
    public int typeId;
    public int sortId;
    public String title;
    private TextView titleText;

    /**
     * Leaves typeId and sortId at 0 and title null, so bindToolbar falls back to the default title
     * string.
     */
    public AllAppsFragment() {
        super();
    }

    /**
     * Keeps the three values only in fields, not in an arguments Bundle, so an instance built
     * through the no-argument constructor has none of them.
     */
    @SuppressLint("ValidFragment")
    public AllAppsFragment(int typeId, int sortId, String title) {
        super();
        this.typeId = typeId;
        this.sortId = sortId;
        this.title = title;
    }

    @SuppressLint("InlinedApi")
    private void bindToolbar(Toolbar toolbar) {
        titleText = (TextView) toolbar.findViewById(R.id.tv_name_app);
        if (title != null) {
            titleText.setText(title);
        } else
            titleText.setText(R.string.runtexttbosutap);


        backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
        backLayout.setOnClickListener(new ToolbarBackClickListener(AllAppsFragment.this));

        searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
        searchLayout.setOnClickListener(new SearchClickListener2(AllAppsFragment.this));
    }

    private void bindViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_more_top_game_home);
        dataLoadingBar = (ProgressBar) view.findViewById(R.id.prsb_loading_dataList);
        footLoadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loading_foot);
        centerLoadingBar = (ProgressBar) view.findViewById(R.id.pb_loading);

        listView.setOnLastItemVisibleListener(new AllAppsLoadMoreListener(this));

        listView.getRefreshableView();
    }

    /**
     * Sets the data_null layout as the list's empty view; it does nothing while the fragment has
     * no activity, because inflating needs that context.
     */
    final void showEmptyView() {
        if (getActivity() != null) {
            View layout = View.inflate(getActivity(), R.layout.data_null, null);
            listView.setEmptyView(layout);
        }
    }

    /**
     * Starts over from the first page: apps is cleared before the task starts, so the list holds
     * only what that load returns.
     */
    public void refresh() {
        isLoadingMore = false;
        isRefreshing = true;
        pageIndex = 0;
        offset = 0;
        apps.clear();
        new AppsLoadTask(this).execute();
    }

    /**
     * Moves to the next page, e.g. if AppConfig.maxHistory were 20, a second call after refresh
     * gives pageIndex 2 and offset 40.
     */
    public void loadMore() {
        isLoadingMore = true;
        isRefreshing = false;
        pageIndex++;
        offset = pageIndex * AppConfig.maxHistory;
        new AppsLoadTask(this).execute();
        // After a fixed 600 ms, whether or not the task has finished, AllAppsScrollRunnable
        // selects a row near the middle of the adapter.
        listView.postDelayed(new AllAppsScrollRunnable(this), 600);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not taken from the
        // container.
        View view = inflater.inflate(R.layout.activity_more_top_game_home, null);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        bindToolbar(toolbar);

        bindViews(view);
        // The network is checked before any request, so an offline start never runs a load task.
        if (AppUtils.isNetworkConnected(getActivity())) {
            refresh();
        } else {
            Intent intent = new Intent(getActivity(), NoInternetActivity.class);
            startActivity(intent);
            // Finishes the host activity, so the offline screen replaces this one rather than
            // stacking above it.
            getActivity().finish();
        }

        return view;
    }

}
