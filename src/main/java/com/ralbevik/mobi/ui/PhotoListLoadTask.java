/*
 * Loads the media list for the static ViewPhotoActivity.appId and fills the photo pager. The
 * background step POSTs AppID to the activity's media list URL and returns the raw response, or
 * null on failure. On a "true" status two passes run over the data array: the first sizes the
 * static mediaUrls array, the second copies each type 1 URL, then the pager gets a fresh adapter
 * at pointImage. A "false" status toasts the server's error_message.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.AppMedia;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PhotoListLoadTask extends AsyncTask<String, Integer, String> {


    private ViewPhotoActivity activity;

    PhotoListLoadTask(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... urls) {
        String jsonResponse = null;
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("AppID", String.valueOf(ViewPhotoActivity.appId)));
            jsonResponse = activity.apiClient.sendRequest(activity.mediaListUrl, "POST", nameValuePairs);


        } catch (ParseException e) {
            e.printStackTrace();
            // Cancelling means onPostExecute is not called after a parse failure, so no toast
            // appears.
            this.cancel(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonResponse;
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onPostExecute(String result) {
        // A null result, from any failure other than a parse one, shows the connection error
        // toast.
        if (result != null) {
            Log.d("result ViewPhoto Activity==>:", result);
            try {

                JSONObject jsonData = new JSONObject(result);
                if ("true".equals(jsonData.getString("status"))) {

                    //status = true

                    JSONArray jsonArray = new JSONArray(jsonData.getString("data"));
                    // The count starts at the array length and drops by one per type 2 entry, e.g.
                    // five entries with one of type 2 leave four.
                    ViewPhotoActivity.mediaCount = jsonArray.length();


                    for (int i = 0; i < jsonArray.length(); i++) {

                        activity.appMedia = AppMedia.fromJsonToappmedia(jsonArray.get(i).toString());
                        if (activity.appMedia.getAppMediaType() == 2) {
                            ViewPhotoActivity.mediaCount--;
                        }

                    }
                    // Only type 1 entries are written, in array order, from index 0 upward.
                    ViewPhotoActivity.mediaUrls = new String[ViewPhotoActivity.mediaCount];
                    int pointOfUrls = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        activity.appMedia = AppMedia.fromJsonToappmedia(jsonArray.get(i).toString());

                        if (activity.appMedia.getAppMediaType() == 1) {
                            ViewPhotoActivity.mediaUrls[pointOfUrls] = activity.appMedia.getAppMediaUrl();
                            pointOfUrls++;

                        }

                    }
                    // The adapter reads mediaUrls statically, so the array must be filled before
                    // setAdapter is called.
                    activity.viewPager.setAdapter(new PhotoPagerAdapter());
                    activity.viewPager.setCurrentItem(ViewPhotoActivity.pointImage);
                }
                if ("false".equals(jsonData.getString("status"))) {
                    Toast.makeText(activity.getBaseContext(), "" + jsonData.getString("error_message"), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any other failure while reading the data shows the paste-data error toast.
                Toast.makeText(activity.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getBaseContext(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }


}
