/*
 * Focus listener for the update list: any focus gain or loss redraws the rows through the static
 * UpdateAppsFragment.updateAdapter, which AdapterInitializer sets before it attaches this
 * listener.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final AdapterInitializer adapterinitializer;

    FocusChangeListener(AdapterInitializer adapterinitializer) {
        this.adapterinitializer = adapterinitializer;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        UpdateAppsFragment.updateAdapter.notifyDataSetChanged();
    }
}
