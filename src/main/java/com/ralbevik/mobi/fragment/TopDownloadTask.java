/*
 * Fetches one page of a category's app list for TopDownloadFragment and appends it to the
 * fragment's apps. onPreExecute shows the full-screen or footer progress view, chosen by the
 * fragment's mode flags. doInBackground posts Limit, Offset, Feature 3, platform version and
 * CategoryID, and returns the raw body or null. onPostExecute parses on the UI thread, stores
 * total, rebuilds the list adapter, ends the pull-to-refresh state and rebuilds the banner pager.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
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

class TopDownloadTask extends AsyncTask {
    final TopDownloadFragment fragment;

    TopDownloadTask(TopDownloadFragment topDownloadFragment) {
        this.fragment = topDownloadFragment;
    }

    protected String search(String... Url) {
        String str = null;
        try {
            if (Build.VERSION.SDK_INT < 11) {
                Thread.sleep(1000);
            }
            List<NameValuePair> param = new ArrayList();
            // Limit uses the same cacheDays as the fragment's offset step, so consecutive requests
            // cover adjacent windows.
            param.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.cacheDays)));
            // Read when the request is built. refresh or loadNextPage sets it before execute.
            param.add(new BasicNameValuePair("Offset", String.valueOf(this.fragment.offset)));
            param.add(new BasicNameValuePair("Feature", String.valueOf(3)));
            param.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
            param.add(new BasicNameValuePair("CategoryID", String.valueOf(this.fragment.categoryId)));
            str = this.fragment.httpClient.sendRequest(this.fragment.url, "POST", param);
        } catch (ParseException e) {
            // cancel(true) makes AsyncTask skip onPostExecute, so the progress views stay as
            // onPreExecute left them.
            e.printStackTrace();
            cancel(true);
        } catch (Exception e2) {
            // Other failures return null, which showResult handles in its else branch.
            e2.printStackTrace();
        }
        return str;
    }

    protected void showResult(String jsonString) {
        // If the fragment is detached, nothing happens, not even hiding the progress views.
        if (this.fragment.getActivity() != null) {
            if (jsonString != null) {
                // Only the progress view that onPreExecute showed for this mode is hidden.
                if (this.fragment.refreshing) {
                    this.fragment.loadingBar.setVisibility(View.GONE);
                }
                if (this.fragment.loadingMore) {
                    this.fragment.footLoading.setVisibility(View.GONE);
                }
                Log.d("result_TopDownLoad==>:", jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    if ("true".equals(jsonObject.getString("status"))) {
                        JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                        // A total that isn't a number throws NumberFormatException, which the
                        // generic catch turns into the empty view and a parse toast.
                        this.fragment.total = Integer.parseInt(jsonData.getString("total").trim());
                        JSONArray jsonArray = new JSONArray(jsonData.getString("rows"));
                        // Rows are appended, not replaced. Only refresh empties apps beforehand.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String jsonrow = jsonArray.get(i).toString();
                            this.fragment.app = App.fromJsonToapp(jsonrow);
                            this.fragment.apps.add(this.fragment.app);
                        }
                        // Also applies to a later page that returns no rows.
                        if (jsonArray.length() < 1) {
                            this.fragment.showEmpty();
                        }
                        // onPostExecute already runs on the UI thread, so runOnUiThread executes
                        // the runnable immediately, before onRefreshComplete.
                        this.fragment.getActivity().runOnUiThread(new AdapterRefreshRunnable2(this));
                        this.fragment.listView.onRefreshComplete();
                        // The banner pager is rebuilt after every successful page, next pages
                        // included.
                        this.fragment.setupBanner();
                    }
                    if ("false".equals(jsonObject.getString("status")) && this.fragment.getActivity() != null) {
                        Toast.makeText(this.fragment.getActivity(), "" + jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON shows the empty view and a parse toast. Rows added before the
                    // failure stay in apps.
                    e.printStackTrace();
                    this.fragment.showEmpty();
                    if (this.fragment.getActivity() != null) {
                        Toast.makeText(this.fragment.getActivity(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    this.fragment.showEmpty();
                    if (this.fragment.getActivity() != null) {
                        Toast.makeText(this.fragment.getActivity(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Both progress views are hidden whatever the mode.
                this.fragment.loadingBar.setVisibility(View.GONE);
                this.fragment.footLoading.setVisibility(View.GONE);
                // Only a failed next page rolls pageIndex back. For example, a failed page 3
                // returns pageIndex to 2, and the next scroll recomputes 3 and 3 * cacheDays.
                if (this.fragment.loadingMore)
                    this.fragment.pageIndex--;   // the failed page is asked for again on the next scroll
                this.fragment.showEmpty();
                if (this.fragment.getActivity() != null) {
                    Toast.makeText(this.fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
                }
            }
            super.onPostExecute(jsonString);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return search((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        // Exactly one of the two flags is true, as set by the fragment just before execute.
        if (this.fragment.refreshing) {
            this.fragment.loadingBar.setVisibility(View.VISIBLE);
        }
        if (this.fragment.loadingMore) {
            this.fragment.footLoading.setVisibility(View.VISIBLE);
        }
    }
}
