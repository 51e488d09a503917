/*
 * Makes the install-error box exclusive in the report dialog: checking it unchecks the
 * download-error box and sets the open-error reason, and unchecking it clears the reason.
 */
package com.ralbevik.mobi.fragment;

import android.widget.CompoundButton;

import com.ralbevik.mobi.R;

class InstallErrorCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ReportDialogFragment dialog;

    InstallErrorCheckListener(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking the other box fires its listener, which clears reason. The assignment
            // below must come after that, or the reason would be lost.
            dialog.downloadErrorBox.setChecked(false);
            dialog.reason = dialog.getActivity().getResources().getString(R.string.open_error);
        } else {
            dialog.reason = "";
        }
    }

}
