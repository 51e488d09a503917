/*
 * Runs a keyword search and shows the matching app names as suggestions in the activity's search
 * box. The constructor resets the activity's loadedItemCount and pageNumber to 0 as soon as the
 * task is created. requestSearch posts the keyword with that offset off the UI thread.
 * showSearchResult, reached through onPostExecute, rebuilds suggestedApps from the rows, clears
 * the search box and adds one suggestion per app, each with the history icon.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.libsearch.SearchSuggestion;
import com.ralbevik.mobi.object.App;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search data Task
 *
 */
class SearchTask2 extends AsyncTask {

	final HomeActivity homeActivity;
	
	/**
	 * Sent to the server unchanged as the Keyword parameter.
	 */
	String keyword;

	public SearchTask2(HomeActivity activity, String key_word) {
		this.homeActivity = activity;
		// The chained assignment sets both counters to 0, so the Offset read later in
		// requestSearch starts from 0 unless something changes it first.
		this.homeActivity.loadedItemCount = this.homeActivity.pageNumber = 0;
		this.keyword = key_word;
	}

	/**
	 * Sends Limit cacheDays, the current Offset, the keyword and the platform release. Returns
	 * null if the request throws, and cancels the task on ParseException.
	 */
	protected String requestSearch(String... args) {
		String jsonResult = null;
		try {
			List<NameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("Limit", String
					.valueOf(AppConfig.cacheDays)));
			params.add(new BasicNameValuePair("Offset", String.valueOf(homeActivity.loadedItemCount)));
			params.add(new BasicNameValuePair("Keyword", keyword));
			params.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
			jsonResult = homeActivity.apiClient.sendRequest("https://api-android.store.example/api",
					"POST", params);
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
	 **/
	@SuppressLint("LongLogTag")
	protected void showSearchResult(String requestResult) {
		if (requestResult != null) {
			try {
				Log.e("capt(24-09-15)", "ket qua search==>" + requestResult.toString());
				JSONObject jsonObject = new JSONObject(requestResult);
				if ("true".equals(jsonObject.getString("status"))) {

					JSONObject jsonDataDemo = new JSONObject(
							jsonObject.getString("data"));
					JSONArray jsonArray = new JSONArray(
							jsonDataDemo.getString("rows"));
					// A non-numeric "total" throws NumberFormatException, caught by the generic
					// handler. Because this happens before the clear below, the previous
					// suggestions are kept.
					homeActivity.totalItemCount = Integer.parseInt(jsonDataDemo
							.getString("total").trim());

					// Cleared only after rows and total have parsed. A failure in a later row
					// leaves suggestedApps partly filled.
					homeActivity.suggestedApps.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						App app = App.fromJsonToapp(jsonArray
								.get(i).toString());
						homeActivity.suggestedApps.add(app);
					}

					// The box is cleared only after suggestedApps is fully built, so a failure
					// while parsing rows leaves the old suggestions visible.
					homeActivity.searchBox.clearResults(); // clear the result

					for (int i = 0; i < homeActivity.suggestedApps.size(); i++) {
						SearchSuggestion suggestion = new SearchSuggestion(
								((App) homeActivity.suggestedApps.get(i)).getAppName(),
								homeActivity.getResources().getDrawable(
										R.mipmap.ic_history));
						homeActivity.searchBox.addSuggestion(suggestion); // add the suggestion to the box

					}

				}
				if ("false".equals(jsonObject.getString("status"))) {
					Toast.makeText(homeActivity.getBaseContext(),
							"" + jsonObject.getString("error_message"),
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException ignored) {

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// A null reply means the request failed, so a connection error toast is shown and the
			// search box is left as it was.
			Toast.makeText(homeActivity.getBaseContext(),
					R.string.connect_server_error, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(requestResult);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestSearch();
	}

	@Override
	protected void onPostExecute(Object result) {
		showSearchResult((String) result);
	}
}
