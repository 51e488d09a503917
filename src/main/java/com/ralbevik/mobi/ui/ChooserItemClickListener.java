/*
 * Handles a tap on a file row: it shows a cancelable progress dialog, stores the tapped file in
 * storageDir, and returns that file's absolute path as the result.
 */
package com.ralbevik.mobi.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralbevik.mobi.R;

/**
 * Hands the tapped file back to OpenEpubActivity and closes the chooser.
 */
class ChooserItemClickListener implements AdapterView.OnItemClickListener{
    final FileChooser fileChooser;

    ChooserItemClickListener(FileChooser fileChooser) {
        this.fileChooser = fileChooser;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        fileChooser.progressDialog = new ProgressDialog(fileChooser.context);
        fileChooser.progressDialog.setMessage(fileChooser.getString(R.string.downloading));
        fileChooser.progressDialog.setIndeterminate(false);
        fileChooser.progressDialog.setCancelable(true);

        if (fileChooser.progressDialog != null) {
            fileChooser.progressDialog.show();
        }
        // files is a static list on FileChooser, and position i indexes it directly, so its order
        // must match the adapter's rows.
        fileChooser.storageDir = FileChooser.files.get(i);
        Intent detailIntent = new Intent();
        // The extra key comes from the bpath string resource, so whatever reads the result has to
        // use that same key.
        detailIntent.putExtra(fileChooser.getString(R.string.bpath), fileChooser.storageDir.getAbsolutePath());
        fileChooser.setResult(android.app.Activity.RESULT_OK, detailIntent);
        fileChooser.finish();
    }
}
