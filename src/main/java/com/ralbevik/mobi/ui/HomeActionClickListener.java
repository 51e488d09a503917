/*
 * Forwards each click to showManagementPage on the HomeActivity it was built with, and does
 * nothing else.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class HomeActionClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeActionClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showManagementPage();
    }
}
