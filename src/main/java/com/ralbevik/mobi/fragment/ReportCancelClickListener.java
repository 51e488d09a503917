/*
 * Shows a short "cancel" toast and dismisses the ReportAppDialog it was built with when the cancel
 * area is tapped, without sending anything.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;
import android.widget.Toast;

class ReportCancelClickListener implements View.OnClickListener {
    final ReportAppDialog dialog;

    ReportCancelClickListener(ReportAppDialog reportAppDialog) {
        this.dialog = reportAppDialog;
    }

    public void onClick(View v) {
        Toast.makeText(this.dialog.getActivity(), "cancel", Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }
}
