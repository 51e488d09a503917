/*
 * Fetches the home screen's top-game rows in the background and hands them to HomeFragment.
 * doInBackground posts a fixed query to the fragment's apiUrl: page size AppConfig.maxItems,
 * offset AppConfig.modeDefault, feature 5 and the platform version. onPostExecute parses the reply
 * on the UI thread, adds each row to fragment.apps and calls setupTopGames. A "false" status shows
 * the server's error message, and a null reply shows a connection-error toast.
 */
package com.ralbevik.mobi.fragment;

import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.App;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralbevik.mobi.common.AppConfig;

class LoadAppsTask extends AsyncTask<String, Void, String> {
final HomeFragment fragment;
	LoadAppsTask(HomeFragment fragment) {
		this.fragment = fragment;
	}
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Returns the raw body, or null after any exception. An android.net.ParseException also
	 * cancels the task, so onCancelled runs instead of onPostExecute and no toast appears.
	 */
	protected  String requestApps (String... uri) {
		try {
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();			
			parameters.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.maxItems)));			
			parameters.add(new BasicNameValuePair("Offset",String.valueOf(AppConfig.modeDefault)));
			parameters.add(new BasicNameValuePair("Feature",String.valueOf(5)));
			parameters.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
			String content = fragment.apiClient.sendRequest(fragment.apiUrl, "POST", parameters);

			return content;
			} 
		catch (ParseException e) {
			e.printStackTrace();
			cancel(true);
			}
		catch (Exception e) {
			e.printStackTrace();
			}
		return null;
	}
	
	 /**
	  * A status that is neither "true" nor "false" changes nothing. A JSONException, such as a
	  * missing key, is dropped without a message; any other exception shows the parse-error toast.
	  */
	 protected void handleResponse (String response) {	
		 if (response != null) {
			Log.d("result==>:", response);	 
			 try {
				 JSONObject jsonObject = new JSONObject(response);
				 if("true".equals(jsonObject.getString("status")))
				 {
					 JSONObject jsonObject2 = new JSONObject( jsonObject.getString("data"));
					 JSONArray jsonRows = new JSONArray(jsonObject2.getString("rows"));
					 for(int i = 0; i<jsonRows.length();i++)
					 {
						fragment.selectedApp = App.fromJsonToapp(jsonRows.get(i).toString());
						fragment.apps.add(fragment.selectedApp); 
					 }
					 // Runs after every row is added, so the new adapter starts with the full
					 // list.
					 fragment.setupTopGames();
				 }
				 
				 if("false".equals(jsonObject.getString("status")))
				 {
					 Toast.makeText(fragment.getActivity(), ""+jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
				 }
			} 
			 catch (JSONException e) {} 
			 catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(fragment.getActivity(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
			}
		}else if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();					
			}
		super.onPostExecute(response);
	}
	 @Override
	protected String doInBackground(String... params) {
		return requestApps(params);
	}
	 @Override
	protected void onPostExecute(String result) {
		 handleResponse(result);
	}
}
