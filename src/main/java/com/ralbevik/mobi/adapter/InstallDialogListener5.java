/*
 * Handles a choice in the install dialog that AppItemClickListener2 shows for an app that is not
 * installed. Index 0 downloads the APK after checking for a non-zero app id, a login and a static
 * token. Index 1 records the app id and forces a logout when no one is logged in. Any other index
 * does nothing.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppDownloadTask;

class InstallDialogListener5 implements DialogInterface.OnClickListener {
    final AppItemClickListener2 parent;

    InstallDialogListener5(AppItemClickListener2 parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The indexes follow the order of R.array.Array_Install.
        if (which == 0) {
            AppListAdapter6.selectedAppId = parent.app.getAppID();
            // An app id of 0 is treated as no selection, so nothing happens.
            if (AppListAdapter6.selectedAppId != 0) {
                if (!parent.adapter.loggedIn) {
                    // kulSdk must already be set; AppItemClickListener2 calls initKulSdk before
                    // showing this dialog.
                    parent.adapter.kulSdk.logout(true);
                } else if (AppListAdapter6.accessToken != null) {
                        parent.adapter.tempFolder = parent.app.getAppPackage() + ".apk";
                        // Unlike the popup install path, this one passes the static access token
                        // to the download task.
                        AppDownloadTask appDownloadTask = new AppDownloadTask(true, parent.adapter.context,
                                AppListAdapter6.accessToken, parent.app.getAppName(), "", String.valueOf(parent.app.getAppID()),
                                false);
                        appDownloadTask.setAlias(parent.app.getAppAlias());
                        appDownloadTask.setName(parent.app.getAppName());
                        appDownloadTask.setImageUrl(parent.app.getAppImageUrl());
                        appDownloadTask.execute(new String[]{""});
                }
            }
        } else if (which == 1) {
            AppListAdapter6.selectedAppId = parent.app.getAppID();
            if (AppListAdapter6.selectedAppId != 0) {
                if (!parent.adapter.loggedIn) {
                    parent.adapter.kulSdk.logout(true);
                } else if (AppListAdapter6.accessToken != null) {
                }
            }
        }
    }
}
