/*
 * Fetches one app's media in the background and hands it to DetailFragment. doInBackground posts
 * the fragment's static app id to the media URL, and onPostExecute parses the JSON reply on the UI
 * thread. Type-2 items set videoUrl, type-1 items are appended to mediaList, and showMedia then
 * builds the gallery. A null reply shows a connection-error toast, and a "false" status shows the
 * server's error_message.
 */
package com.ralbevik.mobi.fragment;

import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.AppMedia;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MediaLoadTask extends AsyncTask {

    final DetailFragment fragment;

    MediaLoadTask(DetailFragment fragment) {
        this.fragment = fragment;
    }

    protected String requestMedia(String... params) {
        String result = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The id is sent as the form field AppID in decimal text; for example, id 42 is sent
            // as "42".
            nameValuePairs.add(new BasicNameValuePair("AppID", String.valueOf(DetailFragment.appId)));
            result = fragment.apiClient.sendRequest(fragment.mediaUrl, "POST", nameValuePairs);
        } catch (ParseException e1) {
            e1.printStackTrace();
            // Cancelling means onCancelled runs instead of onPostExecute. Other exceptions leave
            // result null, which leads to the connection-error toast.
            cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handleMediaResult(String result) {
        if (result != null) {
            Log.d("result List Media==>:", result);
            try {
                JSONObject jsonObj = new JSONObject(result);
                // The status is compared as a string, so a status that is neither "true" nor
                // "false" shows nothing at all.
                if ("true".equals(jsonObj.getString("status"))) {
                    JSONArray jsonArray = new JSONArray(jsonObj.getString("data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is turned back into a JSON string and parsed by
                        // AppMedia. currentMedia is overwritten each time, so it ends up holding
                        // the last item.
                        fragment.currentMedia = AppMedia.fromJsonToappmedia(jsonArray.get(i).toString());
                        // type 2 is the video link, type 1 an image for the gallery
                        if (fragment.currentMedia.getAppMediaType() == 2) {
                            fragment.videoUrl = fragment.currentMedia.getAppMediaUrl();
                        }
                        if (fragment.currentMedia.getAppMediaType() == 1) {
                            // Items are appended to whatever mediaList already holds.
                            fragment.mediaList.add(fragment.currentMedia);
                        }
                    }
                    fragment.showMedia();
                }
                if ("false".equals(jsonObj.getString("status"))) {
                    Toast.makeText(fragment.getActivity(), "" + jsonObj.getString("error_message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {

            } catch (Exception e) {
                // A JSONException, such as a missing status key, is caught by the earlier handler
                // and ends without a message. Other errors show the toast only above API 11 and
                // only while the fragment is attached.
                e.printStackTrace();
                if (Build.VERSION.SDK_INT > 11) {
                    if (fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Callers pass new String[0], so the Object[] here is really a String[] and the cast
        // holds.
        return requestMedia((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleMediaResult((String) result);
    }

    @Override
    protected void onPreExecute() {
    }

}
