package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.dto.MessengerDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the message with the activity's ParentID and its replies. The row whose ID is the
 * ParentID fills the head of the screen; every other row is added below it as a reply.
 */
class DetailMessengerLoadTask extends AsyncTask<String, Integer, String> {
    private DetailMessengerActivity activity;

    DetailMessengerLoadTask(DetailMessengerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        String jsonResponse = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("ParentID", String.valueOf(activity.parentId)));
            nameValuePairs.add(new BasicNameValuePair("AppKey", "YOUR_APP_KEY"));
            nameValuePairs.add(new BasicNameValuePair("AccessToken", activity.accessToken));
            jsonResponse = activity.apiClient.sendRequest(activity.messageUrl, "POST", nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            this.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonResponse;
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onPostExecute(String result) {
        activity.loadingBar.setVisibility(View.GONE);
        if (result != null) {
            Log.d("result detail messenger==>", result);
            try {
                JSONObject jsonData = new JSONObject(result);
                if ("true".equals(jsonData.getString("status"))) {
                    JSONArray rows = new JSONArray(new JSONObject(jsonData.getString("data")).getString("rows"));
                    for (int i = rows.length() - 1; i >= 0; i--) {
                        MessengerDTO message = MessengerDTO.fromJsonToMessengerDTO(rows.get(i).toString());
                        if (message.getID() == activity.parentId) {
                            activity.subjectView.setText(message.getSubject());
                            activity.contentView.setText(message.getContent());
                            activity.timeView.setText(message.getTimeAdd());
                        } else {
                            View row = activity.getLayoutInflater().inflate(R.layout.lv_item_management_messenger, activity.replyLayout, false);
                            ((TextView) row.findViewById(R.id.tv_subject_masenger)).setText(message.getUserName());
                            ((TextView) row.findViewById(R.id.tv_content_masenger)).setText(message.getContent());
                            ((TextView) row.findViewById(R.id.tv_timeAdd_masenger)).setText(message.getTimeAdd());
                            activity.replyLayout.addView(row);
                        }
                    }
                }
                if ("false".equals(jsonData.getString("status"))) {
                    Toast.makeText(activity.getBaseContext(), "" + jsonData.getString("error_message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
            } catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(activity.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getBaseContext(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }
}
