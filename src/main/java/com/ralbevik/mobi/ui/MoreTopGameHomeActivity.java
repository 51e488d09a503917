/*
 * Chooses between two list fragments from the "Feature" code in the intent and shows it in the
 * root content view. Code 6 shows MoreTopGameFragment2 with the code as a string; every other code
 * shows MoreAppsFragment with the category id string. Both receive the "checkbook" flag.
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
import com.ralbevik.mobi.fragment.MoreAppsFragment;
import com.ralbevik.mobi.fragment.MoreTopGameFragment2;

public class MoreTopGameHomeActivity extends AppCompatActivity{

	private String categoryId;
	private int feature;
	private boolean checkBook;



	protected void showFragment(final Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(android.R.id.content, fragment);
		ft.commit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		AppUtils.applySavedLanguage(this.getApplicationContext());
		if (Build.VERSION.SDK_INT < 11){
		}
		Bundle extras = getIntent().getExtras();
		// Bundle defaults apply to missing keys: 0 for Feature, null for CategoryID, false for
		// checkbook.
		feature = (int) extras.getInt("Feature");
		categoryId = extras.getString("CategoryID");
		checkBook = extras.getBoolean("checkbook");
		// Example: Feature 6 gives MoreTopGameFragment2("6", checkBook); Feature 3 gives
		// MoreAppsFragment(categoryId, 3, checkBook).
		if(feature == 6){
			showFragment(new MoreTopGameFragment2(String.valueOf(feature), checkBook));
		}
		else{
			showFragment(new MoreAppsFragment(categoryId,feature,checkBook));
		}


	}
}
