/*
 * Shows a paged, pull-to-refresh list of apps for one feature id, titled by that id or by the
 * related mode flag. onCreateView sets up the toolbar and the list, then either calls reload or,
 * when there is no network, opens NoInternetActivity and finishes the host activity. reload and
 * loadNextPage set the paging state and start a MoreTopGameLoadTask. That task reads offset and
 * feature for its request and writes total and apps back. MoreTopGameScrollListener calls
 * loadNextPage while offset is below total.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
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

public class MoreTopGameFragment2 extends Fragment  {
	/**
	 * Static, so the value set by the latest two-argument constructor is shared by every instance;
	 * MoreTopGameLoadTask sends it as the Feature parameter.
	 */
	public static int feature;
	public static boolean relatedMode;
	static TopAppAdapter adapter;
	ArrayList<App> apps = new ArrayList<App>();
	App currentApp;
	PullToRefreshListView listView;
	ProgressBar loadingBar;
	RelativeLayout footLoading;
	ApiClient httpHelper = new ApiClient();
	public String apiUrl = "http://api-android.store.example/api";
	/**
	 * page counts the pages after the first, offset is page times AppConfig.maxHistory, and total
	 * is the server's row count from the last good result.
	 */
	int page = 0;
	int offset = 0, total = 0;
	/**
	 * reload and loadNextPage each set exactly one of these; the load task uses them to choose
	 * between loadingBar and footLoading.
	 */
	boolean loadingMore = false;
	boolean refreshing = false;
	private ProgressBar centerLoading;

	public MoreTopGameFragment2() {

	}
	private RelativeLayout backButton, searchButton;
	private ImageView drawerButton, logoView;
	private TextView titleView;
	
	/**
	 * Integer.valueOf throws NumberFormatException for a key that is not a number.
	 */
	@SuppressLint("ValidFragment")
	public MoreTopGameFragment2(String key, boolean relatedComment){
		feature = Integer.valueOf(key);
		relatedMode = relatedComment;
	}
	/**
	 * bindToolbarViews must run first, because titleView and searchButton are only assigned there.
	 * Feature ids other than 7, 4 and 6 keep the title from the layout.
	 */
	@SuppressLint("InlinedApi") private void setupToolbar(Toolbar toolbar) {
		//set view
		bindToolbarViews(toolbar);	
		if(relatedMode == true){
			titleView.setText(R.string.sachtuongtu_action_bar);
		}else{
			if(feature == 7){
				titleView.setText(R.string.runtexttbosutap);	
			}
			if(feature == 4){
				titleView.setText(R.string.ungdunglienquan);	
			}
			if(feature == 6){
				titleView.setText(R.string.runtexttopgame1);	
			}			
		}
		backButton = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
		backButton.setOnClickListener(new MoreTopGameBackListener(this));		
		searchButton.setOnClickListener(new MoreTopGameSearchListener(this));
		new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,Gravity.CENTER);
	}
	/**
	 * The last-item callback set here drives paging through loadNextPage.
	 */
	private void setupListView(View view) {
		listView = (PullToRefreshListView) view.findViewById(R.id.lv_more_top_game_home);
		loadingBar = (ProgressBar) view.findViewById(R.id.prsb_loading_dataList);
		footLoading = (RelativeLayout) view.findViewById(R.id.rl_loading_foot);
		centerLoading = (ProgressBar)view.findViewById(R.id.pb_loading);
		listView.setOnLastItemVisibleListener(new MoreTopGameScrollListener(this));
		listView.getRefreshableView();
	}
	private void bindToolbarViews(Toolbar toolbar) {
		backButton = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
		drawerButton = (ImageView) toolbar.findViewById(R.id.img_drawer_menu_left);
		logoView = (ImageView) toolbar.findViewById(R.id.img_logo);
		titleView = (TextView) toolbar.findViewById(R.id.tv_name_app);
		searchButton = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
	}
	/**
	 * Sets a newly inflated data_null view as the list's empty view, and does nothing once the
	 * fragment is detached.
	 */
	final void showEmptyView() {
		if (getActivity() != null) {
			View emptyView = View.inflate(getActivity(), R.layout.data_null,
					null);
			listView.setEmptyView(emptyView);
		}
	}
	/**
	 * Resets paging to the first page and clears apps, so the task's appended rows replace the old
	 * list rather than extend it.
	 */
	public void reload() {
		loadingMore = false;
		refreshing = true;
		page = 0;
		offset = 0;
		apps.clear();
		new MoreTopGameLoadTask(this).execute();
	}
	/**
	 * Advances one page before the task starts, because the task reads offset in doInBackground:
	 * from page 0 with a maxHistory of 20, page becomes 1 and offset becomes 20.
	 */
	public void loadNextPage() {
		loadingMore = true;
		refreshing = false;

		page += 1;
		offset = (int) page * AppConfig.maxHistory;
		new MoreTopGameLoadTask(this).execute();
		// execute returns at once and the rows are handled later on this same thread, so this line
		// always runs before they arrive.
		listView.getRefreshableView().setStackFromBottom(true);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_more_top_game_home,
				null);
		Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_actionbar);
		setupToolbar(toolbar);
		setupListView(rootView);
		// Without a network the host activity is finished right after NoInternetActivity is
		// started, and no load task runs.
		if(AppUtils.isNetworkConnected(getActivity())){
			reload();
		}else{
			startActivity(new Intent(this.getActivity(),NoInternetActivity.class));
			this.getActivity().finish();;
		}
		return rootView;
	}	
}
