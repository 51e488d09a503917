/*
 * Loads one app's detail record in the background and copies it into the owning DetailActivity's
 * fields and views. onPreExecute shows both progress bars and hides the share icon. doInBackground
 * posts AppID and UserID to appByIdUrl and returns the raw body, or null. onPostExecute then
 * parses that body on the UI thread. On a "true" status it fills currentApp, the version list and
 * many activity fields and rebinds the screen. Only after that does it start the publisher,
 * related-app and media tasks, which all share the same activity state.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.dto.AppVersionDto;
import com.ralbevik.mobi.object.App;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppDetailLoadTask extends AsyncTask<String, Void, String> {
    final DetailActivity detailActivity;

    AppDetailLoadTask(DetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    protected void onPreExecute() {
        detailActivity.progressBar1.setVisibility(View.VISIBLE);
        detailActivity.progressBar2.setVisibility(View.VISIBLE);
        detailActivity.shareIcon.setVisibility(View.GONE);
        // titleVisible stays false until a non-null response arrives, which sets it back to true.
        detailActivity.titleVisible=false;
    }

    @Override
    protected String doInBackground(String... params) {
        String responseString = null;
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // appId is read from a static field of DetailActivity, not from this instance.
            nameValuePairs.add(new BasicNameValuePair("AppID", String.valueOf(DetailActivity.appId)));
            nameValuePairs.add(new BasicNameValuePair("UserID", String.valueOf(AppUtils.getSessionUserId())));
            // Blocks this worker thread until the server replies. Any exception other than
            // ParseException leaves responseString null, which onPostExecute reports as a
            // connection error.
            responseString = detailActivity.apiClient.sendRequest(detailActivity.appByIdUrl, "POST",  nameValuePairs);
        } catch (ParseException e) {
            e.printStackTrace();
            // Cancelling makes AsyncTask call onCancelled instead of onPostExecute. For this
            // failure none of the UI updates below run, and the progress bars stay visible.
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
            // The loading indicators are cleared only for a non-null response. On null they stay
            // shown and just a toast appears.
            detailActivity.progressBar1.setVisibility(View.GONE);
            detailActivity.progressBar2.setVisibility(View.GONE);
            detailActivity.shareIcon.setVisibility(View.VISIBLE);
            detailActivity.titleVisible=true;
            Log.d("resultdetail LoadDataToServer=5-15-15=>:", result);
            try {
                jsonObject = new JSONObject(result);
                // Status is compared as a string: "true" runs the bind path, "false" shows the
                // server's error_message, and any other value changes nothing. A missing status
                // key throws JSONException, which the empty catch below ends without any message.
                if ("true".equals(jsonObject.getString("status"))) {
                    detailActivity.currentApp =  App.fromJsonToapp(jsonObject.getString("data"));
                    JSONObject data=null;
                    // data is parsed a second time only to read AppCoverUrl, which is taken
                    // straight from the JSON rather than from currentApp.
                    data =  new JSONObject(jsonObject.getString("data"));
                    detailActivity.coverUrl= data.getString("AppCoverUrl");
                    detailActivity.defaultCategory = detailActivity.currentApp.getAppName();
                    detailActivity.appNameText=detailActivity.currentApp.getAppName();
                    detailActivity.appDescription=detailActivity.currentApp.getAppDescription();
                    // The raw Version text is stored before it is parsed below, so versionStore
                    // keeps the server's string even if the loop later throws.
                    detailActivity.versionStore.setDataVersion(jsonObject.getString("Version"));

                    JSONArray sessionVersionApp =new JSONArray(jsonObject.getString("Version"));
                    Log.e("capt--15-15- detail sessionVersionApp --->",""+sessionVersionApp.toString());
                    Log.e("capt--15-15- VersionTotal--->",""+jsonObject.getString("VersionTotal"));
                    // Cleared first so that loading again does not append the same versions twice.
                    detailActivity.versionDtos.clear();
                    // Each row overwrites currentVersionDto, bookVersion, bookFileUrl and
                    // obbLink, so after the loop they hold the last version; versionDtos keeps
                    // them all.
                    for(int i = 0; i<sessionVersionApp.length();i++){
                        detailActivity.currentVersionDto = AppVersionDto.fromJsonToAppVersionDto(sessionVersionApp.get(i).toString());
                        // bookVersion holds the version row's AppID as text, so an id of 42
                        // becomes "42".
                        detailActivity.bookVersion = ""+detailActivity.currentVersionDto.getAppID();

                        if (detailActivity.currentVersionDto.getAppVersionData() != null) {
                            detailActivity.obbLink = detailActivity.currentVersionDto.getAppVersionData();
                            Log.d("capt(8/1/15===>linkDowloadObb)", detailActivity.obbLink);
                            if (detailActivity.obbLink != null) {
                                // An obbLink of two characters or fewer leaves the button's
                                // visibility unchanged.
                                if (detailActivity.obbLink.length() > 2) {
                                    detailActivity.installObbButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                detailActivity.installObbButton.setVisibility(View.GONE);
                            }

                        }
                        detailActivity.bookFileUrl=detailActivity.currentVersionDto.getAppVersionFileLink();
                        if (detailActivity.currentVersionDto.getWhatsnew() != null) {
                            detailActivity.whatsNew=detailActivity.currentVersionDto.getWhatsnew();
                        }

                        detailActivity.versionDtos.add(detailActivity.currentVersionDto);
                    }
                    // Several versions go through the version dialog; one keeps the visibility set above.
                    if(sessionVersionApp.length() >1){
                        detailActivity.installObbButton.setVisibility(View.GONE);
                    }

                    // categoryId must be set before RelatedAppsLoadTask starts, because that task
                    // reads it in doInBackground as its CategoryID parameter.
                    detailActivity.categoryId = detailActivity.currentApp.getCategoryID();
                    detailActivity.isMultiPart = detailActivity.currentApp.isCategoryIsApp();
                    detailActivity.isBook = detailActivity.currentApp.getCategoryIsBook();
                    detailActivity.isComic = detailActivity.currentApp.getCategoryIsComic();
                    detailActivity.isFavourite = detailActivity.currentApp.isIsFavourite();
                    detailActivity.publisherId = detailActivity.currentApp.getPublisherID();
                    detailActivity.bookName = detailActivity.currentApp.getAppName();
                    // These three calls run after every field above is assigned, so the toolbar,
                    // the open button text and the detail views all see the new app.
                    detailActivity.setupToolbar();
                    detailActivity.updateOpenButtonText();
                    detailActivity.bindAppDetails(detailActivity.currentApp);
                    Log.d("resultdetail appdto.getAppImageUrl()==>:", detailActivity.currentApp.getAppImageUrl());
                    if (detailActivity.currentApp.getAppPackage() != null) {
                        // Package-dependent state is set only when a package is present; for
                        // example, package a.b gives tempFolderName a.b.apk. Without a package
                        // these fields keep their earlier values.
                        detailActivity.tempFolderName = detailActivity.currentApp.getAppPackage() + ".apk";
                        detailActivity.packageName=detailActivity.currentApp.getAppPackage();
                        detailActivity.pendingFileName = detailActivity.currentApp.getAppName();
                        detailActivity.refreshInstallState(detailActivity.currentApp.getAppPackage(), detailActivity.currentApp.getAppName());
                    }

                    // Started only on success, after currentApp, categoryId and publisherId are
                    // filled in. Each task runs on its own.
                    new PublisherAppsTask(detailActivity).execute();
                    new RelatedAppsLoadTask(detailActivity).execute();
                    new MediaLoadTask(detailActivity).execute();
                }
                if ("false".equals(jsonObject.getString("status"))) {
                    // getBaseContext is checked before each toast in this method, and
                    // error_message is shown exactly as the server sent it.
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
            // A null result means the request threw or returned nothing, so connect_server_error
            // is shown.
            if(detailActivity.getBaseContext() != null) {
                Toast.makeText(detailActivity.getBaseContext(), R.string.connect_server_error, Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(result);
    }

}
