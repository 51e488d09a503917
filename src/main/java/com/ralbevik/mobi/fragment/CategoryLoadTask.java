/*
 * Background task that fetches all categories from the fragment's url and keeps the ones under the
 * fragment's parentId. onPreExecute shows the progress bar, and doInBackground posts a limit and
 * the device language through the fragment's ApiClient. onPostExecute hides the bar, filters the
 * rows into the fragment's categories list and sets a new CategoryAdapter, built with the
 * fragment's column count, on its list view.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.adapter.CategoryAdapter;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.AppCategory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryLoadTask extends AsyncTask<String, Void, String> {
    final CategoryFragment fragment;

    CategoryLoadTask(CategoryFragment categoryFragment) {
        super();
        this.fragment = categoryFragment;
    }

    @Override
    protected void onPreExecute() {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... params) {
        String response = null;
        try {
            if (Build.VERSION.SDK_INT < 11) {
                // On devices below API level 11, the request is delayed by one second before it is
                // sent.
                Thread.sleep(1000L);
            }
            List<NameValuePair> dataPost = new ArrayList();
            dataPost.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.timeoutMillis)));
            dataPost.add(new BasicNameValuePair("Language", AppUtils.getLanguageCode(this.fragment.getActivity())));
            response = this.fragment.api.sendRequest(this.fragment.url, "POST", dataPost);
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            // A cancelled task skips onPostExecute, so the progress bar stays visible and no empty
            // view is shown.
            cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            try {
                // The bar is hidden before parsing, so it is gone on every outcome of a non-null
                // reply.
                this.fragment.progressBar.setVisibility(View.GONE);
                Log.e("result_category==>:", "" + result);
                JSONObject jo = new JSONObject(result);
                if ("true".equals(jo.getString("status"))) {
                    JSONObject object = new JSONObject(jo.getString("data"));
                    JSONArray array = new JSONArray(object.getString("rows"));
                    for (int i = 0; i < array.length(); i++) {
                        this.fragment.category = AppCategory.fromJsonToappcategory(array.get(i).toString());
                        // Rows from every parent are fetched and filtered here; only those
                        // matching the fragment's parentId are kept.
                        if (this.fragment.category.getAppCategoryParentID() == this.fragment.parentId) {
                            this.fragment.categories.add(this.fragment.category);
                        }
                    }
                    // The check uses the raw row count, not the filtered list: if every row
                    // belongs to other parents, the adapter is empty but no empty view is set.
                    if (array.length() < 1) {
                        this.fragment.showEmptyView();
                    }
                    CategoryFragment.categoryAdapter = new CategoryAdapter(this.fragment.getActivity(), this.fragment.categories, this.fragment.columns);
                    this.fragment.listView.setAdapter(CategoryFragment.categoryAdapter);
                }
                // An error status shows the server's message and does not replace the adapter.
                if ("false".equals(jo.getString("status"))) {
                    Toast.makeText(this.fragment.getActivity(), "" + jo.getString("error_message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException jsonException) {
            } catch (Exception e) {
                // Non-JSON failures show the empty view; a JSONException is swallowed by the catch
                // above and leaves the list without one.
                e.printStackTrace();
                this.fragment.showEmptyView();
            }
        } else {
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.showEmptyView();
        }
    }
}
