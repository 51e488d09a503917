/*
 * Starts a SubmitCommentTask when the dialog is logged in and validateInput accepts the fields;
 * otherwise validateInput shows its own message, and when the user is logged out a tap calls
 * kulSdk.logout(true) instead.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;

class WriteCommentOkListener implements View.OnClickListener {
    final WriteCommentDialog dialog;

    WriteCommentOkListener(WriteCommentDialog writeCommentDialog) {
        this.dialog = writeCommentDialog;
    }

    public void onClick(View v) {
        if (this.dialog.loggedIn) {
            if (this.dialog.validateInput()) {
                new SubmitCommentTask(this.dialog).execute(new String[0]);
            }
        } else {
            this.dialog.kulSdk.logout(true);
        }
    }
}
