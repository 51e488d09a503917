package com.ralbevik.mobi;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import com.ralbevik.mobi.common.AppUtils;

class UpdateCancelClickListener implements View.OnClickListener {
	UpdateCancelClickListener(UpdateDialogRunnable dialog, CheckBox chkDoNotAsk) {
		this.dialog = dialog;
		this.doNotShowBox = chkDoNotAsk;
	}

	public void onClick(View v) {
		if (this.doNotShowBox.isChecked()) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this.dialog.activity.getApplicationContext());

			AppUtils.putStringPref("AppUpdateVersionName",
					this.dialog.activity.offeredVersionName, prefs);
			AppUtils.putIntPref("AppUpdateVersionCode",
					this.dialog.activity.versionCode, prefs);
		}

		this.dialog.activity.progressDialog.dismiss();
		this.dialog.activity.openNextScreen();
	}

	final UpdateDialogRunnable dialog;

	final CheckBox doNotShowBox;
}
