/*
 * Fetches the keyword suggestion list for the home screen and keeps the raw rows JSON in the
 * activity's search history store. doInBackground sends a POST with paging, feature and platform
 * parameters through the activity's API client. onPostExecute then checks the status envelope on
 * the main thread. A null response shows a connection-error toast, and a "false" status shows the
 * server's error_message.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeKeywordSuggestTask extends AsyncTask<String, Object, String> {
  final HomeActivity activity;

  HomeKeywordSuggestTask(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  protected String doInBackground(String... params) {
    return fetchSuggestions(params);
  }

  /**
   * Limit comes from AppConfig.maxItems and Offset from AppConfig.modeDefault, while Feature is
   * always 4. Returns null if the request throws. A ParseException also cancels the task, so the
   * result handler never runs.
   */
  protected String fetchSuggestions(String... params) {
    String response = null;
    try {
      List<NameValuePair> apiParam = new ArrayList<NameValuePair>();
      apiParam.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.maxItems)));
      apiParam.add(new BasicNameValuePair("Offset", String.valueOf(AppConfig.modeDefault)));
      apiParam.add(new BasicNameValuePair("Feature", String.valueOf(4)));
      apiParam.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
      response = activity.apiClient.sendRequest("http://api-android.appstore.example/api/keyword.suggest/getAll", "POST", apiParam);
    }
    catch (ParseException e) {
      e.printStackTrace();
      cancel(true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return response;
  }

  @Override
  protected void onPostExecute(String result) {
    handleSuggestions(result);
  }

  @SuppressLint("LongLogTag")
  protected void handleSuggestions(String response) {
    if (response != null) {
      Log.e("capt(Search rKeySuggestion)==>:", response);
      try {
        // The list is reset here but nothing in this method fills it, so it is left empty after
        // any non-null response.
        activity.searchSuggestions = new ArrayList<>();
        JSONObject jSONObjectResult = new JSONObject(response);
        if ("true".equals(jSONObjectResult.getString("status"))) {
          JSONObject jSONObjectData = new JSONObject(jSONObjectResult.getString("data"));
          // fails with an exception if "rows" is not a JSON array
          new JSONArray(jSONObjectData.getString("rows"));
          // Saves the rows text exactly as the server sent it, only after the array check above
          // has passed.
          activity.searchHistoryStore.setSessionKeySearch(jSONObjectData.getString("rows").toString());
        }
        else if ("false".equals(jSONObjectResult.getString("status"))) {
          Toast.makeText(activity.getBaseContext(), "" + jSONObjectResult.getString("error_message"), Toast.LENGTH_SHORT).show();
        }
      }
      catch (JSONException jex) {
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    else {
      Toast.makeText(activity.getBaseContext(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
    }
    super.onPostExecute(response);
  }
}
