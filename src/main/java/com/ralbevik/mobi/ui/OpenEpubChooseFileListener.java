/*
 * Launches the file chooser with request code 0, so the picked file comes back through the EPUB
 * activity's onActivityResult under that code.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;

class OpenEpubChooseFileListener implements View.OnClickListener {
  final OpenEpubActivity activity;

  OpenEpubChooseFileListener(OpenEpubActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent intentFile = new Intent(activity.getBaseContext(), FileChooser.class);
    activity.startActivityForResult(intentFile, 0);
  }
}
