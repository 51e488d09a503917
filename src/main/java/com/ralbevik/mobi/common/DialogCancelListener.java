/*
 * Reacts to the download dialog being cancelled, by back key or outside touch, by posting the
 * confirm prompt. The task's context must be a FragmentActivity for the cast.
 */
package com.ralbevik.mobi.common;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ShowDialogRunnable showRunnable;

    DialogCancelListener(ShowDialogRunnable showRunnable) {
        this.showRunnable = showRunnable;
    }

    @Override
    public void onCancel(DialogInterface d) {
        ((FragmentActivity) showRunnable.task.context).runOnUiThread(new CancelConfirmRunnable(this));
    }
}
