/*
 * Shows one category as a tabbed pager of fragments, titled with the category name and colored by
 * a numeric "actionbar" code taken from the launching intent. onCreate reads the extras only when
 * a network connection is present; otherwise it starts NoInternetActivity and finishes. It then
 * builds the pager and tab strip, and calls setupToolbar last, because setupToolbar recolors
 * tabLayout. onActivityResult turns request codes 102 to 105 into static refresh calls on four
 * fragment classes.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.fragment.HomeFragment;
import com.ralbevik.mobi.fragment.HomePagerAdapter;
import com.ralbevik.mobi.fragment.HotFragment;
import com.ralbevik.mobi.fragment.NewestAppsFragment;
import com.ralbevik.mobi.fragment.TopDownloadFragment;
import com.ralbevik.mobi.library.SlidingTabLayout;

/**
 * The pager adapter receives categoryId and actionBarType, so both must be read before it is built
 * in onCreate.
 */
public class DetailCategoryActivity extends AppCompatActivity {

	ViewPager viewPager;
	SlidingTabLayout tabLayout;
	Toolbar toolbar;

	private TextView titleView;
	private RelativeLayout backLayout;
	private RelativeLayout searchLayout;
	/**
	 * Default tab accent, replaced in setupToolbar for codes 79 to 84.
	 */
	private int accentColor = Color.parseColor("#C1D739");

	private int categoryId;
	private String categoryName;
	private int actionBarType;

    private HomePagerAdapter categoryAdapter;
	private TopDownloadFragment bookListFragment;
	private NewestAppsFragment searchResultFragment;
	private HotFragment appListFragment;
	private HomeFragment commentFragment;

	/**
	 * Needs an intent with extras: getExtras() is dereferenced without a check. Bundle.getInt
	 * returns 0 for a missing key, which matches none of the color codes in setupToolbar.
	 */
	private void readIntentExtras() {
		AppUtils.applyLanguageAndRestart(this);
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		this.categoryId = extras.getInt("CategoryID");
		this.categoryName = extras.getString("namecategory");
		this.actionBarType = extras.getInt("actionbar");
	}

