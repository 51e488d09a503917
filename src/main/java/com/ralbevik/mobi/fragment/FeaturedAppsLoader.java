/*
 * Fetches one page of featured apps for a MoreAppsFragment by POSTing Limit, Offset, CategoryID
 * and PlatformVersion through the fragment's httpClient, then parses the JSON reply on the UI
 * thread into App objects appended to the fragment's apps list. The fragment's isFirstLoad and
 * isLoadingMore flags choose which indicator onPreExecute shows and showResult hides. A "true"
 * status hands the list to FeaturedAppsUpdater, "false" toasts the server's error_message, and an
 * unreadable reply or no reply shows the empty view and a toast.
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

class FeaturedAppsLoader extends AsyncTask {
    final MoreAppsFragment fragment;

    FeaturedAppsLoader(MoreAppsFragment moreAppsFragment) {
        this.fragment = moreAppsFragment;
    }

    /**
     * Runs on the worker thread and reads the fragment's offset at that moment, so offset must be
     * set before execute. Any exception other than ParseException leaves result null, which
     * showResult reports as a connection error.
     */
    protected String fetchInBackground(String... params) {
        String result = null;
        try {
            List<NameValuePair> NVP = new ArrayList();
            NVP.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.maxHistory)));
            NVP.add(new BasicNameValuePair("Offset", String.valueOf(this.fragment.offset)));
            NVP.add(new BasicNameValuePair("CategoryID", MoreAppsFragment.featureName));
            NVP.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
            result = this.fragment.httpClient.sendRequest(this.fragment.baseUrl, "POST", NVP);
            Log.d("result key_Feature==>:", MoreAppsFragment.featureName + "");
        } catch (ParseException e) {
            e.printStackTrace();
            // After cancel(true), AsyncTask calls onCancelled rather than onPostExecute, so
            // showResult does not run for this request.
            cancel(true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return result;
    }

    /**
     * Runs on the UI thread from onPostExecute. Rows are appended to what earlier pages loaded and
     * never replace it, and total is trimmed before parsing, so " 42 " becomes 42.
     */
    protected void showResult(String result) {
        if (result != null) {
            if (this.fragment.isFirstLoad) {
                this.fragment.dataLoadingBar.setVisibility(View.GONE);
            }
            if (this.fragment.isLoadingMore) {
                this.fragment.footLoadingLayout.setVisibility(View.GONE);
            }
            Log.d("result==>:", result);
            try {
                JSONObject dataJson = new JSONObject(result);
                if ("true".equals(dataJson.getString("status"))) {
                    JSONObject dataObject = new JSONObject(dataJson.getString("data"));
                    this.fragment.total = Integer.parseInt(dataObject.getString("total").trim());
                    JSONArray recordArray = new JSONArray(dataObject.getString("rows"));
                    for (int i = 0; i < recordArray.length(); i++) {
                        this.fragment.currentApp = App.fromJsonToapp(recordArray.get(i).toString());
                        this.fragment.apps.add(this.fragment.currentApp);
                    }
                    // An empty rows array installs the empty view but still goes on to the adapter
                    // rebuild below.
                    if (recordArray.length() < 1) {
                        this.fragment.showEmptyView();
                    }
                    if (this.fragment.getActivity() != null) {
                        // onPostExecute already runs on the UI thread, so runOnUiThread runs the
                        // updater straight away.
                        this.fragment.getActivity().runOnUiThread(new FeaturedAppsUpdater(this));
                    }
                }
                // A status that is neither "true" nor "false" changes nothing beyond the
                // indicators hidden above.
                if ("false".equals(dataJson.getString("status")) && this.fragment.getActivity() != null) {
                    Toast.makeText(this.fragment.getActivity(), "" + dataJson.getString("error_message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                this.fragment.showEmptyView();
                if (this.fragment.getActivity() != null) {
                    Toast.makeText(this.fragment.getActivity(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // On a null result the top loading bar and the footer shown for load-more are hidden.
            this.fragment.dataLoadingBar.setVisibility(View.GONE);
            if (this.fragment.isLoadingMore) {
                this.fragment.footLoadingLayout.setVisibility(View.GONE);
                this.fragment.page--;   // the failed page is asked for again on the next scroll
            }
            this.fragment.showEmptyView();
            if (this.fragment.getActivity() != null) {
                Toast.makeText(this.fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (this.fragment.isFirstLoad) {
            this.fragment.dataLoadingBar.setVisibility(View.VISIBLE);
        }
        if (this.fragment.isLoadingMore) {
            this.fragment.footLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works only when execute is given a String array; any other array type throws
        // ClassCastException.
        return fetchInBackground((String[]) params);
    }
}
