/*
 * Acts on a tapped popup item by comparing its title with label strings held on the adapter:
 * uninstall, launch, install, wish list and bookmark. The checks are separate ifs, not else-ifs,
 * so every check runs on each tap. Install starts an AppDownloadTask directly with no access
 * token. The wish-list and bookmark items call the SDK's logout when the adapter is not marked
 * logged in.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppDownloadTask;
import com.ralbevik.mobi.common.AppUtils;

class AppPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
        final AppMenuClickListener parent;

        AppPopupMenuListener(AppMenuClickListener parent) {
            this.parent = parent;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Labels are reloaded from resources on each tap so they match the resource strings in
            // the current configuration; contentEquals compares them with the CharSequence title
            // character by character.
            parent.adapter.uninstallLabel = parent.adapter.getContext().getResources().getString(R.string.uninstall);
            if (parent.adapter.uninstallLabel.contentEquals(item.getTitle())) {
                // The value 104 is passed to AppUtils.uninstallApp unchanged.
                AppUtils.uninstallApp(parent.app, parent.adapter.getContext(), 104);
            }
            parent.adapter.launchLabel = parent.adapter.getContext()
                    .getResources().getString(R.string.launch);
            if (parent.adapter.launchLabel.contentEquals(item.getTitle())) {
                AppUtils.launchApp(parent.app, parent.adapter.getContext());
            }
            parent.adapter.installLabel = parent.adapter.getContext().getResources().getString(R.string.install_app);
            if (parent.adapter.installLabel.contentEquals(item.getTitle())) {
                AppListAdapter.selectedAppId = parent.app.getAppID();
                // tempFolder becomes the package name plus .apk; for example, package a.b.c gives
                // a.b.c.apk.
                parent.adapter.tempFolder = parent.app.getAppPackage() + ".apk";

                boolean latestVer = false;
                String tempPackageName = "";

                // The arguments are the flag false, the adapter's context, a null token, the app
                // name, an empty package name, the app id as a string and a final false; alias,
                // name and image URL are set on the task before execute starts it.
                AppDownloadTask downloadAsyncTask = new AppDownloadTask(
                        latestVer,
                        parent.adapter.context,
                        null,
                        parent.app.getAppName(),
                        tempPackageName,
                        String.valueOf(parent.app.getAppID()),
                        false);
                downloadAsyncTask.setAlias(parent.app.getAppAlias());
                downloadAsyncTask.setName(parent.app.getAppName());
                downloadAsyncTask.setImageUrl(parent.app.getAppImageUrl());
                downloadAsyncTask.execute("");
            }
            // wishlistLabel and bookmarkLabel are never refreshed from resources, so these items
            // match only when their titles equal the adapter's default label texts.
            if (parent.adapter.wishlistLabel.contentEquals(item.getTitle())) {
                AppListAdapter.selectedAppId = parent.app.getAppID();
                if (AppListAdapter.selectedAppId != 0) {
                    if (!parent.adapter.loggedIn) {
                        // kulSdk is non-null here because AppMenuClickListener calls initSdk
                        // before it shows this popup.
                        parent.adapter.kulSdk.logout(true);
                    } else {
                        if (AppListAdapter.accessToken != null) {

                        }
                    }
                }
            }
            if (parent.adapter.bookmarkLabel.contentEquals(item.getTitle())) {
                AppListAdapter.selectedAppId = parent.app.getAppID();
                if (AppListAdapter.selectedAppId != 0) {
                    if (!parent.adapter.loggedIn) {
                        parent.adapter.kulSdk.logout(true);
                    } else {
                        if (AppListAdapter.accessToken != null) {

                        }
                    }
                }
            }

            // Returning true marks every tap as handled, including titles that matched no label.
            return true;
        }
    }
