/*
 * Runs the action of the popup item chosen for a search result, picking it by comparing the item's
 * title with label strings held by AppSearchAdapter. The checks are separate ifs rather than an
 * else chain, so a title equal to several labels runs each matching action.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppDownloadTask;
import com.ralbevik.mobi.common.AppUtils;

class InstallMenuListener implements PopupMenu.OnMenuItemClickListener{

    final InstallButtonListener parent;

    InstallMenuListener(InstallButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // uninstallLabel and launchLabel are reloaded from resources on every click, so they
        // follow the current configuration; the install, wish list and mark labels are used as the
        // adapter holds them.
        parent.fragment.uninstallLabel=parent.fragment.getContext().getResources().getString(R.string.uninstall);
        if(parent.fragment.uninstallLabel.contentEquals(item.getTitle())){
            AppUtils.uninstallApp(parent.app,parent.fragment.getContext(),104);
        }
        parent.fragment.launchLabel=parent.fragment.getContext().getResources().getString(R.string.launch);
        if(parent.fragment.launchLabel.contentEquals(item.getTitle())){
            AppUtils.launchApp(parent.app,parent.fragment.getContext());
        }

        // Both install labels take this path. Unlike the dialog path, this download is started
        // with a null token and with no login check.
        if(parent.fragment.installLabel.contentEquals(item.getTitle())||
                parent.fragment.installLabelAlt.contentEquals(item.getTitle())){
            AppSearchAdapter.selectedAppId = parent.app.getAppID();
            parent.fragment.tempFolder = parent.app.getAppPackage() + ".apk";
            final AppDownloadTask task = new AppDownloadTask(true, AppSearchAdapter.appContext,null, parent.app.getAppName(), "", String.valueOf(parent.app.getAppID()), false);
            task.setAlias(parent.app.getAppAlias());
            task.setName(parent.app.getAppName());
            task.setImageUrl(parent.app.getAppImageUrl());
            task.execute("");
        }
        // Wish list and mark only record the id and call logout when logged out; when logged in
        // they start nothing.
        if(parent.fragment.addToWishListLabel.contentEquals(item.getTitle())){
            AppSearchAdapter.selectedAppId = parent.app.getAppID();
            if (AppSearchAdapter.selectedAppId != 0) {
                if (parent.fragment.loggedIn) {
                    if (AppSearchAdapter.accessToken != null) {
                    }
                } else {
                    parent.fragment.kulSdk.logout(true);}
            }
        }
        if(parent.fragment.markLabel.contentEquals(item.getTitle())){
            AppSearchAdapter.selectedAppId = parent.app.getAppID();
            if (AppSearchAdapter.selectedAppId != 0) {
                if (parent.fragment.loggedIn) {
                    if (AppSearchAdapter.accessToken != null) {
                    }
                } else {
                    parent.fragment.kulSdk.logout(true);}
            }
        }
        // Always returns true, so the menu treats the click as handled.
        return true;
    }
}
