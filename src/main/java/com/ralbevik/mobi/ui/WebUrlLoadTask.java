/*
 * Async task started by the comic WebView client for each link; its background step ignores the
 * view and URL and returns null.
 */
package com.ralbevik.mobi.ui;

import android.os.AsyncTask;

class WebUrlLoadTask extends AsyncTask<Object, Integer, String>{
	private ViewComicActivity activity;
	WebUrlLoadTask(ViewComicActivity activity) {
		this.activity=activity;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(Object... params) {


		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
	}


}
