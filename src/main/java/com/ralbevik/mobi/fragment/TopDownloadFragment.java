/*
 * Keeps shared state with TopDownloadTask, LoadMoreListener2, AutoSlideRunnable and the banner
 * listener. The task reads categoryId, offset and the mode flags, and writes total and apps.
 * refresh resets paging, clears apps and banners, starts the page-0 task, rebuilds banners from
 * the JSON stored in BannerDataPreferences and posts an auto-slide. loadNextPage fetches one
 * further page. The handler's pending slide is removed in onStop and while the user drags the
 * banner.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.AppBannerPagerAdapter;
import com.ralbevik.mobi.adapter.AppListAdapter5;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.BannerDataPreferences;
import com.ralbevik.mobi.common.FanPreferences;
import com.ralbevik.mobi.library.CirclePageIndicator;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.object.AppBanner;
import com.ralbevik.mobi.ui.NoInternetActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Top-download list for its categoryId, with a banner pager above it and pages loaded
 * through TopDownloadTask.
 */
public class TopDownloadFragment extends Fragment {
    /**
     * Static, so refreshAdapter works without an instance. AdapterRefreshRunnable2 replaces it on
     * every page, so it holds the adapter of whichever instance loaded last.
     */
    static AppListAdapter5 adapter;
    /**
     * Set by newInstance and again from the arguments in onCreateView. It is sent to the server as
     * CategoryID.
     */
    int categoryId;
    private BannerDataPreferences dataStore;
    TextView supportText;
    ImageView cancelImage;
    RelativeLayout supportLayout;
    AppBannerPagerAdapter tabAdapter;
    ViewPager bannerPager;
    CirclePageIndicator pageIndicator;
    private FanPreferences settings;
    App app;
    ProgressBar loadingBar;
    RelativeLayout footLoading;
    private RelativeLayout headLayout;
    PullToRefreshListView listView;
    private AppBanner banner;
    ArrayList<App> apps = new ArrayList();
    ApiClient httpClient = new ApiClient();
    public String url = "http://api.store.example/api";
    /**
     * offset equals pageIndex * AppConfig.cacheDays, and cacheDays is also the Limit the task
     * sends. Pages therefore follow each other without overlap; page 2 starts at 2 * cacheDays.
     */
    int pageIndex = 0;
    int offset = 0;
    /**
     * The row count from the last successful response. It stays 0 before any, which keeps
     * LoadMoreListener2 from paging.
     */
    int total = 0;
    boolean loadingMore = false;
    boolean refreshing = false;
    /**
     * Cleared by refresh. loadBanners only appends to it.
     */
    ArrayList<AppBanner> banners = new ArrayList();
    private final long autoSlideDelay = 5000;
    /**
     * Written by both AutoSlideRunnable and BannerPageChangeListener2, so either one continues
     * from the other's page.
     */
    int currentBanner = 0;
    /**
     * Bound to the looper of the thread that creates the fragment, normally the main thread, where
     * the auto-slide changes the pager.
     */
    Handler handler = new Handler();
    final Runnable autoSlideRunnable = new AutoSlideRunnable(this);
    boolean autoSlideEnabled = true;

    public static TopDownloadFragment newInstance(int id) {
        TopDownloadFragment fragment = new TopDownloadFragment();
        fragment.categoryId = id;
        Bundle args = new Bundle();
        args.putInt("categoryId", id);
        fragment.setArguments(args);
        // The instance and its fields survive a configuration change. onCreateView still runs
        // again and calls refresh, which resets paging and the lists.
        fragment.setRetainInstance(true);
        return fragment;
    }

