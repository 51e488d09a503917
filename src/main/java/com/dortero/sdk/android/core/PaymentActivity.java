/*
 * Hosts a payment fragment in a window whose width depends on device type and orientation.
 * onCreate detects the device type and screen width, sizes the window, and adds the fragment with
 * the launching intent's extras as its arguments. onConfigurationChanged re-measures the width and
 * applies the same sizing when the activity handles a configuration change itself instead of being
 * recreated.
 */
package com.dortero.sdk.android.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.fragment.PaymentFragment;

public class PaymentActivity extends FragmentActivity {

    /**
     * Set in onCreate from Util.detectDeviceType; onConfigurationChanged reads it to choose the
     * width rule.
     */
    private String deviceType;
    private int screenWidth;
    private DisplayMetrics displaymetrics;

    public PaymentActivity() {
    }

    @Override
    public void onConfigurationChanged(final android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // These local metrics shadow the field, and the width is measured again because it can
        // change with the new configuration.
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;

        // In portrait, a phone fills the width, tablet10 takes half and any other type takes two
        // thirds. In landscape, a phone takes two thirds, tablet10 a third and any other type
        // half. The height always wraps the content.
        if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            if (TextUtils.equals(deviceType, "phone")) {
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (TextUtils.equals(deviceType, "tablet10")) {
                getWindow().setLayout(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                getWindow().setLayout(screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            if (TextUtils.equals(deviceType, "phone")) {
                // For a 1920 px wide landscape phone, the width is 1920 * 2 / 3 = 1280 px;
                // multiplying before dividing keeps integer division from losing the fraction
                // early.
                getWindow().setLayout(screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (TextUtils.equals(deviceType, "tablet10")) {
                getWindow().setLayout(screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                getWindow().setLayout(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        deviceType = Util.detectDeviceType(this);

        setContentView(R.layout.com_dortero_activity_payment);

        // Uses the same width table as onConfigurationChanged, so the first layout matches what a
        // later change of orientation produces.
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            if (TextUtils.equals(deviceType, "phone")) {
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (TextUtils.equals(deviceType, "tablet10")) {
                getWindow().setLayout(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                getWindow().setLayout(screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            if (TextUtils.equals(deviceType, "phone")) {
                getWindow().setLayout(screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (TextUtils.equals(deviceType, "tablet10")) {
                getWindow().setLayout(screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                getWindow().setLayout(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        final Bundle bundle = getIntent().getExtras();
        final Fragment paymentFragment = new PaymentFragment();
        paymentFragment.setArguments(bundle);

        // On recreation the fragment manager restores the earlier fragment, so adding another one
        // here would put a duplicate in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_ENTER_MASK).
                    add(R.id.fragment_container, paymentFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
