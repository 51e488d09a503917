/*
 * Handles a tap in AppRowClickListener's PopupMenu. Any item sets the adapter's tempDirName to the
 * package name plus ".apk" and starts an AppDownloadTask into "/AppMarket/BOOK" with a null token
 * and no login check. It always returns true.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.common.AppDownloadTask;

class PopupDownloadMenuListener implements PopupMenu.OnMenuItemClickListener {
    final AppRowClickListener parent;

    PopupDownloadMenuListener(AppRowClickListener parent) {
        this.parent = parent;
    }

    public boolean onMenuItemClick(MenuItem item) {


        parent.adapter.tempDirName = parent.app.getAppPackage() + ".apk";

        AppDownloadTask appDownloadTask = new AppDownloadTask(
                parent.adapter.getContext(), null, parent.app.getAppName(),
                "/AppMarket/BOOK", String.valueOf(parent.app.getAppID()),
                true);

        appDownloadTask.setAlias(parent.app.getAppAlias());
        appDownloadTask.setName(parent.app.getAppName());
        appDownloadTask.setImageUrl(parent.app.getAppImageUrl());
        appDownloadTask.execute(new String[]{""});
        return true;
    }
}
