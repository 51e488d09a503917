/*
 * Runs the popup action chosen for an AppListAdapter5 row by matching the item's title against the
 * adapter's label fields, in separate ifs so that every matching label acts.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppDownloadTask;
import com.ralbevik.mobi.common.AppUtils;

class ListMenuListener implements PopupMenu.OnMenuItemClickListener{

    final AppRowClickListener parent;

    ListMenuListener(AppRowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The uninstall, launch and install labels are reloaded from resources on each click
        // before comparing; wishListLabel and markLabel keep the values from the adapter's field
        // initializers.
        parent.adapter.uninstallLabel=parent.adapter.getContext().getResources().getString(R.string.uninstall);
        if(parent.adapter.uninstallLabel.contentEquals(item.getTitle())){
            AppUtils.uninstallApp(parent.app,parent.adapter.getContext(),104);
        }
        parent.adapter.launchLabel=parent.adapter.getContext().getResources().getString(R.string.launch);
        if(parent.adapter.launchLabel.contentEquals(item.getTitle())){
            AppUtils.launchApp(parent.app,parent.adapter.getContext());
        }
        parent.adapter.installLabel=parent.adapter.getContext().getResources().getString(R.string.install_app);
        // Installing records the id, sets tempDirName to the package plus ".apk" and starts a
        // download with a null token, with no login or id check.
        if(parent.adapter.installLabel.contentEquals(item.getTitle())){
            AppListAdapter5.appId = parent.app.getAppID();
            parent.adapter.tempDirName = parent.app.getAppPackage() + ".apk";
            final AppDownloadTask task = new AppDownloadTask(true, parent.adapter.getContext(),null,parent.app.getAppName(), "", String.valueOf(parent.app.getAppID()), false);
            task.setAlias(parent.app.getAppAlias());
            task.setName(parent.app.getAppName());
            task.setImageUrl(parent.app.getAppImageUrl());
            task.execute("");

        }
        // Wish list and mark only record the id and call logout when logged out; when logged in
        // they start nothing.
        if(parent.adapter.wishListLabel.contentEquals(item.getTitle())){
            AppListAdapter5.appId = parent.app.getAppID();
            if (AppListAdapter5.appId != 0) {
                if (parent.adapter.loggedIn) {
                    if (AppListAdapter5.accessToken != null) {
                    }
                } else {
                    parent.adapter.kulSdk.logout(true);}
            }
        }
        if(parent.adapter.markLabel.contentEquals(item.getTitle())){
            AppListAdapter5.appId = parent.app.getAppID();
            if (AppListAdapter5.appId != 0) {
                if (parent.adapter.loggedIn) {
                    if (AppListAdapter5.accessToken != null) {
                    }
                } else {
                    parent.adapter.kulSdk.logout(true);}
            }
        }
        // Always returns true, so the menu treats the click as handled.
        return true;
    }
}
