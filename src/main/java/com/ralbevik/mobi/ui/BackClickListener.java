/*
 * Handles the detail screen's back control. If the fragment back stack has entries, it pops one.
 * Otherwise it finishes the activity with custom animations, and first clears resultPending and
 * resets the shared static backPressCount, but only when that counter is exactly 1.
 */
package com.ralbevik.mobi.ui;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.ralbevik.mobi.R;

class BackClickListener implements View.OnClickListener {
    final DetailActivity activity;

    BackClickListener(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FragmentManager fm = this.activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            if (this.activity.resultPending) {
                if (DetailActivity.backPressCount == 1) {
                    this.activity.resultPending = false;
                    DetailActivity.backPressCount = 0;
                }
            }
            this.activity.finish();
            // Must come right after finish() so these two animations replace the default close
            // transition.
            this.activity.overridePendingTransition(R.anim.open_next,
                    R.anim.close_main);
        }
    }
}
