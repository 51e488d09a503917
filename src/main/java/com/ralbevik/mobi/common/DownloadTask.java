/*
 * Holds one download's settings, dialog widgets and notification state, and runs it as an
 * AsyncTask. onPreExecute sets up the progress notification and, for a foreground task with no
 * dialog yet, builds the dialog and book row. doInBackground then either hands off to the Play
 * Store or starts a DownloadWorker on its own thread, returning null at once. The listener and
 * runnable classes in this package read and write the task's package-private fields directly, and
 * static fields such as cancelled are shared by every task.
 */
package com.ralbevik.mobi.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.adapter.DownloadListAdapter;
import com.ralbevik.mobi.dto.ListDownLoadDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Raw AsyncTask: parameters, progress values and result are Object, and they are cast to String
 * types in onProgressUpdate and onPostExecute.
 */
public class DownloadTask extends AsyncTask {
    public static DownloadListAdapter downloadListAdapter;
    public static ArrayList<ListDownLoadDTO> pendingDownloads = new ArrayList<ListDownLoadDTO>();

    /**
     * Global cancel flag, set by CancelButtonListener and by the Play Store branch of download.
     * This class never resets it.
     */
    public static boolean cancelled = false;
    public static boolean obbDownloading = false;
    public static String pendingApkFileName = null;
    public static boolean apkAwaitingObb = false;
    public static boolean installOnObbDone = true;
    /**
     * Static, so every task's notification uses the same large icon; null is passed to the builder
     * as it is.
     */
    public static Bitmap largeIcon = null;

    long downloadPercent;
    private FanPreferences appSettings;
    long apkDownloadId;
    boolean pollingApk;
    long obbDownloadId;
    boolean hasData;
    long obbZipDownloadId;
    boolean pollingObbZip;
    ProgressBar appProgressBar;
    TextView appSizeText;
    TextView bookSizeText;
    ProgressBar bookProgressBar;
    private String imageUrl;
    private String alias;
    int listPosition;
    RelativeLayout bookLayout;
    /**
     * Together with downloadDialog, this decides in onPreExecute whether the dialog is built.
     * ConfirmCancelListener clears it.
     */
    boolean foreground;
    Button cancelButton;
    RelativeLayout cancelLayout;
    ListDownLoadDTO currentItem;
    DownloadStateStore downloadStateStore;
    PageFetcher downloadClient;
    String packageName;
    String versionCode;
    int isNew;
    String filePath;
    boolean finished;
    String author;
    /**
     * Read by BookLayoutRunnable to show or hide the book row, and by download to skip the Play
     * Store check.
     */
    boolean showBookLayout = false;
    /**
     * fileList is the caller's own list, kept shared. fileListCopy is a snapshot taken in the
     * constructor, so copy rebuilds from the original entries even if fileList later changes.
     */
    List<String> fileList;
    List<String> fileListCopy;
    String prefix = "";
    String suffix = "";
    String fileExtension = "*/*";
    int bytesRead = 0;
    ListView listView;
    /**
     * Built once by ShowDialogRunnable. onPreExecute treats a non-null value as a dialog that
     * already exists.
     */
    Dialog downloadDialog = null;
    int currentFileIndex = 0;
    int fileCount = 0;
    NotificationManager notificationManager = null;
    NotificationCompat.Builder notificationBuilder = null;
    private Bitmap coverBitmap = null;
    /**
     * Defaults to 1. onPreExecute replaces it with the numeric download ID when that ID is longer
     * than one character.
     */
    int notificationId = 1;
    boolean notificationEnabled = true;
    /**
     * When true, buildUrl returns fullUrl unchanged instead of adding the key and token query.
     */
    boolean useFullUrl = false;
    String fullUrl = null;
    ProgressDialog loadingDialog = null;
    boolean autoStart = false;
    Context context;
    private String accessToken;
    File externalDir = Environment.getExternalStorageDirectory();
    int totalBytes = 0;
    int errorCount = 0;
    String downloadedText = null;
    boolean wasDownloading = false;
    String apkUrl = null;
    String obbUrl = null;
    String obbZipUrl = null;
    boolean userCancelled = false;
    String downloadId = null;
    String launchPackage = null;
    String title = null;
    /**
     * A stop flag set by requestStop and exposed through isStopRequested; setting it does not
     * interrupt any thread.
     */
    boolean stopRequested = false;
    boolean downloading;
    public float progressFraction = 0.0F;

    /**
     * Leaves title, download ID and both file lists null.
     */
    public DownloadTask(Context context, ListView listView) {
        this.listView = listView;
        this.context = context;
    }

    /**
     * fileList must not be null, since it is copied into fileListCopy here.
     */
    public DownloadTask(Context applicationContext, String accessToken,
                        String title, String author, String downloadId,
                        boolean showBookLayout, List<String> fileList) {
        this.title = title;
        this.author = author;
        this.downloadId = downloadId;
        this.showBookLayout = showBookLayout;
        this.accessToken = accessToken;
        this.fileList = fileList;
        this.fileListCopy = new ArrayList<String>(fileList);
        this.context = applicationContext;
    }

