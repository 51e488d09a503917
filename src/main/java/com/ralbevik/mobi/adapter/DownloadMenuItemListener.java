/*
 * Picking any item of an AppActionClickListener's popup menu starts a download of that listener's
 * app. The app's name, ID, alias and image URL are passed to an AppDownloadTask.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.object.App;

class DownloadMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final AppActionClickListener listener;

    DownloadMenuItemListener(AppActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AppListAdapter3 adapter = listener.adapter;
        App app = listener.app;
        // This writes a field shared by the whole adapter, so each click overwrites the previous
        // value; a package "a.b" gives "a.b.apk".
        adapter.tempFolder = app.getAppPackage() + ".apk";
        com.ralbevik.mobi.common.AppDownloadTask appDt = new com.ralbevik.mobi.common.AppDownloadTask(
                adapter.getContext(), null, app.getAppName(), "/AppMarket/BOOK",
                String.valueOf(app.getAppID()), true);
        appDt.setAlias(app.getAppAlias());
        appDt.setName(app.getAppName());
        appDt.setImageUrl(app.getAppImageUrl());
        appDt.execute("");
        // Returning true tells PopupMenu the click was handled.
        return true;
    }
}
