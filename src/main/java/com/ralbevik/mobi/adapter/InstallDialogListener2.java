/*
 * Handles the pre-Honeycomb install dialog: index 0 downloads and installs the app, and index 1
 * adds it to the wish list. Both branches first store the app's ID in the static lastAppId, and
 * they start a task only for a non-zero ID, a logged-in adapter and a non-null userToken. When not
 * logged in, the install branch logs out through the adapter's mSdk. The wish-list branch instead
 * logs mSdk and calls logout on KulSDK.getInstance() directly, so it does not depend on that field
 * being set.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;
import android.util.Log;

import com.ralbevik.mobi.common.AppDownloadTask;
import com.dortero.sdk.android.core.KulSDK;

class InstallDialogListener2 implements DialogInterface.OnClickListener {

    final AppOptionsClickListener parent;

    InstallDialogListener2(AppOptionsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes follow the order of the R.array.Array_Install entries; any other index does
        // nothing.
        if (which == 0) {
            // Setting the selected item into the global variable for
            // further use.
            TopAppAdapter.lastAppId = parent.app.getAppID();
            if (TopAppAdapter.lastAppId != 0) {
                if (parent.adapter.isLoggedIn) {
                    if(TopAppAdapter.userToken !=null) {
                        // apkFileName is updated only here, immediately before the download
                        // starts.
                        parent.adapter.apkFileName = parent.app.getAppPackage() + ".apk";
                        AppDownloadTask task = new AppDownloadTask(true, parent.adapter.getContext(), TopAppAdapter.userToken, parent.app.getAppName(), "", String.valueOf(parent.app.getAppID()), false);
                        task.setAlias(parent.app.getAppAlias());
                        task.setName(parent.app.getAppName());
                        task.setImageUrl(parent.app.getAppImageUrl());
                        task.execute(new String[]{""});
                    }
                } else {
                    parent.adapter.mSdk.logout(true);
                }
            }
        } else if (which == 1) {
            // Setting the selected item into the global variable for
            // further use.
            TopAppAdapter.lastAppId = parent.app.getAppID();
            if (TopAppAdapter.lastAppId != 0) {
                if (parent.adapter.isLoggedIn) {
                    if(TopAppAdapter.userToken !=null) {
                        AddWishListTask task = new AddWishListTask(parent.adapter);
                        task.execute(new String[0]);
                    }
                } else {
                    // Concatenating with "" prints "null" instead of throwing when mSdk is unset.
                    Log.d("mSdk:", parent.adapter.mSdk + "");
                    KulSDK.getInstance().logout(true);
                }
            }
        }
    }

}
