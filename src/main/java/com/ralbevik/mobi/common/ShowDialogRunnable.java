/*
 * Runs on the UI thread to build the task's download dialog once and show it. Each run looks up
 * the dialog's progress bars, size labels, book row and cancel area, stores them on the task,
 * resets both bars and attaches CancelButtonListener. Other code then reaches these widgets
 * through the task fields.
 */
package com.ralbevik.mobi.common;

import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;

class ShowDialogRunnable implements Runnable {
    final DownloadTask task;

    ShowDialogRunnable(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The dialog is created only on the first run. Later runs reuse it and its cancel listener
        // and just bind the views again.
        if (task.downloadDialog == null) {
            task.downloadDialog = new Dialog(task.context);
            task.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            task.downloadDialog.setContentView(R.layout.show_dialog_dowload);
            task.downloadDialog.setOnCancelListener(new DialogCancelListener(this));
        }
        task.cancelLayout = (RelativeLayout) task.downloadDialog
                .findViewById(R.id.rl_cancel_download);
        task.appSizeText = (TextView) task.downloadDialog
                .findViewById(R.id.tv_read_size_app);
        task.appProgressBar = (ProgressBar) task.downloadDialog
                .findViewById(R.id.sb_install_app);
        task.bookSizeText = (TextView) task.downloadDialog
                .findViewById(R.id.tv_read_size_book);
        task.bookProgressBar = (ProgressBar) task.downloadDialog
                .findViewById(R.id.sb_download_book);
        task.bookLayout = (RelativeLayout) task.downloadDialog
                .findViewById(R.id.rl_download_a_book);
        // Reset on every run, so a reused dialog does not show earlier progress.
        task.appProgressBar.setProgress(0);
        task.bookProgressBar.setProgress(0);
        task.cancelLayout.setOnClickListener(new CancelButtonListener(this));
        task.downloadDialog.show();
    }
}
