/*
 * Handles each received broadcast by passing this receiver, the context and the intent to a new
 * PackageChangeTask and calling its run method.
 */
package com.ralbevik.mobi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralbevik.mobi.common.ApiClient;

public class UpdateAppReceiver extends BroadcastReceiver {
    public void runUpdate(Context context,Intent intent) {
        PackageChangeTask pageChanger = new PackageChangeTask(this, context, intent);
        pageChanger.run();
    }
    ApiClient apiClient = new ApiClient();
    @Override
    public void onReceive(Context context, Intent intent) {
        runUpdate(context, intent);
    }
}
