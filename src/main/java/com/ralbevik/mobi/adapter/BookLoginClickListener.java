/*
 * Handles the single download choice offered for books on older devices. It records the app id,
 * starts the SDK's auto-login and registers a BookLoginListener, which starts the book download
 * once the login succeeds.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.dortero.sdk.android.core.KulSDK;

class BookLoginClickListener implements DialogInterface.OnClickListener {
        final AppMenuClickListener parent;

        BookLoginClickListener(AppMenuClickListener parent) {
            this.parent = parent;
        }


        @Override
        public void onClick(DialogInterface dialog, int which) {
            AppListAdapter.selectedAppId = parent.app.getAppID();

            KulSDK.getInstance().autoLogin(true);

            KulSDK.getInstance().setOnLogoinListener(new BookLoginListener(this));
        }
    }
