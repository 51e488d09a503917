/*
 * Loads one page for BestFreeAppsFragment. onPreExecute shows the data or footer loading view
 * according to the fragment's flags, doInBackground posts Limit and Offset to apiUrl, and
 * onPostExecute parses the JSON reply into apps and total. On success it runs
 * BestFreeUpdateRunnable; on status "false" it toasts error_message; on a null reply it hides the
 * loaders, steps pageIndex back after a failed load-more and shows a connection error.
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

class BestFreeLoadTask extends AsyncTask<String, Integer, String> {
    final BestFreeAppsFragment fragment;

    BestFreeLoadTask(BestFreeAppsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Returns null after any exception, which handleResult treats as a connection failure.
     */
    protected String requestData(String... params) {
        String response = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.maxHistory)));
            nameValuePairs.add(new BasicNameValuePair("Offset", String.valueOf(fragment.offset)));
            response = fragment.apiClient.sendRequest(fragment.apiUrl, "POST", nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so handleResult
            // does not run after this failure.
            this.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Runs on the UI thread through onPostExecute; a non-null reply first hides whichever loading
     * view onPreExecute showed.
     */
    protected void handleResult(String s) {
        if (s != null) {
            if (fragment.isRefreshing)
                fragment.dataLoadingBar.setVisibility(View.GONE);
            if (fragment.isLoadingMore)
                fragment.footLoadingLayout.setVisibility(View.GONE);
            Log.d("result==>:", s);
            try {
                JSONObject json = new JSONObject(s);
                // data and rows are read as strings and parsed again, so each may arrive as a
                // nested JSON value or as a JSON-encoded string.
                if ("true".equals(json.getString("status"))) {
                    JSONObject data = new JSONObject(json.getString("data"));
                    // total is trimmed before parsing; a non-numeric value throws and lands in the
                    // catch below, which shows the empty view.
                    fragment.total = Integer.parseInt(data.getString("total").trim());
                    JSONArray array = new JSONArray(data.getString("rows"));
                    for (int i = 0; i < array.length(); i++) {
                        // Rows are appended in reply order, and lastApp ends as the last row of
                        // the page.
                        fragment.lastApp = App.fromJsonToapp(array.get(i).toString());
                        fragment.apps.add(fragment.lastApp);
                    }
                    // An empty page adds nothing and sets the empty view, e.g. a refresh that
                    // returns zero rows.
                    if (array.length() < 1) {
                        fragment.showEmptyView();
                    }

                    // onPostExecute already runs on the UI thread, so the runnable runs at once;
                    // it is skipped while the fragment has no activity.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new BestFreeUpdateRunnable(BestFreeLoadTask.this));
                    }

                }
                // A status of "false" adds nothing to apps, and the server's error_message is
                // shown only if an activity is attached.
                if ("false".equals(json.getString("status"))) {
                    if (fragment.getActivity() != null)
                        Toast.makeText(fragment.getActivity(), "" + json.getString("error_message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any JSON or number error only sets the empty view; rows parsed before the error
                // stay in apps.
                fragment.showEmptyView();
            }
        } else {
            // A null reply hides the data loading bar whatever the flags are.
            fragment.dataLoadingBar.setVisibility(View.GONE);
            if (fragment.isLoadingMore) {
                fragment.footLoadingLayout.setVisibility(View.GONE);
                fragment.pageIndex--;   // the failed page is asked for again on the next scroll
            }
            fragment.showEmptyView();
            if (fragment.getActivity() != null)
                Toast.makeText(fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
        }

        super.onPostExecute(s);
    }

    @Override
    protected String doInBackground(String... params) {
        return requestData(params);
    }

    @Override
    protected void onPostExecute(String s) {
        handleResult(s);
    }

    @Override
    protected void onPreExecute() {
        // Shows the data loading bar for a refresh and the footer for a load-more; handleResult
        // hides the same views.
        if (fragment.isRefreshing)
            fragment.dataLoadingBar.setVisibility(View.VISIBLE);
        if (fragment.isLoadingMore)
            fragment.footLoadingLayout.setVisibility(View.VISIBLE);
    }

}
