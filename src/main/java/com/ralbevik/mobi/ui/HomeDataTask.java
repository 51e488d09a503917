/*
 * Requests the main home-screen payload and hands out its three sections to HomeActivity.
 * onPreExecute shows the progress bar and clears dataReady. requestHomeData then posts screen,
 * platform, paging, language and version-code parameters to homeApiUrl off the UI thread.
 * showHomeData, on the UI thread, fills topGameList from SpecialApp, collectionAppList from
 * Collection and categoryList from Category, in that order. It then calls updateCategoryVisibility
 * and setupTopGameList, and finally reads the push settings to decide whether to start an
 * AppUpdateTask.
 */
package com.ralbevik.mobi.ui;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppConfig;
import com.ralbevik.mobi.common.AppUpdateTask;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.dto.SessionPushNotificationDto;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.object.AppCategory;
import com.ralbevik.mobi.object.CollectionApp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home data Task
 *
 */
class HomeDataTask extends AsyncTask {

	final HomeActivity homeActivity;

	HomeDataTask(HomeActivity activity) {
		this.homeActivity = activity;
	}

	protected String requestHomeData(String... Args) {
		String jsonTopAppResult = null;
		try {
			List<NameValuePair> listNameValuePairs = new ArrayList<>();
			// Width and DeviceDpi describe the screen. DeviceDpi comes from
			// AppUtils.getDensityBucket for the activity's base context.
			listNameValuePairs.add(new BasicNameValuePair("Width",String.valueOf(homeActivity.getScreenWidth())));
			listNameValuePairs.add(new BasicNameValuePair("PlatformVersion",AppConfig.androidRelease));
			listNameValuePairs.add(new BasicNameValuePair("DeviceDpi", AppUtils.getDensityBucket(homeActivity.getBaseContext())));

			// All three sections use AppConfig.modeDefault as their offset. SpecialApp is limited
			// by maxAttempts and Collection by retryDelay, while categories are capped at 6 with
			// CategoryMaster set to 1.
			listNameValuePairs.add(new BasicNameValuePair("SpecialAppLimit", String
					.valueOf(AppConfig.maxAttempts)));
			listNameValuePairs.add(new BasicNameValuePair("SpecialAppOffset", String
					.valueOf(AppConfig.modeDefault)));
			listNameValuePairs.add(new BasicNameValuePair("CollectionLimit", String
					.valueOf(AppConfig.retryDelay)));
			listNameValuePairs.add(new BasicNameValuePair("CollectionOffset", String
					.valueOf(AppConfig.modeDefault)));
			listNameValuePairs.add(new BasicNameValuePair("CategoryLimit", String
					.valueOf(6)));
			listNameValuePairs.add(new BasicNameValuePair("CategoryOffset", String
					.valueOf(AppConfig.modeDefault)));
			listNameValuePairs.add(new BasicNameValuePair("CategoryMaster", String
					.valueOf(1)));
			listNameValuePairs.add(new BasicNameValuePair("Language", AppUtils.getLanguageCode(homeActivity.getApplicationContext())));
			// If getApplicationInfo fails, the failure is swallowed and applicationInformation
			// stays null, so the version code sent is the default "1".
			PackageManager packageManager = homeActivity.getPackageManager();
			ApplicationInfo applicationInformation = null;
			try {
				if (homeActivity.getPackageName() != null) {
					applicationInformation = packageManager.getApplicationInfo(
                        homeActivity.getPackageName(), 0);
				}
			} catch (Exception ignored) {
			}										
			String versionCode = String.valueOf(1);		     
			// getPackageInfo is tried only after the first lookup succeeded. If it throws, the
			// outer handler catches it, no request is sent and the method returns null.
			if (applicationInformation != null && homeActivity.getPackageName()!= null) {
				versionCode = String.valueOf(packageManager.getPackageInfo(
                    homeActivity.getPackageName(), PackageManager.GET_META_DATA).versionCode);
			}
			listNameValuePairs.add(new BasicNameValuePair("VersionCode", versionCode));
			
			jsonTopAppResult = homeActivity.apiClient
					.sendRequest(homeActivity.homeApiUrl,
					   "POST", listNameValuePairs);
			Log.d("result URL_HOME==>:",homeActivity.homeApiUrl );
			
			
		} catch (ParseException e) {
			e.printStackTrace();
			cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonTopAppResult;
	}

	/**
	 * Show the result obtained from service
	 *
	 */
	@SuppressLint("LongLogTag")
	protected void showHomeData(String jsonTopAppResult) {
		
		int i=0,j=0,l=0;
		if (jsonTopAppResult != null) {
			// dataReady becomes true and the progress bar hides for any non-null reply, even one
			// with status false or unparseable text.
			homeActivity.dataReady = true;
			homeActivity.progressBar.setVisibility(ProgressBar.GONE);
			Log.d("result Load_data_home==>:", jsonTopAppResult);
			try {
				JSONObject json = new JSONObject(jsonTopAppResult);
				if ("true".equals(json.getString("status"))) {

					/* Doc du lieu ve ung dung dac biet */
					Log.e("capt(29-6-15) result ung dung hay==>", ""+json.getString("SpecialApp").toString());
					// Each section is a JSON object, stored as a string, whose rows array holds
					// the items. A missing SpecialApp, Collection or Category key throws
					// JSONException, which skips all later sections, the setup calls and the
					// update check.
					JSONObject jsonDataTopGame = new JSONObject(json.getString("SpecialApp"));
					
					JSONArray jsonArrayTopGame = new JSONArray(jsonDataTopGame.getString("rows"));
					while(i<jsonArrayTopGame.length()){
						homeActivity.secondApp = App.fromJsonToapp(jsonArrayTopGame.get(i)
								.toString());
						// The lists are appended to and never cleared here, so a second run adds
						// the same rows again.
						homeActivity.topGameList.add(homeActivity.secondApp);
						i++;
					}
					
					/* Doc du lieu ve ung dung BO SUU TAP */
					JSONObject jsonDataBoSuuTap = new JSONObject(json.getString("Collection"));
					
					JSONArray jsonArrayBoSuuTap = new JSONArray(jsonDataBoSuuTap.getString("rows"));
					Log.d("capt(29-6-15)jsonArrayBoSuuTap==>",""+jsonArrayBoSuuTap.toString());
					
					while(j<jsonArrayBoSuuTap.length()){
						homeActivity.secondCollection = CollectionApp.fromJsonToapp(jsonArrayBoSuuTap.get(j)
								.toString());
						homeActivity.collectionAppList.add(homeActivity.secondCollection);
						j++;
					}					
										
					/* Doc danh sach the loai */
					JSONObject jsonDataCategory = new JSONObject(json.getString("Category"));
					
					Log.d("capt=jsonDataCategory=>",""+jsonDataCategory);
					JSONArray jsonArrayCategory = new JSONArray(jsonDataCategory.getString("rows"));					
					while(l<jsonArrayCategory.length()){
						homeActivity.firstCategory = AppCategory.fromJsonToappcategory(jsonArrayCategory.get(l)
								.toString());
						homeActivity.categoryList.add(homeActivity.firstCategory);
						l++;
					}
					// Runs only after all three sections parsed, once categoryList is filled.
					homeActivity.updateCategoryVisibility();
					Log.d("result jsonDataCategory==>:",""+jsonDataCategory);					
/*Ket thuc lay danh sach the loai**/
					homeActivity.setupTopGameList();

					// Kiem tra update
					/*CHECK NOTICE UPDATE */
					homeActivity.sessionPushDto = new SessionPushNotificationDto();
					// The DTO created on the line above is replaced at once by the stored push
					// settings.
					homeActivity.sessionPushDto = homeActivity.pushSettingsStore.loadPushSettings();
					// The update check runs only when the static createCount is exactly 5. The
					// counter is then reset to 0 whether or not the task starts, and AppUpdateTask
					// starts only if DeviceIsNoticeUpdate is 1.
					if(HomeActivity.createCount==5){									 
					 if(homeActivity.sessionPushDto.getDeviceIsNoticeUpdate()==1){
						 new AppUpdateTask(homeActivity.getBaseContext(),
								 88).execute("");
					 }
					 HomeActivity.createCount=0;
					}
				}
				if ("false".equals(json.getString("status"))) {
					Toast.makeText(homeActivity.getBaseContext(),
							"" + json.getString("error_message"),
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// On a null reply the progress bar shown in onPreExecute stays visible and dataReady
			// stays false.
			Toast.makeText	(homeActivity.getBaseContext(),
					R.string.connect_server_error, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(jsonTopAppResult);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestHomeData();
	}

	@Override
	protected void onPostExecute(Object result) {
		showHomeData((String) result);
	}

	@Override
	protected void onPreExecute() {
		homeActivity.progressBar.setVisibility(ProgressBar.VISIBLE);
		// dataReady stays false until a non-null reply reaches showHomeData.
		homeActivity.dataReady = false;
	}
}
