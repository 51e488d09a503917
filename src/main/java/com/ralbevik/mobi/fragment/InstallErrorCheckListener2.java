/*
 * Keeps the install-error and download-error boxes of a ReportAppDialog from both being ticked,
 * and sets the dialog's errorMessage from the ticked box; unticking leaves errorMessage empty.
 */
package com.ralbevik.mobi.fragment;

import android.widget.CompoundButton;

import com.ralbevik.mobi.R;

class InstallErrorCheckListener2 implements CompoundButton.OnCheckedChangeListener {
	final ReportAppDialog dialog;

	InstallErrorCheckListener2(ReportAppDialog reportAppDialog) {
		this.dialog = reportAppDialog;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The other box is unticked first: if it was ticked, its own listener fires and blanks
			// errorMessage, which the next line then overwrites.
			this.dialog.downloadErrorCheck.setChecked(false);
			this.dialog.errorMessage = this.dialog.getActivity().getResources()
					.getString(R.string.intall_app_error);
		} else {
			this.dialog.errorMessage = "";
		}
	}
}
