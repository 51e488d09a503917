/*
 * Posts AppID, a limit and the session user to commentListUrl in the background. Back on the UI
 * thread, it turns the returned rows into AppComment objects and passes them to bindComments. An
 * empty row set also hides the rating list, and the task shares commentList and selectedComment
 * with DetailActivity.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.AppComment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches up to three comments for the current app into DetailActivity.commentList.
 */
class CommentsLoadTask extends AsyncTask<String, Void, String> {
    final DetailActivity detailActivity;

    CommentsLoadTask(DetailActivity detailActivity) {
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
            nameValuePairs.add(new BasicNameValuePair("Limit", String.valueOf(3)));
            String userID=AppUtils.getSessionUserId();
            // Without a session user the UserID pair is left out entirely rather than sent.
            if(userID != null){
                nameValuePairs.add(new BasicNameValuePair("UserID", userID));
            }
            responseString = detailActivity.apiClient.sendRequest(detailActivity.commentListUrl, "POST", nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            // Cancelling routes AsyncTask to onCancelled instead of onPostExecute, so commentList
            // is left untouched.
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
        if (result != null) {
            Log.d("result CommentsFragment==>:", result);
            try {
                jsonObject = new JSONObject(result);
                if ("true".equals(jsonObject.getString("status"))) {
                    JSONObject data = new JSONObject(jsonObject.getString("data"));
                    JSONArray rows = new JSONArray(data.getString("rows"));
                    // Cleared first so that a reload does not duplicate comments. selectedComment
                    // ends up holding the last row.
                    detailActivity.commentList.clear();
                    for (int i = 0; i < rows.length(); i++) {
                        detailActivity.selectedComment = AppComment.fromJsonToappcomment(rows.get(i).toString());
                        detailActivity.commentList.add(detailActivity.selectedComment);
                    }
                    // With zero rows the rating list is hidden, yet bindComments still runs with
                    // the empty list.
                    if (rows.length()<1) {
                        detailActivity.hideRatingList();
                    }
                    detailActivity.bindComments(detailActivity.commentList);
                }
                // A "false" status shows the server's error_message text; any status other than
                // "true" or "false" does nothing.
                if ("false".equals(jsonObject.getString("status"))) {
                    Toast.makeText(detailActivity.getBaseContext(), "" + jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A null result shows paste_data_error, and the list is not changed.
            if(detailActivity.getBaseContext() != null) {
                Toast.makeText(detailActivity.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(result);
    }

}
