/*
 * Fetches the collection list for CollectionHomeFragment in the background and lays it out.
 * onPreExecute shows the fragment's progressBar. doInBackground posts Limit, Offset, platform
 * version and language, and returns the body or null. onPostExecute appends each parsed row to
 * fragment.collectionApps, stores total and then calls addCollections with the whole list. Because
 * rows are only appended, the task relies on loadCollections having emptied the list first.
 */
package com.ralbevik.mobi.fragment;

import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.object.CollectionApp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CollectionLoadTask extends AsyncTask<String, Void, String> {

    final CollectionHomeFragment fragment;

    CollectionLoadTask(CollectionHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String doInBackground(String... arg0) {
        String result = null;
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.maxResults)));
            params.add(new BasicNameValuePair("Offset", String.valueOf(fragment.offset)));
            params.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
            // The language code is read from the host activity here, on the worker thread.
            params.add(new BasicNameValuePair("Language", AppUtils.getLanguageCode(fragment.getActivity())));

            result = fragment.httpClient.sendRequest(fragment.url, "POST", params);
            Log.d("result key_Feature==>:", "" + params.toString());

        } catch (ParseException e) {
            e.printStackTrace();
            // After cancel, onPostExecute does not run, so neither branch below touches the
            // progress bar. Other exceptions return null and reach the connection error toast.
            this.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        if (result != null) {
            fragment.progressBar.setVisibility(View.GONE);


            Log.d("result bo suu tap==>:", result);
            try {
                // A body that is not JSON is caught by the JSONException handler with no message.
                // The progress bar has already been hidden above.
                JSONObject jsonObj = new JSONObject(result);
                if ("true".equals(jsonObj.getString("status"))) {
                    JSONObject data = new JSONObject(jsonObj.getString("data"));
                    fragment.total = Integer.parseInt(data.getString("total").trim());
                    JSONArray rows = new JSONArray(data.getString("rows"));
                    for (int i = 0; i < rows.length(); i++) {
                        // Each row is parsed twice. collectionApp is the copy added to the list,
                        // and pendingApp ends as a separately parsed copy of the last row.
                        fragment.collectionApp = CollectionApp.fromJsonToapp(rows
                                .get(i).toString());
                        fragment.pendingApp = CollectionApp.fromJsonToapp(rows.get(i)
                                .toString());

                        fragment.collectionApps.add(fragment.collectionApp);

                    }
                    // Called with the full list, so the layout is built from everything loaded so
                    // far.
                    fragment.addCollections(fragment.collectionApps);


                }
                if ("false".equals(jsonObj.getString("status"))) {
                    Toast.makeText(fragment.getActivity(), "" + jsonObj.getString("error_message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            if (fragment.getActivity() != null) {
                Toast.makeText(fragment.getActivity(), R.string.connect_server_error,
                        Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(result);
    }
}
