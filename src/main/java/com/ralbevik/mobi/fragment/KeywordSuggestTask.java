/*
 * Fetches keyword suggestions in the background and fills the search box with the matching app
 * names. doInBackground posts the keyword and paging fields through the fragment's shared
 * ApiClient. onPostExecute then parses the JSON reply on the UI thread, appends each app to the
 * fragment's keywordResults and rebuilds the box's suggestions from that whole list. A reply with
 * status "false" shows its error message, and a null reply shows a connection error.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.libsearch.SearchSuggestion;
import com.ralbevik.mobi.object.App;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class KeywordSuggestTask extends AsyncTask<String, String, String> {

    final SearchResultFragment fragment;
    String keyword;

    public KeywordSuggestTask(SearchResultFragment fragment, String keyword) {
        this.fragment = fragment;


        this.keyword = keyword;
    }

    /**
     * Returns the raw response body, or null if sending failed; a ParseException also cancels the
     * task, so AsyncTask calls onCancelled instead of onPostExecute and no toast appears.
     */
    protected String requestSuggestions(String... args) {
        String text = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Limit comes from AppConfig.cacheDays, the same value the result search sends;
            // suggestions always start at offset 0.
            nameValuePairs.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.cacheDays)));
            nameValuePairs.add(new BasicNameValuePair("Offset", "0"));
            nameValuePairs.add(new BasicNameValuePair("Keyword", keyword));
            nameValuePairs.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
            text = fragment.apiClient.sendRequest("http://api-android.apps.example/api", "POST", nameValuePairs);

        } catch (ParseException pex) {
            pex.printStackTrace();
            cancel(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return text;
    }

    @SuppressLint("LongLogTag")
    protected void handleSuggestions(String result) {
        String status = "true";
        if (result != null) {
            try {
                Log.e("capt(24-09-15)", "ket qua search==>" + result.toString());
                // Malformed JSON or a missing key ends parsing silently, with no message to the
                // user; apps added before the failure stay in keywordResults.
                JSONObject jb = new JSONObject(result);
                String data = jb.getString("status");
                // Only a status of exactly "true" is applied; both data and rows are read as
                // strings and parsed again.
                if (status.equals(data)) {
                    JSONObject rows = new JSONObject(jb.getString("data"));
                    JSONArray jsonArray = new JSONArray(rows.getString("rows"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        App s = App.fromJsonToapp(jsonArray.get(i).toString());
                        fragment.keywordResults.add(s);
                    }
                    // Cleared first, then rebuilt from all of keywordResults, with each app name
                    // added both as a result and as a suggestion.
                    fragment.searchBox.clearSuggestions();
                    for (int i = 0; i < fragment.keywordResults.size(); i++) {
                        SearchSuggestion Goal = new SearchSuggestion(fragment.keywordResults.get(i).getAppName(), fragment.getResources()
                                .getDrawable(R.mipmap.ic_history));
                        fragment.searchBox.addResult(Goal);
                        fragment.searchBox.addSuggestion(Goal);
                    }


                }
                if ("false".equals(data)) {
                    Toast.makeText(fragment.getActivity(), "" + jb.getString("error_message"),
                            Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException jex) {

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // The null check keeps the toast from being built once the fragment has left its
            // activity.
            if (fragment.getActivity() != null)
                Toast.makeText(fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
        }

        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... args) {
        return requestSuggestions(args);
    }

    @Override
    protected void onPostExecute(String result) {
        handleSuggestions(result);
    }
}
