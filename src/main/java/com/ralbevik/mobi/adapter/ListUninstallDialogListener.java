/*
 * Acts on the dialog that AppRowClickListener shows for an installed app: item 0 uninstalls, item
 * 1 launches, and any other index does nothing.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppUtils;

class ListUninstallDialogListener implements DialogInterface.OnClickListener {

    final AppRowClickListener parent;

    ListUninstallDialogListener(AppRowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if (arg1 == 0) {
            AppUtils.uninstallApp(parent.app,parent.adapter.getContext(),104);
        } else if (arg1 == 1) {
            AppUtils.launchApp(parent.app,parent.adapter.getContext());
        }
    }
}
