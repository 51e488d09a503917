/*
 * Loads one page of app collections and feeds each collection, together with its apps, to
 * HomeActivity. onPreExecute disables auto-slide, hides the reload layout and shows homeBarLayout.
 * requestCollections then posts the paging parameters off the UI thread. showCollections parses
 * the reply on the UI thread and re-enables auto-slide at the end on every path except its early
 * return. For each collection it fills firstCollection and appList, calls updateCollection and
 * then clears appList, so appList holds one collection's apps at a time.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.object.CollectionApp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the app collections shown on the home screen
 *
 */
class CollectionTask extends AsyncTask {

	final HomeActivity homeActivity;

	CollectionTask(HomeActivity activity) {
		this.homeActivity = activity;
	}

	protected String requestCollections(String... Args) {
		String jsonResult = null;
		try {
			// Below Honeycomb the background thread pauses one second before building the request.
			// An interruption is caught by the generic handler and yields null.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				Thread.sleep(1000L);
			}
			List<NameValuePair> listNameValuePairs = new ArrayList<>();
			
			// Limit is taken from AppConfig.timeoutMillis and Offset from the activity's
			// loadedItemCount. This task never advances that counter itself.
			listNameValuePairs.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.timeoutMillis)));
			listNameValuePairs.add(new BasicNameValuePair("Offset", String.valueOf(homeActivity.loadedItemCount)));
			// The apps inside each collection are requested with AppLimit set to maxAttempts,
			// starting at offset 0.
			listNameValuePairs.add(new BasicNameValuePair("AppLimit", String
					.valueOf(AppConfig.maxAttempts)));
			listNameValuePairs.add(new BasicNameValuePair("AppOffset", String
					.valueOf(0)));
			
			jsonResult = homeActivity.apiClient
					.sendRequest("http://api-android.store.example/api/collection/getAll",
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
	protected void showCollections(String jsonResult) {
		// This early return also skips re-enabling auto-slide, so autoSlideEnabled stays false
		// after onPreExecute.
		if (homeActivity.getApplication() == null)
			return;

		if (jsonResult != null) {
			// homeBarLayout is hidden once any reply arrives. On a null reply it stays visible.
			homeActivity.homeBarLayout.setVisibility(View.GONE);

			Log.d("result COLLECTION HOME==>:", jsonResult);
			try {
				JSONObject json = new JSONObject(jsonResult);
				if ("true".equals(json.getString("status"))) {

					JSONObject jsonDataCollection = new JSONObject(
							json.getString("data"));
					// The "total" string is trimmed and then parsed. A non-numeric value throws
					// NumberFormatException, which the generic handler catches before any row is
					// read.
					homeActivity.totalItemCount = Integer
							.parseInt(jsonDataCollection.getString("total")
									.trim());

					JSONArray jsonArrayBoSuuTap = new JSONArray(
							jsonDataCollection.getString("rows"));
					// Every field read below must be present, because get throws JSONException on
					// a missing key. That exception abandons this row and all later ones, while
					// earlier collections stay added.
					for (int i = 0; i < jsonArrayBoSuuTap.length(); i++) {
						JSONObject jsonArrayCollectionAppitem = new JSONObject(
								jsonArrayBoSuuTap.get(i).toString());

						// Start Adding the AppCollection
						homeActivity.firstCollection = new CollectionApp();
						homeActivity.firstCollection
								.setAppCollectionID(Integer
										.valueOf(jsonArrayCollectionAppitem.get(
												"AppCollectionID").toString()));
						homeActivity.firstCollection
								.setAppCollectionName(jsonArrayCollectionAppitem
										.get("AppCollectionName").toString());
						homeActivity.firstCollection
								.setAppCollectionDescription(jsonArrayCollectionAppitem
										.get("AppCollectionDescription")
										.toString());
						homeActivity.firstCollection
								.setAppCollectionImageUrl(jsonArrayCollectionAppitem
										.get("AppCollectionImageUrl")
										.toString());
						homeActivity.firstCollection
								.setAppCollectionImageRecUrl(jsonArrayCollectionAppitem
										.get("AppCollectionImageRecUrl")
										.toString());
						homeActivity.firstCollection
								.setAppCollectionImageRectUrl(jsonArrayCollectionAppitem
										.get("AppCollectionImageRectUrl")
										.toString());
						homeActivity.firstCollection
								.setAppCollectionTotal(Integer
										.valueOf(jsonArrayCollectionAppitem.get(
												"AppCollectionTotal").toString()));
						// English name and description
						homeActivity.firstCollection
								.setAppCollectionNameEN(jsonArrayCollectionAppitem
										.get("AppCollectionNameEN")
										.toString());
						homeActivity.firstCollection
								.setAppCollectionDescriptionEN(jsonArrayCollectionAppitem
										.get("AppCollectionDescriptionEN")
										.toString());
						// The collection is listed before its apps are parsed, so a failure in the
						// Apps block leaves it in collectionList without an updateCollection call.
						homeActivity.collectionList.add(homeActivity.firstCollection);

						// Start Adding the list of App in 1 AppCollection

						JSONObject jsonArrayCollectionAppList = new JSONObject(
								jsonArrayCollectionAppitem.get("Apps")
										.toString());
						JSONArray jsonArrayCollectionApp = new JSONArray(
								jsonArrayCollectionAppList.getString("rows"));

						for (int j = 0; j < jsonArrayCollectionApp.length(); j++) {
							homeActivity.firstApp = App
									.fromJsonToapp(jsonArrayCollectionApp.get(j)
											.toString());
							homeActivity.appList.add(homeActivity.firstApp);
						}
						// appList holds exactly this collection's apps only during this call,
						// since it is cleared right after.
						homeActivity.updateCollection(homeActivity.firstCollection);
						homeActivity.appList.clear();
					}
				}

				if ("false".equals(json.getString("status"))) {
					if (homeActivity.getBaseContext() != null)
						Toast.makeText(
								homeActivity.getBaseContext(),
								"" + json.getString("error_message"),
								Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException ignored) {

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(homeActivity.getBaseContext(),
					R.string.connect_server_error, Toast.LENGTH_SHORT).show();

		}
		// Set on the success, error-status, malformed and null-reply paths alike.
		homeActivity.autoSlideEnabled = true;
		super.onPostExecute(jsonResult);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestCollections();
	}

	@Override
	protected void onPostExecute(Object result) {
		showCollections((String) result);
	}

	@Override
	protected void onPreExecute() {
		// Auto-slide stays off from here until showCollections finishes.
		homeActivity.autoSlideEnabled = false;
		homeActivity.reloadLayout.setVisibility(View.GONE);
		homeActivity.homeBarLayout.setVisibility(View.VISIBLE);
	}
}
