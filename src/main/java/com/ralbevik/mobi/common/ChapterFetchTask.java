package com.ralbevik.mobi.common;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Runs one chapter fetch for its owner; it reads the owner's settings when it runs, not when it is
 * built, so later changes to the owner are seen.
 */
class ChapterFetchTask implements Runnable {
  final String url;
  final String fileName;
  final AppDownloadTask owner;
  final String savePath;

  ChapterFetchTask(AppDownloadTask owner, String url, String fileName, String savePath) {
   this.owner = owner;
   this.url = url;
   this.fileName = fileName;
   this.savePath = savePath;
  }

  @Override
  public void run() {
   ArrayList list = new ArrayList<>();
   list.add(this.url);

   // A stop request cancels the owner and starts no download.
   if (this.owner.stopRequested) {
    this.owner.cancel(true);
   } else if (this.owner.bookMode) {
    if (this.owner.callback != null) {
     this.owner.callback.onStart();
    }

    // Book mode builds one task that always overwrites and passes the owner's showBook flag.
    DownloadTask task = new DownloadTask(this.owner.context, this.owner.appId, this.owner.title, "", "-" + this.owner.versionCode, false, list, true, this.owner.downloadUrl, true, this.owner.showBook);
    task.setSavePath(this.owner.savePath);
    task.setFileName(this.owner.fileName);
    task.setFileList(this.owner.fileList);
    task.setBookId(this.owner.bookId);
    task.setOverwrite(true);
    task.setNotificationDisabled(this.owner.disableNotification);
    task.setChapterFileName(this.fileName);
    task.setChapterSavePath(this.savePath);
    task.setUrl(this.owner.url);
    task.setOutputPath(this.owner.getOutputPath());
    task.setTitle(this.owner.title);
    if (AppUtils.shouldExecute(task, true)) {
     task.execute(new String[]{""});
    }
   } else {
    if (this.owner.callback != null) {
     this.owner.callback.onStart();
    }

    // extra download from the owner's download url, if one is set
    if (!TextUtils.isEmpty(this.owner.downloadUrl)) {
     DownloadTask task = new DownloadTask(this.owner.context, this.owner.appId, this.owner.title, "", "-" + this.owner.versionCode, false, list, true, this.owner.downloadUrl);
     task.setChapterSavePath(this.savePath);
     task.setUrl(this.owner.url);
     task.setOutputPath(this.owner.getOutputPath());
     task.setSavePath(this.owner.savePath);
     task.setFileName(this.owner.fileName);
     task.setFileList(this.owner.fileList);
     task.setBookId(this.owner.bookId);
     task.setOverwrite(true);
     task.setChapterFileName(this.fileName);
     task.setNotificationDisabled(this.owner.disableNotification);
     task.setTitle(this.owner.title);
     if (AppUtils.shouldExecute(task, true)) {
      task.execute(new String[]{""});
     }

     // Cleared after the extra task is queued, so the chapter task below overwrites and runs only
     // if this flag was already false when it ran.
     this.owner.disableNotification = false;
    }

    // Chapter task; its overwrite and execute flags follow disableNotification, which the branch
    // above may have just cleared.
    DownloadTask task = new DownloadTask(this.owner.context, this.owner.appId, "", "", this.owner.versionCode, false, list);
    task.setBookDirectory(this.owner.getBookDirectory());
    task.setChapterSavePath(this.savePath);
    task.setChapterFileName(this.fileName);
    task.setUrl(this.owner.url);
    task.setOutputPath(this.owner.getOutputPath());
    task.setPrefix(this.owner.prefix);
    task.setSuffix(this.owner.suffix);
    task.setSavePath(this.owner.savePath);
    task.setFileName(this.owner.fileName);
    task.setFileList(this.owner.fileList);
    task.setBookId(this.owner.bookId);
    task.setOverwrite(this.owner.disableNotification);
    task.setNotificationDisabled(this.owner.disableNotification);
    task.setTitle(this.owner.title);
    // The second argument is the owner's flag here, while the other two tasks always pass true.
    if (AppUtils.shouldExecute(task, this.owner.disableNotification)) {
     task.execute(new String[]{""});
    }
   }
  }
}
