/*
 * Handles a pick from the app popup menu by comparing the item title against label strings kept on
 * the adapter, then uninstalling, launching, downloading or adding the parent's app to the wish
 * list. Each label test is independent, so a title equal to several labels runs each matching
 * action. The install, wish-list and mark branches first store the app's ID in the static
 * TopAppAdapter.lastAppId, which is shared across the adapter package. The click is always
 * reported as consumed.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppDownloadTask;
import com.ralbevik.mobi.common.AppUtils;

class AppMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    final AppOptionsClickListener parent;

    AppMenuItemClickListener(AppOptionsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // The install, launch and uninstall labels are reloaded from string resources just before
        // each comparison, so these tests match the resource text rather than the adapter field's
        // initial value.
        parent.adapter.uninstallLabel = parent.adapter.getContext().getResources().getString(R.string.uninstall);

        if (parent.adapter.uninstallLabel.contentEquals(item.getTitle())) {
            AppUtils.uninstallApp(parent.app, parent.adapter.getContext(), 104);
        }

        parent.adapter.launchLabel = parent.adapter.getContext().getResources().getString(R.string.launch);
        if (parent.adapter.launchLabel.contentEquals(item.getTitle())) {

            AppUtils.launchApp(parent.app, parent.adapter.getContext());
        }

        parent.adapter.installLabel = parent.adapter.getContext().getResources().getString(R.string.install_app);

        if (parent.adapter.installLabel.contentEquals(item.getTitle())) {
            // Setting the selected item into the global variable for
            // further use.
            TopAppAdapter.lastAppId = parent.app.getAppID();
            // For a package "com.example.game" this stores "com.example.game.apk" on the adapter.
            parent.adapter.apkFileName = parent.app.getAppPackage() + ".apk";
            // Unlike the pre-Honeycomb install dialog, this download starts without checking login
            // state or the stored user token.
            AppDownloadTask task = new AppDownloadTask(true, parent.adapter.getContext(), null, parent.app.getAppName(), "", String.valueOf(parent.app.getAppID()), false);
            task.setAlias(parent.app.getAppAlias());
            task.setName(parent.app.getAppName());
            task.setImageUrl(parent.app.getAppImageUrl());
            task.execute(new String[]{""});
        }

        // The wish-list and mark labels are not reloaded here, so these tests compare against the
        // adapter fields as they stand.
        if ( parent.adapter.addToWishListLabel.contentEquals(item.getTitle())) {
            // Setting the selected item into the global variable for
            // further use.
            TopAppAdapter.lastAppId = parent.app.getAppID();
            // A zero ID skips the request. A logged-in user with a non-null token gets an
            // AddWishListTask, a logged-in user without a token gets nothing, and anyone else is
            // logged out through the adapter's mSdk.
            if (TopAppAdapter.lastAppId != 0) {
                if (parent.adapter.isLoggedIn) {
                    if(TopAppAdapter.userToken !=null) {
                        AddWishListTask task = new AddWishListTask(parent.adapter);
                        task.execute(new String[0]);
                    }
                } else {
                    // mSdk is assigned in registerLoginReceiver, which AppOptionsClickListener
                    // calls before showing this menu.
                    parent.adapter.mSdk.logout(true);
                }
            }
        }

        // Picking the mark item runs the same wish-list request as the entry above.
        if (parent.adapter.markLabel.contentEquals(item.getTitle())) {
            // Setting the selected item into the global variable for
            // further use.
            TopAppAdapter.lastAppId = parent.app.getAppID();
            if (TopAppAdapter.lastAppId != 0) {
                if(parent.adapter.isLoggedIn) {
                    if(TopAppAdapter.userToken !=null) {
                        AddWishListTask task = new AddWishListTask(parent.adapter);
                        task.execute(new String[0]);
                    }
                }
                else {
                    parent.adapter.mSdk.logout(true);
                }
            }
        }

        return true;
    }
}
