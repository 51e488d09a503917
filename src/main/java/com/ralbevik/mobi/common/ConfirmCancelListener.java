/*
 * Called from the OK button of the prompt that CancelConfirmRunnable builds.
 */
package com.ralbevik.mobi.common;

import android.content.DialogInterface;

/**
 * Stops the task's download when the user confirms the cancel.
 */
class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final CancelConfirmRunnable confirmRunnable;

    ConfirmCancelListener(CancelConfirmRunnable confirmRunnable) {
        this.confirmRunnable = confirmRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        confirmRunnable.listener.showRunnable.task.requestStop();
        // Only the stop flag is set here. The task is not removed through AppUtils as the cancel
        // button does.
        confirmRunnable.listener.showRunnable.task.foreground = false;
        // This closes the confirm prompt; the download dialog was already cancelled.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
