/*
 * Runs one list request for HotFragment. Before it starts, it shows the loading bar for a refresh
 * or the footer for a load-more, and hides that view when the reply arrives. The request carries
 * page size AppConfig.cacheDays, the fragment's offset, feature 1, the platform version and
 * categoryId. A "true" reply sets fragment.total, runs a BestFreeSetupRunnable, ends the
 * pull-to-refresh state and rebuilds the banner adapter. Once the fragment has lost its activity,
 * the reply is ignored.
 */
package com.ralbevik.mobi.fragment;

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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of the hot list for the fragment's categoryId and adds the rows to fragment.apps.
 */
class LoadHotAppsTask extends AsyncTask<String, Void, String> {

final HotFragment fragment;

	LoadHotAppsTask(HotFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Runs on the UI thread before the request; which view shows depends on the flags that refresh
	 * or loadMore set just before execute.
	 */
	protected void onPreExecute() {
		super.onPreExecute();
		if (fragment.refreshing) {
			fragment.loadingBar.setVisibility(View.VISIBLE);
		}

		if (fragment.loadingMore) {
			fragment.footerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns null after any exception, which handleResponse treats as a failed load. A
	 * ParseException also cancels the task, so handleResponse does not run for it.
	 */
	protected String requestList(String... uri) {
		try {

			// Wait a bit more
			if (Build.VERSION.SDK_INT < 11) {
				Thread.sleep(1000);
			}

			// fragment.offset and categoryId are read here on the background thread, so they must
			// be set before execute, as refresh and loadMore do.
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.cacheDays)));
			parameters.add(new BasicNameValuePair("Offset",String.valueOf(fragment.offset)));	
			parameters.add(new BasicNameValuePair("Feature",String.valueOf(1)));
			parameters.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
			parameters.add(new BasicNameValuePair("CategoryID",String.valueOf(fragment.categoryId)));
			String content = fragment.apiClient.sendRequest(fragment.apiUrl,"POST", parameters);

			return content;
		} catch (ParseException e) {
			e.printStackTrace();
			cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@SuppressLint("LongLogTag")
	protected void handleResponse(String response) {
		// With no activity, nothing is updated, including the loading indicators.
		if (fragment.getActivity() != null) {
			if (response != null) {

				if (fragment.refreshing) {
					fragment.loadingBar.setVisibility(View.GONE);
				}

				if (fragment.loadingMore) {
					fragment.footerLayout.setVisibility(View.GONE);
				}
				Log.d("result Hot Fragment id_Category==>:", "" + fragment.categoryId);
				Log.d("result Hot Fragment==>:", response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if ("true".equals(jsonObject.getString("status"))) {
						JSONObject jsonObject2 = new JSONObject(jsonObject.getString("data"));
						// The value is trimmed first, so " 45 " is read as 45; a non-numeric total
						// throws and lands in the catch that shows the empty view.
						fragment.total = Integer.parseInt(jsonObject2.getString("total").trim());
						JSONArray jsonRows = new JSONArray(jsonObject2.getString("rows"));
						for (int i = 0; i < jsonRows.length(); i++) {
							fragment.selectedApp = App.fromJsonToapp(jsonRows.get(i).toString());
							fragment.apps.add(fragment.selectedApp);
						}
						// A page with zero rows sets the data_null layout as the list's empty
						// view.
						if (jsonRows.length() < 1) {
							fragment.showEmptyView();
						}
						// handleResponse runs on the UI thread, so runOnUiThread runs this
						// runnable at once, before onRefreshComplete.
						fragment.getActivity().runOnUiThread(new BestFreeSetupRunnable(this));
						fragment.listView.onRefreshComplete();
						// Runs on every successful page, load-more pages included.
						fragment.setupBannerAdapter();
					}
					if ("false".equals(jsonObject.getString("status"))) {
						if (fragment.getActivity() != null) {
							Toast.makeText(fragment.getActivity(), ""+ jsonObject.getString("error_message"),Toast.LENGTH_SHORT).show();
						}						
					}
					
				} catch (Exception e) {
					// Any parse failure, a bad total included, ends here; the loading indicators
					// were already hidden above.
					e.printStackTrace();
					fragment.showEmptyView();
				}
			} else {
				// On a null reply the loading bar is hidden whichever mode started the request.
				fragment.loadingBar.setVisibility(View.GONE);
				// offset is not rolled back here; the next loadMore recomputes it from pageIndex.
				// If page 3 fails, pageIndex drops to 2, and the next call asks for page 3 again
				// at offset 3 times cacheDays.
				if (fragment.loadingMore) {
					fragment.footerLayout.setVisibility(View.GONE);
					fragment.pageIndex--;   // the failed page is asked for again on the next scroll
				}
				fragment.showEmptyView();
				if (fragment.getActivity() != null)
					Toast.makeText(fragment.getActivity(),	R.string.connect_server_error, Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(response);
		}	
	}

	@Override
	protected String doInBackground(String... params) {
		return requestList(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResponse(result);
	}

}
