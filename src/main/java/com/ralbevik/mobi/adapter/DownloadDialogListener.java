/*
 * Handles the pre-Honeycomb book dialog: any choice turns on auto-login and registers a
 * LoginCallback, which starts the book download once login succeeds.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.dortero.sdk.android.core.KulSDK;

class DownloadDialogListener
        implements DialogInterface.OnClickListener {
    final ItemActionListener parent;

    DownloadDialogListener(ItemActionListener parentz) {
        this.parent = parentz;
    }

    public void onClick(DialogInterface dialog, int which) {
        KulSDK.getInstance().autoLogin(true);
        KulSDK.getInstance().setOnLogoinListener(new LoginCallback(this));
    }
}
