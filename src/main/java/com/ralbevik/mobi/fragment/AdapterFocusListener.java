/*
 * Refreshes the list behind the static AppInstallFragment.adapter each time the watched view gains
 * or loses focus, and does nothing while that adapter is null.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;

class AdapterFocusListener implements View.OnFocusChangeListener {
    final AppInstallFragment adapter;

    AdapterFocusListener(AppInstallFragment installAppDetailsAdapter) {
        this.adapter = installAppDetailsAdapter;
    }

    public void onFocusChange(View v, boolean arg1) {
        if (AppInstallFragment.adapter != null) {
            AppInstallFragment.adapter.notifyDataSetChanged();
        }
    }
}
