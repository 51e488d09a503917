/*
 * Shows a short "Cancel" toast and dismisses the WriteCommentDialog it was built with when the
 * cancel area is tapped, sending nothing.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;
import android.widget.Toast;

class WriteCommentCancelListener implements View.OnClickListener {
    final WriteCommentDialog dialog;

    WriteCommentCancelListener(WriteCommentDialog WriteCommentDialog) {
        this.dialog = WriteCommentDialog;
    }

    public void onClick(View v) {
        Toast.makeText(this.dialog.getActivity(), "Cancel", Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }
}
