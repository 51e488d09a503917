/*
 * Runs one page of the keyword search against the API and applies the reply to
 * SearchResultFragment. onPreExecute shows the central progress bar or the footer according to the
 * fragment's flags. doInBackground posts language, paging, keyword and an optional category, and
 * onPostExecute parses the reply on the UI thread. A successful page updates total, appends rows
 * to the fragment's results, rebuilds the list adapter and scrolls to the new rows; the first
 * successful reply of a search also builds the category spinner.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.AppSearchAdapter;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.object.AppCategory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultTask extends AsyncTask<String, String, String> {
    final SearchResultFragment fragment;

    SearchResultTask(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the response body, or null on any failure; a ParseException also cancels the task,
     * so AsyncTask calls onCancelled instead of onPostExecute.
     */
    protected String requestResults(String... args) {
        String text = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("Language", SearchResultFragment.language));
            nameValuePairs.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.cacheDays)));
            // Offset and category are read from the fragment when the request is built.
            nameValuePairs.add(new BasicNameValuePair("Offset", String.valueOf(fragment.offset)));
            nameValuePairs.add(new BasicNameValuePair("Keyword", fragment.keyword));
            // Without a category filter the CategoryID field is left out entirely.
            if (fragment.categoryId != null) {
                nameValuePairs.add(new BasicNameValuePair("CategoryID", fragment.categoryId));
            }
            nameValuePairs.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
            text = fragment.apiClient.sendRequest(fragment.apiUrl, "POST", nameValuePairs);

        } catch (ParseException pex) {
            pex.printStackTrace();
            cancel(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return text;
    }

    @SuppressLint("LongLogTag")
    protected void handleResults(String result) {
        String status = "true";
        // The spinner or footer shown in onPreExecute is hidden whether or not a response came.
        if (fragment.refreshing) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.loadingMore)
            fragment.footerLayout.setVisibility(View.GONE);
        if (result != null) {

            Log.d("result ResultSearchAdapter==>:", result);
            try {
                // A JSON error ends handling silently; rows added before it stay in results.
                JSONObject result1 = new JSONObject(result);
                String data = result1.getString("status");
                // Only a "true" status is applied; any other status leaves the list unchanged with
                // no message.
                if (status.equals(data)) {
                    JSONObject rows = new JSONObject(result1.getString("data"));
                    // total arrives as a string and is trimmed before parsing;
                    // LastItemVisibleListener2 compares offset against it.
                    fragment.total = Integer.parseInt(rows.getString("total").trim());

                    JSONArray apps = new JSONArray(rows.getString("rows"));
                    // Row count of this page, used to scroll to where the page begins.
                    int position = apps.length();
                    for (int i = 0; i < apps.length(); i++) {
                        fragment.currentApp = App.fromJsonToapp(apps.get(i).toString());


                        fragment.results.add(fragment.currentApp);
                    }
                    // An empty combined list shows the empty view, once, until results return.
                    if (fragment.results.size() < 1) {
                        if (fragment.hasResults) {
                            fragment.showEmptyView();
                            fragment.hasResults = false;
                        }
                    } else {
                        // A new adapter over the whole accumulated list replaces the old one on
                        // every page.
                        SearchResultFragment.resultAdapter = new AppSearchAdapter(fragment.getActivity(), fragment.results);
                        fragment.resultList.setAdapter(SearchResultFragment.resultAdapter);
                        SearchResultFragment.resultAdapter.notifyDataSetChanged();

                        // Runs on the UI thread 600 ms later and also ends the pull-to-refresh
                        // state.
                        fragment.resultList.postDelayed(new ScrollToPositionRunnable(this, position), 600);

                        fragment.hasResults = true;
                    }
                    // Categories are built only from the first successful reply, since
                    // categoryNames stays set afterwards.
                    if (fragment.categoryNames == null) {

                        JSONArray rows2 = rows.getJSONArray("rows2");
                        Log.e("capt", "jsonArray" + rows2.toString());
                        fragment.categoryNames = new String[rows2.length()];
                        for (int i = 0; i < rows2.length(); i++) {
                            JSONObject catagory = rows2.getJSONObject(i);
                            // Example: a name of Games with total 12 becomes "Games (12)", and the
                            // category object stores the same label.
                            fragment.categoryNames[i] = catagory.getString("AppCategoryName") + " (" + catagory.getString("total") + ")";
                            AppCategory Category = new AppCategory();
                            Category.setAppCategoryName(fragment.categoryNames[i]);
                            Category.setAppCategoryID(Integer.parseInt(catagory.getString("CategoryID")));
                            // Appended in the same order as categoryNames, so spinner positions
                            // index this list.
                            SearchResultFragment.categories.add(Category);

                        }
                        fragment.populateCategories();
                    }


                }


            } catch (JSONException jex) {

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            if (fragment.loadingMore)
                fragment.page--;   // the failed page is asked for again on the next scroll
            if (fragment.getActivity() != null)
                Toast.makeText(fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
        }

        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... args) {
        return requestResults(args);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResults(result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the request; the flag set by loadFirstPage or loadNextPage
        // picks the indicator.
        if (fragment.refreshing) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        if (fragment.loadingMore)
            fragment.footerLayout.setVisibility(View.VISIBLE);
    }


}
