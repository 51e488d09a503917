/*
 * Sends the report chosen in a ReportAppDialog and shows the outcome in a toast. doInBackground
 * runs submitReport off the main thread, using the dialog's errorMessage and the static appId and
 * accessToken. onPostExecute hands the reply to handleResult on the main thread, which dismisses
 * the dialog on success. ReportOkClickListener starts it at most once per dialog.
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

class SubmitReportTask extends AsyncTask {
	final ReportAppDialog dialog;

	SubmitReportTask(ReportAppDialog reportAppDialog) {
		this.dialog = reportAppDialog;
	}

	protected void onPreExecute() {
	}

	protected String submitReport(String... params) {
		String loadJson = null;
		try {
			List<NameValuePair> nameValuePairs = new ArrayList();
			// This is the ticked box's text, which ReportOkClickListener requires to be longer
			// than two characters.
			nameValuePairs.add(new BasicNameValuePair("Content",
					this.dialog.errorMessage));
			nameValuePairs.add(new BasicNameValuePair("AppID", String
					.valueOf(ReportAppDialog.appId)));
			nameValuePairs.add(new BasicNameValuePair("AppKey",
					"YOUR_APP_KEY"));
			nameValuePairs.add(new BasicNameValuePair("AccessToken",
					ReportAppDialog.accessToken));
			loadJson = this.dialog.apiClient
					.sendRequest(
							"https://api.market.example/api/newmessage/report",
							"POST", nameValuePairs);
		} catch (ParseException e) {
			e.printStackTrace();
			// Cancelling skips onPostExecute, so no toast appears.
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
				// "status" is read as text; a missing key lands in the JSONException branch, and
				// any value other than "true" or "false" shows nothing and leaves the dialog open.
				if ("true".equals(json.getString("status"))) {
					String str = this.dialog.getResources().getString(
							R.string.report_app_successful);
					Toast.makeText(this.dialog.getActivity(), str + "", Toast.LENGTH_SHORT)
							.show();
					this.dialog.dismiss();
				}
				if ("false".equals(json.getString("status"))) {
					Toast.makeText(this.dialog.getActivity(),
							"" + json.getString("error_message"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			} catch (Exception e2) {
			}
		}
	}

	protected Object doInBackground(Object[] params) {
		return submitReport((String[]) params);
	}

	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}
}
