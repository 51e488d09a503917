/*
 * Shows a report dialog for one app, where the user ticks one of two error boxes and confirms.
 * When online, opening it registers a ReportLoginReceiver and sets up the KulSDK. The receiver
 * fills accessToken, loggedIn and the user name, and the checkbox listeners fill errorMessage.
 * ReportOkClickListener reads these before it starts a SubmitReportTask. Without a network the
 * host activity is replaced by NoInternetActivity, and because appId and accessToken are static,
 * every instance shares the values set last.
 */
package com.ralbevik.mobi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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

public class ReportAppDialog extends DialogFragment {
    /**
     * Written by ReportLoginReceiver on login and sent as AccessToken by SubmitReportTask; a
     * logout leaves it set.
     */
    public static String accessToken;
    /**
     * Set by newInstance and sent as AppID by SubmitReportTask.
     */
    static int appId;
    private static String appName;
    private static float initialRating;
    public static float rating = 0;
    ApiClient apiClient = new ApiClient();
    CheckBox downloadErrorCheck;
    /**
     * Holds the text of the ticked box, or "" when none is ticked; ReportOkClickListener submits
     * only when it is longer than two characters.
     */
    String errorMessage = "";
    CheckBox installErrorCheck;
    TextView loginName;
    KulSDK kulSdk;
    /**
     * Set and cleared by ReportLoginReceiver; while it is false, an OK tap calls
     * kulSdk.logout(true) instead of sending.
     */
    boolean loggedIn = false;
    private RelativeLayout okLayout;
    private RelativeLayout cancelLayout;
    private ReportLoginReceiver loginReceiver;
    public String reportUrl = "https://api.market.example/api/report/add";

    /**
     * One-shot guard used by ReportOkClickListener. It is cleared when a report is sent and never
     * reset, so after that every tap only shows a wait message.
     */
    boolean canSubmit = true;
    /**
     * Keeps id and name in static fields rather than fragment arguments, so a later call changes
     * them for any open instance too.
     */
    public static ReportAppDialog newInstance(int id, String name) {
        appId = id;
        appName = name;
        return new ReportAppDialog();
    }

    /**
     * Every view looked up here except loginName is used at once, so the layout must contain these
     * ids or the listener wiring throws.
     */
    private void initViews(View view) {
        this.installErrorCheck = (CheckBox) view.findViewById(R.id.chb_install_error);
        this.installErrorCheck.setOnCheckedChangeListener(new InstallErrorCheckListener2(this));
        this.downloadErrorCheck = (CheckBox) view.findViewById(R.id.chb_app_down_error);
        this.downloadErrorCheck.setOnCheckedChangeListener(new DownloadErrorCheckListener2(this));
        this.loginName = (TextView) view.findViewById(R.id.tv_review_username);
        this.okLayout = (RelativeLayout) view.findViewById(R.id.rl_ok);
        this.cancelLayout = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        this.cancelLayout.setOnClickListener(new ReportCancelClickListener(this));
        this.okLayout.setOnClickListener(new ReportOkClickListener(this));
    }

    /**
     * The no-title request must come before content is added. The receiver is unregistered in
     * onDestroy.
     */
    private void setupKulSdk() {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.loginReceiver = new ReportLoginReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dortero.login.success");
        intentFilter.addAction("com.dortero.payment.success");
        intentFilter.addAction("com.dortero.switch.success");
        intentFilter.addAction("com.dortero.logout.success");
        getActivity().registerReceiver(this.loginReceiver, intentFilter);
        kulSdk = KulSDK.getInstance();
        kulSdk.setAutoLogin(false);
        kulSdk.setShowUserFunctionButtons(false);
        kulSdk.autoLogin(false);
    }

    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.dialog_fragment_report_app, null);
        initViews(inflatedView);
        if (AppUtils.isNetworkConnected((Context) getActivity())) {
            // Resets the shared static rating to initialRating each time the view is created while
            // online.
            rating = initialRating;
            setupKulSdk();
        } else {
            // Offline, NoInternetActivity is started and the host activity is finished, yet the
            // inflated view is still returned.
            startActivity(new Intent(getActivity(), NoInternetActivity.class));
            getActivity().finish();
        }
        return inflatedView;
    }

    public void onDestroy() {
        // loginReceiver is null on the offline path, where nothing was registered, so
        // unregistering is skipped there.
        if (this.loginReceiver != null) getActivity().unregisterReceiver(this.loginReceiver);
        super.onDestroy();
    }
}
