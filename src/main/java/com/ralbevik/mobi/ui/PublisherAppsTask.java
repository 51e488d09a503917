/*
 * Loads other apps from the same publisher as the app in DetailActivity and hands them to the
 * activity. doInBackground posts the publisher id, a limit, the current app id as WithoutAppID and
 * the platform version to the activity's apiBaseUrl. onPostExecute parses data.rows into App
 * objects, appends each to sameCategoryApps and then calls bindSameCategory. A null reply and
 * non-JSON exceptions show a generic data-error toast.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.object.App;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PublisherAppsTask extends AsyncTask<String, Long, String> {
    final DetailActivity activity;

    PublisherAppsTask(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    protected String fetchPublisherApps(String... params) {
        String searchResult = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs
                    .add(new BasicNameValuePair("PublisherID",
                            String.valueOf(this.activity.publisherId)));
            // The Limit sent is AppConfig.cacheDays, so the number of apps requested follows that
            // setting.
            nameValuePairs.add(new BasicNameValuePair("Limit", String
                    .valueOf(AppConfig.cacheDays)));
            nameValuePairs.add(new BasicNameValuePair("WithoutAppID", String
                    .valueOf(DetailActivity.appId)));
            nameValuePairs.add(new BasicNameValuePair("PlatformVersion",
                    AppConfig.androidRelease));
            // get result from server
            String url = this.activity.apiBaseUrl;
            searchResult = this.activity.apiClient.sendRequest(url, "POST",
                    nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            // A ParseException cancels the task, so onPostExecute, and with it bindSameCategory,
            // does not run.
            cancel(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchResult;
    }

    @SuppressLint("LongLogTag")
    protected void showPublisherApps(String searchResult) {
        if (searchResult != null) {
            Log.d("result dat cung tac gia==>:", searchResult);

            try {
                // Result OK
                JSONObject jobjectMainResult = new JSONObject(searchResult);
                Object sta = jobjectMainResult.getString("status");
                if ("true".equals(sta)) {
                    JSONObject jDataObject = new JSONObject(jobjectMainResult
                            .getString("data"));

                    JSONArray jListApps = new JSONArray(
                            jDataObject.getString("rows"));

                    // Rows are appended to whatever sameCategoryApps already holds, because the
                    // list is not cleared here. pendingApp ends up as the last parsed app.
                    for (int i = 0; i < jListApps.length(); i++) {

                        this.activity.pendingApp = App.fromJsonToapp(jListApps.get(i)
                                .toString());

                        this.activity.sameCategoryApps.add(this.activity.pendingApp);

                    }

                    // Runs once after all rows are added and only on a true status. With zero rows
                    // it is still called, with the list unchanged.
                    this.activity.bindSameCategory();

                }
                // A false status shows the server's error_message, but only while the activity
                // still has a base context.
                if ("false".equals(sta)) {
                    if (this.activity.getBaseContext() != null) {
                        Toast.makeText(this.activity.getBaseContext(),
                                "" + jobjectMainResult.getString("error_message"),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException jsonEx) {

            } catch (Exception ex) {
                ex.printStackTrace();
                if (this.activity.getBaseContext() != null) {
                    Toast.makeText(this.activity.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            if (this.activity.getBaseContext() != null) {
                Toast.makeText(this.activity.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
            }

        }

        super.onPostExecute(searchResult);
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchPublisherApps(params);
    }

    @Override
    protected void onPostExecute(String searchResult) {
        showPublisherApps(searchResult);
    }

}
