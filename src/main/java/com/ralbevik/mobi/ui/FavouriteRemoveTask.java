/*
 * Asks the server to remove the current app from the session user's favourites, then toggles
 * DetailActivity's two favourite layouts to match the reply. doInBackground posts AppID and UserID
 * and returns the body or null. onPostExecute reads the status on the UI thread.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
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

class FavouriteRemoveTask extends AsyncTask<String, Void, String> {
    final DetailActivity detailActivity;

    FavouriteRemoveTask(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        String responseString = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // Below Honeycomb the request waits one second first; newer devices send it at
                // once.
                Thread.sleep(1000);
            }
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("AppID", String.valueOf(DetailActivity.appId)));
            nameValuePairs.add(new BasicNameValuePair("UserID",  String.valueOf(AppUtils.getSessionUserId())));
            responseString = detailActivity.apiClient.sendRequest("https://api-android.appmarket.example/api/favourite/remove", "POST", nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            // Cancelling routes AsyncTask to onCancelled, so neither layout changes and no toast
            // appears.
            this.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseString;
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onPostExecute(String result) {
        JSONObject jsonObject;
        // A null result shows no toast and leaves both layouts unchanged.
        if (result != null) {
            Log.d("result Favorite Remove==>:", result);
            try {
                jsonObject = new JSONObject(result);
                // On success favoriteLayout is shown and favoriteRemoveLayout hidden. Any status
                // other than "true", including a missing value, keeps the remove layout shown and
                // reports failure.
                if ("true".equals(jsonObject.getString("status"))) {
                    detailActivity.favoriteLayout.setVisibility(View.VISIBLE);
                    detailActivity.favoriteRemoveLayout.setVisibility(View.GONE);
                    Toast.makeText(detailActivity.getBaseContext(),detailActivity.getResources().getString(R.string.favourite_remove_sussess), Toast.LENGTH_SHORT).show();
                }else{
                    detailActivity.favoriteRemoveLayout.setVisibility(View.VISIBLE);
                    detailActivity.favoriteLayout.setVisibility(View.GONE);
                    Toast.makeText(detailActivity.getBaseContext(),detailActivity.getResources().getString(R.string.favourite_remove_fail), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(result);
    }

}
