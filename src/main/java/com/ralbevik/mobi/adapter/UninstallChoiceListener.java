/*
 * Handles the dialog shown on older devices for installed apps: index 0 uninstalls the app through
 * AppUtils, passing 104 unchanged, index 1 launches it, and any other index does nothing.
 */
package com.ralbevik.mobi.adapter;

import android.content.DialogInterface;

import com.ralbevik.mobi.common.AppUtils;

class UninstallChoiceListener implements DialogInterface.OnClickListener {
        final AppMenuClickListener parent;

        UninstallChoiceListener(AppMenuClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == 0) {
                AppUtils.uninstallApp(parent.app, parent.adapter.getContext(), 104);
            } else if (which == 1) {
                AppUtils.launchApp(parent.app, parent.adapter.getContext());
            }
        }
    }
