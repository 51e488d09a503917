/*
 * Dialog button handler for downloading again: it calls openComicOrBook on the detail activity
 * held by the dialog task.
 */
package com.ralbevik.mobi.ui;

import android.content.DialogInterface;

class ReDownloadListener implements DialogInterface.OnClickListener {
	final BookDownloadedDialogTask dialog;
	ReDownloadListener(BookDownloadedDialogTask dialog) {
		this.dialog=dialog;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		dialog.activity.openComicOrBook();
	}
}
