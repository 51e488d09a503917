/*
 * Adds the current app to the session user's favourites in the background and shows the outcome on
 * the detail screen. doInBackground posts the static DetailActivity.appId and the session user id
 * through the activity's apiClient. onPostExecute reads the reply's status field, swaps which of
 * the two favourite layouts is visible and shows a success or failure toast. A null reply, from a
 * failed request, leaves the UI untouched.
 */
package com.ralbevik.mobi.ui;

import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class FavoriteAddTask extends AsyncTask<String, Long, String> {
    final DetailActivity activity;

    FavoriteAddTask(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Runs on the worker thread and returns the raw response body, or null when the request
     * throws.
     */
    protected String addFavorite(String... params) {
        String favoriteResult = null;
        try {
            // On API levels below 11, waits one second before sending the request.
            if (Build.VERSION.SDK_INT < 11) {
                Thread.sleep(1000);
            }
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("AppID", String.valueOf(DetailActivity.appId)));
            nameValuePairs.add(new BasicNameValuePair("UserID", String.valueOf(AppUtils.getSessionUserId())));
            String requestUrl = "https://api-android.store.example/api/favourite/add";
            favoriteResult = this.activity.apiClient.sendRequest(requestUrl, "POST", nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            // A ParseException also cancels the task, so AsyncTask calls onCancelled instead of
            // onPostExecute and no result is shown.
            cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return favoriteResult;
    }

    protected void showFavoriteResult(String favoriteResult) {
        if (favoriteResult != null) {
            Log.d("result Favorite Add==>:", favoriteResult);
            try {
                JSONObject jsonObject = new JSONObject(favoriteResult);
                Object result = jsonObject.getString("status");
                // Only the exact string "true" counts as success. Any other status, including
                // "false", shows the add layout again with the failure toast.
                if ("true".equals(result)) {
                    this.activity.favoriteRemoveLayout.setVisibility(View.VISIBLE);
                    this.activity.favoriteLayout.setVisibility(View.GONE);

                    Toast.makeText(
                            this.activity.getBaseContext(),
                            this.activity.getResources().getString(
                                    R.string.favourite_sussess),
                            Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.favoriteLayout.setVisibility(View.VISIBLE);
                    this.activity.favoriteRemoveLayout.setVisibility(View.GONE);

                    Toast.makeText(
                            this.activity.getBaseContext(),
                            this.activity.getResources().getString(
                                    R.string.favourite_fail),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A reply that is not JSON or lacks status is only printed, and both layouts stay
                // as they were.
                e.printStackTrace();
            }
        }
        super.onPostExecute(favoriteResult);
    }

    @Override
    protected String doInBackground(String... params) {
        return addFavorite(params);
    }

    @Override
    protected void onPostExecute(String favoriteResult) {
        showFavoriteResult(favoriteResult);
    }
}
