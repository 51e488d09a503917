/*
 * Posts one search keyword to the server's keyword-add endpoint on a background thread and
 * discards the reply. The keyword is fixed when the task is built. The strings passed to execute
 * are only logged. The API client comes from the owning search activity.
 */
package com.ralbevik.mobi.ui;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;

class AddKeywordTask extends AsyncTask<String, Object, String> {
  String keyword;
  final SearchActivity activity;

  public AddKeywordTask(SearchActivity activity, String keyword) {
    this.activity = activity;
    this.keyword = keyword;
  }

  @Override
  protected String doInBackground(String... params) {
    return sendKeyword(params);
  }

  /**
   * Returns the raw response text, or null when the request throws. A ParseException also cancels
   * the task, so AsyncTask calls onCancelled instead of onPostExecute.
   */
  protected String sendKeyword(String... params) {
    String response = null;
    try {
      Log.i(SearchActivity.TAG, "Url search: " + params);
      try {
        List<NameValuePair> apiParam = new ArrayList<NameValuePair>();
        apiParam.add(new BasicNameValuePair("KeywordSearchName", keyword));
        response = activity.apiClient.sendRequest("http://api-android.appstore.example/api/keyword.search/add", "POST", apiParam);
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
    handleAddResponse(result);
  }

  /**
   * Only calls the base implementation, so the server's answer to the add request has no effect on
   * the screen.
   */
  protected void handleAddResponse(String response) {
    super.onPostExecute(response);
  }
}
