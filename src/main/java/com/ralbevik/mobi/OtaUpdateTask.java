package com.ralbevik.mobi;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.images.BitmapLoader;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.PushNotificationPreferences;
import com.dortero.sdk.android.core.KulSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtaUpdateTask extends AsyncTask<String, String, String> {
	String accessToken;
	public static String downloadUrl = null;
	public static int appId = 1;
	public static String imageUrl = null;
	public static Bitmap largeIcon = null;
	Bitmap defaultIcon = null;
	private String regId = MainActivity.pushRegistrationId;
	
	File storageDir = Environment.getExternalStorageDirectory();
	public String fileName = "Temp_CMN";
	int fileSize = 0;
	int downloadedBytes = 0;
	boolean isBook = false;
	
	
    Context context;
    NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    private BitmapLoader imageLoader;
    
    @SuppressLint("LongLogTag")
	public OtaUpdateTask(Context context) {
    	regId = new PushNotificationPreferences(context).loadPushSettings().getDeviceRegID();
    	Log.d("LoadDataOta regId luc get all:==>:", "" + regId);
        this.context = context;
        imageLoader = new BitmapLoader(context);
        defaultIcon = imageLoader.decodeResource(R.mipmap.icon); // load icon immediately
    }

    String buildApkUrl(){
    	String strUrl = downloadUrl +"?AppKey=YOUR_APP_KEY&AccessToken="+accessToken;
    	Log.d("result getUrlApk==>:",strUrl+"");
    	return strUrl;
    }
    /**
	 * Start download from given cloudAppId. This method start with login
	 * function access token will be get at there too
	 */
    private void loginAndDownload(String appName, String cloudAppId, boolean showInGallery){
    	// listen for login event
        KulSDK.getInstance().setOnLogoinListener(new OtaLoginListener(this, showInGallery));
        
        // call SDK to login
        KulSDK.getInstance().autoLogin(true);
    }
    

	@SuppressLint("LongLogTag")
	protected String fetchOtaList(String... params) {
		String result = null;
		try 
		{	
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("DeviceRegID", regId));
			Log.d("Utilities.getKeyUserId()====>", ""+AppUtils.getSessionUserId());
			if(AppUtils.getSessionUserId() != null && AppUtils.getSessionUserId().length() > 2) {
				data.add(new BasicNameValuePair("UserID", String.valueOf(AppUtils.getSessionUserId())));
			}
			result = new ApiClient().sendRequest("http://api.appshop.example/api/ota/getAll", "POST", data);
		}catch (ParseException e) {
			e.printStackTrace();
			this.cancel(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected void parseOtaResponse(String result) {
		if(result != null)
		{
			Log.d("result ota==>:",result+"");
			try{
				JSONObject postObj = new JSONObject(result);
				if("true".equals(postObj.getString("status"))){
		        	JSONObject jsonObj = new JSONObject(postObj.getString("data"));
		        	JSONArray jsonArray = new JSONArray(jsonObj.getString("rows"));
		        	for(int i=0;i<jsonArray.length();i++){
		        		JSONObject ele = new JSONObject(jsonArray.get(i).toString());
	        			fileName = ele.get("AppName").toString();
			        	downloadUrl = ele.get("AppVersionFileLink").toString();
			        	appId = Integer.valueOf(ele.get("AppID").toString());
			        	imageUrl = ele.get("AppImageUrl").toString();
			        	String appPackage = ele.getString("AppPackage");
        				String appName = ele.get("AppName").toString();
        				if (ele.has("IsBook"))
        				{
        					isBook = ele.getBoolean("IsBook");
        				}
        				
        				if (isBook)
        				{
        					fileName = fileName+".epub";
        				}
        				else
        				{
        					fileName = fileName+".apk";
        				}

        				if(AppUtils.isPackageInstalled(appPackage, context) == false){
        					loginAndDownload(appName,ele.get("AppID").toString(), isBook);
        				}else {
        					Toast.makeText(context, appName+context.getResources().getString(R.string.appinstalled), Toast.LENGTH_SHORT).show();
        				}
	        		}
		        }
				postObj.getString("status");
			}catch(JSONException e){ 
			}catch (Exception e){
				e.printStackTrace();
			}	 
		}
		super.onPostExecute(result);
	}
    
	@Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        // First, get all advertise app download url
        String result = this.fetchOtaList(params);
        return result;
    }

    @Override
	protected void onPostExecute(String result) {
		this.parseOtaResponse(result);
    }
    

}
