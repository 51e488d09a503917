/*
 * Builds a progress dialog with the wating_unzip message on the owner's context, keeps it in
 * owner.loadingDialog and shows it. The back key can cancel it, but a touch outside it cannot.
 * Creating and showing a dialog has to happen on the UI thread.
 */
package com.ralbevik.mobi.common;

import android.app.ProgressDialog;

import com.ralbevik.mobi.R;

class UnzipDialogShower implements Runnable {
    final DownloadStatusRunnable runnable;

    UnzipDialogShower(DownloadStatusRunnable downloadStatusRunnable) {
        runnable = downloadStatusRunnable;
    }

    @Override
    public void run() {
        runnable.task.owner.loadingDialog = new ProgressDialog(
                runnable.task.owner.context);
        runnable.task.owner.loadingDialog
                .setMessage(runnable.task.owner.context
                        .getString(R.string.wating_unzip));
        runnable.task.owner.loadingDialog.setIndeterminate(false);
        runnable.task.owner.loadingDialog.setCancelable(true);
        if (runnable.task.owner.loadingDialog != null) {
            runnable.task.owner.loadingDialog.show();
        }
        runnable.task.owner.loadingDialog.setCanceledOnTouchOutside(false);
    }
}
