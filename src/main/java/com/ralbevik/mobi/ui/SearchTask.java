/*
 * Fetches search suggestions for a keyword typed in DetailActivity. The constructor resets the
 * activity's dialogCount and searchOffset, so each new task searches from offset 0. doInBackground
 * posts the limit, offset, keyword and platform version through apiClient. onPostExecute replaces
 * searchApps with the parsed rows, records the total and rebuilds the search box suggestions from
 * the app names. A null reply shows a connection-error toast.
 */
package com.ralbevik.mobi.ui;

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

class SearchTask extends AsyncTask<String, Long, String> {
    final DetailActivity activity;
    String keyword;

    /**
     * Creating the task changes shared activity state, so it resets paging even if the task is
     * never executed.
     */
    public SearchTask(DetailActivity activity, String keyword) {
        super();
        this.activity = activity;
        activity.dialogCount = 0;
        activity.searchOffset = 0;
        this.keyword = keyword;
    }

    protected String fetchSearchResults(String... params) {
        String searchResult = null;
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Limit is AppConfig.cacheDays, the same value PublisherAppsTask sends.
            nameValuePairs.add(new BasicNameValuePair("Limit", String
                    .valueOf(AppConfig.cacheDays)));
            nameValuePairs
                    .add(new BasicNameValuePair("Offset", String
                            .valueOf(this.activity.searchOffset)));
            nameValuePairs
                    .add(new BasicNameValuePair("Keyword", keyword));
            nameValuePairs.add(new BasicNameValuePair("PlatformVersion",
                    AppConfig.androidRelease));
            // get result from server
            String url = "https://api-android.store.example/api";
            searchResult = this.activity.apiClient.sendRequest(url, "POST",
                    nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            // A ParseException cancels the task, so no results or toast appear. Other exceptions
            // return null, which leads to the connection-error toast.
            cancel(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return searchResult;
    }

    @SuppressLint("LongLogTag")
    protected void showSearchResults(String searchResult) {
        if (searchResult != null) {

            try {
                Log.e("capt(24-09-15)", "ket qua search==>" + searchResult.toString());
                // Result OK
                JSONObject jobjectMainResult = new JSONObject(searchResult);
                Object sta = jobjectMainResult.getString("status");
                if ("true".equals(sta)) {
                    JSONObject jDataObject = new JSONObject(jobjectMainResult
                            .getString("data"));

                    JSONArray jListApps = new JSONArray(
                            jDataObject.getString("rows"));

                    // total is trimmed before parsing, so " 42 " gives 42. A non-numeric total
                    // throws NumberFormatException, which reaches the generic catch and shows the
                    // data-error toast before searchApps is touched.
                    this.activity.searchTotal = Integer
                            .parseInt(jDataObject.getString("total")
                                    .trim());


                    // Results replace the previous list. Since each long enough keystroke starts a
                    // new task, the reply that arrives last sets the list.
                    this.activity.searchApps.clear();
                    for (int i = 0; i < jListApps.length(); i++) {

                        App currentApp = App.fromJsonToapp(jListApps.get(i)
                                .toString());


                        this.activity.searchApps.add(currentApp);




                    }
                    // Suggestions are cleared and rebuilt in searchApps order, one per app name,
                    // each with the history icon.
                    this.activity.searchBox.clearSuggestions();
                    for (int i=0;i<this.activity.searchApps.size();i++){
                        SearchSuggestion simpleSuggestion = new SearchSuggestion(this.activity.searchApps.get(i).getAppName() , this.activity.getResources().
                                getDrawable(R.mipmap.ic_history));

                        this.activity.searchBox.addSuggestion(simpleSuggestion);

                    }


                }
                if ("false".equals(sta)) {
                    Toast.makeText(this.activity.getBaseContext(),
                            "" + jobjectMainResult.getString("error_message"),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException jsonEx) {

            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(this.activity.getBaseContext(),R.string.paste_data_error, Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(this.activity.getBaseContext(),R.string.connect_server_error, Toast.LENGTH_SHORT).show();

        }

        super.onPostExecute(searchResult);
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchSearchResults(params);
    }

    @Override
    protected void onPostExecute(String searchResult) {
        showSearchResults(searchResult);
    }

}
