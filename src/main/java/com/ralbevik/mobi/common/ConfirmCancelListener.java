package com.ralbevik.mobi.common;

import android.content.DialogInterface;

/**
 * Only sets flags on the task. Stopping the transfer is left to whatever reads userCancelled.
 */
class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final CancelConfirmRunnable confirmRunnable;

    ConfirmCancelListener(CancelConfirmRunnable confirmRunnable) {
        this.confirmRunnable = confirmRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        confirmRunnable.listener.showRunnable.task.userCancelled = true;
        // Clearing foreground makes later onPreExecute-style checks treat the task as a background
        // one.
        confirmRunnable.listener.showRunnable.task.foreground = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
