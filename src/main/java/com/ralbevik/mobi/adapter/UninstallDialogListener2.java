/*
 * Handles the pre-Honeycomb dialog for an installed app: index 0 uninstalls it through AppUtils
 * and index 1 launches it, so the first two entries of R.array.Array_UnInstall must be uninstall
 * then launch. Any other index does nothing.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppUtils;

class UninstallDialogListener2 implements DialogInterface.OnClickListener {

    final AppOptionsClickListener parent;

    UninstallDialogListener2(AppOptionsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (which == 0) {
            AppUtils.uninstallApp(parent.app, parent.adapter.getContext(), 104);
        } else if (which == 1) {

            AppUtils.launchApp(parent.app, parent.adapter.getContext());
        }
    }
}
