/*
 * Shows a confirm prompt after the download dialog is cancelled. OK leads to
 * ConfirmCancelListener, which stops the task, and the negative button leads to
 * ResumeDialogListener, which shows the download dialog again.
 */
package com.ralbevik.mobi.common;

import android.app.AlertDialog;

import com.ralbevik.mobi.R;

class CancelConfirmRunnable implements Runnable {
    final DialogCancelListener listener;

    CancelConfirmRunnable(DialogCancelListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(listener.showRunnable.task.context);
        // No title is set, so the message text alone carries the question.
        builder.setTitle(null);

        builder.setMessage(listener.showRunnable.task.context.getResources().getString(R.string.CancelDownload));
        builder.setPositiveButton(listener.showRunnable.task.context.getResources().getString(R.string.ok), new ConfirmCancelListener(this));
        builder.setNegativeButton(listener.showRunnable.task.context.getResources().getString(R.string.cancel), new ResumeDialogListener(this));
        builder.show();
    }
}
