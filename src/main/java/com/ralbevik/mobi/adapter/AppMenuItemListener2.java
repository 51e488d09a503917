/*
 * Acts on a tapped popup item for a non-book app, choosing the action by comparing the item's
 * title with the adapter's label strings. Each comparison is a separate if, so every label equal
 * to the title runs its branch. The branches uninstall, launch, start an install download, or
 * record the app id and check login for the wishlist and mark items. It always returns true.
 */
package com.ralbevik.mobi.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppDownloadTask;

class AppMenuItemListener2 implements PopupMenu.OnMenuItemClickListener {
    final AppItemClickListener2 parent;

    AppMenuItemListener2(AppItemClickListener2 parent) {
        this.parent = parent;
    }

    public boolean onMenuItemClick(MenuItem item) {

        // The label is overwritten on every click, so the adapter's initial literal never takes
        // part in this comparison.
        parent.adapter.uninstallLabel = parent.adapter.getContext().getResources().getString(R.string.uninstall);
        // contentEquals compares by characters, so a styled CharSequence title still matches a
        // plain String.
        if (parent.adapter.uninstallLabel.contentEquals(item.getTitle())) {
            // The request code 104 is passed on unchanged to AppUtils.uninstallApp.
            com.ralbevik.mobi.common.AppUtils.uninstallApp(parent.app, parent.adapter.getContext(), 104);
        }
        parent.adapter.openLabel = parent.adapter.getContext().getResources().getString(R.string.launch);
        if (parent.adapter.openLabel.contentEquals(item.getTitle())) {
            com.ralbevik.mobi.common.AppUtils.launchApp(parent.app, parent.adapter.getContext());
        }
        parent.adapter.installLabel = parent.adapter.getContext().getResources().getString(R.string.install_app);
        if (parent.adapter.installLabel.contentEquals(item.getTitle())) {
            AppListAdapter6.selectedAppId = parent.app.getAppID();
            // Replaces the adapter's shared tempFolder with the package name plus ".apk", e.g.
            // "com.a.b" becomes "com.a.b.apk".
            parent.adapter.tempFolder = parent.app.getAppPackage() + ".apk";
            // This path passes a null token and checks no login, while InstallDialogListener5
            // starts its download only with a login and a token.
            AppDownloadTask appDownloadTask = new AppDownloadTask(true, parent.adapter.context,
                    null, parent.app.getAppName(), "", String.valueOf(parent.app.getAppID()),
                    false);
            appDownloadTask.setAlias(parent.app.getAppAlias());
            appDownloadTask.setName(parent.app.getAppName());
            appDownloadTask.setImageUrl(parent.app.getAppImageUrl());
            appDownloadTask.execute(new String[]{""});

        }

        // wishlistLabel is never reloaded, so it matches only a title equal to the adapter's
        // literal.
        if (parent.adapter.wishlistLabel.contentEquals(item.getTitle())) {
            AppListAdapter6.selectedAppId = parent.app.getAppID();
            // An id of 0 skips everything; without a login, the SDK's logout(true) is called.
            if (AppListAdapter6.selectedAppId != 0) {
                if (!parent.adapter.loggedIn) {
                    parent.adapter.kulSdk.logout(true);
                } else if (AppListAdapter6.accessToken != null) {
                }
            }
        }
        if (parent.adapter.markLabel.contentEquals(item.getTitle())) {
            AppListAdapter6.selectedAppId = parent.app.getAppID();
            if (AppListAdapter6.selectedAppId != 0) {
                if (!parent.adapter.loggedIn) {
                    parent.adapter.kulSdk.logout(true);
                } else if (AppListAdapter6.accessToken != null) {
                }
            }
        }
        // Returning true marks the click as handled whichever branch ran, even when none did.
        return true;
    }
}
