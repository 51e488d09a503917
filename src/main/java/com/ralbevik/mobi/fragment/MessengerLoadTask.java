/*
 * Loads one page of messages for MessengerFragment. On a worker thread it POSTs Limit, Offset, an
 * app key and the static access token; on the UI thread it parses the JSON reply into MessengerDTO
 * objects appended to the fragment's messages and installs a new MessengerAdapter. The fragment's
 * refreshing and loadingMore flags choose which indicator onPreExecute shows and showResult hides.
 * A "true" status updates the list, "false" toasts the server's error_message, and no reply steps
 * the page back and toasts a connection error.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.MessengerAdapter;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.dto.MessengerDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessengerLoadTask extends AsyncTask {
    final MessengerFragment fragment;

    MessengerLoadTask(MessengerFragment messengerFragment) {
        this.fragment = messengerFragment;
    }

    /**
     * Returns null when the request throws anything other than a ParseException, and showResult
     * then reports a connection error.
     */
    protected String fetchInBackground(String... params) {
        String result = null;
        try {
            // On platform versions below API 11 the worker waits one second before it sends the
            // request.
            if (Build.VERSION.SDK_INT < 11) {
                Thread.sleep(1000);
            }
            List<NameValuePair> NVP = new ArrayList();
            // Limit and the fragment's offset step both come from AppConfig.cacheDays, so
            // consecutive pages line up without gaps or overlap.
            NVP.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.cacheDays)));
            NVP.add(new BasicNameValuePair("Offset", String.valueOf(this.fragment.offset)));
            NVP.add(new BasicNameValuePair("AppKey", "YOUR_APP_KEY"));
            NVP.add(new BasicNameValuePair("AccessToken", MessengerFragment.accessToken));
            result = this.fragment.apiClient.sendRequest("https://api.shop.example/api/newmessage/getAll", "POST", NVP);
        } catch (org.apache.http.ParseException e) {
            e.printStackTrace();
            // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so no
            // indicator is hidden for this request.
            cancel(true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return result;
    }

    @SuppressLint({"LongLogTag"})
    protected void showResult(String result) {
        // While the fragment is detached the reply is dropped entirely, and neither indicator
        // changes.
        if (this.fragment.getActivity() != null) {
            if (result != null) {
                Log.e("result managenment messenger===>", result);
                if (this.fragment.refreshing) {
                    this.fragment.loadingBar.setVisibility(View.GONE);
                }
                if (this.fragment.loadingMore) {
                    this.fragment.footerLayout.setVisibility(View.GONE);
                }
                try {
                    JSONObject dataJson = new JSONObject(result);
                    if ("true".equals(dataJson.getString("status"))) {
                        JSONObject dataObject = new JSONObject(dataJson.getString("data"));
                        JSONArray recordArray = new JSONArray(dataObject.getString("rows"));
                        // total changes only when rows came back, so an empty later page keeps the
                        // previous total.
                        if (recordArray.length() >= 1) {
                            this.fragment.total = Integer.parseInt(dataObject.getString("total").trim());
                        }
                        for (int i = 0; i < recordArray.length(); i++) {
                            this.fragment.messenger = MessengerDTO.fromJsonToMessengerDTO(recordArray.get(i).toString());
                            this.fragment.messages.add(this.fragment.messenger);
                        }
                        // Every load builds a new adapter over the whole accumulated list, and
                        // onRefreshComplete then ends the pull-to-refresh state.
                        MessengerFragment.adapter = new MessengerAdapter(this.fragment.getActivity(), this.fragment.messages);
                        this.fragment.listView.setAdapter(MessengerFragment.adapter);
                        MessengerFragment.adapter.notifyDataSetChanged();
                        this.fragment.listView.onRefreshComplete();
                    }
                    // A status that is neither "true" nor "false" changes nothing beyond hiding
                    // the indicators.
                    if ("false".equals(dataJson.getString("status")) && this.fragment.getActivity() != null) {
                        Toast.makeText(this.fragment.getActivity(), "" + dataJson.getString("error_message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (this.fragment.getActivity() != null) {
                        Toast.makeText(this.fragment.getActivity(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // Both the top bar and the footer for load-more are hidden on failure.
                this.fragment.loadingBar.setVisibility(View.GONE);
                this.fragment.footerLayout.setVisibility(View.GONE);
                if (this.fragment.loadingMore)
                    this.fragment.page--;   // the failed page is asked for again on the next scroll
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
        // The cast works because MessengerFragment passes a String array to execute; any other
        // array type would throw ClassCastException.
        return fetchInBackground((String[]) params);
    }
}
