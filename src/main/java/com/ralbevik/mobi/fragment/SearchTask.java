/*
 * Runs a keyword search on a background thread and shows the matching rows in the fragment's
 * result list. doInBackground posts limit, offset, keyword, feature 4 and platform version to the
 * fragment's apiUrl through its ApiClient, and returns the raw body or null. onPostExecute parses
 * on the UI thread. If the search box has been emptied by then, the suggestion history is shown
 * and the response is ignored. Each successful parse replaces the fragment's results list with a
 * new one.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.net.ParseException;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.SearchHistoryAdapter;
import com.ralbevik.mobi.adapter.SearchResultAdapter;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.object.App;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

class SearchTask extends AsyncTask {
    final SearchScreenFragment fragment;

    SearchTask(SearchScreenFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The varargs are only written to the log. The request always goes to fragment.apiUrl.
     */
    protected String search(String... Url) {
        String response = null;
        try {
            Log.i(SearchScreenFragment.TAG, "Url search: " + Url);
            try {
                List<NameValuePair> params = new ArrayList();
                params.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.maxItems)));
                // Every search sends the same Offset, AppConfig.modeDefault, so there is no paging
                // across results.
                params.add(new BasicNameValuePair("Offset", String.valueOf(AppConfig.modeDefault)));
                // The keyword is read on the background thread at the moment the request is built.
                params.add(new BasicNameValuePair("Keyword", this.fragment.getSearchText()));
                params.add(new BasicNameValuePair("Feature", String.valueOf(4)));
                params.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
                response = this.fragment.apiClient.sendRequest(this.fragment.apiUrl, "POST", params);
            } catch (ParseException e) {
                // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so this
                // failure shows neither results nor a toast.
                e.printStackTrace();
                cancel(true);
                return response;
            } catch (Exception e) {
                // Any other failure leaves response null, which onPostExecute reports with the
                // connect_server_error toast.
                e.printStackTrace();
            }
        } catch (Exception e2) {
            Log.e(SearchScreenFragment.TAG, Log.getStackTraceString(e2));
        }
        return response;
    }

    @SuppressLint({"LongLogTag"})
    protected void showResult(String results) {
        String jsonrow;
        App app;
        if (results != null) {
            Log.d("result RecommanAdapter==>:", results);
            // The box is checked when the response arrives, not when it was sent, so clearing it
            // during a search brings back the history list.
            if (TextUtils.isEmpty(this.fragment.searchInput.getText().toString())) {
                this.fragment.resultList.setAdapter(new SearchHistoryAdapter(this.fragment.getActivity().getBaseContext(), this.fragment.suggestions));
                return;
            } else {
                try {
                    this.fragment.results.clear();
                    // The fresh list assigned here is the one the new result adapter wraps.
                    this.fragment.results = new ArrayList();
                    JSONObject jsonObject = new JSONObject(results);
                    // Only the exact strings "true" and "false" are handled. Any other status
                    // shows nothing.
                    if ("true".equals(jsonObject.getString("status"))) {
                        JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                        // getString followed by re-parsing accepts data and rows whether the
                        // server sends them as nested JSON or as JSON text.
                        JSONArray jsonArray = new JSONArray(jsonData.getString("rows"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonrow = jsonArray.get(i).toString();
                            app = App.fromJsonToapp(jsonrow);
                            this.fragment.results.add(app);
                        }
                        SearchResultAdapter adapter = new SearchResultAdapter(this.fragment.getActivity().getBaseContext(), this.fragment.results);
                        this.fragment.resultList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    if ("false".equals(jsonObject.getString("status"))) {
                        Toast.makeText(this.fragment.getActivity().getBaseContext(), "" + jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (flexjson.JSONException e) {
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // Any other parse failure, such as a missing status key, shows the
                    // paste_data_error toast. Rows added before the failure stay in results.
                    Toast.makeText(this.fragment.getActivity().getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A null response means doInBackground failed or got no body.
            Toast.makeText(this.fragment.getActivity().getBaseContext(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(results);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return search((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }
}
