package com.ralbevik.mobi.common;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Starts the downloads of one version for its owner (on the UI thread, from the owner's
 * onPostExecute): the apk, and the obb when the owner has an extra link.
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

   // A cancelled owner starts no download.
   if (this.owner.isCancelled()) {
    this.owner.cancel(true);
   } else if (this.owner.bookMode) {
    if (this.owner.listener != null) {
     this.owner.listener.onStart();
    }

    // Book mode builds one task from the owner's extra link that launches the package when done.
    DownloadTask task = new DownloadTask(this.owner.context, this.owner.title, this.owner.prefix, "", this.owner.appId, false, list, true, this.owner.extra, true, this.savePath);
    task.setSavePath(this.owner.savePath);
    task.setFileName(this.owner.fileName);
    task.setBookId(this.fileName);
    task.setDownloadUrl(this.savePath);
    task.setListView(this.owner.listView);
    task.setAppSizeText(this.owner.statusView);
    task.setAppProgressBar(this.owner.progressBar);
    task.setForeground(true);
    if (AppUtils.addEntry(task, true)) {
     task.execute(new String[]{""});
    }
   } else {
    if (this.owner.listener != null) {
     this.owner.listener.onStart();
    }

    // extra (obb) download from the owner's extra link, if one is set; its own id keeps it apart from the apk
    if (!TextUtils.isEmpty(this.owner.extra)) {
     DownloadTask task = new DownloadTask(this.owner.context, this.owner.title, this.owner.prefix, "", "-" + this.owner.appId, false, list, true, this.owner.extra);
     task.setDownloadUrl(this.savePath);
     task.setSavePath(this.owner.savePath);
     task.setFileName(this.owner.fileName);
     task.setBookId(this.fileName);
     task.setProgress(this.owner.isNew);
     task.setForeground(true);
     if (AppUtils.addEntry(task, true)) {
      task.execute(new String[]{""});
     }
    }

    // the apk itself
    DownloadTask task = new DownloadTask(this.owner.context, this.owner.title, this.owner.prefix, "", this.owner.appId, false, list);
    task.setDownloadUrl(this.savePath);
    task.setBookId(this.fileName);
    task.setSavePath(this.owner.savePath);
    task.setFileName(this.owner.fileName);
    task.setListView(this.owner.listView);
    task.setAppSizeText(this.owner.statusView);
    task.setAppProgressBar(this.owner.progressBar);
    task.setForeground(true);
    if (AppUtils.addEntry(task, true)) {
     task.execute(new String[]{""});
    }
   }
  }
}
