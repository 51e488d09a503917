package com.ralbevik.mobi.fragment;

import android.view.View;
import android.widget.Toast;

class ReportOkClickListener implements View.OnClickListener {
	final ReportAppDialog dialog;

	ReportOkClickListener(ReportAppDialog reportAppDialog) {
		this.dialog = reportAppDialog;
	}

	/**
	 * The guard is spent only when a report is sent, so a tap while logged out or with nothing
	 * ticked can be retried.
	 */
	public void onClick(View v) {
		// Only the first tap is handled; later taps just show a wait message
		if (dialog.canSubmit) {
		
		if (this.dialog.loggedIn) {
			// A length greater than 2 means an error box is ticked. The empty string fails this
			// check.
			if (this.dialog.errorMessage.length() > 2) {
				dialog.canSubmit = false;
				new SubmitReportTask(this.dialog).execute(new String[0]);
			} else {
				Toast.makeText(
						this.dialog.getActivity(),
						"Please check report" + this.dialog.errorMessage, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			this.dialog.kulSdk.logout(true);
		}
		}else{
			Toast.makeText(
					this.dialog.getActivity(),
					"Please waiting..", Toast.LENGTH_SHORT)
					.show();
		
		}
	}
}
