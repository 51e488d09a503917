/*
 * Acts on one DownloadManager status snapshot for the download tracked by owner.obbDownloadId,
 * updating the owner's downloading flag and progress views. While the download runs, it either
 * removes the download when a stop was requested or posts a DownloadProgressUpdateTask to the UI
 * thread; failure and other statuses reset the progress views. On success it reads and resets
 * static flags in DownloadTask that ObbDownloadStatusTask also sets, so an APK install prompt held
 * back by that class can be shown here. owner.context must be an Activity, and a FragmentActivity
 * on the install path.
 */
package com.ralbevik.mobi.common;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import java.io.File;

class DownloadStatusTask implements Runnable {
    final DownloadWorker task;
    final int status;
    final DownloadManager manager;
    final Cursor cursor;
    /**
     * percent, bytesSoFar and totalSize are fixed values of this snapshot, read by the UI
     * runnables it posts.
     */
    final long percent;
    final long bytesSoFar;
    final long totalSize;

    DownloadStatusTask(DownloadWorker downloadWorker, int status,
                       DownloadManager manager, Cursor cursor, long percent,
                       long sofar, long total) {
        task = downloadWorker;
        this.status = status;
        this.manager = manager;
        this.cursor = cursor;
        this.percent = percent;
        bytesSoFar = sofar;
        totalSize = total;
    }

    @Override
    public void run() {
        // While running, a stop request removes the download and closes the cursor; otherwise
        // progress is posted.
        if (status == DownloadManager.STATUS_RUNNING) {

            if (task.owner.stopRequested) {
                // Removing by id cancels the download in DownloadManager.
                manager.remove(task.owner.obbDownloadId);
                cursor.close();
                Log.e("capt-41115-->stopdownload", "downloadIDObbKoNen");

                task.owner.downloading = false;
            } else {
                task.owner.downloading = true;
                ((Activity) task.owner.context)
                        .runOnUiThread(new DownloadProgressUpdateTask(this));
            }
        } else if (status == DownloadManager.STATUS_FAILED) {
            task.owner.downloading = false;
            task.owner.appProgressBar.setProgress(0);
            task.owner.appSizeText.setVisibility(View.GONE);
        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {

            task.owner.downloading = false;
            ((Activity) task.owner.context)
                    .runOnUiThread(new ResetProgressAfterStopTask(this));

            // A cancelled download skips all install and launch steps and leaves the flags as they
            // are.
            if (!DownloadTask.cancelled) {
                // A success report that finds installOnObbDone false only sets it; the prompt and
                // launch happen on a later report that finds the flag already true.
                if (DownloadTask.installOnObbDone) {
                    if (DownloadTask.apkAwaitingObb) {
                        cursor.close();
                        // Opens the package installer on the stored APK under
                        // externalDir/AppDepot/APP; request code 102 lets the activity recognise
                        // the result.
                        Intent newPromptInstall = new Intent(
                                Intent.ACTION_VIEW).setDataAndType(
                                Uri.fromFile(new File(
                                        task.owner.externalDir
                                                + "/AppDepot/APP",
                                        DownloadTask.pendingApkFileName)),
                                "application/vnd.android.package-archive");
                        ((FragmentActivity) task.owner.context)
                                .startActivityForResult(newPromptInstall,
                                        102);
                        // Cleared so the same APK is not offered again.
                        DownloadTask.pendingApkFileName = null;
                        DownloadTask.apkAwaitingObb = false;
                    }

                    // Starts the named app only when it has a launch intent.
                    if (task.owner.launchPackage != null) {
                        Intent mintent = new Intent(Intent.ACTION_MAIN);
                        PackageManager manager = task.owner.context
                                .getPackageManager();
                        Intent i = manager
                                .getLaunchIntentForPackage(task.owner.launchPackage);
                        // no launch intent while the package is not installed yet
                        if (i != null) {
                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                            task.owner.context.startActivity(i);
                        }
                    }
                    // Resets the shared flags for the next download.
                    DownloadTask.cancelled = false;
                    DownloadTask.obbDownloading = false;
                    cursor.close();
                } else {
                    DownloadTask.installOnObbDone = true;
                    cursor.close();
                }

            }

        } else {

            // Any other status, such as pending or paused, sets downloading and clears the
            // progress views.
            task.owner.downloading = true;
            ((Activity) task.owner.context)
                    .runOnUiThread(new ResetProgressAfterErrorTask(this));
        }

    }

}
