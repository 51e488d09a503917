/*
 * Loads apps from the same category as the shown app, leaving that app out, and binds them into
 * DetailActivity's related list. doInBackground posts paging, CategoryID, WithoutAppID and
 * PlatformVersion to allAppsUrl. onPostExecute parses the rows on the UI thread into App objects,
 * replaces relatedApps and calls bindRelated. It relies on detailActivity.categoryId already being
 * set, which AppDetailLoadTask does before starting it.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.object.App;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RelatedAppsLoadTask extends AsyncTask<String, Void, String> {
    final DetailActivity detailActivity;

    RelatedAppsLoadTask(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        String responseString = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Limit and Offset come from AppConfig.maxItems and AppConfig.modeDefault, so each run
            // asks for the same single page.
            nameValuePairs.add(new BasicNameValuePair("Limit", String.valueOf(AppConfig.maxItems)));
            nameValuePairs.add(new BasicNameValuePair("Offset",  String.valueOf(AppConfig.modeDefault)));
            nameValuePairs.add(new BasicNameValuePair("CategoryID", detailActivity.categoryId));
            // WithoutAppID is the static appId, which keeps the app on screen out of its own
            // related list.
            nameValuePairs.add(new BasicNameValuePair("WithoutAppID", String.valueOf(DetailActivity.appId)));
            // PlatformVersion sends AppConfig.androidRelease along with the query.
            nameValuePairs.add(new BasicNameValuePair("PlatformVersion", AppConfig.androidRelease));
            responseString = detailActivity.apiClient.sendRequest(detailActivity.allAppsUrl, "POST",  nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            // Cancelling routes AsyncTask to onCancelled, so relatedApps and the bound list stay
            // as they were.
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
            Log.d("result ung dung lien quan detail:==>:", result);
            try {
                jsonObject = new JSONObject(result);
                if ("true".equals(jsonObject.getString("status"))) {
                    JSONObject data=null;
                    data =  new JSONObject(jsonObject.getString("data"));
                    JSONArray rows= new JSONArray(data.getString("rows"));
                    // Cleared first so that a reload replaces rather than appends. selectedApp
                    // ends up holding the last row.
                    detailActivity.relatedApps.clear();
                    for(int i = 0; i<rows.length();i++){
                        detailActivity.selectedApp = App.fromJsonToapp(rows.get(i).toString());
                        detailActivity.relatedApps.add(detailActivity.selectedApp);
                    }
                    detailActivity.bindRelated();

                }
                if ("false".equals(jsonObject.getString("status"))) {
                    if(detailActivity.getBaseContext() != null) {
                        Toast.makeText(detailActivity.getBaseContext(), "" + jsonObject.getString("error_message"), Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (JSONException e) {
            } catch (Exception e) {
                e.printStackTrace();
                if(detailActivity.getBaseContext() != null) {
                    Toast.makeText(detailActivity.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if(detailActivity.getBaseContext() != null) {
                Toast.makeText(detailActivity.getBaseContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(result);
    }

}
