/*
 * Acts on the item chosen from a row's popup menu by comparing its title with label strings held
 * on the adapter. Uninstall and launch go straight to AppUtils, and either install label starts an
 * AppDownloadTask. The wish-list and mark items call logout on kulSdk when the adapter is not
 * logged in. Matching is by text rather than by menu item id, so each menu title must equal one of
 * these labels exactly.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppDownloadTask;
import com.ralbevik.mobi.common.AppUtils;

class AppMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final AppActionClickListener parent;

    AppMenuItemListener(AppActionClickListener listener) {
        this.parent = listener;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        // Only the uninstall, launch and alternate install labels are reloaded from resources
        // here. installLabel, addToWishListLabel and markLabel keep the fixed text assigned in the
        // adapter.
        parent.adapter.uninstallLabel = parent.adapter.getContext().getResources().getString(R.string.uninstall);
        if (parent.adapter.uninstallLabel.contentEquals(menuItem.getTitle())) {
            AppUtils.uninstallApp(parent.app, parent.adapter.getContext(), 104);
        }

        parent.adapter.openLabel = parent.adapter.getContext().getResources().getString(R.string.launch);
        if (parent.adapter.openLabel.contentEquals(menuItem.getTitle())) {
            AppUtils.launchApp(parent.app, parent.adapter.getContext());
        }

        parent.adapter.installLabelAlt = parent.adapter.getContext().getResources().getString(R.string.install_app);
        // Either install label starts the download. This path passes a null access token, unlike
        // the dialog path in InstallDialogListener3, which passes the stored token.
        if (parent.adapter.installLabelAlt.contentEquals(menuItem.getTitle()) || parent.adapter.installLabel.contentEquals(menuItem.getTitle())) {
            AppListAdapter3.selectedAppId = parent.app.getAppID();

            parent.adapter.tempFolder = parent.app.getAppPackage()+".apk";
            AppDownloadTask downloadTask = new AppDownloadTask(true, parent.adapter.getContext(),null, parent.app.getAppName(), "", String.valueOf(parent.app.getAppID()), false);
            downloadTask.setAlias(parent.app.getAppAlias());
            downloadTask.setName(parent.app.getAppName());
            downloadTask.setImageUrl(parent.app.getAppImageUrl());
            downloadTask.execute("");
        }

        if (parent.adapter.addToWishListLabel.contentEquals(menuItem.getTitle())) {
            AppListAdapter3.selectedAppId = parent.app.getAppID();
            if (AppListAdapter3.selectedAppId != 0) {
                if (parent.adapter.loggedIn) {
                    if (AppListAdapter3.accessToken != null) {
                    }
                } else {
                    parent.adapter.kulSdk.logout(true);
                }
            }
        }

        if (parent.adapter.markLabel.contentEquals(menuItem.getTitle())) {
            AppListAdapter3.selectedAppId = parent.app.getAppID();
            if (AppListAdapter3.selectedAppId != 0) {
                if (parent.adapter.loggedIn) {
                    if (AppListAdapter3.accessToken != null) {
                    }
                } else {
                    parent.adapter.kulSdk.logout(true);
                }
            }

        }
        // Returns true for every item, so the click counts as handled even when no label matched.
        return true;
    }
}
