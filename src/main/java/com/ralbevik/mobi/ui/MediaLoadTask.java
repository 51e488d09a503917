/*
 * Fetches the media list for the static DetailActivity.appId in the background, then looks on the
 * UI thread for video entries to expose through the YouTube layout. Each parsed item is stored in
 * the activity's currentMedia. Items of type 2 set videoUrl and make the layout visible with a
 * MediaOpenClickListener, which reads videoUrl later at click time. A false status shows the
 * server's error_message as a toast.
 */
package com.ralbevik.mobi.ui;

import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.object.AppMedia;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MediaLoadTask extends AsyncTask<String, Long, String> {
    final DetailActivity activity;

    MediaLoadTask(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Returns the raw response body, or null if sending throws. A ParseException also cancels the
     * task, so onPostExecute is skipped.
     */
    protected String fetchMedia(String... params) {
        String mediaResult = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("AppID", String.valueOf(DetailActivity.appId)));
            String requestUrl = "http://api-android.store.example/api/media/getAll";
            mediaResult = this.activity.apiClient.sendRequest(requestUrl, "POST", nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            cancel(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mediaResult;
    }

    protected void showMedia(String mediaResult) {
        if (mediaResult != null) {
            Log.d("result List Media==>:", mediaResult);
            try {
                JSONObject jsonObject = new JSONObject(mediaResult);
                Object result = jsonObject.getString("status");

                if ("true".equals(result)) {
                    JSONArray listJsonObject = new JSONArray(jsonObject.getString("data"));
                    // Every item overwrites currentMedia, so after the loop it holds the last
                    // entry. With several type-2 items the last one wins: for items of types 1, 2,
                    // 2, videoUrl ends as the third item's url.
                    for (int i = 0; i < listJsonObject.length(); i++) {
                        this.activity.currentMedia = AppMedia.fromJsonToappmedia(listJsonObject.get(i)
                                .toString());
                        if (this.activity.currentMedia.getAppMediaType() == 2) {
                            this.activity.videoUrl = this.activity.currentMedia.getAppMediaUrl();
                            if (this.activity.videoUrl != null) {
                                this.activity.youtubeLayout.setVisibility(View.VISIBLE);
                                // The listener keeps this task and reads activity.videoUrl when
                                // clicked, not when it is created.
                                this.activity.youtubeLayout.setOnClickListener(new MediaOpenClickListener(this));
                            } else {
                                this.activity.youtubeLayout.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                // Checked separately from "true", so a status that is neither value leaves the
                // screen unchanged with no message.
                if ("false".equals(result)) {
                    Toast.makeText(
                            this.activity.getBaseContext(),
                            "" + jsonObject.getString("error_message"),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException jsonEx) {

            } catch (Exception e) {
                e.printStackTrace();
                if (Build.VERSION.SDK_INT > 11) {
                    if (this.activity.getBaseContext() != null) {
                    }
                }
            }
        } else {
            if (this.activity.getBaseContext() != null) {
            }
        }

        super.onPostExecute(mediaResult);
    }

    @Override
    protected String doInBackground(String... params) {
        return fetchMedia(params);
    }

    @Override
    protected void onPostExecute(String mediaResult) {
        showMedia(mediaResult);
    }
}