    private void initViews(View view) {
        this.headLayout = (RelativeLayout) view.findViewById(R.id.rl_head);
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) this.headLayout.getLayoutParams();
        this.headLayout.setLayoutParams(l);
        this.bannerPager = (ViewPager) view.findViewById(R.id.pager1);
        this.pageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        this.pageIndicator.setUseImage(true);
        Bitmap dot = BitmapFactory.decodeResource(getResources(), R.mipmap.dot_slide);
        Bitmap dotSelected = BitmapFactory.decodeResource(getResources(), R.mipmap.dot_slide_selected);
        // "dot" holds dot_slide, which setDotBitmaps takes first, as the unselected dot.
        this.pageIndicator.setDotBitmaps(dot, dotSelected);
        this.loadingBar = (ProgressBar) view.findViewById(R.id.prsb_loading_dataList);
        this.footLoading = (RelativeLayout) view.findViewById(R.id.rl_loading_foot);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.lv_data_topdowload);
        this.listView.setOnLastItemVisibleListener(new LoadMoreListener2(this));
        this.listView.getRefreshableView();
    }

    /**
     * Lets other code redraw the current list. Before any page has been shown, the adapter is null
     * and nothing happens.
     */
    public static void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every category uses the child fragment manager. Each call builds a new adapter over the
     * current banners list.
     */
    final void setupBanner() {
        // The branches differ only in their log message. Every category id gets the same adapter
        // setup.
        if (categoryId == 80) {
            Log.e("vao day=>", "ung dung");
            this.tabAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), this.banners, this.headLayout, false);
            this.bannerPager.setAdapter(this.tabAdapter);
        } else if (categoryId == 79) {
            Log.e("vao day=>", "tro choi");
            this.tabAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), this.banners, this.headLayout, false);
            this.bannerPager.setAdapter(this.tabAdapter);
        } else if (categoryId == 81) {
            Log.e("vao day=>", " E-Books");
            this.tabAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), this.banners, this.headLayout, false);
            this.bannerPager.setAdapter(this.tabAdapter);
        } else if (categoryId == 82) {
            Log.e("vao day=>", "truyen tranh");
            this.tabAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), this.banners, this.headLayout, false);
            this.bannerPager.setAdapter(this.tabAdapter);
        } else {
            Log.e("vao day=>", "default");
            this.tabAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), this.banners, this.headLayout, false);
            this.bannerPager.setAdapter(this.tabAdapter);
        }
        // The indicator is bound to the pager again after each new adapter, and a new
        // BannerPageChangeListener2 is attached on every call.
        this.pageIndicator.setViewPager(this.bannerPager);
        this.pageIndicator.setOnPageChangeListener(new BannerPageChangeListener2(this));
    }

    private void loadBanners() {
        try {
            // Banners come from stored JSON, not from the network. The stored value must be an
            // object with rows. A parse failure is printed, keeps the banners read so far and
            // skips setupBanner.
            JSONArray jsonArray = new JSONArray(new JSONObject(this.dataStore.getDataBanner()).getString("rows"));
            for (int i = 0; i < jsonArray.length(); i++) {
                // The field holds only the last banner parsed.
                this.banner = AppBanner.fromJsonToAppBanner(jsonArray.get(i).toString());
                this.banners.add(this.banner);
            }
            setupBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showEmpty() {
        if (getActivity() != null) {
            View emptyView = View.inflate(getActivity(), R.layout.data_null, null);
            this.listView.setEmptyView(emptyView);
        }
    }

    /**
     * The banners must be cleared before loadBanners, because it appends. TopDownloadTask's result
     * arrives later on the main thread and calls setupBanner again for the same list.
     */
    public void refresh() {
        this.loadingMore = false;
        this.refreshing = true;
        this.pageIndex = 0;
        this.offset = 0;
        this.apps.clear();
        this.banners.clear();
        new TopDownloadTask(this).execute(new String[0]);
        loadBanners();
        // The first auto-slide comes 5000 ms after each refresh.
        this.handler.postDelayed(this.autoSlideRunnable, 5000);
    }

    /**
     * Only the app list is paged. Banners are left as they are.
     */
    public void loadNextPage() {
        this.loadingMore = true;
        this.refreshing = false;
        this.pageIndex++;
        // For example, the third call gives pageIndex 3 and offset 3 * cacheDays.
        this.offset = this.pageIndex * AppConfig.cacheDays;
        new TopDownloadTask(this).execute(new String[0]);
    }

    @Override
    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topdownload_fragment, null);
        // Read from the arguments, so a system-recreated instance gets the same category.
        categoryId = getArguments().getInt("categoryId");
        this.supportLayout = (RelativeLayout) view.findViewById(R.id.rl_support_ralbevik);
        this.cancelImage = (ImageView) view.findViewById(R.id.img_cancel);
        this.cancelImage.setOnClickListener(new CloseSupportClickListener(this));
        this.supportText = (TextView) view.findViewById(R.id.tv_support_ralbevik);
        this.supportText.setEnabled(true);
        this.supportText.setSelected(true);
        this.settings = new FanPreferences(getActivity());
        // Only the exact string "1" hides the support strip. Any other value, null included, shows
        // it.
        if ("1".equals(this.settings.loadFan().getGooglePlayFlag())) {
            this.supportLayout.setVisibility(View.GONE);
        } else {
            this.supportLayout.setVisibility(View.VISIBLE);
        }
        if (this.settings.loadFan().getSupportText() != null) {
            // Language index 0 uses getSupportText, and any other index uses getSupportTextEN. The
            // "" + prefix turns either one into a String.
            if (AppUtils.getLanguageIndex(getContext()) == 0) {
                this.supportText.setText("" + this.settings.loadFan().getSupportText());
            } else {
                this.supportText.setText("" + this.settings.loadFan().getSupportTextEN());
            }
        } else {
            this.supportText.setText(getResources().getString(R.string.hotro_ralbevik));
        }
        this.dataStore = new BannerDataPreferences(getActivity());
        if (categoryId == 79 || categoryId == 80 || categoryId == 81 || categoryId == 82 || categoryId != 83) {
        }
        initViews(view);
        // With no network, no load or auto-slide starts. NoInternetActivity is launched and this
        // activity is finished.
        if (AppUtils.isNetworkConnected(getActivity())) {
            refresh();
        } else {
            startActivity(new Intent(getActivity(), NoInternetActivity.class));
            getActivity().finish();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Without this removal, the handler would keep moving the banner pager while the fragment
        // is stopped. refresh posts the slide again.
        this.handler.removeCallbacks(this.autoSlideRunnable);
        super.onStop();
    }
}
