/*
 * Opens the what's-new screen from the detail page, passing the app name, description, what's-new
 * text and app id read from DetailActivity's static fields.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;

class WhatNewOpenListener implements View.OnClickListener {
    final DetailActivity activity;
    WhatNewOpenListener(DetailActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        // While the static appId is still 0 the click does nothing.
        if (DetailActivity.appId != 0) {
            Intent lsServer = new Intent(activity.getBaseContext(),
                    WhatNewActivity.class);
            lsServer.putExtra("NameApp", DetailActivity.appNameText);
            lsServer.putExtra("MoTa",
                    DetailActivity.appDescription);
            lsServer.putExtra("WhatNew", DetailActivity.whatsNew);
            lsServer.putExtra("AppID", DetailActivity.appId);
            activity.startActivity(lsServer);
        }
    }
}
