package com.ralbevik.mobi.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Registers a list's login receiver on the list's screen (the adapter's activity) and unregisters
 * it when that screen is destroyed.
 */
final class ScreenReceiver implements Application.ActivityLifecycleCallbacks {
    private final Activity screen;
    private final BroadcastReceiver receiver;

    private ScreenReceiver(Activity screen, BroadcastReceiver receiver) {
        this.screen = screen;
        this.receiver = receiver;
    }

    static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        Activity screen = (Activity) context;
        screen.registerReceiver(receiver, filter);
        screen.getApplication().registerActivityLifecycleCallbacks(new ScreenReceiver(screen, receiver));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == screen) {
            screen.unregisterReceiver(receiver);
            screen.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    public void onActivityStarted(Activity activity) {}
    public void onActivityResumed(Activity activity) {}
    public void onActivityPaused(Activity activity) {}
    public void onActivityStopped(Activity activity) {}
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
