/*
 * Shows a short "cancel" toast and dismisses the RequestAppDialog it was built with when the
 * cancel button is tapped, sending nothing.
 */
package com.ralbevik.mobi.fragment;

import android.view.View;
import android.widget.Toast;

class RequestCancelClickListener implements View.OnClickListener {
    final RequestAppDialog dialog;

    RequestCancelClickListener(RequestAppDialog requestAppDialog) {
        this.dialog = requestAppDialog;
    }

    public void onClick(View v) {
        Toast.makeText(this.dialog.getActivity(), "cancel", Toast.LENGTH_SHORT).show();
        this.dialog.dismiss();
    }
}
