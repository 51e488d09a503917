/*
 * Shows one category as a tabbed screen under a themed toolbar. onCreate stores the default shared
 * preferences in AppConfig, applies the saved language, inflates activity_home and reads the
 * category extras only when the network is connected, then runs setupToolbar and setupTabs.
 * setupToolbar must come first because it may overwrite themeColor, which setupTabs applies to the
 * tab indicator. Both methods use the categoryId and actionBarType fields that readIntentExtras
 * fills.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.fragment.HomeFragment;
import com.ralbevik.mobi.fragment.HotFragment;
import com.ralbevik.mobi.fragment.NewestAppsFragment;
import com.ralbevik.mobi.fragment.SearchPagerAdapter;
import com.ralbevik.mobi.fragment.TopDownloadFragment;

public class AppActivity extends AppCompatActivity {
	private TextView titleView;
	private RelativeLayout contentLayout;
	private RelativeLayout backLayout, searchLayout;
	PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private SearchPagerAdapter tabsAdapter;
	private int categoryId;
	private String categoryName;
	private int menuColor;
	private int actionBarType;
	/**
	 * Default color kept when actionBarType matches no branch in setupToolbar.
	 */
	private int themeColor = Color.parseColor("#C1D739");
	private HomeFragment collectionFragment;
	private NewestAppsFragment gameListFragment;
	private HotFragment bookListFragment;
	private TopDownloadFragment reviewsFragment;
	private void readIntentExtras() {
		AppUtils.applyLanguageAndRestart(this);

		getSupportFragmentManager()
				.beginTransaction();
		// The launching intent must carry extras; a missing int key reads as 0 and a missing
		// string as null, so an absent actionbar value keeps the default theme.
		Bundle bundle = getIntent().getExtras();
		categoryId = bundle.getInt("CategoryID");
		categoryName = bundle.getString("namecategory");
		actionBarType = bundle.getInt("actionbar");
		menuColor = bundle.getInt("colormenuleft");
	}

	private void setupTabs() {
		// Set Tab
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setShouldExpand(true);
		viewPager = (ViewPager) findViewById(R.id.pager);

		tabsAdapter = new SearchPagerAdapter(getSupportFragmentManager(), this,
				categoryId, actionBarType);
		viewPager.setAdapter(tabsAdapter);
		    
        // Sets the margin between pages
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // 4 dp is converted to pixels for the screen density, e.g. 8 px at density 2.0, so the gap
        // looks alike on all screens.
        viewPager.setPageMargin(pageMargin);
		viewPager.setCurrentItem(2);
	
        tabStrip.setViewPager(viewPager);
		tabStrip.setIndicatorColor(themeColor);
		// Posted so the scroll runs after the current UI-thread work, once the strip has its tabs;
		// it then shifts the strip horizontally by HomeActivity.SCROLL_HINT_SIZE pixels.
		tabStrip.post(new Runnable() {
			@Override
			public void run() {
				tabStrip.scrollBy(HomeActivity.SCROLL_HINT_SIZE, 0);
			}
		});
	}

	@SuppressLint("InlinedApi")
	private void setupToolbar() {

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		RelativeLayout rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		// These are separate ifs on one value, so at most one branch runs. Each sets themeColor,
		// paints the toolbar with it and gives the back and search areas one drawable, e.g. 84
		// yields color_phim_bosuutap with custom_actionbar_comic.
		if (actionBarType == 83) {
			themeColor = getResources().getColor(R.color.color_phim_bosuutap);
			toolbar.setBackgroundColor(themeColor);
			rl_back.setBackground(getResources().getDrawable(
					R.drawable.custom_actionbar_collection));
			rl_search.setBackground(getResources().getDrawable(
					R.drawable.custom_actionbar_collection));
		}
		if (actionBarType == 84) {
			themeColor = getResources().getColor(R.color.color_phim_bosuutap);
			toolbar.setBackgroundColor(themeColor);
			rl_back.setBackground(getResources().getDrawable(
					R.drawable.custom_actionbar_comic));
			rl_search.setBackground(getResources().getDrawable(
					R.drawable.custom_actionbar_comic));
		}
		if (actionBarType == 82) {
			themeColor = getResources().getColor(R.color.color_xanh_da_troi);
			toolbar.setBackgroundColor(themeColor);
			rl_back.setBackground(getResources().getDrawable(
					R.drawable.custom_actionbar_comic));
			rl_search.setBackground(getResources().getDrawable(
					R.drawable.custom_actionbar_comic));
		}
		if (actionBarType == 81) {
			themeColor = getResources().getColor(R.color.color_xanh_da_troi);
			toolbar.setBackgroundColor(themeColor);
			rl_back.setBackground(getResources().getDrawable(
					R.drawable.custom_actionbar_book));
			rl_search.setBackground(getResources().getDrawable(
					R.drawable.custom_actionbar_book));
		}
		if (actionBarType == 79) {
			themeColor = getResources().getColor(R.color.color_xanh_la);
			toolbar.setBackgroundColor(themeColor);
			rl_back.setBackground(getResources().getDrawable(
					R.drawable.custom_actionbar_game));
			rl_search.setBackground(getResources().getDrawable(
					R.drawable.custom_actionbar_game));
		}
		if (actionBarType == 80) {
			themeColor = getResources().getColor(R.color.color_xanh_la);
			toolbar.setBackgroundColor(themeColor);
			rl_back.setBackground(getResources().getDrawable(
					R.drawable.custom_actionbar_app));
			rl_search.setBackground(getResources().getDrawable(
					R.drawable.custom_actionbar_app));
		}

		// These views are looked up inside the toolbar, so their ids must live in
		// toolbar_actionbar; a null namecategory leaves the title empty.
		contentLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_content_app);
		titleView = (TextView) toolbar.findViewById(R.id.tv_name_app);
		titleView.setText(categoryName);

		backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);	
		  // Toolbar back opens HomeActivity and finishes this screen instead of only returning to
		  // the previous one.
		  backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            	startActivity(new Intent(AppActivity.this, HomeActivity.class));
				finish();
            }
        });
		searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
		searchLayout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Search gets the same CategoryID and actionbar values this screen was started
				// with.
				Intent search = new Intent(AppActivity.this, SearchActivity.class);
				search.putExtra("CategoryID", categoryId);
				search.putExtra("actionbar", actionBarType);
					startActivity(search);
						}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request codes 102 to 105 each refresh one fragment's list; other codes are ignored.
		if (requestCode == 102) {
			bookListFragment.notifyListAdapter();		
		}
		
		if (requestCode == 103) {
			gameListFragment.refreshAdapter();		
		}

		if (requestCode == 104) {
			reviewsFragment.refreshAdapter();
		}

		if (requestCode == 105) {
			collectionFragment.notifyAdapters();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// super.onBackPressed finishes the activity by default, and HomeActivity is then started
		// so that system back also leads there.
		Intent intent = new Intent(AppActivity.this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtils.applySavedLanguage(this);

		if (Build.VERSION.SDK_INT < 11) {
			// Do nothing
		}


		setContentView(R.layout.activity_home);

		// Without a connection, NoInternetActivity is started and this screen finishes, yet
		// setupToolbar and setupTabs below still run with categoryId 0, a null name and the
		// default theme.
		if (AppUtils.isNetworkConnected(getBaseContext())) {
			readIntentExtras();
		} else {
			startActivity(new Intent(getBaseContext(), NoInternetActivity.class));
			finish();
		}

		setupToolbar();
		setupTabs();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
