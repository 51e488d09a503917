/*
 * Runs a popup menu item's action by comparing the item's title with label strings on the adapter:
 * uninstall, launch, install, wish list and mark. The uninstall, launch and installLabelVi labels
 * are reloaded from string resources on each click, so changing those resources changes what
 * matches. installLabel, wishListLabel and markLabel are fixed field values. The checks are
 * separate ifs, so a title that equals several labels runs each matching action, and every click
 * returns true to mark the item as handled.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppDownloadTask;
import com.ralbevik.mobi.common.AppUtils;

class PopupMenuItemListener
        implements PopupMenu.OnMenuItemClickListener {
    final ItemActionListener parent;

    PopupMenuItemListener(ItemActionListener parentz) {
        this.parent = parentz;
    }

    public boolean onMenuItemClick(MenuItem item) {
        this.parent.adapter.uninstallLabel = this.parent.adapter.getContext().getResources().getString(R.string.uninstall);
        if (this.parent.adapter.uninstallLabel.contentEquals(item.getTitle())) {
            // 104 is the request code passed along with the uninstall.
            AppUtils.uninstallApp(this.parent.app, this.parent.adapter.getContext(), 104);
        }
        this.parent.adapter.launchLabel = this.parent.adapter.getContext().getResources().getString(R.string.launch);
        if (this.parent.adapter.launchLabel.contentEquals(item.getTitle())) {
            AppUtils.launchApp(this.parent.app, this.parent.adapter.getContext());
        }
        this.parent.adapter.installLabelVi = this.parent.adapter.getContext().getResources().getString(R.string.install_app);
        if ((this.parent.adapter.installLabelVi.contentEquals(item.getTitle())) || (this.parent.adapter.installLabel.contentEquals(item.getTitle()))) {
            // Unlike InstallDialogListener, this install starts at once with a null token and does
            // not check login.
            AppListAdapter2.currentAppId = this.parent.app.getAppID();
            this.parent.adapter.tempFolderName = (this.parent.app.getAppPackage() + ".apk");
            AppDownloadTask appDownloadTask = new AppDownloadTask(true, this.parent.adapter.context, null, this.parent.app.getAppName(), "", String.valueOf(this.parent.app.getAppID()), false);
            appDownloadTask.setAlias(this.parent.app.getAppAlias());
            appDownloadTask.setName(this.parent.app.getAppName());
            appDownloadTask.setImageUrl(this.parent.app.getAppImageUrl());
            appDownloadTask.execute("");
        }
        // The wish list and mark items act only when logged out, by calling kulSdk.logout(true);
        // when logged in they change nothing but currentAppId.
        if (this.parent.adapter.wishListLabel.contentEquals(item.getTitle())) {
            AppListAdapter2.currentAppId = this.parent.app.getAppID();
            if (AppListAdapter2.currentAppId != 0) {
                if (this.parent.adapter.loggedIn) {
                    if (AppListAdapter2.accessToken != null) {
                    }
                } else {
                    this.parent.adapter.kulSdk.logout(true);
                }
            }
        }
        if (this.parent.adapter.markLabel.contentEquals(item.getTitle())) {
            AppListAdapter2.currentAppId = this.parent.app.getAppID();
            if (AppListAdapter2.currentAppId != 0) {
                if (this.parent.adapter.loggedIn) {
                    if (AppListAdapter2.accessToken != null) {
                    }
                } else {
                    this.parent.adapter.kulSdk.logout(true);
                }
            }
        }
        return true;
    }
}
