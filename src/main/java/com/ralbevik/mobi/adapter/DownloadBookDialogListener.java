/*
 * Handles the single download choice of the pre-Honeycomb book dialog. A logged-in user with a
 * non-null token gets a book download into "/AppMarket/BOOK". A user who is not logged in is sent
 * through logout on the adapter's mSdk. The index is ignored because the dialog offers only one
 * entry.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppDownloadTask;

class DownloadBookDialogListener implements DialogInterface.OnClickListener {

    final AppOptionsClickListener parent;

    DownloadBookDialogListener(AppOptionsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (parent.adapter.isLoggedIn) {
            // Logged in without a token, the choice does nothing.
            if(TopAppAdapter.userToken !=null) {
                AppDownloadTask task = new AppDownloadTask(parent.adapter.getContext(), TopAppAdapter.userToken, parent.app.getAppName(), "/AppMarket/BOOK", String.valueOf(parent.app.getAppID()), true);
                task.setAlias(parent.app.getAppAlias());
                task.setName(parent.app.getAppName());
                task.setImageUrl(parent.app.getAppImageUrl());
                task.execute(new String[]{""});
            }
        } else {
            parent.adapter.mSdk.logout(true);
        }
    }

}
