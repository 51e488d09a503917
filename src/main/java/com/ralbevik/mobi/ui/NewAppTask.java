/*
 * Fetches a list of new apps, requested with Feature 2, and passes them to HomeActivity for
 * display. requestNewApps posts the request off the UI thread. showNewApps, reached through
 * onPostExecute, appends each parsed app to newGameList and then calls setupNewGameList. A null
 * reply shows a connection error toast, and a status of "false" shows the server's error message.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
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
 * Loads the new games shown on the home screen
 *
 */
class NewAppTask extends AsyncTask {

	final HomeActivity homeActivity;

	NewAppTask(HomeActivity activity) {
		this.homeActivity = activity;
	}

	/**
	 * Posts Feature 2, Limit maxAttempts and Offset 0, so every run asks for the same first page.
	 * Returns null when the request throws, and cancels the task on ParseException.
	 */
	protected String requestNewApps(String... Args) {
		String jsonTopAppResult = null;
		try {
			List<NameValuePair> listNameValuePairs = new ArrayList<>();			
			listNameValuePairs.add(new BasicNameValuePair("Feature", String
					.valueOf(2)));
			listNameValuePairs.add(new BasicNameValuePair("Limit", String
					.valueOf(AppConfig.maxAttempts)));
			listNameValuePairs.add(new BasicNameValuePair("Offset", String
					.valueOf(0)));
			jsonTopAppResult = homeActivity.apiClient
					.sendRequest("http://api-android.store.example/api/getAll",
					   "POST", listNameValuePairs);

		} catch (ParseException e) {
			e.printStackTrace();
			cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonTopAppResult;
	}

	/**
	 * Show the result obtained from service
	 *
	 */
	@SuppressLint("LongLogTag")
	protected void showNewApps(String jsonTopAppResult) {
		Log.d("result game app new HOME==>:","toi day");
		// Nothing is shown or changed when the activity's Application is null.
		if (homeActivity.getApplication() == null)
			return;
		int i=0;
		if (jsonTopAppResult != null) {
			Log.d("result game app new HOME==>:", jsonTopAppResult);
			try {
				JSONObject json = new JSONObject(jsonTopAppResult);

				if ("true".equals(json.getString("status"))) {
					JSONObject jsonDataGame = new JSONObject(
							json.getString("data"));

					JSONArray jsonArrayNewGame = new JSONArray(
							jsonDataGame.getString("rows"));
					// Appends without clearing. selectedApp is left holding the last parsed app.
					while(i<jsonArrayNewGame.length()){
						homeActivity.selectedApp = App.fromJsonToapp(jsonArrayNewGame.get(i)
								.toString());
						homeActivity.newGameList.add(homeActivity.selectedApp);						
						i++;
					}					
					// Reached only after every row parsed. A JSONException in any row is swallowed
					// and skips this call, leaving the earlier rows in newGameList.
					homeActivity.setupNewGameList();
				}
				// Checked independently of the branch above. A status other than "true" or "false"
				// produces neither a list update nor a toast.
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
		super.onPostExecute(jsonTopAppResult);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestNewApps();
	}

	@Override
	protected void onPostExecute(Object result) {
		showNewApps((String) result);
	}

	@Override
	protected void onPreExecute() {

	}
}
