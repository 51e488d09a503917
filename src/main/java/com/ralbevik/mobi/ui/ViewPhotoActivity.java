/*
 * Shows an app's photos in a swipeable pager. onCreate loads the default preferences and the saved
 * language, then makes the layout's HackyViewPager the content view. When the network is up, it
 * reads AppID and point_image from the intent into static fields and starts a PhotoListLoadTask
 * for a non-zero id. Without a connection it opens NoInternetActivity and finishes.
 */
package com.ralbevik.mobi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.library.HackyViewPager;
import com.ralbevik.mobi.object.AppMedia;

public class ViewPhotoActivity extends AppCompatActivity {
	/**
	 * These statics are overwritten by every new instance, so they hold the values of the most
	 * recently created screen.
	 */
	public static Context baseContext;
	AppMedia appMedia;

	public String mediaListUrl = "http://api-android.store.example/api/media/getAll";

	ApiClient apiClient = new ApiClient();
	ViewPager viewPager; // view pager for items
	public static int appId;
	public static int pointImage;// vtri bat dau se deal
	public static int mediaCount;
	public static String[] mediaUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtils.applySavedLanguage(getApplicationContext());		
		if (Build.VERSION.SDK_INT < 11) {
		}

		setContentView(R.layout.activity_view_photo);
		viewPager = (HackyViewPager) findViewById(R.id.view_pager); // find view pager
		setContentView(viewPager); // set view pager as main activity view
		if (AppUtils.isNetworkConnected(getBaseContext())) {
			Bundle bundle = getIntent().getExtras();
			// getExtras() must not be null here. A missing AppID reads as 0, which skips loading.
			appId = bundle.getInt("AppID");
			pointImage = bundle.getInt("point_image");
			baseContext = getBaseContext();

			if (appId != 0) {
				PhotoListLoadTask photoTask = new PhotoListLoadTask(ViewPhotoActivity.this);
				photoTask.execute();
			}

		} else {
			startActivity(new Intent(getBaseContext(), NoInternetActivity.class));
			finish();
		}
	}

}
