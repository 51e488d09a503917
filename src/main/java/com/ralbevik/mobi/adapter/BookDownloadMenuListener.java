/*
 * Starts a book download when any item of the book popup menu is picked; which item was picked is
 * not checked.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.common.AppDownloadTask;

class BookDownloadMenuListener
        implements PopupMenu.OnMenuItemClickListener {
    final ItemActionListener parent;

    BookDownloadMenuListener(ItemActionListener parentz) {
        this.parent = parentz;
    }

    public boolean onMenuItemClick(MenuItem item) {
        this.parent.adapter.tempFolderName = (this.parent.app.getAppPackage() + ".apk");
        // Passes no access token, the /AppMarket/BOOK folder and a true final flag, whereas the
        // app install paths pass an empty folder and false.
        AppDownloadTask appDownloadTask = new AppDownloadTask(this.parent.adapter.getContext(), null, this.parent.app.getAppName(), "/AppMarket/BOOK", String.valueOf(this.parent.app.getAppID()), true);
        appDownloadTask.setAlias(this.parent.app.getAppAlias());
        appDownloadTask.setName(this.parent.app.getAppName());
        appDownloadTask.setImageUrl(this.parent.app.getAppImageUrl());
        appDownloadTask.execute("");
        return true;
    }
}
