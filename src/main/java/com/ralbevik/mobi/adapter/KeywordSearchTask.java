/*
 * Posts a search keyword to the keyword API on a background thread and passes the response string
 * on to the base onPostExecute. The request goes through the itemStore of the owning
 * SearchResultAdapter, and nothing here reads the response.
 */
package com.ralbevik.mobi.adapter;

import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class KeywordSearchTask extends AsyncTask {

    final SearchResultAdapter owner;
    String keyword;

    public KeywordSearchTask(SearchResultAdapter owner, String keyword) {
       super();

        this.owner = owner;
        this.keyword = keyword;
    }

    /**
     * The urls argument is not read. The result stays null if the request throws. A ParseException
     * also cancels the task, so AsyncTask calls onCancelled instead of onPostExecute.
     */
    protected String addKeyword( String... urls){
        String apiJsonResult = null;

        try {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("KeywordSearchName", this.keyword));
                // The keyword is sent as the form field "KeywordSearchName" in a POST.
                apiJsonResult =  owner.itemStore.sendRequest("http://api.appmarket.example/api/keyword.search/add", "POST", nameValuePairs);

            } catch (ParseException ex) {
                ex.printStackTrace();
                this.cancel(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            Log.e(owner.logTag, Log.getStackTraceString(e));
        }

        return apiJsonResult;
    }

    protected void handleResult( String result){
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Callers pass a String[] to execute, which becomes the params array itself, so this cast
        // succeeds. Passing loose Object arguments would throw ClassCastException.
        return addKeyword((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
         handleResult((String)result);
    }
}
