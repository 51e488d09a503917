/*
 * Runs an app search against the server off the UI thread and shows the results in the activity's
 * result list. The constructors prepare paging state on SearchActivity, and doInBackground posts
 * the keyword, offset and platform version through the activity's apiClient. onPostExecute then
 * parses the JSON reply into App objects, appends them to activity.apps and rebuilds the list
 * adapter. The task reads and writes the activity's page, offset, loading, apps and totalCount
 * fields directly.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.SearchHistoryAdapter;
import com.ralbevik.mobi.adapter.SearchResultAdapter;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchAppsTask extends AsyncTask<String, Object, String> {
  String keyword;
  final SearchActivity activity;

  /**
   * Starts a fresh search by resetting page and offset to zero, clearing loading and replacing the
   * app list, so rows from an earlier keyword are dropped.
   */
  public SearchAppsTask(SearchActivity activity, String keyword) {
    this.activity = activity;
    activity.page = 0;
    activity.offset = 0;
    this.keyword = keyword;
    activity.loading = false;
    activity.apps.clear();
    activity.apps = new ArrayList<App>();
  }

  /**
   * With isLoadMore true, the paging state and current apps are kept, so rows from this request
   * are appended after those already shown.
   */
  public SearchAppsTask(SearchActivity activity, String keyword, boolean isLoadMore) {
    this.activity = activity;
    if (!isLoadMore) {
      activity.page = 0;
      activity.offset = 0;
      activity.loading = false;
      activity.apps.clear();
      activity.apps = new ArrayList<App>();
    }
    this.keyword = keyword;
  }

  @Override
  protected String doInBackground(String... params) {
    return fetchResults(params);
  }

  protected String fetchResults(String... params) {
    String response = null;
    try {
      // Marks the activity as busy while the request runs; handleResults clears the flag again.
      activity.loading = true;
      Log.i(SearchActivity.TAG, "Url search: " + params);
      try {
        List<NameValuePair> apiParam = new ArrayList<NameValuePair>();
        apiParam.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.cacheDays)));
        apiParam.add(new BasicNameValuePair("Offset", String.valueOf(activity.offset)));
        apiParam.add(new BasicNameValuePair("Keyword", keyword));
        apiParam.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
        response = activity.apiClient.sendRequest(activity.apiUrl, "POST", apiParam);
      }
      catch (ParseException e) {
        e.printStackTrace();
        // A ParseException cancels the task, and response stays null.
        cancel(true);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    catch (Exception e) {
      Log.e(SearchActivity.TAG, Log.getStackTraceString(e));
    }

    // This is null whenever the request threw, and handleResults treats that as a connection
    // failure.
    return response;
  }

  @Override
  protected void onPostExecute(String result) {
    handleResults(result);
  }

  @SuppressLint("LongLogTag")
  protected void handleResults(String response) {
    if (response == null) {
      activity.page--;   // the failed page is asked for again on the next scroll
      Toast.makeText(activity.getBaseContext(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
    }
    else {
      Log.d("result RecommanAdapter==>:", response);
      // If the search box was emptied while the request ran, the reply is discarded. The list then
      // falls back to the suggestion history and this method returns early.
      if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
        activity.apps.clear();
        activity.apps = new ArrayList<App>();
        SearchResultAdapter adapter = new SearchResultAdapter(activity.getBaseContext(), activity.apps);
        activity.resultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        activity.resultList.setAdapter(new SearchHistoryAdapter(activity.getBaseContext(), activity.suggestions));
        return;
      }
      try {
        // Get lasted position
        int posCurrentList = activity.apps.size();
        JSONObject jSONObjectR = new JSONObject(response);
        // Only a status of exactly "true" is read as success. Here data and rows are themselves
        // JSON strings that are parsed again, and total is trimmed before it becomes an int.
        if ("true".equals(jSONObjectR.getString("status"))) {
          JSONObject jSONObjectD = new JSONObject(jSONObjectR.getString("data"));
          JSONArray jSONArrayRows = new JSONArray(jSONObjectD.getString("rows"));
          activity.totalCount = Integer.parseInt(jSONObjectD.getString("total").trim());
          for (int index = 0; index < jSONArrayRows.length(); index++) {
            String jObject = jSONArrayRows.get(index).toString();
            App app = App.fromJsonToapp(jObject);
            activity.apps.add(app);
          }
          SearchResultAdapter adapter = new SearchResultAdapter(activity.getBaseContext(), activity.apps);
          activity.resultList.setAdapter(adapter);
          adapter.notifyDataSetChanged();

          // This jumps to the first newly added row. For example, with 20 apps already shown and
          // 10 new rows, posCurrentList is 20, so the selection lands on index 20.
          activity.resultList.setSelection(posCurrentList);

        }
        // A "false" status shows the server's error_message, and any other status value changes
        // nothing.
        if ("false".equals(jSONObjectR.getString("status"))) {
          Toast.makeText(activity.getBaseContext(), "" + jSONObjectR.getString("error_message"), Toast.LENGTH_SHORT).show();
        }
      }
      catch (JSONException jex) {
      }
      catch (Exception ex) {
        // Failures other than JSON errors, such as a non-numeric total, show a generic data error
        // toast.
        ex.printStackTrace();
        Toast.makeText(activity.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
      }
    }
    // This is reached after both the null-response branch and the parsing branch.
    activity.loading = false;

    super.onPostExecute(response);
  }
}
