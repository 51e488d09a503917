/*
 * Opens a report dialog for the current app. Ebooks and comics, flagged by the static isBook or
 * isComic, get a ReportDialogFragment and also set installAllowed. Everything else gets a
 * ReportAppDialog. Both receive the app id and reportAppName and are kept on the activity.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

import com.ralbevik.mobi.fragment.ReportAppDialog;
import com.ralbevik.mobi.fragment.ReportDialogFragment;

class ReportClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ReportClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (DetailActivity.isBook || DetailActivity.isComic) {
            this.activity.reportEbookDialog = ReportDialogFragment.newInstance(DetailActivity.appId, this.activity.reportAppName);
            this.activity.reportEbookDialog.show(this.activity.getSupportFragmentManager(), "ReportEbook");
            this.activity.installAllowed = true;
        } else {
            this.activity.reportAppDialog = ReportAppDialog.newInstance(DetailActivity.appId, this.activity.reportAppName);
            this.activity.reportAppDialog.show(this.activity.getSupportFragmentManager(), "ReportApp");
        }
    }
}
