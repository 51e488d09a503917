/*
 * Shows one category's paged hot app list in a pull-to-refresh list, under a banner carousel that
 * slides every five seconds and a support strip whose visibility and text come from
 * FanPreferences. Its package-visible fields are shared with helper classes. LoadHotAppsTask fills
 * apps and total and reads offset, refreshing and loadingMore; LastItemListener calls loadMore
 * while offset is below total. BannerAutoSlide and BannerPageListener move and reschedule the
 * banner through handler, autoSlide and bannerIndex, and SupportCloseListener hides the support
 * strip. onCreateView reads categoryId from the arguments, binds the views and, when online, calls
 * refresh; onStop cancels pending slides.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.AppBannerPagerAdapter;
import com.ralbevik.mobi.adapter.AppListAdapter2;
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

public class HotFragment extends Fragment { 
	/**
	 * Rows of every page loaded so far; refresh empties it, and each LoadHotAppsTask appends one
	 * page.
	 */
	ArrayList<App> apps;	
	App selectedApp;
	 PullToRefreshListView listView;
	 ProgressBar loadingBar;
	 RelativeLayout footerLayout;
	 ImageView closeButton;
	 TextView supportText;
		 ViewPager bannerPager;
		 CirclePageIndicator pageIndicator;
		 RelativeLayout supportLayout;
		private FanPreferences configStore;
		private BannerDataPreferences bannerCache;
		private AppBanner currentBanner;
		/**
		 * Static so notifyListAdapter can reach it; that method skips the call while this is null.
		 */
		static AppListAdapter2 listAdapter;
		private RelativeLayout headLayout;
	 public String apiUrl;
	 ApiClient apiClient;
	 /**
	  * loadMore sets offset to pageIndex times AppConfig.cacheDays, the page size sent as Limit;
	  * with a page size of 20, pageIndex 2 asks for offset 40. total is the row count from the
	  * last successful reply, and LastItemListener stops loading once offset reaches it.
	  */
	 int pageIndex, offset, total;
		/**
		 * Tell LoadHotAppsTask which indicator to show and hide: refreshing uses the full loading
		 * bar, loadingMore the list footer. refresh and loadMore each set exactly one of them.
		 */
		boolean loadingMore, refreshing;
		int categoryId;
		/**
		 * categoryId goes into the arguments because onCreateView reads it from there.
		 * setRetainInstance keeps this instance, with its lists and counters, across configuration
		 * changes.
		 */
		public static HotFragment newInstance(int categoryId) {
			HotFragment newFragment = new HotFragment();
			newFragment.categoryId = categoryId;
			Bundle args = new Bundle();
			args.putInt("categoryId", categoryId);
			newFragment.setArguments(args);
			newFragment.setRetainInstance(true);
			return newFragment;
		}
	 /**
	  * Starts with empty lists and every counter at zero, so the first refresh asks for offset 0.
	  */
	 public HotFragment () {
		apps = new ArrayList<App>();
		apiClient = new ApiClient();	
		apiUrl = "http://backend.appstore.example/service";
		pageIndex = 0;
		offset = 0;
		total = 0;
		loadingMore = false;
		refreshing = false;
	}
	 
	 /**
	  * Switches the indicator to two bitmap dots and attaches LastItemListener, so reaching the
	  * end of the list calls loadMore.
	  */
	 private void bindViews (View view) {
			headLayout = (RelativeLayout) view.findViewById(R.id.rl_head);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
			bannerPager = (ViewPager)view.findViewById(R.id.pager2);
			pageIndicator = (CirclePageIndicator)view.findViewById(R.id.indicator);	
			pageIndicator.setUseImage(true);
			Bitmap bitmapDotUn = BitmapFactory.decodeResource(getResources(),
					  R.mipmap.dot_slide);
			Bitmap bitmapDotUSlected = BitmapFactory.decodeResource(getResources(),
					  R.mipmap.dot_slide_selected);
			pageIndicator.setDotBitmaps(bitmapDotUn,bitmapDotUSlected);
		    loadingBar = (ProgressBar)view.findViewById(R.id.prsb_loading_dataList);
		    footerLayout = (RelativeLayout)view.findViewById(R.id.rl_loading_foot);
			listView = (PullToRefreshListView)view.findViewById(R.id.lv_data_hot);
			
			OnLastItemVisibleListener listener = new LastItemListener(this);
			listView.setOnLastItemVisibleListener(listener);
						
			listView.getRefreshableView();
						
		}
		
		public static void notifyListAdapter () {
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
		}
		/**
		 * Reads the cached banner JSON from BannerDataPreferences, takes its rows array, appends
		 * each parsed banner and then builds the banner adapter. Any failure, such as an absent or
		 * malformed cache, is only printed; banners then keeps the rows parsed so far and the
		 * adapter is not rebuilt.
		 */
		private void parseBanners () {
			try {
				JSONObject jsonObject = new JSONObject(bannerCache.getDataBanner());
				JSONArray jsonRows = new JSONArray(jsonObject.getString("rows"));
				for (int i = 0; i < jsonRows.length(); i++) {
					currentBanner = AppBanner.fromJsonToAppBanner(jsonRows.get(i).toString());
					banners.add(currentBanner);
				}
				setupBannerAdapter();
			}catch(Exception ex) { ex.printStackTrace(); }
		}	 
	 
	 /**
	  * Delay before the slide that refresh schedules; BannerPageListener uses its own 5000 ms
	  * literal.
	  */
	 private final long slideDelay = 5000;
		/**
		 * Current banner page, written by BannerAutoSlide and by
		 * BannerPageListener.onPageSelected.
		 */
		int bannerIndex = 0;
		/**
		 * Bound to the looper of the thread that builds the fragment; autoSlide is posted here and
		 * removed in onStop and while the pager is dragged.
		 */
		Handler handler = new Handler();	
		final Runnable autoSlide = new BannerAutoSlide(this);
		AppBannerPagerAdapter bannerAdapter = null;
		ArrayList<AppBanner> banners = new ArrayList<AppBanner>();
		
		/**
		 * Called from parseBanners and after each successful list page, so the pager gets a new
		 * adapter over the same banners list each time. The categoryId branches differ only in
		 * their log line.
		 */
		final void setupBannerAdapter () {
			// Every category puts the banners under the child fragment manager.
			if(categoryId == 80){
				Log.e("vao day=>", "ung dung");
				bannerAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), banners, headLayout, false);
				bannerPager.setAdapter(bannerAdapter);
			}else if(categoryId == 79){
				Log.e("vao day=>", "tro choi");
				bannerAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), banners, headLayout, false);
				bannerPager.setAdapter(bannerAdapter);
			}else if(categoryId == 81){
				Log.e("vao day=>", " E-Books");
				bannerAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), banners, headLayout, false);
				bannerPager.setAdapter(bannerAdapter);
			}else if(categoryId == 82){
				Log.e("vao day=>", "truyen tranh");
				bannerAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), banners, headLayout, false);
				bannerPager.setAdapter(bannerAdapter);
			}else{
				Log.e("vao day=>", "default");
				bannerAdapter = new AppBannerPagerAdapter(getChildFragmentManager(), banners, headLayout, false);
				bannerPager.setAdapter(bannerAdapter);
			}
			pageIndicator.setViewPager(bannerPager);
			// Page changes go to a new BannerPageListener on every call.
			pageIndicator.setOnPageChangeListener(new BannerPageListener(this));
		}
		
		/**
		 * Skipped when the fragment has no activity, since inflating needs it as the context.
		 */
		final void showEmptyView () {
			if (getActivity() != null) {
				View emptyView = View.inflate(getActivity(), R.layout.data_null, null);
				listView.setEmptyView(emptyView);
			}
		}
		
		/**
		 * Resets paging to the first page and clears both lists, then starts the list request and,
		 * while it runs, parses the cached banners on this thread. A slide is scheduled here, and
		 * BannerPageListener schedules more each time the pager settles.
		 */
		public void refresh () {
			loadingMore = false;
			refreshing = true;
			pageIndex = 0;
			offset = 0;
			apps.clear();
			banners.clear();
			LoadHotAppsTask task = new LoadHotAppsTask(this);
			task.execute();
			parseBanners();
			handler.postDelayed(autoSlide, slideDelay);
		}
		
		/**
		 * Adds to apps rather than clearing it. The flags make LoadHotAppsTask show the footer
		 * instead of the full loading bar.
		 */
		public void loadMore () {
			loadingMore = true;
			refreshing = false;
			pageIndex++;
			offset = pageIndex * AppConfig.cacheDays;
			LoadHotAppsTask task = new LoadHotAppsTask(this);
			task.execute();
		}
		
		@SuppressWarnings("deprecation")
		@SuppressLint("InflateParams")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.hot_fragment, null);
			// Must be read before refresh, which sends categoryId as CategoryID; it needs
			// arguments, as newInstance sets.
			categoryId = getArguments().getInt("categoryId");
			supportLayout = (RelativeLayout)v.findViewById(R.id.rl_support_ralbevik);
			closeButton = (ImageView)v.findViewById(R.id.img_cancel);
			closeButton.setOnClickListener(new SupportCloseListener(this));
			supportText = (TextView)v.findViewById(R.id.tv_support_ralbevik);
			supportText.setEnabled(true);
		    supportText.setSelected(true);
		    configStore = new FanPreferences(getActivity());

			// A GooglePlayFlag of "1" hides the support strip; any other value, null included,
			// shows it.
			if ("1".equals(configStore.loadFan().getGooglePlayFlag())) {
				supportLayout.setVisibility(View.GONE);
			}else {
				supportLayout.setVisibility(View.VISIBLE);				
			}
			
			// Language index 0 shows SupportText and any other index shows SupportTextEN; with no
			// SupportText stored, the hotro_ralbevik string resource is used.
			if (configStore.loadFan().getSupportText() != null) {
				if (AppUtils.getLanguageIndex(getContext()) == 0) {
					supportText.setText("" + configStore.loadFan().getSupportText());
				}else {
					supportText.setText(""+ configStore.loadFan().getSupportTextEN());					
				}
			}else {
				supportText.setText(getResources().getString(R.string.hotro_ralbevik));
			}
		    
			bannerCache = new BannerDataPreferences(getActivity());
			if(categoryId == 79){
			}else if(categoryId == 80){
			}else if(categoryId == 81){
				
			}else if(categoryId == 82){
				
			}else if(categoryId == 83){
				
			}
			// Has to run before refresh, which uses the pager, indicator, list and indicator views
			// looked up here.
			bindViews(v);		
			
			// Offline, nothing is loaded; NoInternetActivity is opened and the host activity is
			// finished.
			if (AppUtils.isNetworkConnected(getActivity())) {
				refresh();
			}else {
				Intent intent = new Intent(getActivity(),NoInternetActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
			return v;
		}
		
		/**
		 * Fragment lifecycle
		 */
		
		boolean resumed = true;
		
		@Override
		public void onResume() {
			super.onResume();
			resumed = true;
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
	       super.onSaveInstanceState(outState);
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onStop() {
			// Stops pending slides so the pager does not move while the fragment is not visible;
			// the next refresh or idle pager state schedules one again.
			handler.removeCallbacks(autoSlide);
			super.onStop();
		}

		@Override
		public void onViewStateRestored(Bundle savedInstanceState) {
			super.onViewStateRestored(savedInstanceState);
		}

}
