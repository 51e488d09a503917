package com.ralbevik.mobi.common;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Starts the downloads of one version for its owner (on the UI thread, from the owner's
 * onPostExecute): the apk, and the obb when the owner has an extra link.
 */
class ChapterFetchTask implements Runnable {
  final String url;
  final String versionCode;
  final AppDownloadTask owner;
  final String packageName;

  ChapterFetchTask(AppDownloadTask owner, String url, String versionCode, String packageName) {
   this.owner = owner;
   this.url = url;
   this.versionCode = versionCode;
   this.packageName = packageName;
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
    DownloadTask task = new DownloadTask(this.owner.context, this.owner.accessToken, this.owner.appName, "", this.owner.appId, false, list, true, this.owner.extra, true, this.packageName);
    task.setAlias(this.owner.alias);
    task.setImageUrl(this.owner.imageUrl);
    task.setVersionCode(this.versionCode);
    task.setPackageName(this.packageName);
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
     DownloadTask task = new DownloadTask(this.owner.context, this.owner.accessToken, this.owner.appName, "", "-" + this.owner.appId, false, list, true, this.owner.extra);
     task.setPackageName(this.packageName);
     task.setAlias(this.owner.alias);
     task.setImageUrl(this.owner.imageUrl);
     task.setVersionCode(this.versionCode);
     task.setIsNew(this.owner.isNew);
     task.setForeground(true);
     if (AppUtils.addEntry(task, true)) {
      task.execute(new String[]{""});
     }
    }

    // the apk itself
    DownloadTask task = new DownloadTask(this.owner.context, this.owner.accessToken, this.owner.appName, "", this.owner.appId, false, list);
    task.setPackageName(this.packageName);
    task.setVersionCode(this.versionCode);
    task.setAlias(this.owner.alias);
    task.setImageUrl(this.owner.imageUrl);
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
