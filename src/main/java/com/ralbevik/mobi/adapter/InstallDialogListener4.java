/*
 * Acts on the install dialog that InstallButtonListener shows for an app that isn't installed,
 * keyed by the chosen item index.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppDownloadTask;

class InstallDialogListener4 implements DialogInterface.OnClickListener {
    final InstallButtonListener parent;

    InstallDialogListener4(InstallButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Index 0 downloads only when the id is nonzero, the adapter is logged in and the static
        // token is set; a logged-out user gets kulSdk.logout(true) instead, and a logged-in user
        // without a token gets nothing.
        if (arg1 == 0) {
            AppSearchAdapter.selectedAppId = parent.app.getAppID();
            if (AppSearchAdapter.selectedAppId != 0) {
                if (parent.fragment.loggedIn) {
                    if (AppSearchAdapter.accessToken != null) {
                        // For example, package "com.example.game" gives "com.example.game.apk".
                        parent.fragment.tempFolder = parent.app.getAppPackage() + ".apk";
                        final AppDownloadTask task = new AppDownloadTask(true, AppSearchAdapter.appContext ,AppSearchAdapter.accessToken, parent.app.getAppName(), "", String.valueOf(parent.app.getAppID()), false);
                        task.setAlias(parent.app.getAppAlias());
                        task.setName(parent.app.getAppName());
                        task.setImageUrl(parent.app.getAppImageUrl());
                        task.execute("");
                    }
                } else {
                    parent.fragment.kulSdk.logout(true);}
            }
        } else if (arg1 == 1) {
            // Index 1 runs the same id and login checks but starts no task; any other index does
            // nothing.
            AppSearchAdapter.selectedAppId = parent.app.getAppID();
            if (AppSearchAdapter.selectedAppId != 0) {
                if (parent.fragment.loggedIn) {
                    if (AppSearchAdapter.accessToken != null) {
                    }
                } else {
                    parent.fragment.kulSdk.logout(true);}
            }
        }
    }
}
