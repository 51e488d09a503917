package com.ralbevik.mobi.fragment;

import android.view.View;
import android.widget.Toast;

class RequestOkClickListener implements View.OnClickListener {
    final RequestAppDialog dialog;

    RequestOkClickListener(RequestAppDialog requestAppDialog) {
        this.dialog = requestAppDialog;
    }

    /**
     * While loggedIn is false a tap asks the Kul SDK for a login. Validation toasts come from
     * validateInput itself, before the extra toast below.
     */
    public void onClick(View v) {
        if (this.dialog.loggedIn) {
            if (this.dialog.validateInput()) {
                new SubmitRequestTask(this.dialog).execute(new String[0]);
            } else {
                Toast.makeText(this.dialog.getActivity(), "Please check report" + this.dialog.appLink, Toast.LENGTH_SHORT).show();
            }
        } else {
            this.dialog.kulSdk.logout(true);
        }
    }
}
