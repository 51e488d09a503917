/*
 * Shows a pull-to-refresh list under a custom toolbar, loading pages through GameListLoadTask.
 * refresh and loadNextPage set page, offset and the two mode flags before each task starts. Those
 * fields, the list and the loading views are package-visible for the helper classes. The toolbar
 * title depends on the static showSimilar, which is shared by every instance. Without a network
 * connection nothing loads: NoInternetActivity starts and the current activity is finished.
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
import android.widget.ImageView;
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

public class MoreTopGameFragment extends Fragment {
    /**
     * Static, so the two-argument constructor's values are seen by every later instance, including
     * one recreated through the empty constructor.
     */
    public static String title;
    public static boolean showSimilar;
    static TopAppAdapter tabAdapter;
    private RelativeLayout backButton;
    private ImageView menuIcon;
    private ImageView logo;
    private RelativeLayout searchButton;
    private TextView titleText;
    PullToRefreshListView listView;
    ProgressBar loadingBar;
    RelativeLayout footLoading;
    private ProgressBar centerLoading;
    App currentApp;
    /**
     * Emptied by refresh before page 0 is requested.
     */
    ArrayList<App> apps = new ArrayList();
    ApiClient httpHelper = new ApiClient();
    public String apiUrl = "http://api.store.example/api/getAll";
    /**
     * page counts from 0, and offset is page * AppConfig.maxHistory. For example, page 2 with a
     * maxHistory of 20 gives offset 40.
     */
    int page = 0;
    int offset = 0;
    /**
     * Left at 0 by this class.
     */
    int total = 0;
    /**
     * refresh and loadNextPage each set exactly one of these two flags to true before starting a
     * load.
     */
    boolean loadingMore = false;
    boolean refreshing = false;

    public MoreTopGameFragment() {
    }

    @SuppressLint("ValidFragment")
    public MoreTopGameFragment(String title, boolean showSimilar) {
        MoreTopGameFragment.title = title;
        MoreTopGameFragment.showSimilar = showSimilar;
    }

    private void bindToolbar(Toolbar toolbar) {
        this.backButton = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
        this.menuIcon = (ImageView) toolbar.findViewById(R.id.img_drawer_menu_left);
        this.logo = (ImageView) toolbar.findViewById(R.id.img_logo);
        this.titleText = (TextView) toolbar.findViewById(R.id.tv_name_app);
        this.searchButton = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
    }

    /**
     * kindOfApp picks between the two title strings. onCreateView passes the static showSimilar.
     */
    private void setupToolbar(Toolbar toolbar, boolean kindOfApp) {
        bindToolbar(toolbar);
        if (kindOfApp) {
            this.titleText.setText(R.string.sachtuongtu_action_bar);
        } else {
            this.titleText.setText(R.string.runtextnew_game);
        }
        this.backButton = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
        this.backButton.setOnClickListener(new GameListBackListener(this));
        this.searchButton.setOnClickListener(new GameListSearchListener(this));
    }

    private void initViews(View view) {
        this.listView = (PullToRefreshListView) view.findViewById(R.id.lv_more_top_game_home);
        this.loadingBar = (ProgressBar) view.findViewById(R.id.prsb_loading_dataList);
        this.footLoading = (RelativeLayout) view.findViewById(R.id.rl_loading_foot);
        this.centerLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        this.listView.setOnLastItemVisibleListener(new GameListScrollListener(this));
        this.listView.getRefreshableView();
    }

    /**
     * Does nothing once the fragment is detached and getActivity() returns null. Otherwise the
     * inflated data_null layout becomes the list's empty view.
     */
    final void showEmptyView() {
        if (getActivity() != null) {
            View emptyView = View.inflate(getActivity(), R.layout.data_null, null);
            this.listView.setEmptyView(emptyView);
        }
    }

    /**
     * Resets paging and empties the list before the task starts, so loading begins again from page
     * 0.
     */
    public void refresh() {
        this.loadingMore = false;
        this.refreshing = true;
        this.page = 0;
        this.offset = 0;
        this.apps.clear();
        new GameListLoadTask(this).execute(new String[0]);
    }

    /**
     * page is incremented before offset is computed, so the first call asks for page 1 at offset
     * maxHistory.
     */
    public void loadNextPage() {
        this.loadingMore = true;
        this.refreshing = false;
        this.page++;
        this.offset = this.page * AppConfig.maxHistory;
        new GameListLoadTask(this).execute(new String[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_more_top_game_home, null);
        setupToolbar((Toolbar) view.findViewById(R.id.toolbar_actionbar), showSimilar);
        initViews(view);
        // With no network, no load starts. The view is still returned, but the activity is
        // finished right after NoInternetActivity is launched.
        if (AppUtils.isNetworkConnected(getActivity())) {
            refresh();
        } else {
            startActivity(new Intent(getActivity(), NoInternetActivity.class));
            getActivity().finish();
        }
        return view;
    }
}
