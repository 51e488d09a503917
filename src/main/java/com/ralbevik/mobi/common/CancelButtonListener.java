/*
 * Handles a tap on the download dialog's cancel area. It raises the shared cancel flag, looks up
 * the running task by download ID, asks it to stop and removes it through AppUtils. It then closes
 * the dialog, shows a short toast and clears the progress notification.
 */
package com.ralbevik.mobi.common;

import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.R;

class CancelButtonListener implements View.OnClickListener {
    final ShowDialogRunnable showRunnable;

    CancelButtonListener(ShowDialogRunnable showRunnable) {
        this.showRunnable = showRunnable;
    }

    @Override
    public void onClick(View view) {
        // The flag is static, so this marks every DownloadTask as cancelled, not only this one.
        DownloadTask.cancelled = true;
        // The lookup may return this task or another instance with the same ID. If nothing
        // matches, none of the steps below run and the dialog stays open.
        DownloadTask activeTask = AppUtils.findEntry(String.valueOf(this.showRunnable.task.downloadId));
        if (activeTask != null) {
            activeTask.requestStop();
            AppUtils.removeEntry(activeTask);
            this.showRunnable.task.downloadDialog.dismiss();
            Toast.makeText(this.showRunnable.task.context, this.showRunnable.task.context.getString(R.string.cancel), Toast.LENGTH_SHORT).show();


            // The notification is only touched when it is enabled and onPreExecute created a
            // manager. The final cancel removes the entry that was just posted.
            if (this.showRunnable.task.notificationEnabled && this.showRunnable.task.notificationManager != null) {
                this.showRunnable.task.notificationBuilder.setContentText("Download complete");
                this.showRunnable.task.notificationBuilder.setContentText("Download in progress");
                this.showRunnable.task.notificationBuilder.setProgress(0, 0, true);
                this.showRunnable.task.notificationManager.notify(this.showRunnable.task.notificationId, this.showRunnable.task.notificationBuilder.build());
                this.showRunnable.task.notificationManager.cancel(this.showRunnable.task.notificationId);
            }
        }
    }
}
