/*
 * Opens the EPUB reader screen from the offline screen with an empty "pathbook" extra, and leaves
 * the offline activity running underneath.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;

class NoInternetOpenEpubListener implements View.OnClickListener {
  final NoInternetActivity activity;

  NoInternetOpenEpubListener(NoInternetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, OpenEpubActivity.class);
    intent.putExtra("pathbook", "");
    activity.startActivity(intent);
  }
}
