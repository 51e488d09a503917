/*
 * Fragment that shows a pull-to-refresh list of apps fetched page by page. onCreateView wires the
 * toolbar and list, then either starts the first page load or, with no network, opens
 * NoInternetActivity and finishes the host activity. loadFirstPage and loadNextPage set the shared
 * paging fields (page, offset, refreshing, loadingMore, apps) before each PageLoadTask is
 * executed. The static adapter lets refreshAdapter redraw the list from outside the fragment.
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

public class AppListFragment extends Fragment {
    /**
     * Each instance keeps the publisherId and withoutAppId it was constructed with.
     */
    public int publisherId;
    public String withoutAppId;
    /**
     * Static so that refreshAdapter can notify it without an instance; while it is null,
     * refreshAdapter does nothing.
     */
    static TopAppAdapter adapter;
    private RelativeLayout backButton;
    private RelativeLayout searchButton;
    private TextView titleView;
    PullToRefreshListView listView;
    ProgressBar loadingBar;
    RelativeLayout footerLayout;
    private ProgressBar loadingProgress;
    App app;
    ArrayList<App> apps = new ArrayList();
    ApiClient api = new ApiClient();
    public String url = "http://api-android.market.example/api";
    /**
     * Zero-based page index; offset is derived from it as page times AppConfig.maxHistory.
     */
    int page = 0;
    int offset = 0;
    int itemCount = 0;
    /**
     * The load methods always set these two as an opposite pair: refreshing for a first-page load,
     * loadingMore for a follow-on page.
     */
    boolean loadingMore = false;
    boolean refreshing = false;
    private boolean showAuthor;

    /**
     * Framework recreation uses the no-argument constructor, which leaves all three unset; the
     * host screen puts a new fragment in its place.
     */
    @SuppressLint({"ValidFragment"})
    public AppListFragment(int publisherId, String withoutAppId, boolean showAuthor) {
        this.publisherId = publisherId;
        this.withoutAppId = withoutAppId;
        this.showAuthor = showAuthor;
    }

    public AppListFragment() {
    }

    @SuppressLint({"InlinedApi"})
    private void setupToolbar(Toolbar toolbar) {
        this.titleView = (TextView) toolbar.findViewById(R.id.tv_name_app);
        // The title resource is chosen from showAuthor; the back and search areas then get
        // listeners that hold this fragment.
        if (this.showAuthor) {
            this.titleView.setText(R.string.cungtacgia_action_bar);
        } else {
            this.titleView.setText(R.string.cungnhaphattrien);
        }
        this.backButton = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.searchButton = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
        this.searchButton.setOnClickListener(new SearchClickListener(this));
    }

    private void setupViews(View v) {
        this.listView = (PullToRefreshListView) v.findViewById(R.id.lv_more_top_game_home);
        this.loadingBar = (ProgressBar) v.findViewById(R.id.prsb_loading_dataList);
        this.footerLayout = (RelativeLayout) v.findViewById(R.id.rl_loading_foot);
        this.loadingProgress = (ProgressBar) v.findViewById(R.id.pb_loading);
        this.listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
        this.listView.getRefreshableView();
    }

    public static void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the fragment is not attached to an activity, because inflating needs a
     * context.
     */
    final void showEmptyView() {
        if (getActivity() != null) {
            View emptyView = View.inflate(getActivity(), R.layout.data_null, null);
            this.listView.setEmptyView(emptyView);
        }
    }

    /**
     * Resets paging to the start and empties apps before the task is launched, so apps is empty
     * and page and offset are zero when the task starts.
     */
    public void loadFirstPage() {
        this.loadingMore = false;
        this.refreshing = true;
        this.page = 0;
        this.offset = 0;
        this.apps.clear();
        new PageLoadTask(this).execute(new String[0]);
    }

    public void loadNextPage() {
        this.loadingMore = true;
        this.refreshing = false;
        this.page++;
        // For example, if AppConfig.maxHistory were 20, the third call after a first load gives
        // page 3 and offset 60.
        this.offset = this.page * AppConfig.maxHistory;
        new PageLoadTask(this).execute(new String[0]);
        // Makes the list fill from its bottom edge; only follow-on pages set this, and nothing in
        // loadFirstPage resets it.
        this.listView.getRefreshableView().setStackFromBottom(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // against the container.
        View v = inflater.inflate(R.layout.activity_more_top_game_home, null);
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar_actionbar);
        setupToolbar(toolbar);
        setupViews(v);
        // Without a connection no load starts, and the view is still returned while the activity
        // finishes.
        if (AppUtils.isNetworkConnected(getActivity())) {
            loadFirstPage();
        } else {
            startActivity(new Intent(getActivity(), NoInternetActivity.class));
            getActivity().finish();
        }
        return v;
    }
}
