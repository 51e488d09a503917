/*
 * Continues a stored download. When DownloadStateStore holds a download whose OBB check is not
 * done, it opens the system package installer on the APK named by that download's package in the
 * AppDepot/APP folder of external storage, then closes. Otherwise the activity stays open with no
 * content set, and any exception is only logged.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.ralbevik.mobi.common.DownloadStateStore;

import java.io.File;

public class TempDownLoadActivity extends AppCompatActivity
{
    DownloadStateStore downloader;
    File downloadDir = Environment.getExternalStorageDirectory();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        downloader = new DownloadStateStore(this);

        try {
                if (getBaseContext() != null) {
                if( downloader.loadDownload() != null )
                {
                    boolean obbDone = downloader.loadDownload().ischeckObb();
                    if( ! obbDone )
                    {
                        Log.e("capt trong==>", "" + downloader.loadDownload().getAppPackage());
                        String apkName = downloader.loadDownload().getAppPackage().trim();
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The file name is the trimmed package value, and the package-archive MIME
                        // type routes the view intent to the installer.
                        installIntent.setDataAndType(Uri.fromFile(new File(downloadDir + "/AppDepot/APP", apkName)), "application/vnd.android.package-archive");
                        startActivityForResult(installIntent, 102);
                        finish();
                    }
                }
            }
        }catch(Exception e){Log.e("capt trong Exception==>",""+e.getMessage());}
    }
}
