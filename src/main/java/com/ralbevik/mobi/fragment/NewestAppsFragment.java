/*
 * Shows the newest apps of one category in a paged pull-to-refresh list, with a banner pager above
 * it that moves on by itself every 5 seconds. refresh and loadNextPage set page, offset and the
 * refreshing and loadingMore flags, then start a NewestLoadTask that reads them and fills apps;
 * NewestScrollListener calls loadNextPage at the last row. Banners are read from
 * BannerDataPreferences and put into the pager by setupBannerAdapter. The auto-scroll loop runs
 * between handler, BannerAutoScroller and BannerPageChangeListener, which share banners and
 * bannerPosition, and onStop breaks the loop.
 */
package com.ralbevik.mobi.fragment;

import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.AppBannerPagerAdapter;
import com.ralbevik.mobi.adapter.AppListAdapter3;
import com.ralbevik.mobi.adapter.BannerPagerAdapter;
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
 * Newest apps for its categoryId, with an auto-scrolling banner pager above the list. It
 * pages by AppConfig.cacheDays.
 */
public class NewestAppsFragment extends Fragment {

    int categoryId = 0;
    /**
     * Because the field is static, refreshAdapter notifies whichever adapter the most recent
     * successful load built, whatever instance built it.
     */
    static AppListAdapter3 adapter;
    TextView supportText;
    ImageView closeButton;
    RelativeLayout supportLayout;
    AppBannerPagerAdapter bannerAdapter;
    BannerPagerAdapter appBannerAdapter;
    ViewPager bannerPager;
    CirclePageIndicator pageIndicator;
    private FanPreferences settings;
    App app;
    ProgressBar loadingBar;
    RelativeLayout footerLayout;
    PullToRefreshListView listView;
    private RelativeLayout headLayout;
    private AppBanner banner;
    /**
     * Holds every page loaded so far; only refresh clears it.
     */
    ArrayList<App> apps = new ArrayList();
    ApiClient apiClient = new ApiClient();
    public String apiUrl = "http://api.shop.example/api";
    int page = 0;
    int offset = 0;
    int total = 0;
    boolean loadingMore = false;
    boolean refreshing = false;
    /**
     * Filled from stored banner JSON by loadBanners, and read by the pager adapters,
     * BannerAutoScroller and BannerPageChangeListener.
     */
    ArrayList<AppBanner> banners = new ArrayList<>();
    private final long bannerDelay = 5000;
    /**
     * Index of the current banner, written by the page listener and moved on by
     * BannerAutoScroller.
     */
    int bannerPosition = 0;
    private BannerDataPreferences bannerApi;

    public NewestAppsFragment() {
        // runnable is one final object, so postDelayed and removeCallbacks always refer to the
        // same callback; handler is already set by its field initializer when this runs.
        runnable = new BannerAutoScroller(this);
        active = true;
    }


    /**
     * categoryId also goes into the arguments because onCreateView reads it back from there.
     * setRetainInstance keeps this instance across configuration changes.
     */
    public static NewestAppsFragment newInstance(int categoryId) {
        NewestAppsFragment f = new NewestAppsFragment();
        f.categoryId = categoryId;
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        f.setArguments(args);
        f.setRetainInstance(true);
        return f;
    }

    private void initViews(View v) {
        headLayout = (RelativeLayout) v.findViewById(R.id.rl_head);
        LayoutParams headerLayoutParams = (LayoutParams) headLayout.getLayoutParams();
        headLayout.setLayoutParams(headerLayoutParams);
        bannerPager = (ViewPager) v.findViewById(R.id.pager3);
        pageIndicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        pageIndicator.setUseImage(true);
        Resources res1 = getResources();
        // Unselected and selected dot images for the page indicator, decoded from resources.
        Bitmap bg1 = BitmapFactory.decodeResource(res1, R.mipmap.dot_slide);
        Resources res2 = getResources();
        Bitmap img_ = BitmapFactory.decodeResource(res2, R.mipmap.dot_slide_selected);
        pageIndicator.setDotBitmaps(bg1, img_);
        loadingBar = (ProgressBar) v.findViewById(R.id.prsb_loading_dataList);
        footerLayout = (RelativeLayout) v.findViewById(R.id.rl_loading_foot);
        listView = (PullToRefreshListView) v.findViewById(R.id.lv_data_newest);
        listView.setOnLastItemVisibleListener(new NewestScrollListener(this));
        listView.getRefreshableView();
    }

    /**
     * Does nothing until some load has built an adapter.
     */
    public static void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the banner JSON saved in preferences, appends each row to banners and builds the
     * pager adapter. Any failure, such as malformed stored data, is only logged, and the adapter
     * is not rebuilt here, but rows read before the failure stay in banners.
     */
    private void loadBanners() {
        try {
            JSONObject dataJson = new JSONObject(bannerApi.getDataBanner());
            JSONArray recordArray = new JSONArray(dataJson.getString("rows"));

            for (int i = 0; i < recordArray.length(); i++) {

                banner = AppBanner.fromJsonToAppBanner(recordArray.get(i).toString());
                banners.add(banner);

            }
            setupBannerAdapter();
        } catch (Exception e2) {
            e2.printStackTrace();

        }
    }