    /**
     * Adds a full URL that buildUrl returns instead of the built query when useFullUrl is true.
     */
    public DownloadTask(Context applicationContext, String accessToken,
                        String title, String author, String downloadId,
                        boolean showBookLayout, List<String> fileList,
                        boolean useFullUrl, String fullUrl) {
        this.fullUrl = fullUrl;
        this.useFullUrl = useFullUrl;
        this.title = title;
        this.author = author;
        this.downloadId = downloadId;
        this.showBookLayout = showBookLayout;
        this.accessToken = accessToken;
        this.fileList = fileList;
        this.fileListCopy = new ArrayList<String>(fileList);
        this.context = applicationContext;
    }

    /**
     * Also records autoStart and launchPackage on top of the full-URL form.
     */
    public DownloadTask(Context applicationContext, String accessToken,
                        String title, String author, String downloadId,
                        boolean showBookLayout, List<String> fileList,
                        boolean useFullUrl, String fullUrl,
                        boolean autoStart, String launchPackage) {
        this.launchPackage = launchPackage;
        this.autoStart = autoStart;
        this.fullUrl = fullUrl;
        this.useFullUrl = useFullUrl;
        this.title = title;
        this.author = author;
        this.downloadId = downloadId;
        this.showBookLayout = showBookLayout;
        this.accessToken = accessToken;
        this.fileList = fileList;
        this.fileListCopy = new ArrayList<String>(fileList);
        this.context = applicationContext;
    }

    @SuppressLint("LongLogTag")
    final String buildUrl(String baseUrl) {
        String finalUrl;
        if (this.useFullUrl) {
            finalUrl = this.fullUrl;
        } else {
            finalUrl = baseUrl + "?AppKey=YOUR_APP_KEY&AccessToken=" + accessToken;
        }
        // Logs the base URL at error level on both paths, even when fullUrl is what gets returned.
        Log.e("capt(16-09-15):getWrightUrlPath==>", baseUrl + "");
        return finalUrl;
    }

    /**
     * download gets no parameters from doInBackground. For an app download (book row hidden) it
     * reads the saved fan settings, and a Google Play flag of "1" opens the store page for
     * packageName and tears the task down the way the cancel button does. Otherwise, and always
     * for book downloads, it starts a worker. It returns null in every case, so onResult receives
     * null.
     */
    protected String download(String... params) {
        if (!this.showBookLayout) {

            appSettings = new FanPreferences(context);
            // contentEquals needs a non-null flag, and only the exact text "1" selects the store
            // path.
            if (appSettings.loadFan().getGooglePlayFlag().contentEquals("1")) {
                AppUtils.openInPlayStore(getPackageName(), context);
                cancelled = true;
                // If no entry with this download ID is found, nothing is torn down, though the
                // store page has already been opened.
                DownloadTask activeTask = AppUtils.findEntry(String.valueOf(downloadId));
                if (activeTask != null) {
                    activeTask.requestStop();
                    AppUtils.removeEntry(activeTask);
                    downloadDialog.dismiss();
                    if (notificationEnabled && notificationManager != null) {
                        notificationBuilder.setContentText("Download complete");
                        notificationBuilder.setContentText("Download in progress");
                        notificationBuilder.setProgress(0, 0, true);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                        notificationManager.cancel(notificationId);
                    }
                }
            } else {
                startWorker(0.0F);
            }
        } else {
            startWorker(0.0F);
        }

        return null;
    }

    /**
     * Each call starts a new DownloadWorker on its own thread and returns at once, so two calls
     * run two workers on the same task.
     */
    public void startWorker(float fraction) {
        DownloadWorker worker = new DownloadWorker(this);
        Thread t = new Thread(worker);
        t.start();
    }

    public void setIsNew(int i) {
        this.isNew = i;
    }

    public void setListView(ListView inf) {
        this.listView = inf;
    }

    public void setAppProgressBar(ProgressBar app_progress) {
        appProgressBar = app_progress;
    }

