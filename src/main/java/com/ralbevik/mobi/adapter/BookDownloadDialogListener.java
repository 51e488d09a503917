/*
 * Starts a book download into /AppMarket/BOOK when the dialog entry is tapped, passing the stored
 * access token along with the app's name, id, alias and image URL.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppDownloadTask;

class BookDownloadDialogListener implements DialogInterface.OnClickListener {

    final AppActionClickListener parent;

    BookDownloadDialogListener(AppActionClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int buttonID) {
        // Logged in without a token does nothing. Not logged in calls logout(true) on the kulSdk
        // that initKulSdk set before the dialog opened.
        if (parent.adapter.loggedIn) {
            if (AppListAdapter3.accessToken != null) {
                AppDownloadTask downloadTask = new AppDownloadTask(parent.adapter.getContext(), AppListAdapter3.accessToken, parent.app.getAppName(), "/AppMarket/BOOK", String.valueOf(parent.app.getAppID()), true);

                downloadTask.setAlias(parent.app.getAppAlias());
                downloadTask.setName(parent.app.getAppName());
                downloadTask.setImageUrl(parent.app.getAppImageUrl());
                downloadTask.execute("");
            }
        } else {
            parent.adapter.kulSdk.logout(true);
        }
    }
}
