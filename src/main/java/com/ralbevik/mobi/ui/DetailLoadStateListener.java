/*
 * Task listener whose start posts a task that does nothing, and whose finish, on the UI thread,
 * shows the install button and hides the installing layout.
 */
package com.ralbevik.mobi.ui;

import com.ralbevik.mobi.common.TaskListener;

class DetailLoadStateListener implements TaskListener {
    final DetailActivity activity;
    DetailLoadStateListener(DetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onStart() {

        activity.activity.runOnUiThread(new NoOpUiTask(this));

    }

    @Override
    public void onFinish() {
        activity.activity.runOnUiThread(new ShowContentTask(this));

    }

}
