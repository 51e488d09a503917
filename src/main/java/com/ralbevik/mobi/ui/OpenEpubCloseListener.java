/*
 * Closes the EPUB screen by finishing its activity when the bound view is clicked.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class OpenEpubCloseListener implements View.OnClickListener {
  final OpenEpubActivity activity;

  OpenEpubCloseListener(OpenEpubActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
