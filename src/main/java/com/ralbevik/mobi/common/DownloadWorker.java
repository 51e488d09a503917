/*
 * Performs one download for the owning DownloadTask, choosing one of three paths from its flags.
 * The book path streams each fileList entry through PageFetcher into an author/title folder and
 * resumes partial files. The obb path hands a zip or a raw .obb file to the system
 * DownloadManager, and the APK path also uses DownloadManager. Each DownloadManager download is
 * polled every 100 ms, posting a status runnable to the main looper and repeating while a task
 * flag stays true. After a normal finish the book path opens a downloaded file in a viewer chosen
 * by extension.
 */
package com.ralbevik.mobi.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.DownloadListAdapter;
import com.ralbevik.mobi.dto.ListDownLoadDTO;
import com.ralbevik.mobi.object.App;
import com.ralbevik.mobi.ui.OpenEpubActivity;
import com.ralbevik.mobi.ui.ShowACommic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class DownloadWorker implements Runnable {
    /**
     * The task that supplies every input and receives every result of this run. The posted
     * runnables reach the task's views and fields through this worker.
     */
    final DownloadTask owner;

    DownloadWorker(DownloadTask task) {
        owner = task;
    }

    /**
     * Checks showBookLayout first, then useFullUrl, and otherwise takes the APK path. Any
     * exception in the chosen path ends the run early, skipping the completion block at the end.
     */
    @Override
    @SuppressLint("LongLogTag")
    public void run() {
        try {
            if (owner.showBookLayout) {
                // fileCount is fixed to the list size before the loop starts.
                owner.fileCount = owner.fileList.size();
                for (int i = 0; i < owner.fileList.size(); i++) {
                    int episode = i + 1;
                    // currentFileIndex exposes the 0-based index being fetched, while episode is
                    // the 1-based number shown in the label.
                    owner.currentFileIndex = i;
                    // Set up file name
                    String fileName = owner.title + "_" + owner.downloadId;
                    String pathFolder = owner.externalDir + "/" + owner.author;
                    pathFolder += "/" + owner.title + "/";
                    Log.d("pathFolder book:==>", pathFolder);
                    // The file's own name is the text after the last backslash, or else after the
                    // last slash. index > 0 requires a separator past position 0: "files/ep1.epub"
                    // gives index 5 and, for title Book and downloadId 7, the name
                    // "Book_7_ep1.epub". With no separator the name stays "Book_7".
                    int index = owner.fileList.get(i).lastIndexOf("\\");
                    if (index == -1) {
                        index = owner.fileList.get(i).lastIndexOf("/");
                    }

                    if (index > 0) {
                        fileName += "_" + owner.fileList.get(i).substring(index + 1);
                    }
                    owner.prefix = fileName;
                    // suffix keeps the first file's name, and the completion block opens that
                    // file.
                    if (i == 0) {
                        owner.suffix = owner.prefix;
                    }
                    String extension = "";
                    index = fileName.lastIndexOf(".");
                    owner.fileExtension = "*/*";
                    if (index > 0) {
                        extension = fileName.substring(index + 1);
                        owner.fileExtension = extension;
                    }

                    File dirs = new File(pathFolder);
                    if (!dirs.exists())
                        dirs.mkdirs();

                    // This stop check comes before any file is opened, so a stop between files
                    // creates no new file.
                    if (owner.stopRequested) {
                        return;
                    }

                    // Append so that a partly written file is resumed
                    FileOutputStream output = new FileOutputStream(pathFolder + fileName, true);
                    // The size already on disk: 0 for a new file, or for example 3000 after an
                    // earlier partial run.
                    long outputSize = output.getChannel().size();

                    // A new PageFetcher is made for each file and stored on the task. Its
                    // contentLength becomes totalBytes once openStream has been called.
                    owner.downloadClient = new PageFetcher(owner.buildUrl(owner.fileList.get(i)));
                    if (owner.stopRequested) {
                        return;
                    }
                    InputStream input = owner.downloadClient.openStream();
                    owner.totalBytes = owner.downloadClient.contentLength;

                    // Whole kilobytes, rounded down, so 10000 bytes gives 9. This value goes as
                    // total to EpisodeProgressTask and ProgressUpdateRunnable.
                    int downloadSize = owner.totalBytes / 1024;
                    long numBytes = 0;
                    if (owner.notificationEnabled) {
                        float progressSize = owner.bytesRead / (1024.0f * 1024);
                        owner.notificationBuilder.setContentTitle(owner.prefix);
                        owner.notificationBuilder.setProgress(downloadSize, (int) progressSize, false);
                        owner.notificationManager.notify(owner.notificationId, owner.notificationBuilder.build());
                    }

                    // Equal sizes mean the file on disk is already complete, so no bytes are read.
                    // Otherwise the stream's first outputSize bytes are skipped, for example 3000
                    // of 10000, and only the remaining 7000 are appended.
                    if (owner.totalBytes != outputSize) {
                        // Skip the bytes that are already on disk
                        while (numBytes < outputSize) {
                            // skip may pass fewer bytes than asked, so it repeats until outputSize
                            // bytes are behind.
                            numBytes += input.skip(outputSize - numBytes);
                        }
                        owner.bytesRead = (int) outputSize;
                        // The total in KB with one decimal, for example "9.8" for 10000 bytes,
                        // used as the denominator in the episode label.
                        String tmpStr = String.format("%.1f", owner.getTotalBytes() / 1024.0f);
                        // Read through the input buffer and write the contents
                        // to the file
                        byte[] buffer = new byte[1024];
                        ((Activity) owner.context).runOnUiThread(new EpisodeProgressTask(this, episode, downloadSize));
                        // The counter restarts at zero, so the bar and label count only the bytes
                        // read in this pass, not those already on disk.
                        owner.bytesRead = 0;
                        int bytesRead;
                        // Reads 1 KB at a time. A stop request breaks out before the chunk just
                        // read is written, and the method returns after closing the output, so the
                        // partial file stays for the append-based resume.
                        while ((bytesRead = input.read(buffer)) > 0) {
                            owner.bytesRead += bytesRead;
                            if (owner.stopRequested) {
                                break;
                            }
                            // Each chunk posts a label and bar update, and also a redraw of this
                            // task's row when a list is shown.
                            if (owner.bookProgressBar != null) {
                                ((Activity) owner.context).runOnUiThread(new ProgressUpdateRunnable(this, downloadSize, i, tmpStr));
                            }
                            if (owner.listView != null) {
                                ((Activity) owner.context).runOnUiThread(new ListRefreshRunnable(this));
                            }

                            output.write(buffer, 0, bytesRead);

                        }
                        output.close();
                        if (owner.stopRequested) {
                            return;
                        }

                        input.close();
                    } else {
                        output.close();
                        input.close();
                    }
                }
            } else if (owner.useFullUrl) {
                // A getIsNew() of 0 selects a zipped obb, saved under AppDepot/APP and unpacked by
                // DownloadStatusRunnable. Any other value downloads the .obb file straight into
                // Android/obb/<package>.
                if (owner.getIsNew() == 0) {
                    // DownloadStatusRunnable sets this back to false after handling a successful,
                    // uncancelled zip.
                    DownloadTask.obbDownloading = true;
                    String pathFolder = owner.externalDir + "//AppDepot/APP/";
                    Log.e("getIsNew()==>", owner.getIsNew() + "");
                    int index = owner.fileList.get(0).lastIndexOf("\\");
                    if (index == -1) {
                        index = owner.fileList.get(0).lastIndexOf("/");
                    }

                    // When the first entry has a separator, the zip is named title + ".zip", or
                    // "tempobb.zip" when there is no title. Otherwise prefix keeps its earlier
                    // value. DownloadStatusRunnable unzips and deletes the file under this name.
                    if (index > 0) {
                        if (owner.title != null) {
                            owner.prefix = owner.title + ".zip";
                        } else {
                            owner.prefix = "tempobb.zip";
                        }
                    }

                    if (owner.isStopRequested()) {
                        return;
                    }

                    if (owner.appSizeText != null) {
                        ((Activity) owner.context).runOnUiThread(new WaitingTextRunnable(this));
                    }

                    // The URL is built twice: once for downloadClient and once as obbZipUrl, which
                    // is what DownloadManager fetches.
                    owner.downloadClient = new PageFetcher(owner.buildUrl(owner.fullUrl));
                    owner.obbZipUrl = owner.buildUrl(owner.fullUrl);
                    Log.e("capt->tempLinkDownloadObbZip", owner.obbZipUrl + "");
                    DownloadManager downloadManager = (DownloadManager) owner.context.getSystemService(Context.DOWNLOAD_SERVICE);

                    Uri myUri = Uri.parse(owner.obbZipUrl);
                    DownloadManager.Request request = new DownloadManager.Request(myUri);
                    request.setTitle(owner.getTitle() + "( Obb )");

                    request.setDescription(owner.context.getResources().getString(R.string.WaitingDownload));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                    String path = "/AppDepot/APP";
                    // Saves the file under the public external directory AppDepot/APP, using
                    // prefix as its name.
                    request.setDestinationInExternalPublicDir(path, owner.prefix);
                    request.allowScanningByMediaScanner();
                    // The id is stored on the task so DownloadStatusRunnable can remove this
                    // download when a stop is requested.
                    owner.obbZipDownloadId = downloadManager.enqueue(request);

                    // Poll the download until the status handler clears the flag
                    do {
                        // Set to true at the top of every poll. The loop ends only if a posted
                        // runnable sets it to false before the check that follows the sleep.
                        owner.pollingObbZip = true;
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(owner.obbZipDownloadId);
                        Cursor cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                            long bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            long bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            // Whole percent, truncated: 2500000 of 10000000 bytes gives 25.
                            long dl_progress = (bytes_downloaded * 100) / bytes_total;
                            Handler handler = new Handler(Looper.getMainLooper());

                            // Hands this poll's status, cursor and counts to
                            // DownloadStatusRunnable on the main looper.
                            handler.post(new DownloadStatusRunnable(this, downloadStatus, downloadManager, cursor, dl_progress, bytes_downloaded, bytes_total));
                        } else {
                            Handler handler = new Handler(Looper.getMainLooper());
                            // When the query finds no row for this id, ResetDownloadingFlagTask is
                            // posted instead.
                            handler.post(new ResetDownloadingFlagTask(this));
                        }
                        cursor.close();
                        Thread.sleep(100); // poll, not flood the UI thread with status runnables
                    } while (owner.pollingObbZip);
                } else {
                    Log.e("getIsNew()=1=>", owner.getIsNew() + "");
                    Log.e("neu file obb khong phai la file zip", owner.getVersionCode() + "");
                    // This relative path serves both as the directory created under external
                    // storage and as the DownloadManager destination below.
                    String fullPath = "Android/obb/" + owner.getPackageName() + "/";
                    File dirs = new File(Environment.getExternalStorageDirectory(),
                            fullPath);
                    if (!dirs.exists())
                        dirs.mkdirs();
                    DownloadTask.obbDownloading = true;
                    Log.d("pathFolder obb:==>", dirs.toString() + "/");

                    int index = owner.fileList.get(0).lastIndexOf("\\");
                    if (index == -1) {
                        index = owner.fileList.get(0).lastIndexOf("/");
                    }

                    // isFinished() selects the patch file name and clears installOnObbDone;
                    // otherwise the main name is used. For example, version code 12 gives
                    // "main.12.<package>.obb". Without a title the name is "tempobb.zip", and with
                    // no separator prefix keeps its earlier value.
                    if (index > 0) {
                        if (owner.title != null) {
                            if (owner.isFinished()) {
                                DownloadTask.installOnObbDone = false;
                                owner.prefix = "patch." + owner.getVersionCode() + "." + owner.getPackageName() + ".obb";
                            } else {
                                owner.prefix = "main." + owner.getVersionCode() + "." + owner.getPackageName() + ".obb";
                            }
                        } else {
                            owner.prefix = "tempobb.zip";
                        }
                    }

                    if (owner.isStopRequested()) {
                        return;
                    }

                    if (owner.appSizeText != null) {
                        ((Activity) owner.context).runOnUiThread(new ShowWaitingDownloadTask(this));
                    }

                    // obb khong nen
                    owner.obbUrl = owner.buildUrl(owner.fullUrl);
                    Log.e("capt->tempLinkDownloadObbKoNen", owner.obbUrl + "");

                    DownloadManager downloadManager = (DownloadManager) owner.context.getSystemService(Context.DOWNLOAD_SERVICE);

                    Uri myUri = Uri.parse(owner.obbUrl);
                    DownloadManager.Request request = new DownloadManager.Request(myUri);
                    request.setTitle(owner.getTitle() + "( Obb )");

                    request.setDescription(owner.context.getResources().getString(R.string.WaitingDownload));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                    request.setDestinationInExternalPublicDir(fullPath, owner.prefix);
                    request.allowScanningByMediaScanner();
                    // The returned id is stored in obbDownloadId and also copied into the list
                    // item below.
                    owner.obbDownloadId = downloadManager.enqueue(request);
                    // Records the download as a ListDownLoadDTO in the static pendingDownloads
                    // list and rebuilds the shared adapter around that list. parseInt throws on a
                    // non-numeric download id, and that exception reaches the outer catch.
                    owner.currentItem = new ListDownLoadDTO();
                    owner.currentItem.setAppID(Integer.parseInt(owner.getDownloadId()));
                    owner.currentItem.setAppName(owner.getTitle());
                    owner.currentItem.setPhantramdownload(0L);
                    owner.currentItem.setAppImageUrl(owner.getImageUrl());
                    owner.currentItem.setIddownload(owner.obbDownloadId);
                    owner.currentItem.setMyurlobb(owner.getFullUrl());
                    owner.currentItem.setAlias(owner.getAlias());
                    owner.currentItem.setStopDownLoad(owner.isStopRequested());
                    DownloadTask.pendingDownloads.add(owner.currentItem);
                    DownloadTask.downloadListAdapter = new DownloadListAdapter(owner.context, DownloadTask.pendingDownloads, owner.listView);
                    DownloadTask.downloadListAdapter.notifyDataSetChanged();
                    Log.e("vao day", "vao day>obb>" + DownloadTask.pendingDownloads.size());

                    // Poll the download until the status handler clears the flag
                    do {
                        // downloading is set at the top of every poll, and the loop repeats while
                        // it is still true after the sleep.
                        owner.downloading = true;
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(owner.obbDownloadId);
                        Cursor cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                            long bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            long bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            long dl_progress = (bytes_downloaded * 100) / bytes_total;
                            // downloadPercent and the item's total size are refreshed on every
                            // poll, before DownloadStatusTask is posted.
                            owner.downloadPercent = dl_progress;
                            owner.currentItem.setBytes_total(bytes_total);
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new DownloadStatusTask(this, downloadStatus, downloadManager, cursor, dl_progress, bytes_downloaded, bytes_total));
                        } else {
                            Handler handler = new Handler(Looper.getMainLooper());
                            // When the query finds no row for this id, ResetStopFlagTask is posted
                            // instead.
                            handler.post(new ResetStopFlagTask(this));
                        }
                        cursor.close();
                        Thread.sleep(100); // poll, not flood the UI thread with status runnables
                    } while (owner.downloading);
                }
            } else {
                // Cleared before the APK path. DownloadStatusRunnable reads this flag to decide
                // whether to unzip the obb.
                DownloadTask.cancelled = false;
                // With autoStart set nothing is downloaded here, and the run goes straight to the
                // completion block.
                if (!owner.autoStart) {
                    String pathFolder = owner.externalDir + "//AppDepot/APP/";
                    Log.d("pathFolder book:==>", pathFolder);
                    int index = owner.fileList.get(0).lastIndexOf("\\");
                    if (index == -1) {
                        index = owner.fileList.get(0).lastIndexOf("/");
                    }
                    if (index > 0) {
                        // The file name is everything after the last separator of the first entry,
                        // so "apps/game.apk" gives "game.apk". Without a separator past position
                        // 0, prefix keeps its earlier value.
                        owner.prefix = owner.fileList.get(0).substring(index + 1);
                    }
                    if (owner.isStopRequested()) {
                        return;
                    }
                    // getFilePath(), when it is non-null, takes priority over the first fileList
                    // entry as the APK source.
                    if (owner.getFilePath() != null) {
                        owner.apkUrl = owner.buildUrl(owner.getFilePath());
                    } else {
                        owner.apkUrl = owner.buildUrl(owner.fileList.get(0));
                    }
                    // Stored statically so DownloadStatusRunnable can start installing this file
                    // once an obb zip finishes while apkAwaitingObb is set.
                    DownloadTask.pendingApkFileName = owner.prefix;
                    File dirs = new File(pathFolder);
                    if (!dirs.exists())
                        dirs.mkdirs();

                    // A new DownloadStateStore is created for each run. appInfoDto only carries
                    // the numeric id and the file name into saveDownload.
                    owner.downloadStateStore = new DownloadStateStore(owner.context);
                    App appInfoDto = new App();
                    appInfoDto.setAppID(Integer.parseInt(owner.getDownloadId()));
                    appInfoDto.setAppPackage(owner.prefix);
                    Log.e("capt->" + "tempLinkapk", owner.apkUrl + "");
                    DownloadManager downloadManager = (DownloadManager) owner.context.getSystemService(Context.DOWNLOAD_SERVICE);

                    Uri myUri = Uri.parse(owner.apkUrl);
                    DownloadManager.Request request = new DownloadManager.Request(myUri);
                    request.setTitle(owner.getTitle() + "");

                    request.setDescription(owner.context.getResources().getString(R.string.WaitingDownload));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                    String path = "/AppDepot/APP";
                    request.setDestinationInExternalPublicDir(path, owner.prefix);
                    request.allowScanningByMediaScanner();
                    // The returned id is stored in apkDownloadId; it is the id that the query and
                    // saveDownload below use.
                    owner.apkDownloadId = downloadManager.enqueue(request);
                    owner.currentItem = new ListDownLoadDTO();
                    owner.currentItem.setAppID(Integer.parseInt(owner.getDownloadId()));
                    owner.currentItem.setAppName(owner.getTitle());
                    owner.currentItem.setPhantramdownload(0L);
                    owner.currentItem.setAppImageUrl(owner.getImageUrl());
                    owner.currentItem.setIddownload(owner.apkDownloadId);
                    owner.currentItem.setMyurlobb(owner.getFullUrl());
                    owner.currentItem.setAlias(owner.getAlias());
                    owner.currentItem.setStopDownLoad(owner.isStopRequested());
                    DownloadTask.pendingDownloads.add(owner.currentItem);
                    DownloadTask.downloadListAdapter = new DownloadListAdapter(owner.context, DownloadTask.pendingDownloads, owner.listView);
                    DownloadTask.downloadListAdapter.notifyDataSetChanged();
                    Log.e("vao day", "vao day>apk>" + DownloadTask.pendingDownloads.size());

                    // Runs after enqueue so the DownloadManager id exists. It passes the app id,
                    // the file name, that id and the current obbDownloading flag.
                    owner.downloadStateStore.saveDownload(appInfoDto.getAppID(), owner.prefix, owner.apkDownloadId, DownloadTask.obbDownloading);
                    // Poll the download until the status handler clears the flag
                    do {
                        // pollingApk is set at the top of every poll, and the loop repeats while
                        // it is still true after the sleep.
                        owner.pollingApk = true;
                        DownloadManager.Query query = new DownloadManager.Query();
                        query.setFilterById(owner.apkDownloadId);
                        Cursor cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                            long bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            long bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            Log.e("capt", "tong size :==>" + bytes_total);
                            long dl_progress = (bytes_downloaded * 100) / bytes_total;
                            // totalBytes is overwritten on every poll with the total that
                            // DownloadManager reports.
                            owner.totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            owner.downloadPercent = dl_progress;
                            owner.currentItem.setBytes_total(bytes_total);
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new ObbDownloadStatusTask(this, downloadStatus, downloadManager, cursor, dl_progress, bytes_downloaded, bytes_total));
                        } else {
                            Handler handler = new Handler(Looper.getMainLooper());
                            // When the query finds no row for this id, ResetObbFlagTask is posted
                            // instead.
                            handler.post(new ResetObbFlagTask(this));
                        }
                        cursor.close();
                        Thread.sleep(100); // poll, not flood the UI thread with status runnables
                    } while (owner.pollingApk);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After printing the trace, an error toast is shown only when a context exists and
            // bytesRead is above zero. When foreground is set, only the toast is posted. Otherwise
            // the posted runnable also calls DetailActivity.cancelDownload.
            if (owner.context != null && owner.bytesRead > 0) {
                if (!owner.foreground) {
                    ((Activity) owner.context).runOnUiThread(new DownloadErrorResetRunnable(this));
                } else {
                    ((Activity) owner.context).runOnUiThread(new DownloadErrorToastRunnable(this));
                }
            }
            // Returning here skips the completion block below, so a failed run never sets
            // stopRequested.
            return;
        }

        // Runs only when no stop was requested. It then sets stopRequested, so the task reads as
        // stopped after a normal finish.
        if (!owner.stopRequested) {
            owner.stopRequested = true;
            try {
                // update UI at this point
                if (!owner.showBookLayout) {
                    if (owner.downloadDialog != null) {
                        new Thread(new EmptyRunnable(this));

                        // The notification is switched to an indeterminate bar and then cancelled
                        // at once, which removes it.
                        if (owner.notificationEnabled && owner.notificationManager != null) {
                            owner.notificationBuilder.setContentText("Download complete");
                            owner.notificationBuilder.setContentText("Download in progress");
                            owner.notificationBuilder.setProgress(0, 0, true);
                            owner.notificationManager.notify(owner.notificationId, owner.notificationBuilder.build());
                            owner.notificationManager.cancel(owner.notificationId);
                        }

                        // Dismissed and set to null, so later code sees no open dialog.
                        owner.downloadDialog.dismiss();
                        owner.downloadDialog = null;
                    }
                } else {
                    if (owner.notificationEnabled && owner.notificationManager != null) {
                        owner.notificationBuilder.setContentText("Download complete");
                        owner.notificationBuilder.setContentText("Download in progress");
                        owner.notificationBuilder.setProgress(0, 0, true);
                        owner.notificationManager.notify(owner.notificationId, owner.notificationBuilder.build());
                        owner.notificationManager.cancel(owner.notificationId);
                    }

                    ((Activity) owner.context).runOnUiThread(new FolderDownloadDoneRunnable(this));

                    // With exactly one file, the cancel button's text changes to the open-folder
                    // string.
                    if (owner.cancelButton != null && owner.fileList.size() == 1) {
                        owner.cancelButton.setText(owner.context.getResources().getText(R.string.OpenFolderBook));
                    }
                    Log.d("dinh dang file:==>", owner.fileExtension);
                    Log.d("fileName book:==>", owner.prefix);
                    Log.d("file path book:==>", owner.author + "/" + owner.title + "/" + owner.prefix);
                    // tempFile is the first file, named by suffix. The viewer below is chosen by
                    // fileExtension, which holds the extension of the last file in fileList.
                    File tempFile = new File(owner.externalDir + owner.author + "/" + owner.title + "/", owner.suffix);
                    Log.d("tempFile book:==>", tempFile + "");

                    if (owner.fileExtension.contentEquals("epub")) {
                        Intent intent = new Intent(owner.context, OpenEpubActivity.class);
                        intent.putExtra("pathbook", tempFile.toString());
                        owner.context.startActivity(intent);
                    }
                    if (owner.fileExtension.contentEquals("pdf")) {
                        PdfOpener.open(owner.context, Uri.fromFile(tempFile));
                    }
                    if (owner.fileExtension.endsWith("zip")) {
                        Intent intent = new Intent(owner.context, ShowACommic.class);
                        intent.putExtra("PATH_COMIC", tempFile.getParent());
                        intent.putExtra("NAME_COMIC_ZIP", tempFile.getName());
                        owner.context.startActivity(intent);
                    }
                    if (tempFile.isFile() && owner.fileExtension.contentEquals("*/*")) {
                        AppUtils.openFolderChooser(tempFile.toString(), (Activity) owner.context, "*/*");
                    }
                }

            } catch (Exception e) {
                // Failures while updating the UI or opening the file are only printed; the
                // download has already finished at this point.
                e.printStackTrace();
            }
        }
    }
}
