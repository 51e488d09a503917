/*
 * Fetches one page of newest apps for NewestAppsFragment. The worker POSTs Limit, Offset, Feature
 * 2, PlatformVersion and the fragment's categoryId to apiUrl, and the JSON reply is parsed on the
 * UI thread into App objects appended to apps. Success rebuilds the list adapter through
 * NewestAdapterUpdater and the banner pager through setupBannerAdapter; "false" toasts the
 * server's error_message; no reply hides both indicators, steps a load-more page back and shows
 * the empty view. The fragment's refreshing and loadingMore flags choose which indicator is shown
 * and hidden.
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

class NewestLoadTask extends AsyncTask {
    final  NewestAppsFragment fragment;

    NewestLoadTask(NewestAppsFragment newestAppsFragment) {
        this.fragment = newestAppsFragment;
    }

    /**
     * A ParseException cancels the task, and any other exception leaves result null. The
     * parameters are logged only after sendRequest returns.
     */
    protected String fetchInBackground(String... params) {
        String result = null;
        try {
            List<NameValuePair> NVP = new ArrayList();
            // Limit and the offset step are both AppConfig.cacheDays; with 20, the third page
            // (page 2) asks for 20 rows starting at offset 40.
            NVP.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.cacheDays)));
            NVP.add(new BasicNameValuePair("Offset", String.valueOf(this.fragment.offset)));
            NVP.add(new BasicNameValuePair("Feature", String.valueOf(2)));
            NVP.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
            NVP.add(new BasicNameValuePair("CategoryID", String.valueOf(fragment.categoryId)));
            result = this.fragment.apiClient.sendRequest(this.fragment.apiUrl, "POST", NVP);
            Log.e("choapp(newfragment)", "params==>" + NVP.toString());
        } catch (ParseException e) {
            e.printStackTrace();
            // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so
            // showResult does not run.
            cancel(true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return result;
    }

    protected void showResult(String result) {
        // While the fragment is detached the reply is ignored and the indicators keep their
        // current state.
        if (this.fragment.getActivity() != null) {
            if (result != null) {
                if (this.fragment.refreshing) {
                    this.fragment.loadingBar.setVisibility(View.GONE);
                }
                if (this.fragment.loadingMore) {
                    this.fragment.footerLayout.setVisibility(View.GONE);
                }
                Log.d("resul_newst==>:", result);
                try {
                    JSONObject dataJson = new JSONObject(result);
                    if ("true".equals(dataJson.getString("status"))) {
                        JSONObject dataObject = new JSONObject(dataJson.getString("data"));
                        // Each successful reply replaces total, and NewestScrollListener compares
                        // offset against it.
                        this.fragment.total = Integer.parseInt(dataObject.getString("total").trim());
                        JSONArray recordArray = new JSONArray(dataObject.getString("rows"));
                        for (int i = 0; i < recordArray.length(); i++) {
                            this.fragment.app = App.fromJsonToapp(recordArray.get(i).toString());
                            this.fragment.apps.add(this.fragment.app);
                        }
                        // An empty page still goes on to rebuild the adapter and the banner pager.
                        if (recordArray.length() < 1) {
                            this.fragment.showEmptyView();
                        }
                        // This already runs on the UI thread, so the updater runs at once. The
                        // banner rebuild after it happens on every successful page, load-more
                        // pages included.
                        this.fragment.getActivity().runOnUiThread(new NewestAdapterUpdater(this));
                        this.fragment.setupBannerAdapter();
                    }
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
                // Both the top bar and the footer are hidden on failure.
                this.fragment.loadingBar.setVisibility(View.GONE);
                this.fragment.footerLayout.setVisibility(View.GONE);
                if (this.fragment.loadingMore)
                    this.fragment.page--;   // the failed page is asked for again on the next scroll
                this.fragment.showEmptyView();
                if (this.fragment.getActivity() != null) {
                    Toast.makeText(this.fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
                }
            }
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPreExecute() {
        if (this.fragment.refreshing) {
            this.fragment.loadingBar.setVisibility(View.VISIBLE);
        }
        if (this.fragment.loadingMore) {
            this.fragment.footerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchInBackground((String[]) params);
    }
}
