/*
 * Closes the report dialog when its cancel button is tapped, after showing a short "cancel" toast
 * through the dialog's activity.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;
import android.widget.Toast;

class CancelClickListener implements View.OnClickListener {

    final ReportDialogFragment dialog;

    CancelClickListener(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(dialog.getActivity(), "cancel", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

}
