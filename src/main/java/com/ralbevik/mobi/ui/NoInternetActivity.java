/*
 * Offline screen that is shown from other activities when no network connection is found. It
 * applies the saved language, inflates the layout, and gives its retry and open-book buttons
 * listeners built with this activity.
 */
package com.ralbevik.mobi.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;

public class NoInternetActivity extends AppCompatActivity {

	private Button refreshButton;
	private Button viewBookButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The saved language is applied both before and after the layout is inflated.
		AppUtils.applySavedLanguage(this.getApplicationContext());  
		setContentView(R.layout.nointernet_activity);
		AppUtils.applySavedLanguage(this.getApplicationContext());  
		refreshButton = (Button)findViewById(R.id.btn_refesh);
		viewBookButton = (Button)findViewById(R.id.btn_viewbook);
		viewBookButton.setOnClickListener(new NoInternetOpenEpubListener(this));
		refreshButton.setOnClickListener(new NoInternetRetryListener(this));
	}
}
