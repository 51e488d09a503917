/*
 * Click listener that asks the given FileChooser to rebuild its file list through reloadFileList
 * on each click.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class ChooserClickListener implements View.OnClickListener{
    final FileChooser fileChooser;

    ChooserClickListener(FileChooser fileChooser) {
        this.fileChooser = fileChooser;
    }

    @Override
    public void onClick(View v) {
        fileChooser.reloadFileList();
    }
}
