/*
 * Shows a dialog where the user names an app and gives a link to request it. When online,
 * onCreateView registers a RequestLoginReceiver for the KulSDK login broadcasts and sets up the
 * SDK; the receiver then sets loggedIn and accessToken. RequestOkClickListener runs validateInput,
 * which copies the two fields into appTitle and appLink for SubmitRequestTask to send. Offline,
 * the host activity is replaced by NoInternetActivity.
 */
package com.ralbevik.mobi.fragment;

import android.view.Window;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.ui.NoInternetActivity;
import com.dortero.sdk.android.core.KulSDK;

public class RequestAppDialog extends DialogFragment {
    /**
     * Static; set by RequestLoginReceiver from the Kul login broadcast.
     */
    public static String accessToken;
    /**
     * Static, so the last validated title is shared by every instance until the next validation.
     */
    static String appTitle;
    ApiClient apiClient = new ApiClient();
    /**
     * Filled by validateInput from the content field and read by SubmitRequestTask.
     */
    String appLink = "";
    TextView reviewUsername;
    KulSDK kulSdk;
    private RequestLoginReceiver loginReceiver;
    private EditText contentInput;
    /**
     * Starts false; RequestLoginReceiver sets it on a Kul login and clears it on logout.
     */
    boolean loggedIn = false;
    private Button okButton;
    private RelativeLayout okLayout;
    private Button cancelButton;
    private RelativeLayout cancelLayout;
    public String requestUrl = "https://api.market.example/api/request/add";
    private EditText titleInput;

    public static RequestAppDialog newInstance() {
        return new RequestAppDialog();
    }

    /**
     * The click listeners go on the btnOK and btnCancel buttons; the rl_ok and rl_cancel layouts
     * are only looked up.
     */
    private void initViews(View view) {
    	reviewUsername = (TextView)view.findViewById(R.id.tv_review_username);
        this.titleInput = (EditText) view.findViewById(R.id.ed_titleRequest);
        this.contentInput = (EditText) view.findViewById(R.id.ed_contentRequest);
        this.okButton = (Button) view.findViewById(R.id.btnOK);
        this.okButton.setOnClickListener(new RequestOkClickListener(this));
        this.cancelButton = (Button) view.findViewById(R.id.btnCancel);
        this.cancelButton.setOnClickListener(new RequestCancelClickListener(this));
        okLayout = (RelativeLayout) view.findViewById(R.id.rl_ok);
        cancelLayout = (RelativeLayout) view.findViewById(R.id.rl_cancel);
    }

    private void requestNoTitle() {
        // The no-title feature must be requested before the dialog's content is added, which is
        // why it is done during onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Called from RequestOkClickListener on the main thread; it shows its own toast for the first
     * empty field and returns false.
     */
    final boolean validateInput() {
        // The checks run in order, so when both fields are empty only the app-name message
        // appears.
        if (this.titleInput.getText().length() < 1) {
            String str=getResources().getString(R.string.erro_request_name_app);
        	Toast.makeText(getActivity(), str+ "", Toast.LENGTH_SHORT).show();
        } else if (this.contentInput.getText().length() < 1) {
        	String str1=getResources().getString(R.string.error_request_link_app);
            Toast.makeText(getActivity(), str1+"", Toast.LENGTH_SHORT).show();
        } else {
            boolean titleSet = false;
            // With both fields filled, the text is copied and the result is true; for example,
            // title "Maps" and content "store link" set appTitle to "Maps" and appLink to "store
            // link".
            if (this.titleInput.getText().toString() != null) {
                appTitle = this.titleInput.getText().toString();
                titleSet = true;
            }
            boolean valid = true;
            if (this.contentInput.getText().toString() != null) {
                this.appLink = this.contentInput.getText().toString();
            } else{
            	valid = titleSet;
            }
            return valid;
        }
		return false;
    }

    @SuppressLint({"InflateParams"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.dialof_request_app, null);
        initViews(inflatedView);
        // Offline, the receiver is never created, so the null check in onDestroy skips
        // unregistering, and the inflated view is still returned after the host activity is told
        // to finish.
        if (AppUtils.isNetworkConnected((Context) getActivity())) {
            requestNoTitle();
            this.loginReceiver = new RequestLoginReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.dortero.login.success");
            intentFilter.addAction("com.dortero.payment.success");
            intentFilter.addAction("com.dortero.switch.success");
            intentFilter.addAction("com.dortero.logout.success");
            // Registered on the host activity; onDestroy unregisters it.
            getActivity().registerReceiver(this.loginReceiver, intentFilter);
            this.kulSdk = KulSDK.getInstance();
            this.kulSdk.setAutoLogin(false);
            this.kulSdk.setShowUserFunctionButtons(false);
            this.kulSdk.autoLogin(false);
        } else {
            startActivity(new Intent(getActivity(), NoInternetActivity.class));
            getActivity().finish();
        }
        return inflatedView;
    }

    public void onDestroy() {
        if (this.loginReceiver != null) getActivity().unregisterReceiver(this.loginReceiver);
        super.onDestroy();
    }
}
