/*
 * Reacts to system download-manager broadcasts. When a download completes, it opens the temporary
 * download screen once, using a checked flag kept in DownloadStateStore. It then drops the
 * finished entry, matched by the broadcast's download id, from the pending list reached through
 * the downloadManager field, and refreshes that list's adapter. When the download notification is
 * clicked, it reads the stored download and opens the detail screen for its app. Exceptions in
 * either branch are caught, so a failing step ends only that broadcast.
 */
package com.ralbevik.mobi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.ralbevik.mobi.common.DownloadStateStore;
import com.ralbevik.mobi.common.DownloadTask;
import com.ralbevik.mobi.ui.DetailActivity;
import com.ralbevik.mobi.ui.TempDownLoadActivity;

import java.io.File;

public class DowloadmangReceiver extends BroadcastReceiver{

	public static int defaultFlag = 1;
	DownloadTask downloadManager;
	private Activity activity;
	private boolean enabled = true;
	private boolean busy = false;
	static Context appContext;
	public Context context;
	Notification notification = null;
	DownloadStateStore helper;
	PendingIntent pendingIntent = null;
	File storageDir = Environment.getExternalStorageDirectory();

	@SuppressLint("LongLogTag")
	@Override
	public void onReceive(Context context, Intent intent) {
		activity = new FragmentActivity();
		// The static appContext holds the latest receiving context for every instance, and the
		// null check below reads it.
		appContext = context;
		this.context = context;

		// A new store is built for each broadcast from the receiving context.
		helper = new DownloadStateStore(context);
		String action = intent.getAction();

		if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)){
			Log.e("capt DownloadManager==>", "ACTION_DOWNLOAD_COMPLETE");
			try{
				if(appContext!= null){					
					// Open the temp download screen only once
					if(helper.isChecked() == false){						
						Intent intentt = new Intent(context,
								TempDownLoadActivity.class);
						// A receiver's context is not an activity, so the new-task flag is needed
						// to start a screen from it.
						intentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						appContext.startActivity(intentt);
						// The flag is set after the screen starts, so later completions skip this
						// block.
						helper.setChecked(true);
						Log.e("capt trong DownloadManager==>", "ACTION_DOWNLOAD_COMPLETE");
					}
				}

				for(int i=0;i<downloadManager.pendingDownloads.size();i++){
					// The broadcast carries the finished download's id as a long extra, compared
					// against each pending entry's id.
					if (downloadManager.pendingDownloads.get(i).getIddownload() == intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID)) {
						Log.e("capt removeonReceive==>",
								"" + downloadManager.pendingDownloads.get(i).getIddownload());
						downloadManager.pendingDownloads.remove(i);
						// Notifying the adapter after the removal keeps any list bound to it in
						// step with the data.
						downloadManager.downloadListAdapter
						.notifyDataSetChanged();
					}		
				}
			}
			catch(Exception ex)
			{
				Log.e("capt trong Exception==>",ex.getMessage()+"");
			}
		}

		else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
			if(context != null){
				try 
				{	
					if(helper.loadDownload() != null)
					{
						// An app id of 0 counts as no app, so only the log line runs.
						if(helper.loadDownload().getIdApp() != 0){
							Intent intentdetail = new Intent(context,
									DetailActivity.class);
							intentdetail.putExtra("AppID", helper
									.loadDownload().getIdApp());
							intentdetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intentdetail);
						}
							Log.e("capt DownloadManager=ACTION_NOTIFICATION_CLICKED=>",helper
									.loadDownload().getIdApp() + "");
					}
				}catch(Exception ex)
				{
				}
			}
		}

	}

}
