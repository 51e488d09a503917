/*
 * Handles the pre-Honeycomb dialog for an installed app: index 0 uninstalls with request code 104,
 * index 1 launches, and any other index does nothing.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppUtils;

class UninstallDialogListener
        implements DialogInterface.OnClickListener {
    final ItemActionListener parent;

    UninstallDialogListener(ItemActionListener parentz) {
        this.parent = parentz;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            AppUtils.uninstallApp(this.parent.app, this.parent.adapter.getContext(), 104);
        } else if (which == 1) {
            AppUtils.launchApp(this.parent.app, this.parent.adapter.getContext());
        }
    }
}
