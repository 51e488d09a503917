/*
 * Handles a tap in the book PopupMenu from AppItemClickListener2. Any item starts an
 * AppDownloadTask into "/AppMarket/BOOK" with a null token and no login check, and the handler
 * always returns true.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.common.AppDownloadTask;

class BookMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final AppItemClickListener2 parent;

    BookMenuItemListener(AppItemClickListener2 parent) {
        this.parent = parent;
    }

    public boolean onMenuItemClick(MenuItem item) {


        // Even for a book, the adapter's shared tempFolder becomes the package name plus ".apk".
        parent.adapter.tempFolder = parent.app.getAppPackage() + ".apk";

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
