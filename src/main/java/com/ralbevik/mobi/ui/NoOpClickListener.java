/*
 * Click listener whose onClick does nothing; the stored AppActivity is never read.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class NoOpClickListener implements View.OnClickListener{
    final AppActivity appActivity;

    NoOpClickListener(AppActivity appActivity) {
        this.appActivity = appActivity;
    }

    @Override
    public void onClick(View v) {

    }
}
