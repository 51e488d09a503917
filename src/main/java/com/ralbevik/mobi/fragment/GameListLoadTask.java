/*
 * Fetches one page of apps for a MoreTopGameFragment with a POST to its apiUrl, and adds the
 * parsed rows to the fragment's apps list. Before the request, the fragment's refreshing and
 * loadingMore flags choose which spinner to show, and the same flags choose which one to hide
 * afterwards; offset picks the page. On a "true" status the rows are added and total is stored for
 * the scroll listener's stop check, then GameListUpdateRunnable redraws the list. A "false" status
 * shows the server's error_message, and a null response or a parse failure shows the empty view
 * and a toast.
 */
package com.ralbevik.mobi.fragment;

import android.net.ParseException;
import android.os.AsyncTask;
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

class GameListLoadTask extends AsyncTask <String,JSONObject,String>{
	final MoreTopGameFragment fragment;

	GameListLoadTask(MoreTopGameFragment fragment){
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(String... params) {
		// Stays null when the request throws, which sends handleResult down its connection-error
		// branch.
		String response = null;		
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// Feature is fixed at 2 here, Limit is the page size and Offset is the index of
				// the first row asked for.
				nameValuePairs.add(new BasicNameValuePair("Feature", String
						.valueOf(2)));				
				nameValuePairs.add(new BasicNameValuePair("Limit", String
						.valueOf(AppConfig.maxHistory)));
				nameValuePairs.add(new BasicNameValuePair("Offset", String
						.valueOf(fragment.offset)));
				response = fragment.httpHelper.sendRequest(fragment.apiUrl,"POST",
						nameValuePairs);
				Log.d("result key_Feature==>:", "" + MoreTopGameFragment.title);
			} catch (ParseException e) {
				e.printStackTrace();
				// A cancelled AsyncTask skips onPostExecute, so handleResult does not run for this
				// request.
				this.cancel(true);
			}catch (Exception e) {					
				e.printStackTrace();
			}
			return response;		        
	}
	protected void onPostExecute(String result) {
		handleResult(result);
		super.onPostExecute(result);
	}

	/**
	 * Runs on the UI thread before doInBackground, so the spinners can be shown directly.
	 */
	protected void onPreExecute() {
		if (fragment.refreshing == true)
			fragment.loadingBar.setVisibility(View.VISIBLE);
		if (fragment.loadingMore == true)
			fragment.footLoading.setVisibility(View.VISIBLE);
	}

	protected void handleResult(String result) {
		if (result != null) {
			if (fragment.refreshing == true)
				fragment.loadingBar.setVisibility(View.GONE);
			if (fragment.loadingMore == true)
				fragment.footLoading.setVisibility(View.GONE);
			Log.d("result==>:", result);
			try {
				JSONObject jsonResult = new JSONObject(result);
				// A status that is neither "true" nor "false" matches neither branch, so only the
				// spinners are hidden.
				if ("true".equals(jsonResult.getString("status"))) {
					JSONObject jsonData = new JSONObject(
							jsonResult.getString("data"));
					// A missing key or a non-numeric total throws into the catch below before any
					// row of this page is added.
					fragment.total = Integer.parseInt(jsonData.getString(
							"total").trim());
					JSONArray jsonApps = new JSONArray(
							jsonData.getString("rows"));
					for (int i = 0; i < jsonApps.length(); i++) {
						// Rows are appended, so a next-page result extends the list already held.
						fragment.currentApp = App.fromJsonToapp(jsonApps.get(i)
								.toString());
						fragment.apps.add(fragment.currentApp);
					}
					if (jsonApps.length() < 1)
						fragment.showEmptyView();
					if (fragment.getActivity() != null) {
						// onPostExecute already runs on the UI thread, so runOnUiThread runs the
						// update at once; the activity check skips it once the fragment is
						// detached.
						fragment.getActivity().runOnUiThread(new GameListUpdateRunnable(this));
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
