/*
 * Handles the two-item install dialog shown below API level 11. Index 0 downloads the app using
 * the stored access token, and index 1 is the second entry of the install array. Both branches
 * require a nonzero app id, and both call logout on kulSdk when the adapter is not logged in.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppDownloadTask;

class InstallDialogListener3 implements DialogInterface.OnClickListener {

    final AppActionClickListener parent;

    InstallDialogListener3(AppActionClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int buttonID) {
        // Index 0 is the first string in R.array.Array_Install, so reordering that array changes
        // which action each entry runs.
        if (buttonID == 0) {
            AppListAdapter3.selectedAppId = parent.app.getAppID();
            if (AppListAdapter3.selectedAppId != 0) {
                if (parent.adapter.loggedIn) {
                    if (AppListAdapter3.accessToken != null) {
                        // tempFolder is overwritten with the package file name; for example,
                        // com.example.game becomes com.example.game.apk.
                        parent.adapter.tempFolder = parent.app.getAppPackage()+".apk";
                        AppDownloadTask downloadTask = new AppDownloadTask(true, parent.adapter.getContext(), AppListAdapter3.accessToken, parent.app.getAppName(), "", String.valueOf(parent.app.getAppID()), false);
                        downloadTask.setAlias(parent.app.getAppAlias());
                        downloadTask.setName(parent.app.getAppName());
                        downloadTask.setImageUrl(parent.app.getAppImageUrl());
                        downloadTask.execute("");
                    }
                } else {
                    parent.adapter.kulSdk.logout(true);
                }
            }

        } else if (buttonID == 1) {
            AppListAdapter3.selectedAppId = parent.app.getAppID();
            if (AppListAdapter3.selectedAppId != 0) {
                if (parent.adapter.loggedIn) {
                    if (AppListAdapter3.accessToken != null) {
                    }
                } else {
                    parent.adapter.kulSdk.logout(true);
                }
            }
        }
    }
}
