/*
 * Shows a paged list of apps, either for one feature or as similar apps, in a pull-to-refresh
 * list. onCreateView sets the toolbar title from the constructor arguments and wires the back and
 * search buttons. It then starts loadFirstPage when the network is up, or opens NoInternetActivity
 * and finishes the host. The paging fields, the flags and apps are package-visible because
 * FeaturedAppsLoader and LoadMoreListener use them. loadFirstPage resets them, loadNextPage
 * advances them, and LoadMoreListener calls loadNextPage until offset reaches total.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class MoreAppsFragment extends Fragment {
	PullToRefreshListView listView;

	ProgressBar dataLoadingBar;
	RelativeLayout footLoadingLayout;
	private ProgressBar loadingBar;
	App currentApp;
	ArrayList<App> apps = new ArrayList<App>();
	static TopAppAdapter moreAdapter;
	ApiClient httpClient = new ApiClient();
	/**
	 * Static, so the latest constructor call sets the name for every instance.
	 */
	public static String featureName;
	private int featureType;
	public String baseUrl = "http://api-android.appshop.example/api";
	private boolean isSimilar;

	private RelativeLayout searchLayout;
	private TextView titleText;
	private RelativeLayout backLayout;

	int page = 0;
	int offset = 0;
	int total = 0;
	boolean isLoadingMore = false;
	boolean isFirstLoad = false;

	public MoreAppsFragment() {

	}

	@SuppressLint("ValidFragment")
	public MoreAppsFragment(String name, int type, boolean isSimilar) {
		this.featureName = name;
		this.featureType = type;
		this.isSimilar = isSimilar;
	}

	@SuppressLint("InlinedApi")
	private void initToolbar(Toolbar toolbar) {
		titleText = (TextView) toolbar.findViewById(R.id.tv_name_app);

		// isSimilar takes priority over featureType. Feature types other than 7, 4 and 6 keep the
		// title set in the layout.
		if (isSimilar == true) {
			titleText.setText(R.string.sachtuongtu_action_bar);
		} else {
			if (featureType == 7) {
				titleText.setText(R.string.runtexttbosutap);
			}
			if (featureType == 4) {
				titleText.setText(R.string.ungdunglienquan);
			}
			if (featureType == 6) {
				titleText.setText(R.string.runtexttopgame);
			}
		}

		backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
		backLayout.setOnClickListener(new MoreAppsBackClickListener(this));

		searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
		searchLayout.setOnClickListener(new MoreAppsSearchClickListener(this));


	}

	private void initViews(View v) {

		listView = (PullToRefreshListView) v
				.findViewById(R.id.lv_more_top_game_home);
		dataLoadingBar = (ProgressBar) v
				.findViewById(R.id.prsb_loading_dataList);

		footLoadingLayout = (RelativeLayout) v
				.findViewById(R.id.rl_loading_foot);
		loadingBar = (ProgressBar) v.findViewById(R.id.pb_loading);


		// Scrolling to the end of the list drives paging through LoadMoreListener.
		listView.setOnLastItemVisibleListener(new LoadMoreListener(this));

		listView.getRefreshableView();

	}

	/**
	 * Skipped when no activity is attached, because inflating the view needs it as context.
	 */
	final void showEmptyView() {
		if (getActivity() != null) {
			View layout = View.inflate(getActivity(), R.layout.data_null, null);
			listView.setEmptyView(layout);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_more_top_game_home,
				null);
		Toolbar toolbar = (Toolbar) rootView
				.findViewById(R.id.toolbar_actionbar);
		initToolbar(toolbar);
		initViews(rootView);

		if (AppUtils.isNetworkConnected((Context) getActivity()) == true) {
			loadFirstPage();
		} else {
			Intent intent = new Intent(getActivity(), NoInternetActivity.class);
			startActivity(intent);
			getActivity().finish();
		}
		return rootView;
	}

	public void loadFirstPage() {
		isLoadingMore = false;
		// The flags, page and offset are set before execute, because the loader gets only the
		// fragment and reads its state from there.
		isFirstLoad = true;
		page = 0;
		offset = 0;
		apps.clear();
		new FeaturedAppsLoader(this).execute(new String[0]);
	}

	public void loadNextPage() {

		isLoadingMore = true;
		isFirstLoad = false;

		page = page + 1;
		// The offset is derived from the page. For example, with maxHistory of 20, page 1 starts
		// at offset 20 and page 2 at 40. LoadMoreListener stops calling this once offset is no
		// longer below total.
		offset = page * AppConfig.maxHistory;

		new FeaturedAppsLoader(this).execute(new String[0]);

	}

}
