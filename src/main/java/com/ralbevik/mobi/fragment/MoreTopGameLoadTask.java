/*
 * Fetches one page of apps for MoreTopGameFragment2 with a POST to its apiUrl, then merges the
 * result into the fragment's state on the UI thread. The request carries the page size, the
 * fragment's offset, the static feature id and the platform version. On a "true" status it appends
 * the rows to apps, stores total for the scroll listener and rebuilds the adapter over the whole
 * list. A "false" status shows the server's error_message in a toast, and a null response or an
 * unreadable body shows the empty view and a toast.
 */
package com.ralbevik.mobi.fragment;

import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.TopAppAdapter;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.object.App;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MoreTopGameLoadTask extends AsyncTask <String,JSONObject,String>{
	final MoreTopGameFragment2 fragment;

	MoreTopGameLoadTask(MoreTopGameFragment2 fragment){
		this.fragment = fragment;
	}
	@Override
	protected String doInBackground(String... params) {
		// Stays null if sendRequest throws, which sends handleResult to its connection-error
		// branch.
		String response = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.maxHistory)));
			nameValuePairs.add(new BasicNameValuePair("Offset", String.valueOf(fragment.offset)));
			nameValuePairs.add(new BasicNameValuePair("Feature", String.valueOf(MoreTopGameFragment2.feature)));	
			nameValuePairs.add(new BasicNameValuePair("PlatformVersion",AppConfig.androidRelease));
			response = fragment.httpHelper.sendRequest(fragment.apiUrl,"POST", nameValuePairs);
			Log.d("result key_Feature==>:", "" + MoreTopGameFragment2.feature);
		}catch (ParseException e) {
			e.printStackTrace();
			// A cancelled AsyncTask skips onPostExecute, so handleResult does not run for this
			// request.
			this.cancel(true);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	/**
	 * Runs on the UI thread, which is why handleResult can change views directly.
	 */
	protected void onPostExecute(String result){	
		handleResult(result);
		super.onPostExecute(result);			
	}
	/**
	 * Runs on the UI thread before the request: a refresh shows the full loading bar, and a next
	 * page shows the footer spinner.
	 */
	protected void onPreExecute() {
		if (fragment.refreshing == true)
			fragment.loadingBar.setVisibility(View.VISIBLE);
		if (fragment.loadingMore == true)
			fragment.footLoading.setVisibility(View.VISIBLE);
	}
	protected void handleResult(String result){
		if (result != null) {
			if (fragment.refreshing == true)
				fragment.loadingBar.setVisibility(View.GONE);
			if (fragment.loadingMore == true)
				fragment.footLoading.setVisibility(View.GONE);
			Log.d("result==>:", result);
			try {
				JSONObject jsonResult = new JSONObject(result);
				// A status other than "true" or "false" matches neither branch, so only the
				// spinners are hidden.
				if ("true".equals(jsonResult.getString("status"))) {
					JSONObject jsonData = new JSONObject(
							jsonResult.getString("data"));
					// A missing key, a non-numeric total or a bad row throws into the catch below,
					// and rows parsed before the failure stay in apps.
					fragment.total = Integer.parseInt(jsonData.getString("total").trim());
					JSONArray jsonApps = new JSONArray(
							jsonData.getString("rows"));
					// Rows are appended: after reload has cleared apps they form page one, and
					// after loadNextPage they extend it.
					for (int i = 0; i < jsonApps.length(); i++) {
						fragment.currentApp = App.fromJsonToapp(jsonApps.get(i).toString());
						fragment.apps.add(fragment.currentApp);
					}
					if (jsonApps.length() < 1)
						fragment.showEmptyView();
					// A new adapter over the whole list replaces the old one, and
					// onRefreshComplete ends the pull-to-refresh indicator.
					if (fragment.getActivity() != null) {
						MoreTopGameFragment2.adapter = new TopAppAdapter(
								fragment.getActivity(), fragment.apps);
						fragment.listView.setAdapter(MoreTopGameFragment2.adapter);
						MoreTopGameFragment2.adapter.notifyDataSetChanged();
						fragment.listView.onRefreshComplete();
					}
				}
				if ("false".equals(jsonResult.getString("status"))) {
					if (fragment.getActivity() != null) {
						Toast.makeText(
								fragment.getActivity(),
								"" + jsonResult.getString("error_message"),
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				// Any parse failure ends here, after the spinners were already hidden above.
				e.printStackTrace();
				fragment.showEmptyView();
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(),
							R.string.paste_data_error, Toast.LENGTH_SHORT)
							.show();
				}
			}
		} else {			
			// On a null response both loadingBar and footLoading are hidden.
			fragment.loadingBar.setVisibility(View.GONE);
			fragment.footLoading.setVisibility(View.GONE);
			if (fragment.loadingMore)
				fragment.page--;   // the failed page is asked for again on the next scroll
			fragment.showEmptyView();
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(),
						R.string.connect_server_error, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

}
