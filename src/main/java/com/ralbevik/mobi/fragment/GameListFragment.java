/*
 * Shows a paged list of App entries loaded from apiUrl, reusing BestFreeAppsFragment's layout.
 * onCreateView binds the list and calls refresh, or opens NoInternetActivity and finishes the
 * activity when offline. refresh and loadMore set the paging fields and start a GameLoadTask,
 * which writes total, apps and lastApp back before GameUpdateRunnable rebuilds the adapter.
 * GameLoadMoreListener calls loadMore while offset is below total.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.TopAppAdapter;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.NoInternetActivity;

import java.util.ArrayList;

public class GameListFragment extends Fragment {
    ArrayList<App> apps = new ArrayList<>();
    /**
     * Static and replaced by GameUpdateRunnable after every successful load.
     */
    static TopAppAdapter adapter;
    PullToRefreshListView listView;
    ProgressBar dataLoadingBar;
    RelativeLayout footLoadingLayout;
    App lastApp;
    ApiClient apiClient = new ApiClient();
    public String apiUrl = "https://api.appstore.example/api/getAllGameWithPrice";
    int pageIndex = 0;
    /**
     * offset is posted as Offset by GameLoadTask; total comes from the reply's data.total and
     * gates loadMore.
     */
    int offset = 0;
    int total = 0;
    boolean isLoadingMore = false;
    boolean isRefreshing = false; //Dang refresh du lieu
    private ProgressBar centerLoadingBar;
    /**
     * Both are static, so the instance constructor overwrites the values shared by every instance.
     */
    public static String title;
    public static boolean showHeader = false;

    public GameListFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public GameListFragment(String title, boolean showHeader) {
        super();
        this.title = title;
        this.showHeader = showHeader;
    }

    /**
     * Passes the current static showHeader back in, so that value stays as it was.
     */
    public static GameListFragment newInstance(String title) {
        GameListFragment mFragment = new GameListFragment(title, showHeader);
        return mFragment;
    }

    private void bindViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_more_top_game_home);
        dataLoadingBar = (ProgressBar) view.findViewById(R.id.prsb_loading_dataList);
        footLoadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loading_foot);
        centerLoadingBar = (ProgressBar) view.findViewById(R.id.pb_loading);

        listView.setOnLastItemVisibleListener(new GameLoadMoreListener(this));

        listView.getRefreshableView();
    }

    /**
     * Sets the data_null layout as the list's empty view, and does nothing while the fragment has
     * no activity.
     */
    final void showEmptyView() {
        if (getActivity() != null) {
            View layout = View.inflate(getActivity(), R.layout.data_null, null);
            listView.setEmptyView(layout);
        }
    }

    /**
     * Clears apps before the task starts because GameLoadTask only appends rows.
     */
    public void refresh() {
        isLoadingMore = false;
        isRefreshing = true;
        pageIndex = 0;
        offset = 0;
        apps.clear();
        new GameLoadTask(this).execute();
    }

    /**
     * For example, if AppConfig.maxHistory were 20, the first call gives pageIndex 1 and offset
     * 20.
     */
    public void loadMore() {
        isLoadingMore = true;
        isRefreshing = false;
        pageIndex++;
        offset = pageIndex * AppConfig.maxHistory;
        new GameLoadTask(this).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_list_app_best_free, null);
        bindViews(view);
        // The network is checked first, so an offline start sends no request and finishes the
        // activity.
        if (AppUtils.isNetworkConnected(getActivity())) {
            refresh();
        } else {
            Intent intent = new Intent(getActivity(), NoInternetActivity.class);
            startActivity(intent);
            getActivity().finish();
        }

        return view;
    }

}
