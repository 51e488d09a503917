/*
 * Negative-button handler of the cancel prompt. It reopens the task's download dialog, which the
 * cancel had closed, so the progress shows again.
 */
package com.ralbevik.mobi.common;

import android.content.DialogInterface;

class ResumeDialogListener implements DialogInterface.OnClickListener {
    final CancelConfirmRunnable confirmRunnable;

    ResumeDialogListener(CancelConfirmRunnable confirmRunnable) {
        this.confirmRunnable = confirmRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is null only if ShowDialogRunnable never ran for this task.
        if (confirmRunnable.listener.showRunnable.task.downloadDialog != null) {
            confirmRunnable.listener.showRunnable.task.downloadDialog.show();
        }
    }
}
