/*
 * Loads one page of apps for AllAppsFragment in the background and merges it into that fragment's
 * shared state. onPreExecute shows the full-screen bar or the footer spinner, depending on the
 * fragment's isRefreshing and isLoadingMore flags. doInBackground posts the paging parameters and
 * returns the raw body. onPostExecute parses the body, appends its rows to fragment.apps, stores
 * fragment.total and hands the adapter rebuild to AdapterRefreshRunnable. The fragment must set
 * offset, sortId and both flags before execute, because they are read from the fragment when the
 * task runs.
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

class AppsLoadTask extends AsyncTask<String, Void, String> {

    final AllAppsFragment fragment;

    AppsLoadTask(AllAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {

        if (fragment.isRefreshing) {
            fragment.dataLoadingBar.setVisibility(View.VISIBLE);
        }
        if (fragment.isLoadingMore) {
            fragment.footLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String doInBackground(String... arg0) {
        String result = null;
        try {
            // Limit is always AppConfig.maxHistory. Offset is taken from the fragment, so it must
            // already point at the wanted page.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.maxHistory)));
            params.add(new BasicNameValuePair("CollectionID", String.valueOf(fragment.sortId)));
            params.add(new BasicNameValuePair("Offset", String.valueOf(fragment.offset)));
            params.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));

            result = fragment.apiClient.sendRequest(fragment.apiUrl, "POST", params);
            Log.d("result key_Feature==>:",""+fragment.typeId);

        } catch (ParseException e) {
            e.printStackTrace();
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no UI update
            // follows. Any other exception leaves result null, which is reported as a connection
            // error.
            this.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        // Null means the request failed. A non-null body that is not JSON falls into the catch
        // below.
        if (result != null) {
            if (fragment.isRefreshing) {
                fragment.dataLoadingBar.setVisibility(View.GONE);
            }
            if (fragment.isLoadingMore) {
                fragment.footLoadingLayout.setVisibility(View.GONE);
            }

            Log.d("result==>:", result);
            try {
                JSONObject jsonObj = new JSONObject(result);
                if ("true".equals(jsonObj.getString("status"))) {


                    // data and rows are read as strings and parsed again. total is trimmed before
                    // parseInt, so a padded number still parses.
                    JSONObject data = new JSONObject(jsonObj.getString("data"));

                    fragment.total = Integer.parseInt(data.getString("total").trim());
                    JSONArray rows = new JSONArray(data.getString("rows"));
                    for (int i = 0; i < rows.length(); i++) {
                        // Rows are appended after earlier pages. lastApp ends as the final row of
                        // this page.
                        fragment.lastApp = App.fromJsonToapp(rows.get(i).toString());
                        fragment.apps.add(fragment.lastApp);
                    }

                    // An empty page sets the empty view even when rows from earlier pages are
                    // still listed.
                    if (rows.length() < 1) {
                        fragment.showEmptyView();
                    }

                    if(fragment.getActivity() != null){
                        // The adapter is rebuilt only while an activity is attached. If no
                        // activity is attached, the parsed rows still stay in apps.
                        fragment.getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
                    }

                }


                // A status other than "true" or "false" gives no feedback.
                if ("false".equals(jsonObj.getString("status"))) {
                    Toast.makeText(fragment.getActivity(), "" + jsonObj.getString("error_message"),Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or number failure shows the empty view and the data error toast.
                fragment.showEmptyView();
                Toast.makeText(fragment.getActivity(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            // This bar is hidden even when no refresh was running.
            fragment.dataLoadingBar.setVisibility(View.GONE);
            if (fragment.isLoadingMore) {
                fragment.footLoadingLayout.setVisibility(View.GONE);
                fragment.pageIndex--;   // the failed page is asked for again on the next scroll
            }
            fragment.showEmptyView();
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), R.string.connect_server_error,Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(result);
    }

}
