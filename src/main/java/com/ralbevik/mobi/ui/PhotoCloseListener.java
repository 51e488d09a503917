/*
 * Finishes the photo viewer activity it holds when the bound view is clicked.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class PhotoCloseListener implements View.OnClickListener {
    ViewPhotoActivity activity;
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
