/*
 * WebView client for the comic viewer: each link load starts a WebUrlLoadTask and returns false so
 * the WebView still loads the URL itself, and each finished page dismisses the activity's progress
 * dialog if one exists.
 */
package com.ralbevik.mobi.ui;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ComicWebViewClient extends WebViewClient {
	final ViewComicActivity activity;
	ComicWebViewClient(ViewComicActivity activity) {
		this.activity=activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		new WebUrlLoadTask(activity).execute(view, url);

		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressDialog != null) {
			// on web view finish download html
			activity.progressDialog.dismiss();
		}

		Log.d("finish", url);
		super.onPageFinished(view, url);
	}


}
