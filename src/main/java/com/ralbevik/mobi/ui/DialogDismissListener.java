/*
 * Dialog button handler whose click does nothing; the activity it stores is never read here.
 */
package com.ralbevik.mobi.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final DetailActivity activity;
    DialogDismissListener(DetailActivity activity) {
        this.activity=activity;

    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {


    }


}
