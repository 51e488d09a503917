/*
 * Handles one poll of the DownloadManager obb zip download on the main thread, posted by
 * DownloadWorker with that poll's status, cursor and byte counts. It steers the worker's poll loop
 * through pollingObbZip: true keeps the loop polling and false lets it end. On success it unzips
 * the archive into Android/obb and deletes the zip, then may start an APK install left pending and
 * launch a package. Static DownloadTask flags carry state between this class and the worker.
 */
package com.ralbevik.mobi.common;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.R;

import java.io.File;

class DownloadStatusRunnable implements Runnable {
    /**
     * These fields hold a snapshot of one poll: the DownloadManager status code, the percent from
     * 0 to 100, and the bytes downloaded out of the total. The cursor is the worker's query result
     * for this download id.
     */
    final int status;
    final DownloadManager manager;
    final Cursor cursor;
    final long percent;
    final long bytesSoFar;
    final long totalSize;
    final DownloadWorker task;

    DownloadStatusRunnable(DownloadWorker worker, int i1, DownloadManager manager, Cursor cursor, long l, long l1, long l2) {
        task = worker;
        status = i1;
        this.manager = manager;
        this.cursor = cursor;
        percent = l;
        bytesSoFar = l1;
        totalSize = l2;
    }

    @Override
    public void run() {
        if (status == DownloadManager.STATUS_RUNNING) {
            // A stop request removes the download from DownloadManager by its stored id and ends
            // polling. Otherwise polling continues and ObbProgressUpdateTask is posted to show
            // progress.
            if (task.owner.stopRequested) {
                manager.remove(task.owner.obbZipDownloadId);
                cursor.close();
                Log.e("capt-41115-->stopdownload", "downloadIDObbZip");

                task.owner.pollingObbZip = false;
            } else {
                task.owner.pollingObbZip = true;
                ((Activity) task.owner.context).runOnUiThread(new ObbProgressUpdateTask(this));
            }
        } else if (status == DownloadManager.STATUS_FAILED) {
            // A failed download ends polling, sets the progress bar back to zero and hides the
            // size text.
            task.owner.pollingObbZip = false;
            task.owner.appProgressBar.setProgress(0);
            task.owner.appSizeText.setVisibility(View.GONE);
        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
            task.owner.pollingObbZip = false;

            ((Activity) task.owner.context).runOnUiThread(new HideProgressTask(this));

            // When cancelled is set the zip is left in place and the static flags below are not
            // reset.
            if (!DownloadTask.cancelled) {
                ((Activity) task.owner.context).runOnUiThread(new UnzipDialogShower(this));
                // unzip file obbZip

                final String pathFolder = task.owner.externalDir + "//AppDepot/APP/";
                try {
                    // Unzips externalDir/AppDepot/APP/<prefix> into externalDir/Android/obb. The
                    // install and launch steps below run only when the zip file still exists
                    // afterwards, after it is deleted.
                    AppUtils.unzip(pathFolder + "/" + task.owner.prefix, task.owner.externalDir + "/Android/obb");
                    File file = new File(pathFolder + "/" + task.owner.prefix);
                    if (file.exists()) {
                        file.delete();

                        if (task.owner.loadingDialog != null)
                            task.owner.loadingDialog.dismiss();

                        // apkAwaitingObb means an APK waits for this obb. pendingApkFileName, set
                        // by the worker's APK path, is opened with the package-archive type for
                        // request code 102 and then cleared, so that APK is offered once.
                        if (DownloadTask.apkAwaitingObb) {
                            if (DownloadTask.pendingApkFileName != null) {
                                cursor.close();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                File tempapk = new File(task.owner.externalDir + "/AppDepot/APP", DownloadTask.pendingApkFileName);
                                intent.setDataAndType(Uri.fromFile(tempapk), "application/vnd.android.package-archive");
                                ((FragmentActivity) task.owner.context).startActivityForResult(intent, 102);
                                DownloadTask.pendingApkFileName = null;
                            }
                            DownloadTask.apkAwaitingObb = false;
                        }

                        // The package is started only when launchPackage is set and the package
                        // manager returns a launch intent for it. A null intent is skipped.
                        if (task.owner.launchPackage != null) {
                            new Intent(Intent.ACTION_MAIN);
                            Intent sendIntent = task.owner.context.getPackageManager().getLaunchIntentForPackage(task.owner.launchPackage);
                            if (sendIntent != null) {
                                sendIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                task.owner.context.startActivity(sendIntent);
                            }
                        }
                    }
                } catch (Exception e) {
                    // On any failure the zip is deleted, the loading dialog is dismissed and the
                    // app error toast is shown.
                    Log.e("DownloadStatusRunnable", "unzip failed", e);
                    new File(pathFolder + "/" + task.owner.prefix).delete();
                    if (task.owner.loadingDialog != null)
                        task.owner.loadingDialog.dismiss();
                    Toast.makeText(task.owner.context, R.string.download_app_error, Toast.LENGTH_SHORT).show();
                }
                // Reset after both success and failure, so the next obb download starts with both
                // flags false.
                DownloadTask.cancelled = false;
                DownloadTask.obbDownloading = false;
                cursor.close();
            }
        } else {
            // Pending, paused or any other status keeps polling and posts ResetProgressTask.
            task.owner.pollingObbZip = true;
            ((Activity) task.owner.context).runOnUiThread(new ResetProgressTask(this));
        }
    }
}
