package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppDownloadTask;

/**
 * Download action for books on pre-Honeycomb devices. Every index starts the same download.
 */
class BookDownloadDialogListener2 implements DialogInterface.OnClickListener {

    final InstallButtonListener parent;

    BookDownloadDialogListener2(InstallButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1)   {
            // Books are saved under "/AppMarket/BOOK". The final true here, which is false in the
            // app downloads, sets the book mode.
            final AppDownloadTask task = new AppDownloadTask(parent.fragment.getContext(),null,  parent.app.getAppName(), "/AppMarket/BOOK", String.valueOf(parent.app.getAppID()),true);
            task.setAlias(parent.app.getAppAlias());
            task.setName(parent.app.getAppName());
            task.setImageUrl(parent.app.getAppImageUrl());
            task.execute("");

    }
}
