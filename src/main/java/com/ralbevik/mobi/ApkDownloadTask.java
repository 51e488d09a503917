package com.ralbevik.mobi;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.common.PageFetcher;
import com.ralbevik.mobi.ui.OpenEpubActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkDownloadTask extends AsyncTask<String, String, String>{
	
	final OtaUpdateTask owner;
	boolean isBook = false;
	
	public ApkDownloadTask(OtaUpdateTask owner) {
		this.owner = owner;
	}

	private static boolean isWithin(File base, File target) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	@SuppressLint("LongLogTag")
	protected String downloadFile(String... params) {
		try {
			  String dir = "/AppDepot/APP";
			  if (isBook) {
				  dir = "/AppMarket/BOOK/"+owner.fileName.substring(0,owner.fileName.length()-4)+"/";
			  }
			  String fullPath = owner.storageDir + dir;
			  File target = new File(fullPath, owner.fileName);
			  if (!isWithin(new File(owner.storageDir, isBook ? "AppMarket/BOOK" : "AppDepot/APP"), target)) {
				  throw new IOException("Invalid file name: " + owner.fileName);
			  }
			  // make sure the target directory exists
			  AppUtils.ensureDirectory(dir, owner.storageDir);
			  FileOutputStream f = new FileOutputStream(target);
			  PageFetcher pageFetcher = new PageFetcher(owner.buildApkUrl());
			  InputStream in = pageFetcher.openStream();
			  owner.fileSize = pageFetcher.contentLength;
              // set max progressbar for notification
              owner.notificationBuilder.setProgress(owner.fileSize, 0, false);
              owner.notificationManager.notify(owner.appId, owner.notificationBuilder.build());
              
              byte[] buffer = new byte[2048];
              int len1 = 0;

			  while ((len1 = in.read(buffer)) > 0) {
				  owner.downloadedBytes += len1;
				  // Update progress bar
				  owner.notificationBuilder.setProgress(owner.fileSize, owner.downloadedBytes, false);
				  String progressInfo = String.format("%.1f", (float)owner.downloadedBytes*100/(float)owner.fileSize);
				  owner.notificationBuilder.setContentInfo(progressInfo + " %");
				  owner.notificationManager.notify(owner.appId, owner.notificationBuilder.build());
				  // write to file
				  f.write(buffer, 0, len1);
			  }
			  f.close();
			  return target.getPath();
		  } catch (Exception e) {
		  	e.printStackTrace();
		  	Log.d("Exception DownloadFile==>",String.valueOf(e.getMessage()));
		  }
		return null;
		
	}

	@Override
	protected void onProgressUpdate(String... values) {
		onProgress(values);
	}

	protected void onProgress(String... values) {
		
	}

	@Override
	protected void onPostExecute(String result) {
		onDownloadComplete(result);
	}

	protected void onDownloadComplete(String result) {
		if (result == null) {
			owner.notificationBuilder.setContentText("Download failed");
			owner.notificationBuilder.setProgress(0, 0, false);
			owner.notificationManager.notify(owner.appId, owner.notificationBuilder.build());
			return;
		}
		// Indicate download completed
		owner.notificationBuilder.setContentText("Download complete");
		// Removes the progress bar
		owner.notificationBuilder.setProgress(0, 0, false);
		owner.notificationManager.notify(owner.appId, owner.notificationBuilder.build());

        // Removing Notification
        owner.notificationManager.cancel(owner.appId);

        // Open APK
        if (!isBook) {
        	File apkFile = new File(owner.storageDir + "/AppDepot/APP", owner.fileName);
        	if (!isWithin(new File(owner.storageDir, "AppDepot/APP"), apkFile)) {
        		return;
        	}
        	Intent launchFileIntent = new Intent(Intent.ACTION_VIEW);
        	launchFileIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        	launchFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	owner.context.startActivity(launchFileIntent);
        } else {
        	// SHOW book :)
            Intent i = new Intent(owner.context, OpenEpubActivity.class);
            i.putExtra("pathbook", owner.storageDir + "/AppMarket/BOOK/"+owner.fileName.substring(0,owner.fileName.length()-4) + "/" + owner.fileName);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            owner.context.startActivity(i);
        }
	}

	@Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	if(OtaUpdateTask.largeIcon != null){
            owner.notificationManager = (NotificationManager) owner.context.getSystemService(Context.NOTIFICATION_SERVICE);
    		owner.notificationBuilder = new NotificationCompat.Builder(owner.context);
    		owner.notificationBuilder.setAutoCancel(true);
    		owner.notificationBuilder.setContentTitle(owner.fileName).setSmallIcon(R.mipmap.ic_download).setLargeIcon(OtaUpdateTask.largeIcon);
    		owner.notificationManager.notify(OtaUpdateTask.appId, owner.notificationBuilder.build());
    	}else{
    		owner.notificationManager = (NotificationManager) owner.context.getSystemService(Context.NOTIFICATION_SERVICE);
    		owner.notificationBuilder = new NotificationCompat.Builder(owner.context);
    		owner.notificationBuilder.setContentTitle(owner.fileName).setSmallIcon(R.mipmap.ic_download).setLargeIcon(owner.defaultIcon);
    		owner.notificationManager.notify(OtaUpdateTask.appId, owner.notificationBuilder.build());
    	}
    }

	@Override
	protected String doInBackground(String... params) {
		String result = this.downloadFile(params);
		return result;
	}

	public void setIsBook(boolean isBook) {
		this.isBook = isBook;
		
	}
}
