/*
 * Resolves an app package name to a store entry and opens its detail screen. doInBackground posts
 * the package to the lookup endpoint through the adapter's apiClient and hands the raw response
 * text to onPostExecute, which parses it on the main thread. A null response sends the user to
 * HomeActivity instead. The adapter passed in supplies the client and context, and receives the
 * looked-up app name in packageName.
 */
package com.ralbevik.mobi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.ui.DetailActivity;
import com.ralbevik.mobi.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class AppPackageLookupTask extends AsyncTask<String, Void, String> {

  private final AppInstallAdapter activity;

  AppPackageLookupTask(AppInstallAdapter activity) {
    this.activity = activity;
  }

  @Override
  protected String doInBackground(String... params) {
    return queryAppId(params);
  }

  protected String queryAppId(String... params) {
    String result = null;
    try {
      List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
      nameValuePairs.add(new BasicNameValuePair("AppPackage", params[0]));
      // Any failure in the request leaves result null. A ParseException also cancels the task, and
      // a cancelled AsyncTask calls onCancelled rather than onPostExecute, so no result handling
      // follows.
      String response = activity.apiClient.sendRequest("http://api.appmarket.example/api/getByAppPackage", "POST", nameValuePairs);
      result = response;
    } catch (ParseException e) {
      e.printStackTrace();
      cancel(true);
    } catch (Exception e){
      e.printStackTrace();
    }
    return  result;
  }

  @Override
  protected void onPostExecute(String result) {
    handleResult(result);
  }

  protected void handleResult(String result) {
    if (result != null) {
      Log.d("result package id==>:", result);
      try {
        JSONObject jsonObj = new JSONObject(result);
        String status = jsonObj.getString("status");
        // Example: {"status":"true","data":{"AppID":"42","AppName":"Foo"}} stores Foo in
        // packageName and opens DetailActivity with the Integer extra 42. A non-numeric AppID
        // throws and lands in the generic catch below.
        if ("true".equals(status)) {
          JSONObject jsonObjData = jsonObj.getJSONObject("data");
          String appId = jsonObjData.getString("AppID");
          activity.packageName = jsonObjData.getString("AppName");
          Intent i = new Intent(activity.context, DetailActivity.class);
          i.putExtra("AppID", Integer.valueOf(appId));
          // NEW_TASK lets startActivity work when context is not an Activity.
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          activity.context.startActivity(i);
        }
        // A status other than "true" or "false" shows nothing and opens nothing.
        if ("false".equals(status)) {
          Toast.makeText(activity.context, activity.context.getResources().getString(R.string.app_ko_ton_tai),
              Toast.LENGTH_SHORT).show();
        }
      } catch (JSONException e) {
        e.printStackTrace();
        Toast.makeText(activity.context, R.string.paste_data_error,
            Toast.LENGTH_SHORT).show();
      } catch (Exception e) {
          e.printStackTrace();
          Toast.makeText(activity.context, R.string.paste_data_error,
              Toast.LENGTH_SHORT).show();
      }
    } else {
      if (activity.context != null) {
        Intent i = new Intent(activity.context, HomeActivity.class);
        activity.context.startActivity(i);
        ((Activity) activity.context).finish();
      }
    }
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute() {
    // do nothing
  }
}
