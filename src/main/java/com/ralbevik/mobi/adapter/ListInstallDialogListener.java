/*
 * Acts on the install dialog that AppRowClickListener shows for an app that isn't installed. It
 * makes the same checks as InstallDialogListener4, but uses AppListAdapter5's static fields and
 * the adapter's own context.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppDownloadTask;

class ListInstallDialogListener implements DialogInterface.OnClickListener {
    final AppRowClickListener parent;

    ListInstallDialogListener(AppRowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Index 0 downloads only with a nonzero id, the adapter logged in and a non-null static
        // token; logged out, it calls logout instead.
        if (arg1 == 0) {
            AppListAdapter5.appId = parent.app.getAppID();
            if (AppListAdapter5.appId != 0) {
                if (parent.adapter.loggedIn) {
                    if (AppListAdapter5.accessToken != null) {
                        // For example, package "com.example.game" gives "com.example.game.apk".
                        parent.adapter.tempDirName = parent.app.getAppPackage() + ".apk";
                        final AppDownloadTask task = new AppDownloadTask(true, parent.adapter.getContext(),AppListAdapter5.accessToken,parent.app.getAppName(), "", String.valueOf(parent.app.getAppID()), false);
                        task.setAlias(parent.app.getAppAlias());
                        task.setName(parent.app.getAppName());
                        task.setImageUrl(parent.app.getAppImageUrl());
                        task.execute("");
                    }
                } else {
                    // This relies on kulSdk, which registerReceiver set when AppRowClickListener
                    // showed this dialog.
                    parent.adapter.kulSdk.logout(true);
                }
            }

        } else if (arg1 == 1) {
            // Index 1 records the id and calls logout when logged out; when logged in it starts
            // nothing.
            AppListAdapter5.appId = parent.app.getAppID();
            if (AppListAdapter5.appId != 0) {
                if (parent.adapter.loggedIn) {
                    if (AppListAdapter5.accessToken != null) {
                    }
                } else {
                    parent.adapter.kulSdk.logout(true);
                }
            }
        }
    }
}
