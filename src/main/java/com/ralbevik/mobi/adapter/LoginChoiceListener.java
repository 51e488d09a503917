/*
 * Handles the install dialog shown on older devices for apps not yet installed. Index 0 records
 * the app and starts auto-login, and InstallLoginListener starts the download on success. Index 1
 * follows the wish-list path and calls the SDK's logout when the adapter is not logged in. Other
 * indexes do nothing.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.dortero.sdk.android.core.KulSDK;

class LoginChoiceListener implements DialogInterface.OnClickListener {
        final AppMenuClickListener parent;

        LoginChoiceListener(AppMenuClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == 0) {
                AppListAdapter.selectedAppId = parent.app.getAppID();
                KulSDK.getInstance().autoLogin(true);

                KulSDK.getInstance().setOnLogoinListener(new InstallLoginListener(this));
            } else if (which == 1) {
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
        }
    }
