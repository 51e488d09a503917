/*
 * Shows a swiped, tabbed pager of fragments from HomePagerAdapter2, opening on the tab stored in
 * the static selectedTab. When a result arrives with request code 100, selectedTab is reset to 1
 * and the adapter releases its fragments. Back always goes to HomeActivity with CLEAR_TOP instead
 * of the previous screen.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;

import com.astuetz.PagerSlidingTabStrip;
import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.fragment.HomePagerAdapter2;

public class ManagementAppInstallActivity extends AppCompatActivity {

	private PagerSlidingTabStrip tabStrip;
	/**
	 * Static, so the chosen tab survives across instances of this activity. setupPager reads it
	 * once when the pager is built.
	 */
	public static int selectedTab = 1;
	private int indicatorColor = Color.parseColor("#3498db");
	private ViewPager viewPager;
	private HomePagerAdapter2 pagerAdapter;

	private void findViews() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
	}

	/**
	 * setupPager looks both views up again, so it works even without findViews.
	 */
	private void setupPager() {

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setShouldExpand(true);
		viewPager = (ViewPager) findViewById(R.id.pager);

		pagerAdapter = new HomePagerAdapter2(getSupportFragmentManager(), this);

		viewPager.setAdapter(pagerAdapter);

		// Add margin to viewpager
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);

		// The current item is set before the tab strip is attached, so the strip starts on that
		// tab.
		viewPager.setCurrentItem(ManagementAppInstallActivity.selectedTab);

		tabStrip.setViewPager(viewPager);
		tabStrip.setIndicatorColor(indicatorColor);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100) {
			ManagementAppInstallActivity.selectedTab = 1;
			// Releasing fragments lets the adapter rebuild them.
			pagerAdapter.releaseFragments();
		}
	}

	@Override
	public void onBackPressed() {
		Intent mainIntent = new Intent(
				ManagementAppInstallActivity.this, HomeActivity.class);
		// CLEAR_TOP removes any activities above an existing HomeActivity in the task, so back
		// does not return here.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainIntent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		AppUtils.applySavedLanguage(this.getApplicationContext());
		AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.management_app_install_activity);
		/* Init view */
		findViews();
		setupPager();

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
