/*
 * Handles the dialog shown for an installed app below API level 11. Index 0 uninstalls the app,
 * passing 104 to AppUtils.uninstallApp, and index 1 launches it.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppUtils;

class UninstallDialogListener3 implements DialogInterface.OnClickListener {

    final AppActionClickListener parent;

    UninstallDialogListener3(AppActionClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int buttonID) {
        if (buttonID == 0) {
            AppUtils.uninstallApp(parent.app, parent.adapter.getContext(), 104);
        } else if (buttonID == 1) {
            AppUtils.launchApp(parent.app, parent.adapter.getContext());
        }
    }
}
