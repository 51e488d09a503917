/*
 * Posts a report for the app held by a ReportDialogFragment and shows the outcome in a toast.
 * doInBackground runs sendReport off the main thread, using the fragment's reason together with
 * the static appId and accessToken. onPostExecute hands the returned text to handleResult on the
 * main thread, which parses the JSON status and dismisses the fragment on success.
 */
package com.ralbevik.mobi.fragment;

import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ReportAppTask extends AsyncTask {
    final ReportDialogFragment dialog;

    ReportAppTask(ReportDialogFragment reportDialogFragment) {
        this.dialog = reportDialogFragment;
    }

    protected void onPreExecute() {
    }

    protected String sendReport(String... params) {
        String loadJson = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList();
            // The params given to execute are ignored; every field comes from the fragment and its
            // statics.
            nameValuePairs.add(new BasicNameValuePair("Content", this.dialog.reason));
            nameValuePairs.add(new BasicNameValuePair("AppID", String.valueOf(ReportDialogFragment.appId)));
            nameValuePairs.add(new BasicNameValuePair("AppKey", "YOUR_APP_KEY"));
            nameValuePairs.add(new BasicNameValuePair("AccessToken", ReportDialogFragment.accessToken));
            loadJson = this.dialog.apiClient.sendRequest("https://api.market.example/api/newmessage/report", "POST", nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            cancel(true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return loadJson;
    }

    protected void handleResult(String result) {
        Log.d("result report app: ==>", String.valueOf(result));
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                // "status" is read as text, so a JSON boolean also yields "true" or "false"; a
                // missing key lands in the JSONException branch, and any other value shows
                // nothing.
                if ("true".equals(json.getString("status"))) {
                    Toast.makeText(this.dialog.getActivity(), this.dialog.getResources().getString(R.string.report_app_successful), Toast.LENGTH_SHORT).show();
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
        return sendReport((String[]) params);
    }

    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }
}
