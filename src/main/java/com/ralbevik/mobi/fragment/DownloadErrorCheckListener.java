/*
 * Makes the download-error box exclusive in the report dialog: checking it unchecks the
 * install-error box and sets the dialog's reason, and unchecking it clears the reason.
 */
package com.ralbevik.mobi.fragment;

import android.widget.CompoundButton;

import com.ralbevik.mobi.R;

class DownloadErrorCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ReportDialogFragment dialog;

    DownloadErrorCheckListener(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking the other box fires that box's listener, which sets reason to "". This
            // line must therefore run before reason is assigned below, or the new reason would be
            // wiped.
            dialog.installErrorBox.setChecked(false);
            dialog.reason = dialog.getActivity().getResources().getString(R.string.dowload_error);
        } else {
            dialog.reason = "";
        }
    }

}
