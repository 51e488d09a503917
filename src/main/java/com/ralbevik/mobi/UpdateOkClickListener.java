package com.ralbevik.mobi;

import android.view.View;
import android.widget.TextView;

class UpdateOkClickListener implements View.OnClickListener {
	UpdateOkClickListener(UpdateDialogRunnable dialog, TextView downloadingText) {
		this.dialog = dialog;
		this.downloadingText = downloadingText;
	}

	public void onClick(View v) {
		this.downloadingText.setVisibility(View.VISIBLE);
		new Thread(new OkDownloadRunnable(this)).start();
	}

	final UpdateDialogRunnable dialog;

	final TextView downloadingText;
}
