/*
 * Click listener that closes the given FileChooser by calling finish, without setting any result.
 */
package com.ralbevik.mobi.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    final FileChooser fileChooser;

    CloseClickListener(FileChooser fileChooser) {
        this.fileChooser = fileChooser;
    }

    @Override
    public void onClick(View v) {
        fileChooser.finish();
    }
}