	/**
	 * Each color code is tested in its own if block, and the values are distinct, so at most one
	 * block runs. Codes 83 and 84 change only accentColor. Codes 79 to 82 also paint the toolbar,
	 * tab strip and toolbar buttons. Any other code keeps the defaults.
	 */
	@SuppressLint("InlinedApi")
	private void setupToolbar(Toolbar toolbar) {		
		if (actionBarType == 83) {
			accentColor = Color.parseColor("#821BA7");
		}

		if (actionBarType == 84) {
			accentColor = Color.parseColor("#841617");
		}

		// Codes 82 and 81 do the same thing. tabLayout must already be found, or this call throws.
		if (actionBarType == 82) {
			accentColor = getResources().getColor(R.color.color_xanh_da_troi);
			toolbar.setBackgroundColor(getResources().getColor(R.color.colorSach));

				tabLayout.setBackgroundColor(getResources().getColor(R.color.colorSach));
				searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
				searchLayout.setBackgroundColor(getResources().getColor(R.color.colorSach));
				backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
				backLayout.setBackgroundColor(getResources().getColor(R.color.colorSach));
				// Window.setStatusBarColor exists only from API 21, hence the version guard. The
				// status bar background flag is needed for that color to be drawn.
				if (Build.VERSION.SDK_INT >= 21) {
					Window window = getWindow();
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(getResources().getColor(R.color.colorSachBar));
				}

		}

		if (actionBarType == 81) {
			accentColor = getResources().getColor(R.color.color_xanh_da_troi);
			toolbar.setBackgroundColor(getResources().getColor(R.color.colorSach));
			tabLayout.setBackgroundColor(getResources().getColor(R.color.colorSach));
				searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
				searchLayout.setBackgroundColor(getResources().getColor(R.color.colorSach));
				backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
				backLayout.setBackgroundColor(getResources().getColor(R.color.colorSach));
				if (Build.VERSION.SDK_INT >= 21) {
					Window window = getWindow();
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(getResources().getColor(R.color.colorSachBar));
				}

		}

		if (actionBarType == 79) {
			accentColor = getResources().getColor(R.color.color_xanh_la);
			toolbar.setBackgroundColor(getResources().getColor(R.color.colorTrochoi));
			tabLayout.setBackgroundColor(getResources().getColor(R.color.colorTrochoi));
				searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
				searchLayout.setBackgroundColor(getResources().getColor(R.color.colorTrochoi));
				backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
				backLayout.setBackgroundColor(getResources().getColor(R.color.colorTrochoi));
				if (Build.VERSION.SDK_INT >= 21) {
					Window window = getWindow();
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(getResources().getColor(R.color.colorMainDark));
				}

		}

		if (actionBarType == 80) {
			accentColor = Color.parseColor("#7FBD02");
			toolbar.setBackgroundColor(getResources().getColor(R.color.colorUngdung));
			tabLayout.setBackgroundColor(getResources().getColor(R.color.colorUngdung));
				searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
				searchLayout.setBackgroundColor(getResources().getColor(R.color.colorUngdung));
				backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
				backLayout.setBackgroundColor(getResources().getColor(R.color.colorUngdung));
				if (Build.VERSION.SDK_INT >= 21) {
					Window window = getWindow();
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(getResources().getColor(R.color.colorUngdungBar));
				}

		}
		// Runs for every code: it sets the title and wires back and search. The two layouts are
		// looked up again because the color branches assign them only for some codes.
		titleView = (TextView) toolbar.findViewById(R.id.tv_name_app);
		titleView.setText(categoryName);
		backLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_back);
		backLayout.setOnClickListener(new BackClickListener2(this));
		searchLayout = (RelativeLayout) toolbar.findViewById(R.id.rl_search);
		searchLayout.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code maps to one fragment type's static refresh, so results from screens
		// opened with these codes update the matching list.
		if (requestCode == 102) {
			HotFragment.notifyListAdapter();
		}
		if (requestCode == 103) {
			NewestAppsFragment.refreshAdapter();
		}
		if (requestCode == 104) {
			TopDownloadFragment.refreshAdapter();
		}
		if (requestCode == 105) {
			HomeFragment.notifyAdapters();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		AppUtils.applySavedLanguage(getApplicationContext());
		if (Build.VERSION.SDK_INT < 11){

		}
		setContentView(R.layout.activity_mienphitotnhat);
		this.toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar_mienphitotnhat);
		// Without a network connection the extras are not read, so categoryId and actionBarType
		// stay 0 for the rest of onCreate.
		if (AppUtils.isNetworkConnected(this.getBaseContext())) {
			readIntentExtras();
		} else {
			Intent intent = new Intent(this.getBaseContext(), NoInternetActivity.class);
			startActivity(intent);
			finish();
		}
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Keeps up to seven pages on each side of the current one alive instead of recreating them
		// on swipe.
		viewPager.setOffscreenPageLimit(7);
		tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
		tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
		Resources res = getResources();
		//noinspection deprecation
		tabLayout.setSelectedIndicatorColors(res.getColor(R.color.tab_indicator_color));
		tabLayout.setDistributeEvenly(true);
		categoryAdapter = new HomePagerAdapter(getSupportFragmentManager(),this,categoryId, actionBarType);
		viewPager.setAdapter(categoryAdapter);
		tabLayout.setViewPager(viewPager);
		// Opens on the second tab (index 1) instead of the first.
		viewPager.setCurrentItem(1);

		if (tabLayout != null) {
			tabLayout.setOnPageChangeListener(new DetailPageChangeListener(this));
		}

		// Called after tabLayout is assigned, because the color branches for codes 79 to 82
		// recolor it.
		setupToolbar(toolbar);
	}
}
