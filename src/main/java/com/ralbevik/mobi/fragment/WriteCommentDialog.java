/*
 * Shows a dialog where the user rates an app and writes a comment. newInstance stores the app id
 * and starting rating in statics. When online, onCreateView applies that rating and registers a
 * WriteCommentLoginReceiver, which sets loggedIn and accessToken. RatingChangeListener keeps the
 * static rating current, and WriteCommentOkListener runs validateInput before it starts a
 * SubmitCommentTask. Offline, the host activity is replaced by NoInternetActivity.
 */
package com.ralbevik.mobi.fragment;

import android.view.Window;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbevik.mobi.R;
import com.ralbevik.mobi.common.ApiClient;
import com.ralbevik.mobi.common.AppUtils;
import com.ralbevik.mobi.ui.NoInternetActivity;
import com.dortero.sdk.android.core.KulSDK;

public class WriteCommentDialog extends DialogFragment {
    /**
     * Written on login by WriteCommentLoginReceiver and sent by SubmitCommentTask; it is static
     * and stays in place after a logout.
     */
    public static String accessToken;
    static int appId;
    private static float initialRating;
    /**
     * Shared by every instance; RatingChangeListener and onCreateView write it, and validateInput
     * and SubmitCommentTask read it.
     */
    public static float rating = 0;
    ApiClient apiClient = new ApiClient();
    /**
     * The trimmed text set by validateInput and read by SubmitCommentTask.
     */
    String comment;
    private EditText commentInput;
    public String commentUrl = "https://api.market.example/api/comment/add";
    KulSDK kulSdk;
    boolean loggedIn = false;
    private WriteCommentLoginReceiver loginReceiver;
    TextView loginName;
    private RatingBar ratingBar;
    TextView ratingLabel;
    private RelativeLayout okLayout;
    private RelativeLayout cancelLayout;
    private String sdkAppKey = "YOUR_SDK_APP_KEY";
    private int sentinelValue = 99;
    
    /**
     * Values go to static fields rather than fragment arguments, so a later call changes them for
     * any open instance.
     */
    public static WriteCommentDialog newInstance(int appID, float rating) {
        appId = appID;
        initialRating = rating;
        return new WriteCommentDialog();
    }

    private void initViews(View view) {
        this.ratingBar = (RatingBar) view.findViewById(R.id.rb_rating_username);
        this.loginName = (TextView) view.findViewById(R.id.tv_review_username);
        this.ratingLabel = (TextView) view.findViewById(R.id.tv_name_rating);
        this.commentInput = (EditText) view.findViewById(R.id.et_write_comment);
        this.okLayout = (RelativeLayout) view.findViewById(R.id.rl_ok);
        this.cancelLayout = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        this.cancelLayout.setOnClickListener(new WriteCommentCancelListener(this));
        this.okLayout.setOnClickListener(new WriteCommentOkListener(this));
        this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
    }

    /**
     * Also requests FEATURE_NO_TITLE, which must happen before content is set. The receiver
     * is registered on the activity and unregistered in onDestroy.
     */
    private void setupKulSdk() {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.loginReceiver = new WriteCommentLoginReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dortero.login.success");
        intentFilter.addAction("com.dortero.payment.success");
        intentFilter.addAction("com.dortero.switch.success");
        intentFilter.addAction("com.dortero.logout.success");
        getActivity().registerReceiver(this.loginReceiver, intentFilter);
        this.kulSdk = KulSDK.getInstance();
        this.kulSdk.setAutoLogin(false);
        this.kulSdk.setShowUserFunctionButtons(false);
        this.kulSdk.autoLogin(false);
    }

    /**
     * For example, comment "  nice " with rating 3.0 stores "nice" and returns true, while an
     * empty or blank comment, or a zero rating, shows a toast and returns false.
     */
    final boolean validateInput() {
        this.comment = this.commentInput.getText().toString().trim();
        if (this.comment.length() < 1) {
            Toast.makeText(getActivity(), R.string.write_comment_null, Toast.LENGTH_SHORT).show();
        } else if (rating==0) {
        	Toast.makeText(getActivity(), R.string.rating_null, Toast.LENGTH_SHORT).show();
        } else {
        	// Reached only with a nonzero rating; a negative rating returns false here without a
        	// toast.
        	return (rating > 0);
        }
		return false;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.dialog_fragment_write_comment, null);
        initViews(inflatedView);
        if (AppUtils.isNetworkConnected((Context) getActivity())) {
            // The bar and the static rating both start from initialRating, so a preset rating
            // passes validateInput even if the user never touches the bar.
            this.ratingBar.setRating(initialRating);
            rating = initialRating;
            setupKulSdk();
        } else {
            // Offline, loginReceiver stays null, so the check in onDestroy skips unregistering,
            // and the view is still returned.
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
