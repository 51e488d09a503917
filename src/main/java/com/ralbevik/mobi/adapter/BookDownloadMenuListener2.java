/*
 * Starts the book download when any item of the book popup menu is chosen, building the same
 * AppDownloadTask as BookDownloadDialogListener2.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.common.AppDownloadTask;

class BookDownloadMenuListener2 implements PopupMenu.OnMenuItemClickListener {
    final InstallButtonListener parent;

    BookDownloadMenuListener2(InstallButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final AppDownloadTask task = new AppDownloadTask(parent.fragment.getContext(),null,  parent.app.getAppName(), "/AppMarket/BOOK",  String.valueOf(parent.app.getAppID()),true);
        task.setAlias(parent.app.getAppAlias());
        task.setName(parent.app.getAppName());
        task.setImageUrl(parent.app.getAppImageUrl());
        task.execute("");
        // The item is never inspected; returning true marks the click as handled.
        return true;
    }
}
