/*
 * Posts a rating and a comment for an app and shows the outcome in a toast. doInBackground runs
 * submitComment off the main thread, using the static rating, appId and accessToken of
 * WriteCommentDialog plus the dialog's comment, and sends them to its commentUrl. onPostExecute
 * passes the reply to handleResult on the main thread, which dismisses the dialog when the status
 * is "true" and shows the server's error_message when it is "false".
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class SubmitCommentTask extends AsyncTask {
    final WriteCommentDialog dialog;

    SubmitCommentTask(WriteCommentDialog writeCommentDialog) {
        this.dialog = writeCommentDialog;
    }

    protected void onPreExecute() {
    }

    protected String submitComment(String... params) {
        String loadJson = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList();
            // The float is sent in its Java text form; for example, a rating of 4 becomes "4.0".
            nameValuePairs.add(new BasicNameValuePair("AppCommentRate", String.valueOf(WriteCommentDialog.rating)));
            // validateInput trimmed this text and checked that it is not empty before
            // WriteCommentOkListener started the task.
            nameValuePairs.add(new BasicNameValuePair("AppCommentContent", this.dialog.comment));
            nameValuePairs.add(new BasicNameValuePair("AppID", String.valueOf(WriteCommentDialog.appId)));
            nameValuePairs.add(new BasicNameValuePair("AppKey", "YOUR_APP_KEY"));
            nameValuePairs.add(new BasicNameValuePair("AccessToken", WriteCommentDialog.accessToken));
            loadJson = this.dialog.apiClient.sendRequest(this.dialog.commentUrl, "POST", nameValuePairs);
        } catch (ParseException e) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the user sees
            // no message.
            e.printStackTrace();
            cancel(true);
        } catch (Exception e2) {
            // Other failures return null, which handleResult ignores apart from its log line.
            e2.printStackTrace();
        }
        return loadJson;
    }

    /**
     * The log tag is longer than the 23 characters that Android lint allows, hence the
     * suppression.
     */
    @SuppressLint({"LongLogTag"})
    protected void handleResult(String result) {
        Log.d("result write comment: ==>", String.valueOf(result));
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                // "status" is read as text; a missing key lands in the JSONException branch, and
                // any value other than "true" or "false" shows nothing.
                if ("true".equals(json.getString("status"))) {
                    Toast.makeText(this.dialog.getActivity(), "Rating successful", Toast.LENGTH_SHORT).show();
                    this.dialog.dismiss();
                }
                if ("false".equals(json.getString("status"))) {
                    Toast.makeText(this.dialog.getActivity(), "" + json.getString("error_message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (Exception e2) {
            }
        }
    }

    protected Object doInBackground(Object[] params) {
        return submitComment((String[]) params);
    }

    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }
}
