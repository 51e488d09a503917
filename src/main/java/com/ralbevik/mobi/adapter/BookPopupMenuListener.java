/*
 * Starts a book download from the popup menu on newer devices without asking for a login. It
 * ignores which item was tapped, records the app id in the shared selectedAppId and builds the
 * task with the book constructor, a null token and the BOOK folder.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.common.AppDownloadTask;

class BookPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
        final AppMenuClickListener parent;

        BookPopupMenuListener(AppMenuClickListener parent) {
            this.parent = parent;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            AppListAdapter.selectedAppId = parent.app.getAppID();
            parent.adapter.tempFolder = parent.app.getAppPackage() + ".apk";
            AppDownloadTask downloadAsyncTask = new AppDownloadTask(
                    parent.adapter.getContext(),
                    null,
                    parent.app.getAppName(),
                    "/AppMarket/BOOK",
                    String.valueOf(parent.app.getAppID()),
                    true);
            downloadAsyncTask.setAlias(parent.app.getAppAlias());
            downloadAsyncTask.setName(parent.app.getAppName());
            downloadAsyncTask.setImageUrl(parent.app.getAppImageUrl());
            downloadAsyncTask.execute("");
            // Every tap is reported as handled.
            return true;
        }
    }