    /**
     * Picks the pager adapter by category: 80 uses BannerPagerAdapter, and every other value uses
     * AppBannerPagerAdapter. Every branch uses the child fragment manager.
     */
    final void setupBannerAdapter() {

        if (categoryId == 80) {
            Log.e("vao day=>", "ung dung");
            appBannerAdapter = new BannerPagerAdapter(getChildFragmentManager(), banners, headLayout, false);
            bannerPager.setAdapter(appBannerAdapter);
        } else if (categoryId == 79) {
            Log.e("vao day=>", "tro choi");
            bannerAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), banners, headLayout, false);
            bannerPager.setAdapter(bannerAdapter);
        } else if (categoryId == 81) {
            Log.e("vao day=>", " E-Books");
            bannerAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), banners, headLayout, false);
            bannerPager.setAdapter(bannerAdapter);
        } else if (categoryId == 82) {
            Log.e("vao day=>", "truyen tranh");
            bannerAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), banners, headLayout, false);
            bannerPager.setAdapter(bannerAdapter);
        } else {
            Log.e("vao day=>", "default");
            bannerAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), banners, headLayout, false);
            bannerPager.setAdapter(bannerAdapter);
        }

        // Every call binds the indicator to the pager again and installs a new
        // BannerPageChangeListener, which keeps re-posting the auto-scroll.
        pageIndicator.setViewPager(bannerPager);
        pageIndicator.setOnPageChangeListener(new BannerPageChangeListener(this));

    }

    /**
     * Inflates a new data_null view on each call and does nothing while the fragment is detached.
     */
    final void showEmptyView() {
        if (getActivity() != null) {
            View emptyView = View.inflate(getActivity(), R.layout.data_null, null);
            listView.setEmptyView(emptyView);
        }
    }


    public void refresh() {
        this.loadingMore = false;//没有获取更多数据
        this.refreshing = true;//刷新获取数据
        this.page = 0;
        this.offset = this.page * 0;
        this.apps.clear();
        // Banners are cleared before loadBanners fills them again, so repeated refreshes do not
        // stack duplicate pages.
        this.banners.clear();
        // The task runs asynchronously, so loadBanners below finishes first, and a successful task
        // builds the banner adapter a second time.
        new NewestLoadTask(this).execute(new String[0]);
        loadBanners();

        // Starts the banner loop; after this first post, BannerPageChangeListener posts each later
        // step.
        handler.postDelayed(runnable, bannerDelay);

    }

    public void loadNextPage() {
        this.loadingMore = true;
        this.refreshing = false;
        this.page++;
        // With cacheDays at 20, say, the second page (page 1) starts at offset 20.
        this.offset = this.page * AppConfig.cacheDays;
        new NewestLoadTask(this).execute(new String[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.newest_fragment, null);
        // categoryId is read back from the arguments, which survive re-creation of the fragment,
        // and overrides the field.
        categoryId = getArguments().getInt("categoryId");
        supportLayout = (RelativeLayout) layoutView.findViewById(R.id.rl_support_ralbevik);
        closeButton = (ImageView) layoutView.findViewById(R.id.img_cancel);
        closeButton.setOnClickListener(new SupportBannerCloseListener2(this));
        supportText = (TextView) layoutView.findViewById(R.id.tv_support_ralbevik);
        supportText.setEnabled(true);
        supportText.setSelected(true);
        settings = new FanPreferences(getActivity());
        // A flag of "1" hides the support strip; any other value, null included, shows it.
        if ("1".equals(settings.loadFan().getGooglePlayFlag())) {
            supportLayout.setVisibility(View.GONE);
        } else {
            supportLayout.setVisibility(View.VISIBLE);
        }
        if (settings.loadFan().getSupportText() != null) {

            // Language index 0 uses the default support text and every other index uses the
            // English text; with no stored text the bundled string is used instead.
            if (AppUtils.getLanguageIndex(getContext()) == 0) {
                supportText.setText("" + settings.loadFan().getSupportText());
            } else {
                supportText.setText("" + settings.loadFan().getSupportTextEN());
            }
        } else{
            supportText.setText(getResources().getString(R.string.hotro_ralbevik));
        }
        // This must be set before refresh, which reads it through loadBanners.
        bannerApi = new BannerDataPreferences(getActivity());

        if (categoryId == 79) {
        } else if (categoryId == 80) {
        } else if (categoryId == 81) {
        } else if (categoryId == 82) {
        } else if (categoryId == 83) {
        }

        initViews(layoutView);

        // Without a connection no load starts: the no-internet screen opens and the host activity
        // finishes.
        if (AppUtils.isNetworkConnected(getActivity()) == true) {
            refresh();

        } else {
            startActivity(new Intent(getActivity(), NoInternetActivity.class));
            getActivity().finish();
        }
        return layoutView;
    }

    @Override
    public void onResume() {
        active = true;
        super.onResume();

    }


    /**
     * The single BannerAutoScroller, also reached by BannerPageChangeListener through this field.
     */
    final Runnable runnable;

    boolean active;
    /**
     * Bound to the looper of the thread that constructs the fragment; the banner steps run on that
     * thread.
     */
    Handler handler = new Handler();


    @Override
    public void onStop() {
        // Ends the banner loop. onResume does not post it again, so it restarts only on a refresh
        // or when the pager next settles to idle.
        handler.removeCallbacks(runnable);
        super.onStop();
    }


}
