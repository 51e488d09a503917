/*
 * Handles the single download choice in the book dialog from AppItemClickListener2. A login on the
 * adapter plus a static accessToken starts an AppDownloadTask into "/AppMarket/BOOK" with the
 * app's alias, name and image. Without a login it calls the SDK's logout(true).
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppDownloadTask;

class BookDownloadDialogListener3 implements DialogInterface.OnClickListener {
    final AppItemClickListener2 parent;

    BookDownloadDialogListener3(AppItemClickListener2 parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        // "which" is never read; a login with a null token does nothing.
        if (parent.adapter.loggedIn) {
            if (AppListAdapter6.accessToken != null) {
                AppDownloadTask appDownloadTask = new AppDownloadTask(parent.adapter.getContext(), AppListAdapter6.accessToken,
                        parent.app.getAppName(), "/AppMarket/BOOK", String.valueOf(parent.app.getAppID()), true);
                appDownloadTask.setAlias(parent.app.getAppAlias());
                appDownloadTask.setName(parent.app.getAppName());
                appDownloadTask.setImageUrl(parent.app.getAppImageUrl());
                appDownloadTask.execute(new String[]{""});
            }
        } else {
            parent.adapter.kulSdk.logout(true);
        }
    }
}
