package com.ralbevik.mobi;

import android.view.View;
import android.widget.TextView;

class UpdateOkClickListener implements View.OnClickListener {
	UpdateOkClickListener(UpdateDialogRunnable dialog, TextView percentText) {
		this.dialog = dialog;
		this.percentText = percentText;
	}

	public void onClick(View v) {
		this.percentText.setVisibility(0);
		new Thread(new OkDownloadRunnable(this)).start();
	}

	final UpdateDialogRunnable dialog;

	final TextView percentText;
}
