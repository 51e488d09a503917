/*
 * Builds the home screen: a banner pager with a circle indicator, a horizontal strip of top games,
 * a see-more button and six category tiles. On create it binds the views. When the network is up,
 * it sets up the banners and starts a LoadAppsTask, which fills apps and then calls setupTopGames.
 * With no network it opens NoInternetActivity and finishes the host activity. The top-game adapter
 * sits in a static field so notifyAdapters can refresh it without an instance.
 */
package com.ralbevik.mobi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.AppBannerPagerAdapter;
import com.ralbevik.mobi.adapter.AppListAdapter;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.library.CenterLockHorizontalScrollview;
import com.ralbevik.mobi.library.CirclePageIndicator;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.object.AppBanner;
import com.ralbevik.mobi.ui.MoreTopGameHomeActivity;
import com.ralbevik.mobi.ui.NoInternetActivity;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements View.OnClickListener{
	static HomeFragment instance = null;
	private CenterLockHorizontalScrollview topGameScroll;
	/**
	 * Static so notifyAdapters can reach it; it stays null until some HomeFragment runs
	 * setupTopGames, and each later setup replaces it.
	 */
	private static AppListAdapter topGameAdapter;
	/**
	 * Filled by LoadAppsTask on the UI thread and emptied by loadApps before each request.
	 */
	ArrayList<App> apps = new ArrayList<App>();
	/**
	 * Client and endpoint that LoadAppsTask posts its request through.
	 */
	ApiClient apiClient = new ApiClient();
	public String apiUrl = "http://api-android.store.example/api";
	/**
	 * Written by LoadAppsTask with each row it parses, so it ends up holding the last one.
	 */
	App selectedApp;
	ViewPager bannerPager;
	CirclePageIndicator pageIndicator;
	AppBannerPagerAdapter bannerAdapter;
	private ArrayList<AppBanner> banners = new ArrayList<AppBanner>();
	private Button moreButton;	
	private RelativeLayout headLayout;
	private RelativeLayout appsLayout;
	private RelativeLayout bookLayout;
	private RelativeLayout movieLayout;
	private RelativeLayout gameLayout;
	private RelativeLayout comicLayout;
	private RelativeLayout collectionLayout;
	/**
	 * Must run before setupBanners, which passes headLayout to the banner adapter. This fragment
	 * becomes the click handler for the six tiles and the button, and onClick tells them apart by
	 * reference.
	 */
	private void bindViews(View v){
		headLayout = (RelativeLayout)v.findViewById(R.id.rl_head);
		appsLayout = (RelativeLayout)v.findViewById(R.id.rl_apps);
		bookLayout = (RelativeLayout)v.findViewById(R.id.rl_appbook);
		movieLayout = (RelativeLayout)v.findViewById(R.id.rl_appmovies);
		gameLayout = (RelativeLayout)v.findViewById(R.id.rl_appgames);
		comicLayout = (RelativeLayout)v.findViewById(R.id.rl_appcomics);
		collectionLayout = (RelativeLayout)v.findViewById(R.id.rl_appcolection);
		topGameScroll = (CenterLockHorizontalScrollview)v.findViewById(R.id.lv_topgamehome);
		moreButton = (Button)v.findViewById(R.id.btn_seemre);
		
		appsLayout.setOnClickListener(this);
		bookLayout.setOnClickListener(this);
		movieLayout.setOnClickListener(this);
		gameLayout.setOnClickListener(this);
		comicLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}
	
	/**
	 * Throws NullPointerException if called before any setupTopGames has run, because
	 * topGameAdapter is still null.
	 */
	public static void notifyAdapters() {
		topGameAdapter.notifyDataSetChanged();			
	}
	
	private void setupBanners (View v) {
		// Banner pages go under the activity's fragment manager, not this fragment's child
		// manager.
		bannerAdapter = new AppBannerPagerAdapter(getActivity().getSupportFragmentManager(), banners, headLayout, false);
		bannerPager = (ViewPager)v.findViewById(R.id.pager);
		bannerPager.setAdapter(bannerAdapter);
		pageIndicator = (CirclePageIndicator)v.findViewById(R.id.indicator);
		pageIndicator.setViewPager(bannerPager);
		// Page changes are reported to a HomePageListener that holds this fragment.
		pageIndicator.setOnPageChangeListener(new HomePageListener(this));
	}
	
	/**
	 * Called by LoadAppsTask after all rows are added; each call builds a new adapter over apps,
	 * so a reload replaces the previous one.
	 */
	final void setupTopGames () {
		topGameAdapter = new AppListAdapter(getActivity(), apps);
		topGameScroll.setAdapter(this,topGameAdapter);
	}
		
	/**
	 * Empties the list first so a reload does not append to old rows.
	 */
	public void loadApps(){
		apps.clear();
		// A new task is made on each call, because an AsyncTask instance can be executed only
		// once.
		LoadAppsTask load = new LoadAppsTask(this);
		load.execute();
	}
	
	@Override
	public void onClick(View v) {
		// The checks are separate ifs, but each compares by reference, so a click matches at most
		// one branch.
		if(v==moreButton){
			Intent intent = new Intent(getActivity(),MoreTopGameHomeActivity.class);
			// Sends feature code 6 under the Feature extra, while LoadAppsTask asks the API for
			// feature 5 for the strip itself.
			intent.putExtra("Feature", 6);
			getActivity().startActivity(intent);
		}
		if (v==appsLayout) {
			// All six tiles show the same short toast and do nothing else.
			Toast.makeText(getActivity(), "chức năng đang hoàn thiện!", Toast.LENGTH_SHORT).show();
		}
		if (v==bookLayout) {
			
			Toast.makeText(getActivity(), "chức năng đang hoàn thiện!", Toast.LENGTH_SHORT).show();
		}
		if (v==movieLayout) {
			Toast.makeText(getActivity(), "chức năng đang hoàn thiện!", Toast.LENGTH_SHORT).show();
		}
		if (v==gameLayout) {
			Toast.makeText(getActivity(), "chức năng đang hoàn thiện!", Toast.LENGTH_SHORT).show();
		}
		if (v==comicLayout) {
			Toast.makeText(getActivity(), "chức năng đang hoàn thiện!", Toast.LENGTH_SHORT).show();
		}
		if (v==collectionLayout) {
			Toast.makeText(getActivity(), "chức năng đang hoàn thiện!", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.home_frament, container, false);		
		// Views are bound before the network check, so both paths have their click listeners set.
		bindViews(v);
		// Offline, no banners or apps are requested; the host activity is finished with
		// NoInternetActivity opened, and the bound but empty view is still returned.
		if (AppUtils.isNetworkConnected(getActivity())) {
			setupBanners(v);
			loadApps();
		}else {
			Intent intent = new Intent(getActivity(),NoInternetActivity.class);
			startActivity(intent);
			getActivity().finish();
		}		
		return v;
	}
}
