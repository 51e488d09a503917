/*
 * Starts a book download into "/AppMarket/BOOK" for the parent's app whenever any item of the book
 * popup menu is picked. The picked item is not examined, and login state is not checked.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.common.AppDownloadTask;

class BookMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final AppOptionsClickListener parent;

    BookMenuItemClickListener(AppOptionsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // The adapter's apkFileName is set to package plus ".apk" even on this book path.
        parent.adapter.apkFileName = parent.app.getAppPackage() + ".apk";
        AppDownloadTask task = new AppDownloadTask(parent.adapter.getContext(), null, parent.app.getAppName(), "/AppMarket/BOOK", String.valueOf(parent.app.getAppID()), true);
        task.setAlias(parent.app.getAppAlias());
        task.setName(parent.app.getAppName());
        task.setImageUrl(parent.app.getAppImageUrl());
        task.execute(new String[]{""});

        return true;
    }
}
