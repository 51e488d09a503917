/*
 * Acts on one DownloadManager status snapshot for the download tracked by owner.apkDownloadId,
 * keeping owner.pollingApk in step with it. While the download runs, it removes the download on a
 * stop request, or posts progress and list-row refreshes to the UI thread and sets wasDownloading.
 * On success, when DownloadTask.obbDownloading is false, it prompts installation of the APK named
 * by owner.prefix. When obbDownloading is true, it instead sets apkAwaitingObb for
 * DownloadStatusTask, and prompts here only if DownloadTask.cancelled is set, after deleting the
 * package's OBB files. owner.context must be an Activity, and a FragmentActivity where the
 * installer is started.
 */
package com.ralbevik.mobi.common;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import java.io.File;

class ObbDownloadStatusTask implements Runnable {
    final DownloadWorker task;
    final int status;
    final DownloadManager manager;
    final Cursor cursor;
    final long percent;
    final long bytesSoFar;
    final long totalSize;

    ObbDownloadStatusTask(DownloadWorker downloadWorker, int status,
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
        if (status == DownloadManager.STATUS_RUNNING) {
            // The stop request removes this download and closes the cursor.
            if (task.owner.stopRequested) {
                manager.remove(task.owner.apkDownloadId);
                cursor.close();
                Log.e("capt-41115-->stopdownload", task.owner.stopRequested
                        + "");

                task.owner.pollingApk = false;
            } else {
                task.owner.pollingApk = true;
                ((Activity) task.owner.context)
                        .runOnUiThread(new ObbProgressUpdateTask2(this));

                // The row refresh is posted only when a list view was supplied.
                if (task.owner.listView != null) {
                    ((Activity) task.owner.context).runOnUiThread(new RefreshListItemTask(this));
                }
                // Records that a running report was seen; the success branch prompts only when
                // this is true and then clears it, so each run of reports gives one prompt.
                task.owner.wasDownloading = true;
            }

        } else if (status == DownloadManager.STATUS_FAILED) {
            task.owner.pollingApk = false;
            task.owner.appProgressBar.setProgress(0);
            task.owner.appSizeText.setVisibility(View.GONE);

        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {

            task.owner.pollingApk = false;

            ((Activity) task.owner.context).runOnUiThread(new ResetObbProgressTask(this));

            // With no other download in progress, install is offered right away.
            if (!DownloadTask.obbDownloading) {

                Log.e("ischeckObb == false", "ischeckObb == false");
                Log.e("ischeckObb == false", "isStopDownLoad != true");

                cursor.close();

                // A success reported without any earlier running report does not open the
                // installer.
                if (task.owner.wasDownloading) {
                    Intent newPromptInstall = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(
                                    Uri.fromFile(new File(
                                            task.owner.externalDir
                                                    + "/AppDepot/APP",
                                            task.owner.prefix)),
                                    "application/vnd.android.package-archive");
                    ((FragmentActivity) task.owner.context)
                            .startActivityForResult(newPromptInstall,
                                    102);
                    AppUtils.entries.clear();
                    task.owner.wasDownloading = false;

                }
                Log.e("checkdown_susse == checkdown_susse",
                        "" + task.owner.wasDownloading);

            } else {
                Log.e("ischeckObb == true", "ischeckObb == true");

                // Marks the APK as ready but waiting, for DownloadStatusTask to act on.
                DownloadTask.apkAwaitingObb = true;
                if (DownloadTask.cancelled) {
                    // Relative to external storage, for example package a.b gives
                    // Android/obb/a.b/.
                    String path = "Android/obb/"
                            + task.owner.getPackageName() + "/";
                    File sdcard = Environment.getExternalStorageDirectory();
                    File dir = new File(sdcard, path);
                    Log.d("capt--12-5-15-Dir->", dir.toString() + "");
                    // Only direct children are deleted and the directory itself is kept;
                    // File.delete fails on a non-empty subdirectory.
                    if (dir.isDirectory()) {
                        String[] children = dir.list();
                        for (int i = 0; i < children.length; i++) {
                            new File(dir, children[i]).delete();
                        }
                    }
                    cursor.close();
                    Intent newPromptInstall = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(
                                    Uri.fromFile(new File(
                                            task.owner.externalDir
                                                    + "/AppDepot/APP",
                                            task.owner.prefix)),
                                    "application/vnd.android.package-archive");
                    ((FragmentActivity) task.owner.context)
                            .startActivityForResult(newPromptInstall,
                                    102);
                    AppUtils.entries.clear();
                    // Reset so the next download is not treated as cancelled.
                    DownloadTask.cancelled = false;
                }
            }

        } else {

            // Other statuses, such as pending or paused, keep pollingApk on and clear the progress
            // views.
            task.owner.pollingApk = true;
            ((Activity) task.owner.context)
                    .runOnUiThread(new ResetObbProgressAfterErrorTask(this));
        }
    }

}
