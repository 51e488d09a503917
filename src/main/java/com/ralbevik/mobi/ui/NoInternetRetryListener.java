/*
 * Retries from the offline screen when clicked. If the network check passes, it opens the home
 * screen and finishes the offline activity, so Back does not return to it. Otherwise it shows the
 * "check internet" toast and stays.
 */
package com.ralbevik.mobi.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.AppUtils;

class NoInternetRetryListener implements View.OnClickListener {
  final NoInternetActivity activity;

  NoInternetRetryListener(NoInternetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (AppUtils.isNetworkConnected(activity.getBaseContext())) {
      Intent intent = new Intent(activity, HomeActivity.class);
      activity.startActivity(intent);
      activity.finish();
    }
    else {
      Toast.makeText(activity.getBaseContext(), activity.getApplicationContext().getResources().getString(R.string.checkinternet), Toast.LENGTH_SHORT).show();
    }
  }
}
