/*
 * Posts a wish-list addition for the app in TopAppAdapter.lastAppId on a background thread and
 * reports the outcome with a toast. doInBackground builds form fields from the adapter's static
 * app id and token and sends them through the owner's helper to wishlistAddUrl. onPostExecute
 * passes the response string to handleResult, which parses it as JSON and branches on its status
 * field. The static id and token are read at run time, so they must hold the intended values
 * before execute is called.
 */
package com.ralbevik.mobi.adapter;

import android.annotation.SuppressLint;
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

class AddWishListTask extends AsyncTask<String, Void, String> {

    final TopAppAdapter owner;

    AddWishListTask(TopAppAdapter adapter) {
        this.owner = adapter;
    }

    protected void onPreExecute() {

    }

    /**
     * Returns null when sendRequest throws. A ParseException also cancels the task, and a task
     * cancelled during doInBackground gets onCancelled instead of onPostExecute, so no toast
     * appears for that case.
     */
    protected String postAddToWishList(String... args) {
        String result = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("AppID", String.valueOf(TopAppAdapter.lastAppId)));
            nameValuePairs.add(new BasicNameValuePair("AppKey", "YOUR_APP_KEY"));
            nameValuePairs.add(new BasicNameValuePair("AccessToken", TopAppAdapter.userToken));
            result = owner.helper.sendRequest(owner.wishlistAddUrl, "POST", nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @SuppressLint("LongLogTag")
	protected void handleResult(String result) {
        // A null result, whether sendRequest threw or returned null, shows the connection-error
        // toast.
        if (result != null) {
            Log.d("result add_wish_list==>:", result);
            try {
                JSONObject o = new JSONObject(result);
                // A status that is neither the string true nor false shows nothing. A missing
                // status key throws JSONException, which is caught and dropped silently.
                if ("true".equals(o.getString("status"))) {
                    Toast.makeText(owner.getContext(), R.string.addtowishlist_success, Toast.LENGTH_SHORT).show();
                }
                if ("false".equals(o.getString("status"))) {
                    Toast.makeText(owner.getContext(), o.getString("error_message") + "", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // json exception
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Exception Package app==>", String.valueOf(e.getMessage()));
                if (owner.getContext() != null)
                    Toast.makeText(owner.getContext(), R.string.paste_data_error, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(owner.getContext(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
        }

        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... d) {
        return postAddToWishList(d);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

}
