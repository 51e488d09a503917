package com.ralbevik.mobi.ui;

import android.os.CountDownTimer;

/**
 * A countdown that clears backPressed and deactivates exitNotice when it finishes; ticks do nothing.
 */
class AdCountdownTimer extends CountDownTimer {
    final HomeActivity activity;
    AdCountdownTimer(HomeActivity outer, long startTime, long interval) {
        super(startTime, interval);
        activity = outer;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        activity.backPressed = false;
        activity.exitNotice.setActive(false);
    }
}
