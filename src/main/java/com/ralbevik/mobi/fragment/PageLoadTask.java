/*
 * Fetches one page of app records for AppListFragment on a background thread and merges it into
 * the fragment's list on the UI thread. onPreExecute shows a spinner, doInBackground posts the
 * paging request through the fragment's api, and onPostExecute parses the JSON reply and rebinds
 * the list. All state is shared through the fragment's fields, so its url, offset and flags must
 * be set before execute.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.TopAppAdapter;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.object.App;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PageLoadTask extends AsyncTask {

    /**
     * Supplies request parameters and receives parsed results; the task reads and writes its
     * fields directly.
     */
    final AppListFragment fragment;

    PageLoadTask(AppListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("LongLogTag")
    protected String loadPage(String... params) {
        String result = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Page size is fixed by AppConfig.maxHistory, while Offset comes from the fragment,
            // which must advance it between pages.
            nameValuePairs.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.maxHistory)));
            nameValuePairs.add(new BasicNameValuePair("Offset", String.valueOf(fragment.offset)));
            nameValuePairs.add(new BasicNameValuePair("PublisherID", String.valueOf(fragment.publisherId)));
            nameValuePairs.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
            nameValuePairs.add(new BasicNameValuePair("WithoutAppID", fragment.withoutAppId));
            result = fragment.api.sendRequest(fragment.url, "POST", nameValuePairs);
            Log.d("result key_CategoryId==>:", fragment.publisherId + "");
        } catch (ParseException e1) {
            e1.printStackTrace();
            // Cancelling makes the framework skip onPostExecute, so no UI handling follows; any
            // other exception leaves result null, which is reported as a connection error.
            cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handlePageResult(String result) {
        if (result != null) {
            if (fragment.refreshing) {
                fragment.loadingBar.setVisibility(View.GONE);
            }
            if (fragment.loadingMore) {
                fragment.footerLayout.setVisibility(View.GONE);
            }
            Log.d("result==>:", result);
            try {
                JSONObject jsonObj = new JSONObject(result);
                if ("true".equals(jsonObj.getString("status"))) {
                    JSONObject dataObj = new JSONObject(jsonObj.getString("data"));
                    // A non-numeric total throws here and lands in the catch below, showing the
                    // parse error toast.
                    fragment.itemCount = Integer.parseInt(dataObj.getString("total").trim());
                    JSONArray rows = new JSONArray(dataObj.getString("rows"));
                    for (int i = 0; i < rows.length(); i++) {
                        // Rows are appended to apps rather than replacing it; fragment.app ends up
                        // holding the last row parsed.
                        fragment.app = App.fromJsonToapp(rows.get(i).toString());
                        fragment.apps.add(fragment.app);
                    }
                    // An empty page shows the empty view but still rebuilds the adapter below.
                    if (rows.length() < 1) {
                        fragment.showEmptyView();
                    }
                    // Null when the fragment is detached; apps is already updated, but binding is
                    // skipped.
                    if (fragment.getActivity() != null) {
                        // A fresh adapter over the whole apps list is built for every page and
                        // kept in the static field.
                        AppListFragment.adapter = new TopAppAdapter(fragment.getActivity(), fragment.apps);
                        fragment.listView.setAdapter(AppListFragment.adapter);
                        AppListFragment.adapter.notifyDataSetChanged();
                        fragment.listView.onRefreshComplete();
                    }
                }
                // A status other than "true" or "false" produces no feedback at all.
                if ("false".equals(jsonObj.getString("status"))) {
                    Toast.makeText(fragment.getActivity(), "" + jsonObj.getString("error_message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                fragment.showEmptyView();
                if (fragment.getActivity() != null) {
                    Toast.makeText(fragment.getActivity(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
                }
            }


        } else {
            // Both indicators are hidden here whatever the flags, since either may have been
            // shown.
            fragment.loadingBar.setVisibility(View.GONE);
            fragment.footerLayout.setVisibility(View.GONE);
            if (fragment.loadingMore)
                fragment.page--;   // the failed page is asked for again on the next scroll
            fragment.showEmptyView();
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs off the UI thread; the returned string, possibly null, is what onPostExecute
        // receives.
        return loadPage((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the UI thread, so touching views in handlePageResult is allowed.
        handlePageResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        // Refresh uses the top loading bar, paging uses the list footer; both show if both flags
        // are set.
        if (fragment.refreshing) {
            fragment.loadingBar.setVisibility(View.VISIBLE);
        }
        if (fragment.loadingMore) {
            fragment.footerLayout.setVisibility(View.VISIBLE);
        }
    }

}
