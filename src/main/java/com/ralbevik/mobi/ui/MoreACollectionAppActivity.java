/*
 * Hosts one AllAppsFragment in the activity's root content view, with no layout of its own. The
 * fragment gets the collection id, feature code and name from the intent. A feature code of 0,
 * which is also what a missing key yields, leaves the screen empty.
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
import com.ralbevik.mobi.fragment.AllAppsFragment;
import com.ralbevik.mobi.fragment.CollectionHomeFragment;

public class MoreACollectionAppActivity extends AppCompatActivity{

	private String collectionName;
	private int feature;

	CollectionHomeFragment collectionFragment;


	/**
	 * Replaces whatever fragment occupies android.R.id.content, so each call swaps the whole
	 * screen.
	 */
	protected void showFragment(final Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(android.R.id.content, fragment);
		ft.commit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

			// Request code 108 asks collectionFragment to refresh its adapter.
			if (requestCode == 108) {
				collectionFragment.refreshAdapter();
			}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		AppUtils.applySavedLanguage(this.getApplicationContext());
		if (Build.VERSION.SDK_INT < 11){
		}
		// Needs extras: getExtras() is used without a null check.
		Bundle extras = getIntent().getExtras();
		int collectionId = (int) extras.getInt("CollectionID");
		feature = extras.getInt("Feature");
		collectionName = extras.getString("CollectionName");
		if (feature != 0){
			showFragment(new AllAppsFragment(feature, collectionId, collectionName));
		}

	}
}
