/*
 * Shows an AppListFragment for the publisher named in the launching intent, optionally leaving out
 * one app id, after setting the preferences and the saved language.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.fragment.AppListFragment;

public class CungNhaPhatTrienActivity extends AppCompatActivity {
	private int publisherId;
	private boolean checkBook;
	/**
	 * Static, so it outlives this activity: a launch without WithoutAppID reuses the value from
	 * the previous launch in the same process.
	 */
	private static String withoutAppId = "";

	protected void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(android.R.id.content, fragment);
		transaction.commit();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 107 refreshes the list through a static AppListFragment method.
		if (requestCode == 107) {
			AppListFragment.refreshAdapter();
		}
		
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtils.applySavedLanguage(this);

		if (Build.VERSION.SDK_INT < 11) {
			// Do nothing
		}
		Bundle bundles = getIntent().getExtras();
		publisherId = bundles.getInt("PublisherID");
		checkBook = bundles.getBoolean("checkbook");
		if(bundles.containsKey("WithoutAppID")){
			withoutAppId = bundles.getString("WithoutAppID");
		}
		
		// A missing PublisherID reads as 0, in which case no fragment is added and the screen
		// stays empty.
		if (publisherId != 0)
			showFragment(new AppListFragment(publisherId, withoutAppId, checkBook));
	}
}