    public void setAppSizeText(TextView app_size_txt) {
        appSizeText = app_size_txt;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFinished(boolean filePath) {
        this.finished = filePath;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setBookProgressBar(ProgressBar p) {
        this.bookProgressBar = p;
    }

    public void setVersionCode(String id) {
        this.versionCode = id;
    }

    public void setBookSizeText(TextView b) {
        this.bookSizeText = b;
    }

    /**
     * Takes the inverse: disableNotification(true) turns notifications off. It must be called
     * before execute to affect onPreExecute.
     */
    public void disableNotification(boolean disable) {
        notificationEnabled = !disable;
    }

    public void setListPosition(int max) {
        this.listPosition = max;

    }

    public int getIsNew() {
        return this.isNew;
    }

    public void setPackageName(String url) {
        this.packageName = url;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public String getVersionCode() {
        return this.versionCode;
    }

    public void setAlias(String path) {
        this.alias = path;
    }

    public void setShowBookLayout(boolean showLayout) {
        this.showBookLayout = showLayout;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return download();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public DownloadListAdapter getDownloadListAdapter() {
        return downloadListAdapter;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFullUrl() {
        return this.fullUrl;
    }

    public List<String> getFileList() {
        return this.fileList;
    }

    public int getCurrentFileIndex() {
        return this.currentFileIndex;
    }

    /**
     * Only sets the flag; the cancel listeners dismiss dialogs and remove entries themselves.
     */
    public void requestStop() {
        this.stopRequested = true;
    }

    public boolean isStopRequested() {
        return this.stopRequested;
    }

    public String getAlias() {
        return alias;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDownloadId() {
        return downloadId;
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((String) result);
    }

    /**
     * Does nothing here; a subclass can override it to react to the result.
     */
    protected void onResult(String result) {

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // When the task is not foreground, or a dialog already exists, only the notification is
        // set up. For example, foreground true with downloadDialog null takes the else branch and
        // also builds the dialog.
        if (!foreground || downloadDialog != null) {
            Log.e("push notification", "detail");
            if (notificationEnabled) {
                String notTitle = "Download in progress";
                // A title of one character or less keeps the default text, and a null title throws
                // here.
                if (getTitle().length() > 1) {
                    notTitle = getTitle();
                }
                // An ID longer than one character must be numeric, or Integer.valueOf throws
                // NumberFormatException. A one-character ID such as "7" keeps id 1.
                if (getDownloadId().length() > 1) {
                    notificationId = Integer.valueOf(getDownloadId());
                }
                // Manager and builder are stored on the task so that CancelButtonListener and
                // download can update and cancel the same notification id.
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationBuilder = new NotificationCompat.Builder(context);
                notificationBuilder.setContentTitle(notTitle)
                        .setSmallIcon(R.mipmap.ic_download)
                        .setLargeIcon(largeIcon);
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
        } else {
            // Foreground task with no dialog yet: it gets the same notification, then the dialog
            // and book row.
            if (context != null) {
                if (notificationEnabled) {
                    String notTitle = "Download in progress";
                    if (getTitle().length() > 1) {
                        notTitle = getTitle();
                    }
                    if (getDownloadId().length() > 1) {
                        notificationId = Integer.valueOf(getDownloadId());
                    }
                    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationBuilder = new NotificationCompat.Builder(context);
                    notificationBuilder.setContentTitle(notTitle)
                            .setSmallIcon(R.mipmap.ic_download)
                            .setLargeIcon(largeIcon);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }
                // onPreExecute runs on the UI thread, so runOnUiThread runs ShowDialogRunnable at
                // once. That fills bookLayout before BookLayoutRunnable runs next, and the context
                // must be an Activity for both casts.
                showDownloadDialog();
            }

            ((Activity) context).runOnUiThread(new BookLayoutRunnable(this));

        }
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        this.onProgress((String[]) values);
    }

    protected void onProgress(String... values) {
    }

    public int getTotalBytes() {
        return this.totalBytes;
    }

    public int getBytesRead() {
        return bytesRead;
    }

    /**
     * Builds the dialog, or reuses an existing one, through ShowDialogRunnable. The context must
     * be an Activity.
     */
    void showDownloadDialog() {
        ((Activity) context).runOnUiThread(new ShowDialogRunnable(this));
    }

    /**
     * Reshows only a dialog that exists and is hidden. With no dialog yet it does nothing, since
     * ShowDownloadingRunnable needs the widgets that ShowDialogRunnable sets.
     */
    public void showDialogIfHidden() {
        boolean isShowing = false;
        if (downloadDialog != null) {
            isShowing = downloadDialog.isShowing();
        }

        if (downloadDialog != null && !isShowing && context != null) {
            ((Activity) context).runOnUiThread(new ShowDownloadingRunnable(this));
        }
    }

    public int getFileCount() {
        return fileCount;
    }

    /**
     * Builds a new, unstarted task from fileListCopy with the same context, token, title and
     * download ID, an empty author and the same view bindings. URL, notification and progress
     * fields start at their defaults. Because an AsyncTask runs only once, this is how the
     * download is executed again.
     */
    public DownloadTask copy() {
        List<String> fileList2 = new ArrayList<String>(fileListCopy);
        DownloadTask appTask = new DownloadTask(context, this.accessToken, this.title, "",
                this.downloadId, false, fileList2);
        appTask.setAppSizeText(this.appSizeText);
        appTask.setAppProgressBar(this.appProgressBar);
        appTask.setAlias(this.alias);
        appTask.setImageUrl(this.imageUrl);
        appTask.setListView(this.listView);
        appTask.setListPosition(this.listPosition);
        appTask.setShowBookLayout(this.showBookLayout);
        appTask.setBookProgressBar(this.bookProgressBar);
        appTask.setBookSizeText(this.bookSizeText);
        return appTask;
    }
}
