/*
 * Shows a tabbed list for one category, titled with the app_best_app_free_menu string. onCreate
 * sets the shared preferences and saved language, inflates activity_mienphitotnhat, finds the
 * toolbar and reads the extras only when connected. It then builds a SlidingTabLayout over a
 * ViewPager fed by TopPagerAdapter. Last it calls applyTheme, which colors the views by the
 * actionbar value and wires the back and search buttons.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.fragment.HomeFragment;
import com.ralbevik.mobi.fragment.HotFragment;
import com.ralbevik.mobi.fragment.NewestAppsFragment;
import com.ralbevik.mobi.fragment.TopDownloadFragment;
import com.ralbevik.mobi.fragment.TopPagerAdapter;
import com.ralbevik.mobi.library.SlidingTabLayout;

public class AppGameListBestFreeActivity extends AppCompatActivity {
	private TextView titleView;
	private RelativeLayout backLayout, searchLayout;
	private int categoryId;
	private String categoryName;
	private int actionBarType;
	private TopPagerAdapter tabsAdapter;
	private HomeFragment collectionFragment;
	private NewestAppsFragment gameListFragment;
	private HotFragment bookListFragment;
	private TopDownloadFragment reviewsFragment;
	private int themeColor = Color.parseColor("#C1D739");
	
	ViewPager viewPager;
	SlidingTabLayout tabLayout;
	Toolbar toolbar;

	private void readIntentExtras() {
		AppUtils.applyLanguageAndRestart(this);
		// Requires extras on the launching intent; missing keys read as 0 or null, and an
		// actionbar of 0 leaves every view with its layout colors.
		Bundle bundle = getIntent().getExtras();
		categoryId = bundle.getInt("CategoryID");
		categoryName = bundle.getString("namecategory");
		actionBarType = bundle.getInt("actionbar");
	}

	@SuppressLint("InlinedApi")
	private void applyTheme(Toolbar toolbar) {
		// Values 83 and 84 only change themeColor and leave the views alone. Values 79 to 82 also
		// color the toolbar, tab strip, search and back areas with one resource and, on API 21+,
		// the status bar. For example, 80 uses colorUngdung for the views and colorUngdungBar for
		// the status bar.
		if (actionBarType == 83) {
			themeColor = Color.parseColor("#821BA7");
		}

		if (actionBarType == 84) {
			themeColor = Color.parseColor("#841617");
		}

		if (actionBarType == 82) {
			themeColor = getResources().getColor(R.color.color_xanh_da_troi);
			toolbar.setBackgroundColor(getResources().getColor(
					R.color.colorSach));
			tabLayout.setBackgroundColor(getResources().getColor(
					R.color.colorSach));

			searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
			searchLayout.setBackgroundColor(getResources().getColor(
					R.color.colorSach));
			backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
			backLayout.setBackgroundColor(getResources().getColor(
					R.color.colorSach));

			// setStatusBarColor exists only from API 21, and the window must draw system bar
			// backgrounds for the color to show.
			if (Build.VERSION.SDK_INT >= 21) {
				getWindow().addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(
						getResources().getColor(R.color.colorSachBar));
			}

		}

		if (actionBarType == 81) {
			themeColor = getResources().getColor(R.color.color_xanh_da_troi);
			toolbar.setBackgroundColor(getResources().getColor(
					R.color.colorSach));
			tabLayout.setBackgroundColor(getResources().getColor(
					R.color.colorSach));

			searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
			searchLayout.setBackgroundColor(getResources().getColor(
					R.color.colorSach));
			backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
			backLayout.setBackgroundColor(getResources().getColor(
					R.color.colorSach));

			if (Build.VERSION.SDK_INT >= 21) {
				getWindow().addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(
						getResources().getColor(R.color.colorSachBar));
			}

		}

		if (actionBarType == 79) {
			themeColor = getResources().getColor(R.color.color_xanh_la);
			toolbar.setBackgroundColor(getResources().getColor(
					R.color.colorTrochoi));
			tabLayout.setBackgroundColor(getResources().getColor(
					R.color.colorTrochoi));

			searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
			searchLayout.setBackgroundColor(getResources().getColor(
					R.color.colorTrochoi));
			backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
			backLayout.setBackgroundColor(getResources().getColor(
					R.color.colorTrochoi));

			if (Build.VERSION.SDK_INT >= 21) {
				getWindow().addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// Unlike 80 to 82, value 79 takes its status bar color from colorMainDark.
				getWindow().setStatusBarColor(
						getResources().getColor(R.color.colorMainDark));
			}

		}

		if (actionBarType == 80) {
			themeColor = Color.parseColor("#7FBD02");
			toolbar.setBackgroundColor(getResources().getColor(
					R.color.colorUngdung));
			tabLayout.setBackgroundColor(getResources().getColor(
					R.color.colorUngdung));

			searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
			searchLayout.setBackgroundColor(getResources().getColor(
					R.color.colorUngdung));
			backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
			backLayout.setBackgroundColor(getResources().getColor(
					R.color.colorUngdung));

			if (Build.VERSION.SDK_INT >= 21) {
				getWindow().addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().setStatusBarColor(
						getResources().getColor(R.color.colorUngdungBar));
			}

		}

		// The title comes from a fixed string resource, not from the namecategory extra read
		// earlier.
		titleView = (TextView) toolbar.findViewById(R.id.tv_name_app);
		titleView.setText(getResources().getString(R.string.app_best_app_free_menu));

		// These views are looked up again because the branches above set these fields only for
		// values 79 to 82. Back just finishes, returning to whatever started this screen.
		backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
		backLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
		searchLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Search receives the CategoryID and actionbar values this screen was started
				// with.
				Intent search = new Intent(AppGameListBestFreeActivity.this,
						SearchActivity.class);
				search.putExtra("CategoryID", categoryId);
				search.putExtra("actionbar", actionBarType);
				startActivity(search);
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		// Request codes 102 to 105 each refresh one fragment; other codes get only the default
		// handling.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Handle language
		AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The saved language is applied through the application context here, not the activity.
		AppUtils.applySavedLanguage(getApplicationContext());

		if (Build.VERSION.SDK_INT < 11) {
			// Do nothing
		}

		setContentView(R.layout.activity_mienphitotnhat);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar_mienphitotnhat);

		// Without a connection, NoInternetActivity is started and this one finishes, yet the pager
		// and theme setup below still run with categoryId 0 and actionbar 0.
		if (AppUtils.isNetworkConnected(getBaseContext())) {
			readIntentExtras();
		} else {
			startActivity(new Intent(getBaseContext(), NoInternetActivity.class));
			finish();
		}
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Keeps up to 7 pages on each side of the current one alive, so from page 1, pages 0 to 8
		// stay built and swiping among them does not recreate their fragments.
		viewPager.setOffscreenPageLimit(7);
		tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
		tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);

		final Resources res = getResources();
		tabLayout.setSelectedIndicatorColors(res.getColor(R.color.tab_indicator_color));
		tabLayout.setDistributeEvenly(true);
		// The adapter takes the category and actionbar values from the extras, so readIntentExtras
		// must already have run.
		tabsAdapter = new TopPagerAdapter(getSupportFragmentManager(), this,
				categoryId, actionBarType);
		viewPager.setAdapter(tabsAdapter);
		// Set viewpager with tab layout
		tabLayout.setViewPager(viewPager);
		// Opens on the second page, at index 1.
		viewPager.setCurrentItem(1);
		if (tabLayout != null) {
			// Page changes are passed through the tab layout to a TabPageChangeListener built with
			// this activity.
			tabLayout.setOnPageChangeListener(new TabPageChangeListener(this));
		}
		
		// Called only after tabLayout is assigned, because applyTheme colors it for values 79 to
		// 82.
		applyTheme(toolbar);
		
	}

}
