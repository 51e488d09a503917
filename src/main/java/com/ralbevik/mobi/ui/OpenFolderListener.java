/*
 * Dialog button handler that opens ShowACommic for the already downloaded item, passing the file's
 * absolute path as PATH_COMIC and an empty NAME_COMIC_ZIP.
 */
package com.ralbevik.mobi.ui;

import android.content.DialogInterface;
import android.content.Intent;

class OpenFolderListener implements DialogInterface.OnClickListener {
	final BookDownloadedDialogTask dialog;
	OpenFolderListener(BookDownloadedDialogTask dialog) {
		this.dialog=dialog;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent lsServer = new Intent(dialog.activity.getBaseContext(),
				ShowACommic.class);
		// Needed because the activity is started from a base context rather than from an Activity.
		lsServer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		lsServer.putExtra("PATH_COMIC",
				dialog.file
						.getAbsolutePath());
		lsServer.putExtra("NAME_COMIC_ZIP", "");
		dialog.activity.getBaseContext().startActivity(lsServer);
	}
}
