/*
 * Handles a choice in a dialog raised by AppRowClickListener. With a login on the parent's adapter
 * and a static access token held, it starts an AppDownloadTask into the "/AppMarket/BOOK" folder
 * carrying the app's alias, name and image. Without a login it asks the SDK to log out.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppDownloadTask;

class ActionDialogClickListener implements DialogInterface.OnClickListener {
    final AppRowClickListener parent;

    ActionDialogClickListener(AppRowClickListener parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The "which" index is never read, so every dialog item runs this same flow. A login with
        // a null token does nothing.
        if (parent.adapter.loggedIn) {
            if (AppListAdapter5.accessToken != null) {
                AppDownloadTask appDownloadTask = new AppDownloadTask(parent.adapter.getContext(), AppListAdapter5.accessToken,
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
