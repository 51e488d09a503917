/*
 * Fetches the category list with images, sending only the platform release, and saves the reply's
 * data object through categoryImageStore. requestCategories runs off the UI thread via
 * doInBackground, and showCategories runs on the UI thread via onPostExecute. A null reply is
 * ignored without any toast.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralbevik.mobi.common.AppConfig;

/**
 * Loads the categories with their images
 *
 */
class CategoryImageTask extends AsyncTask {

	final HomeActivity homeActivity;

	CategoryImageTask(HomeActivity activity) {
		this.homeActivity = activity;
	}

	/**
	 * Returns null when the request throws and cancels the task on ParseException. The varargs are
	 * not read.
	 */
	protected String requestCategories(String... Args) {
		String jsonResult = null;
		try {
			List<NameValuePair> listNameValuePairs = new ArrayList<>();			
			listNameValuePairs.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
			
			jsonResult = homeActivity.apiClient
					.sendRequest("http://api-android.store.example/newapi/category/getAllWithImage",
					   "POST", listNameValuePairs);

		} catch (ParseException e) {
			e.printStackTrace();
			cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonResult;
	}

	/**
	 * Show the result obtained from service
	 *
	 */
	@SuppressLint("LongLogTag")
	protected void showCategories(String jsonResult) {
		if (jsonResult != null) {
			
			Log.e("capt(21-10) hinh anh categoty==>:", ""+jsonResult);
			try {
				// searchSuggestions is cleared and then replaced with a new empty list before
				// anything is parsed, so it ends up empty even when the reply is an error or
				// malformed.
				homeActivity.searchSuggestions.clear();
				homeActivity.searchSuggestions = new ArrayList<>();

				JSONObject json = new JSONObject(jsonResult);
				if ("true".equals(json.getString("status"))) {
					JSONObject jsonCategory = new JSONObject(
							json.getString("data"));
					// Only the serialized data object is saved; no list on the activity is filled
					// here.
					homeActivity.categoryImageStore.saveDataImageCategory(jsonCategory.toString());					
				} else if ("false".equals(json.getString("status"))) {
					// Reached only for the exact status "false". Any other status leaves the store
					// untouched.
					Toast.makeText(homeActivity.getBaseContext(),
							"" + json.getString("error_message"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException ignored) {

			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		super.onPostExecute(jsonResult);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestCategories();
	}

	@Override
	protected void onPostExecute(Object result) {
		showCategories((String) result);
	}

}
