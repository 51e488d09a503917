/*
 * Dialog button handler that cancels a running download: it shows a short cancel toast, sets the
 * shared static downloadCancelled flag, resets the progress bar to zero, then calls the static
 * cancelDownload.
 */
package com.ralbevik.mobi.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ralbevik.mobi.R;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final DetailActivity activity;
    CancelDownloadListener(DetailActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Toast.makeText(activity.getBaseContext(),
                activity.getResources().getString(R.string.cancel),
                Toast.LENGTH_SHORT).show();
        DetailActivity.downloadCancelled = true;
        activity.downloadProgress.setProgress(0);
        DetailActivity.cancelDownload();
    }
}
