/*
 * Handles the pre-Honeycomb install dialog, where index 0 downloads the app and index 1 acts only
 * when logged out. Both store the app id in the static currentAppId and do nothing for an id of 0.
 * When the adapter is not logged in, both call kulSdk.logout(true), which relies on
 * ItemActionListener having run initKulSdk before the dialog was shown.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppDownloadTask;

class InstallDialogListener
        implements DialogInterface.OnClickListener {
    final ItemActionListener parent;

    InstallDialogListener(ItemActionListener parentz) {
        this.parent = parentz;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            AppListAdapter2.currentAppId = this.parent.app.getAppID();
            if (AppListAdapter2.currentAppId != 0) {
                if (this.parent.adapter.loggedIn) {
                    if (AppListAdapter2.accessToken != null) {
                        this.parent.adapter.tempFolderName = (this.parent.app.getAppPackage() + ".apk");
                        // Reached only when logged in and holding a token; a logged-in adapter
                        // with a null token does nothing. The token is passed, the folder is empty
                        // and the last flag is false.
                        AppDownloadTask appDownloadTask = new AppDownloadTask(true, this.parent.adapter.context, AppListAdapter2.accessToken, this.parent.app.getAppName(), "", String.valueOf(this.parent.app.getAppID()), false);
                        appDownloadTask.setAlias(this.parent.app.getAppAlias());
                        appDownloadTask.setName(this.parent.app.getAppName());
                        appDownloadTask.setImageUrl(this.parent.app.getAppImageUrl());
                        appDownloadTask.execute("");
                    }
                } else {
                    this.parent.adapter.kulSdk.logout(true);
                }
            }
        } else if (which == 1) {
            AppListAdapter2.currentAppId = this.parent.app.getAppID();
            if (AppListAdapter2.currentAppId != 0) {
                if (this.parent.adapter.loggedIn) {
                    if (AppListAdapter2.accessToken != null) {
                    }
                } else {
                    this.parent.adapter.kulSdk.logout(true);
                }
            }
        }
    }
}
