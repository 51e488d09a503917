/*
 * Sends an app request built from a RequestAppDialog and shows the outcome in a toast.
 * doInBackground runs submitRequest off the main thread; onPostExecute passes the reply to
 * handleResult on the main thread. handleResult dismisses the dialog when the status is "true" and
 * shows the server's error_message when it is "false".
 */
package com.ralbevik.mobi.fragment;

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

class SubmitRequestTask extends AsyncTask {
    final RequestAppDialog dialog;

    SubmitRequestTask(RequestAppDialog requestAppDialog) {
        this.dialog = requestAppDialog;
    }

    protected void onPreExecute() {
    }

    protected String submitRequest(String... params) {
        String loadJson = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList();
            // Title and link are joined into one field; for example, appTitle "Maps" and appLink
            // "store link" send "Maps - store link". validateInput set both before the task was
            // started.
            nameValuePairs.add(new BasicNameValuePair("Link", RequestAppDialog.appTitle + " - " + this.dialog.appLink));
            nameValuePairs.add(new BasicNameValuePair("AppKey", "YOUR_APP_KEY"));
            nameValuePairs.add(new BasicNameValuePair("AccessToken", RequestAppDialog.accessToken));
            loadJson = this.dialog.apiClient.sendRequest("https://api.market.example/api/newmessage/request", "POST", nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so no toast is
            // shown.
            cancel(true);
        } catch (Exception e2) {
            // Any other failure returns null, which handleResult ignores after logging it.
            e2.printStackTrace();
        }
        return loadJson;
    }

    protected void handleResult(String result) {
        Log.d("result report app: ==>", String.valueOf(result));
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                // "status" is read as text; a missing key lands in the JSONException branch, and
                // other values show nothing.
                if ("true".equals(json.getString("status"))) {
                    Toast.makeText(this.dialog.getActivity(), "request successful!", Toast.LENGTH_SHORT).show();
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
        return submitRequest((String[]) params);
    }

    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }
}
