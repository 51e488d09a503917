package com.ralbevik.mobi.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralbevik.mobi.R;

/**
 * Opens the tapped file in OpenEpubActivity and closes the chooser.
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

        // The dialog was just created, so this check always passes.
        if (fileChooser.progressDialog != null) {
            fileChooser.progressDialog.show();
        }
        // The position indexes the static FileChooser.files list, which must match the adapter
        // order.
        fileChooser.storageDir = FileChooser.files.get(i);
        Intent detailIntent = new Intent();
        detailIntent = new Intent(fileChooser.getBaseContext(), OpenEpubActivity.class);
        // NEW_TASK is needed because the base context, not an Activity, starts the intent.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        detailIntent.putExtra("pathbook", fileChooser.storageDir.getAbsolutePath());
        fileChooser.getBaseContext().startActivity(detailIntent);
        fileChooser.finish();
    }
}
