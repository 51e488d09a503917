/*
 * Dialog for reporting a problem with an app. The user picks one of two mutually exclusive
 * reasons, install error or download error, and taps OK to send it through ReportAppTask, which
 * requires a KulSDK login. newInstance stores the app id and name in static fields before creating
 * the fragment. If the network is up, onCreateView hides the title, registers KulEventReceiver for
 * the SDK's login, payment, switch and logout broadcasts, and sets the SDK up without auto login.
 * Without a network it opens NoInternetActivity and finishes the host activity.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.ui.NoInternetActivity;
import com.dortero.sdk.android.core.KulSDK;

public class ReportDialogFragment extends DialogFragment {

    /**
     * Filled with the username by KulEventReceiver after a successful login.
     */
    TextView usernameView;
    private static float rating2;
    private static String appName;
    /**
     * Static, like appName, so the values from the latest newInstance call are shared by all
     * instances.
     */
    static int appId;
    public static float rating = 0;
    private KulEventReceiver kulReceiver;
    KulSDK kulSdk;
    private RelativeLayout cancelButton;
    private RelativeLayout okButton;
    CheckBox installErrorBox;
    CheckBox downloadErrorBox;
    ApiClient apiClient = new ApiClient();
    public String reportUrl = "http://api.appmarket.example/api/report/add";
    /**
     * Written by KulEventReceiver on each login and kept across dialog instances until the next
     * login.
     */
    public static String accessToken;
    /**
     * Empty means no reason is chosen. The check-box listeners set it, and OkClickListener only
     * sends reasons longer than two characters.
     */
    String reason = "";
    /**
     * Set and cleared only by KulEventReceiver's login and logout callbacks.
     */
    boolean loggedIn = false;

    public static ReportDialogFragment newInstance(int appId, String appName) {
        ReportDialogFragment.appId = appId;
        ReportDialogFragment.appName = appName;
        Log.d("app_Name+appId", "app_Name:" + ReportDialogFragment.appName + " appId:" + ReportDialogFragment.appId);
        return new ReportDialogFragment();
    }

    private void initViews(View rootView) {
        installErrorBox = (CheckBox) rootView.findViewById(R.id.chb_install_error);
        installErrorBox.setOnCheckedChangeListener(new InstallErrorCheckListener(this));
        downloadErrorBox = (CheckBox) rootView.findViewById(R.id.chb_app_down_error);
        downloadErrorBox.setOnCheckedChangeListener(new DownloadErrorCheckListener(this));
        usernameView = (TextView) rootView.findViewById(R.id.tv_review_username);
        okButton = (RelativeLayout) rootView.findViewById(R.id.rl_ok);
        cancelButton = (RelativeLayout) rootView.findViewById(R.id.rl_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        okButton.setOnClickListener(new OkClickListener(this));
    }

    private void initKulSdk() {
        // A window feature must be requested before the dialog's content is set; onCreateView runs
        // before DialogFragment sets that content.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        kulReceiver = new KulEventReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dortero.login.success");
        filter.addAction("com.dortero.payment.success");
        filter.addAction("com.dortero.switch.success");
        filter.addAction("com.dortero.logout.success");
        // Registered on the host activity, so onDestroy must unregister it on that same activity.
        getActivity().registerReceiver(kulReceiver, filter);
        kulSdk = KulSDK.getInstance();
        kulSdk.setAutoLogin(false);
        kulSdk.setShowUserFunctionButtons(false);
        kulSdk.autoLogin(false);

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_report_ebook, null);
        initViews(view);
        if (AppUtils.isNetworkConnected((Context) getActivity()) == true) {
            rating = rating2;
            initKulSdk();
        } else {
            Intent toNoInternet = new Intent(getActivity(), NoInternetActivity.class);
            startActivity(toNoInternet);
            getActivity().finish();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // The receiver exists only when the network branch ran, so the null check skips
        // unregistering a receiver that was never registered.
        if (kulReceiver != null) getActivity().unregisterReceiver(kulReceiver);
        super.onDestroy();
    }

}
