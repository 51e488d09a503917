/*
 * Acts on the dialog that InstallButtonListener shows for an installed app: item 0 uninstalls
 * through AppUtils, item 1 launches it, and other indexes do nothing.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppUtils;

class UninstallDialogListener4 implements DialogInterface.OnClickListener {
    final InstallButtonListener parent;

    UninstallDialogListener4(InstallButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        if (arg1 == 0) {
            AppUtils.uninstallApp(parent.app,parent.fragment.getContext(),104);
        } else if (arg1 == 1) {
            AppUtils.launchApp(parent.app,parent.fragment.getContext());
        }
    }
}
