/*
 * Fetches the version list for one app id from the server on a background thread and acts on the
 * reply back on the UI thread. doInBackground posts the AppID through ApiClient and returns the
 * raw reply string, which onPostExecute hands to handleResponse. handleResponse stores the data,
 * then either passes the last version's file link, code and package to a ChapterFetchTask or, in
 * comic mode, opens a comic viewer or starts a DownloadTask for all file links. Fields read during
 * the run, such as the listener, context and names, should be set before execute. The optional
 * listener's onFinish is called on the failure and nothing-to-fetch paths.
 */
package com.ralbevik.mobi.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.object.AppVersion;
import com.ralbevik.mobi.ui.ViewComicActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDownloadTask extends AsyncTask {
    /**
     * When true, handleResponse walks every entry as a comic file instead of using only the last
     * version entry.
     */
    boolean comicMode = false;

    Context context;
    String appName, folder, appId, accessToken;
    String apiUrl;
    String versionName;
    String comicName;
    /**
     * Set from the last version entry: 1 only when its isNew value is exactly the string "1",
     * otherwise 0.
     */
    int isNew = 0;
    ProgressBar progressBar;
    TextView statusView;
    boolean retry;
    String errorMessage;

    private DataVersionPreferences versionPreferences;

    ApiClient apiClient = new ApiClient();

    TaskListener listener;
    /**
     * Static, so all instances share it; the comic-mode loop overwrites it, and the value it holds
     * after the loop decides what opens.
     */
    public static String comicUrl = null;
    boolean enabled = true;
    boolean visible = true;
    boolean bookMode = false;
    String extra = null;
    String extraData;
    int listPosition = 0;

    boolean done = false;
    ListView listView;
    // shown by the download list row (DownloadWorker)
    String alias, imageUrl;

    /**
     * Constructor for a lookup by app id only: enabled follows visible, appName and folder stay
     * null, and comicMode stays false.
     */
    public AppDownloadTask(boolean visible, Context context, String accessToken,
                           String appId) {
        this.visible = visible;
        this.enabled = visible;
        this.context = context;
        this.accessToken = accessToken;
        this.appId = appId;
        versionPreferences = new DataVersionPreferences(context);
    }

    public AppDownloadTask(boolean enable, Context context, String accessToken,
                           String appName, String folder, String appId, boolean comicMode) {
        this.enabled = enable;
        this.appName = appName;
        this.folder = folder;
        this.appId = appId;
        this.comicMode = comicMode;
        this.context = context;
        this.accessToken = accessToken;
        versionPreferences = new DataVersionPreferences(context);
    }

    /**
     * Leaves enabled at its default of true.
     */
    public AppDownloadTask(Context context, String accessToken, String appName,
                           String folder, String appId, boolean comicMode) {
        this.appName = appName;
        this.folder = folder;
        this.appId = appId;
        this.comicMode = comicMode;
        this.context = context;
        this.accessToken = accessToken;
        versionPreferences = new DataVersionPreferences(context);
    }

    public AppDownloadTask(boolean enable, Context context, String accessToken,
                           String appName, String folder, String appId, boolean comicMode,
                           boolean bookMode, String extra, String extraData) {
        this.extraData = extraData;
        this.extra = extra;
        this.bookMode = bookMode;
        this.enabled = enable;
        this.appName = appName;
        this.folder = folder;
        this.appId = appId;
        this.comicMode = comicMode;
        this.context = context;
        this.accessToken = accessToken;
        versionPreferences = new DataVersionPreferences(context);

    }

    /**
     * Posts the app id as the AppID form field and returns the reply body, or null when the
     * request throws. It runs on the background thread, so on failure the listener's onFinish is
     * called from there. A ParseException also cancels this task, which makes AsyncTask skip
     * onPostExecute; any other exception returns null, which handleResponse reports as a
     * connection error.
     */
    protected String fetchVersions(String... param) {
        String result = null;
        try {
            List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
            // String.valueOf turns a null appId into the text "null" rather than throwing.
            requestParams.add(new BasicNameValuePair("AppID",
                    String.valueOf(appId)));

            result = apiClient.sendRequest("https://api-android.appmarket.example/api/version/getAll", "POST",
                    requestParams);

        } catch (ParseException e) {
            if (listener != null) {
                listener.onFinish();
            }
            e.printStackTrace();
            this.cancel(true);
        } catch (Exception ex) {
            if (listener != null) {
                listener.onFinish();
            }
            ex.printStackTrace();
        }
        return result;
    }

    public void setListView(ListView listView, int position) {
        this.listView = listView;
        listPosition = position;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setName(String name) {
        this.appName = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setStatusView(TextView statusView) {
        this.statusView = statusView;

    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public boolean isRetry() {
        return retry;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPrefix(String appName) {
        this.appName = appName;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The execute arguments are ignored; all request input comes from fields set before
        // execute.
        return fetchVersions();
    }

    public void setComicName(String comicName) {
        this.comicName = comicName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Runs on the UI thread through onPostExecute. It expects a JSON object whose status is the
     * string "true" or "false"; a "true" reply carries data, a string holding a JSON array of
     * version entries. A missing key or malformed JSON ends in the JSONException catch with no
     * message shown.
     */
    @SuppressLint("LongLogTag")
    protected void handleResponse(String data) {

        if (data != null) {
            Log.d("result Package app==>:", data);
            try {
                JSONObject json = new JSONObject(data);

                if ("true".equals(json.getString("status"))) {

                    // The raw data string is saved before it is parsed, so it is stored even if
                    // the array is empty or an entry fails to parse.
                    versionPreferences.setDataVersion(json.getString("data"));
                    JSONArray jsonArray = new JSONArray(json.getString("data"));
                    // An empty array shows the not-found toast; outside comic mode that ends
                    // handling, while comic mode goes on to the loop below, which then adds no
                    // links.
                    if (jsonArray.length() < 1) {

                        Toast.makeText(context, R.string.apknotfound,
                                Toast.LENGTH_SHORT).show();
                        if (!comicMode) {
                            if (listener != null) {
                                listener.onFinish();
                            }
                            return;
                        }
                    }

                    // Only the last array element is read: with three entries, index 2 supplies
                    // the link, code and package.
                    if (!comicMode) {
                        //check json version mới nhất true,false
                        AppVersion versiondto = AppVersion
                                .fromJsonToappversion(jsonArray.get(
                                        jsonArray.length() - 1).toString());
                        Log.d("capt-14-5-15 jsonArray.get(jsonArray.length()-1).toString()  -->",
                                jsonArray.get(jsonArray.length() - 1).toString()
                                        + "");
                        Log.d("capt-14-5-15 versiondto.getIsNew()  -->",
                                versiondto.getIsNew() + "");

                        String versionLink = versiondto
                                .getAppVersionFileLink();
                        String versionCode = versiondto.getAppVersionCode();
                        String packageApp = versiondto.getAppPackage();

                        // Any isNew other than exactly "1", null included, gives 0.
                        if (versiondto.getIsNew() != null) {
                            if (versiondto.getIsNew().contentEquals("1")) {
                                isNew = 1;
                            } else {
                                isNew = 0;
                            }
                        } else {
                            isNew = 0;
                        }

                        // A null or empty link means there is nothing to fetch, so only the
                        // listener is told the task is done.
                        if (!TextUtils.isEmpty(versionLink)) {

                            // run() is called directly on the current thread, with this task
                            // passed in along with the version's link, code and package.
                            new ChapterFetchTask(AppDownloadTask.this, versionLink, versionCode, packageApp).run();

                        } else if (listener != null) {
                            listener.onFinish();
                        }
                    } else {

                        List<String> urls = new ArrayList<String>();

                        // Every entry adds its file link to urls, while comicUrl keeps only the
                        // last entry's value: entries with comic URLs "x" then "" leave comicUrl
                        // empty, so the download path is taken.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            AppVersion versiondto = AppVersion.fromJsonToappversion(jsonArray.get(i).toString());
                            comicUrl = versiondto.getComicUrl();
                            urls.add(versiondto.getAppVersionFileLink());
                        }
                        // A non-empty comic URL opens the viewer and the collected links are not
                        // downloaded; otherwise the links go to a DownloadTask.
                        if (!TextUtils.isEmpty(comicUrl)) {
                            Intent intent = new Intent(context,
                                    ViewComicActivity.class);
                            intent.putExtra("ComicUrl", comicUrl);
                            context.startActivity(intent);

                        } else {

                            // Passes this task's token, name, folder and app id together with the
                            // collected link list.
                            DownloadTask downloadTask = new DownloadTask(
                                    context, accessToken, appName, folder, appId, true,
                                    urls);

                            downloadTask.setForeground(true);
                            downloadTask.execute("");
                        }

                    }

                }
                // A separate check, not an else: a status other than "true" or "false" does
                // nothing, and error_message must exist or getString throws into the JSONException
                // catch.
                if ("false".equals(json.getString("status"))) {
                    Toast.makeText(context,
                            "" + json.getString("error_message"),
                            Toast.LENGTH_SHORT).show();

                }

            } catch (JSONException e) {
            } catch (Exception apiException) {
                apiException.printStackTrace();
                Log.d("Exception Package app==>", String.valueOf(apiException.getMessage()));
            }
        } else {
            // A null reply, as fetchVersions returns on a non-parse failure, shows the connection
            // error toast.
            Toast.makeText(context, R.string.connect_server_error,
                    Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(data);
    }

    @Override
    protected void onPostExecute(Object data) {
        // The cast matches what doInBackground returns: a String or null.
        String result = (String) data;
        handleResponse(result);
    }
}
