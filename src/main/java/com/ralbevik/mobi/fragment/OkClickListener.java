/*
 * Handles the report dialog's OK button. A logged-in user whose reason is longer than two
 * characters starts ReportAppTask; a shorter reason, such as the empty default, shows a toast
 * instead. A user who is not logged in gets KulSDK logout(true).
 */
package com.ralbevik.mobi.fragment;

import android.view.View;
import android.widget.Toast;

class OkClickListener implements View.OnClickListener {

    final ReportDialogFragment dialog;

    OkClickListener(ReportDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.loggedIn) {
            if (dialog.reason.length() > 2) {
                new ReportAppTask(dialog).execute(new String[0]);
            } else {
                Toast.makeText(dialog.getActivity(), "Please check report" + dialog.reason, Toast.LENGTH_SHORT).show();
            }
        } else {
            dialog.kulSdk.logout(true);
        }
    }

}
