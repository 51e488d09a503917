/*
 * Background task that posts the fragment's package names and version codes to the update endpoint
 * and fills the fragment's updates list from the JSON reply. doInBackground reads packageNames,
 * versionCodes and httpHelper from the fragment. onPostExecute runs on the UI thread, rewrites
 * updates and calls showResults when the status is true. Failures are reported as toasts.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.net.ParseException;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppUpdateTask extends AsyncTask<String, Void, String> {
    final UpdateAppsFragment fragment;

    AppUpdateTask(UpdateAppsFragment updateAppsFragment) {
        super();
        this.fragment = updateAppsFragment;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        try {
            // Both strings must be non-empty; otherwise no request is sent, result stays null and
            // onPostExecute shows the connection-error toast.
            if (!TextUtils.isEmpty(this.fragment.packageNames) && !TextUtils.isEmpty(this.fragment.versionCodes)) {
                String url = "http://api-android.market.example/api/update";
                List<NameValuePair> data = new ArrayList();
                data.add(new BasicNameValuePair("AppPackage", this.fragment.packageNames));
                data.add(new BasicNameValuePair("AppVersionCode", this.fragment.versionCodes));
                data.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
                result = this.fragment.httpHelper.sendRequest(url, "POST", data);
            }
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so no toast
            // appears for this case.
            cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    @SuppressLint({"LongLogTag"})
    protected void onPostExecute(String result) {
        if (result != null) {
            Log.d("result_AppUpdateAdapter==>:", result);
            try {
                // The list is cleared before the status is checked, so a false status or a
                // malformed reply leaves it empty.
                this.fragment.updates.clear();
                JSONObject jo = new JSONObject(result);
                if ("true".equals(jo.getString("status"))) {
                    // The data field is read as a string and parsed again, so it can arrive either
                    // as a nested object or as JSON text.
                    JSONObject jo2 = new JSONObject(jo.getString("data"));
                    JSONArray array = new JSONArray(jo2.getString("rows"));
                    for (int i = 0; i < array.length(); i++) {
                        // After the loop, currentUpdate holds the last parsed row.
                        this.fragment.currentUpdate = ApiClient.parseAppUpdate(array.getJSONObject(i));
                        this.fragment.updates.add(this.fragment.currentUpdate);
                    }
                    this.fragment.showResults();
                }
                // A missing error_message throws JSONException, which the next catch ignores
                // without showing a toast.
                if ("false".equals(jo.getString("status"))) {
                    Toast.makeText(this.fragment.getActivity(), "" + jo.getString("error_message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException jsonException) {
            } catch (Exception e) {
                // Only non-JSON failures reach this point; they are logged and reported by toast
                // while the fragment is attached, whereas JSON errors end with no message.
                e.printStackTrace();
                if (this.fragment.getActivity() != null) {
                    Toast.makeText(this.fragment.getActivity(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (this.fragment.getActivity() != null) {
            Toast.makeText(this.fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }
}
