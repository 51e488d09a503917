/*
 * Handles the installed-app dialog built from Array_UnInstall. Index 0 uninstalls the app with
 * request code 104 and index 1 launches it; other indexes do nothing.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

class UninstallDialogListener5 implements DialogInterface.OnClickListener {
    final AppItemClickListener2 parent;

    UninstallDialogListener5(AppItemClickListener2 parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            com.ralbevik.mobi.common.AppUtils.uninstallApp(parent.app, parent.adapter.getContext(), 104);
        } else if (which == 1) {
            com.ralbevik.mobi.common.AppUtils.launchApp(parent.app, parent.adapter.getContext());
        }
    }
}
