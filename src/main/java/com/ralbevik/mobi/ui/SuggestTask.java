/*
 * Loads keyword suggestions for the search screen and shows them in a grid. doInBackground posts
 * the same paging, feature and platform parameters as the home suggestion task through the
 * activity's API client. onPostExecute checks the status envelope on the main thread. On success
 * it rebuilds the activity's suggestedKeywords, which SearchItemClickListener reads by position,
 * then hides the result list and shows the grid.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.KeywordAdapter;
import com.ralbevik.mobi.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SuggestTask extends AsyncTask<String, Object, String> {
  final SearchActivity activity;

  SuggestTask(SearchActivity activity) {
    this.activity = activity;
  }

  @Override
  protected String doInBackground(String... params) {
    return fetchSuggestions(params);
  }

  /**
   * Returns the raw response, or null if the request throws. A ParseException also cancels the
   * task, so onPostExecute and the grid update are skipped.
   */
  protected String fetchSuggestions(String... params) {
    String response = null;
    try {
      Log.i(SearchActivity.TAG, "Url search: " + params);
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
    }
    catch (Exception e) {
      Log.e(SearchActivity.TAG, Log.getStackTraceString(e));
    }
    return response;
  }

  @Override
  protected void onPostExecute(String result) {
    handleSuggestions(result);
  }

  @SuppressLint("LongLogTag")
  protected void handleSuggestions(String response) {
    if (response == null) {
      Toast.makeText(activity.getBaseContext(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
    }
    else {
      Log.d("result RecommanAdapter==>:", response);
      try {
        activity.suggestedKeywords.clear();
        activity.suggestedKeywords = new ArrayList<String>();
        JSONObject jSONObjectR = new JSONObject(response);
        if ("true".equals(jSONObjectR.getString("status"))) {
          JSONObject jSONObjectD = new JSONObject(jSONObjectR.getString("data"));
          JSONArray jSONArrayRows = new JSONArray(jSONObjectD.getString("rows"));
          // Each row adds its "KeywordSuggestName" in server order. A row missing that field jumps
          // to the silent JSONException catch, leaving the keywords added so far in the list while
          // the grid keeps its old adapter.
          for (int index = 0; index < jSONArrayRows.length(); index++) {
            JSONObject jSONObjectKeywordSuggestName = jSONArrayRows.getJSONObject(index);
            String keywordName = jSONObjectKeywordSuggestName.getString("KeywordSuggestName");
            activity.suggestedKeywords.add(keywordName);
          }
          // The list and grid swap only after all rows are read. Grid position i maps to
          // suggestedKeywords.get(i), which the item click listener uses.
          activity.resultList.setVisibility(View.GONE);
          activity.suggestGrid.setVisibility(View.VISIBLE);
          KeywordAdapter adapter = new KeywordAdapter(activity.getBaseContext(), activity.suggestedKeywords);
          activity.suggestGrid.setAdapter(adapter);
          adapter.notifyDataSetChanged();
        }
        else if ("false".equals(jSONObjectR.getString("status"))) {
          Toast.makeText(activity.getBaseContext(), "" + jSONObjectR.getString("error_message"), Toast.LENGTH_SHORT).show();
        }
      }
      catch (JSONException jex) {
      }
      catch (Exception ex) {
        // Failures other than JSONException show a data-error toast, while JSON errors are dropped
        // without any message.
        ex.printStackTrace();
        Toast.makeText(activity.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
      }
    }
    super.onPostExecute(response);
  }
}
