/*
 * Hosts a CollectionHomeFragment for the "Feature" code from the intent in the activity's root
 * content view, or nothing when that code is 0. Back returns to HomeActivity, and onDestroy
 * destroys the interstitial ad if one was created.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.FanPreferences;
import com.ralbevik.mobi.fragment.CollectionHomeFragment;

public class MoreCollectionAppHomeActivity extends AppCompatActivity{

	private InterstitialAd interstitialAd;
	/**
	 * Built in onCreate from this activity.
	 */
	private FanPreferences adHelper;

	private int feature;

	CollectionHomeFragment collectionFragment;
	/**
	 * Swaps the whole screen content for the given fragment.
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
	public void onBackPressed(){
		super.onBackPressed();
		Intent intent = new Intent(MoreCollectionAppHomeActivity.this, HomeActivity.class);
		startActivity(intent);
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adHelper = new FanPreferences(this);
		AppConfig.preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		AppUtils.applySavedLanguage(this.getApplicationContext());
		if (Build.VERSION.SDK_INT < 11){
		}
		
		Bundle extras = getIntent().getExtras();
		feature = (int) extras.getInt("Feature");
		if (feature != 0){

			showFragment(new CollectionHomeFragment(feature));
		}


	}
	@Override
	protected void onDestroy() {
		// The ad field may never be assigned, hence the null check before releasing it.
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		super.onDestroy();
	}

}
