/*
 * Hosts one MoreTopGameFragment filling the window. The fragment is built from the CategoryID
 * string and the checkbook flag in the launching intent, after the preferences and the saved
 * language are set.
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
import com.ralbevik.mobi.fragment.MoreTopGameFragment;

public class AppGameNewActivity extends AppCompatActivity{
	private int featureId;
	private String categoryId;
	private boolean checkBook;
	
	/**
	 * Replacing into android.R.id.content, the window's root content view, needs no
	 * setContentView. commit only schedules the transaction, so the fragment appears after the
	 * current UI-thread work.
	 */
	protected void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(android.R.id.content, fragment);
		transaction.commit();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		
		AppUtils.applySavedLanguage(this);

		if (Build.VERSION.SDK_INT < 11) {
			// Do nothing
		}
		
		// The intent must carry extras; CategoryID is read as a string, giving null if absent, and
		// checkbook defaults to false.
		Bundle bundle = getIntent().getExtras();
		featureId = bundle.getInt("Feature");
		 
		categoryId = bundle.getString("CategoryID");
		checkBook = bundle.getBoolean("checkbook");
		showFragment(new MoreTopGameFragment(categoryId, checkBook));
	}
}
