/*
 * Runnable that shows an alert saying the book is already downloaded, with two buttons: open it
 * through OpenFolderListener or download again through ReDownloadListener. Both listeners get this
 * task and read the activity and the file from it.
 */
package com.ralbevik.mobi.ui;

import android.app.AlertDialog;

import com.ralbevik.mobi.R;

import java.io.File;

class BookDownloadedDialogTask implements Runnable {
	final DetailActivity activity;
	final File file;
	BookDownloadedDialogTask(DetailActivity activity, File file) {
		super();
		this.activity=activity;
		this.file=file;
	}

	@Override
	public void run() {
		AlertDialog.Builder alert;
		alert = new AlertDialog.Builder(
				activity.activity);
			alert.setTitle(null);
			alert.setMessage(
					activity.getResources().getString(R.string.BookIsDownloaded));
			alert.setPositiveButton(activity.getResources().
					getString(R.string.OpenFolderBook),
					new OpenFolderListener(BookDownloadedDialogTask.this));
			alert.setNegativeButton(activity.getResources().
					getString(R.string.ReDownLoad), new ReDownloadListener(BookDownloadedDialogTask.this));
			alert.show();
	}
}
