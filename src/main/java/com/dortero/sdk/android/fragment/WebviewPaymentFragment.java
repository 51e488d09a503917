/*
 * Shows a payment page in a WebView inside a dialog-sized activity window. initVariables reads the
 * language, country code and database from preferences. It also copies the state, app keys,
 * channel value, user id, link, display name and access token out of the arguments. onCreateView
 * stretches the window to the full screen width, inflates the layout and loads a fixed top-up page
 * with the access token appended as its query string. onStartWebViewPayment installs a
 * WebViewClient that toggles the progress bar and keeps every navigation inside the view. On
 * detach, the fragment pops the back stack, sizes the window by orientation and device type, then
 * finishes the activity.
 */
package com.dortero.sdk.android.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.KulNetworkHelper;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

public class WebviewPaymentFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = this.getClass().getSimpleName();

    ProgressBar mPgWaiting;
    WebView mWebViewPayment;
    private String state;

    private TabPageIndicator mTabPageIndicator;
    private PreferenceHelper preferences;
    private String lang;
    private DatabaseHelper db;
    private String countryCode;
    private String mAppKey;
    private String mAppSecretKey;
    private String mUserID;
    private int mCP;
    private String mLinkRequest;
    private String mDisplayName;
    private String mAccessTokenKey;

    DisplayMetrics displaymetrics;
    int screenWidth;
    String deviceType;

    private KulNetworkHelper nwHelper;

    public WebviewPaymentFragment() {
    }

    @Override
    protected void initVariables() {
        preferences = PreferenceHelper.getInstance().init(mContext);
        lang = preferences.getLang();
        db = new DatabaseHelper(mContext, lang);
        countryCode = preferences.getCountryCode();
        // The app language is applied here, before onCreateView inflates any views.
        Util.setLanguage(mContext, lang);

        // The arguments bundle must be present; each absent string key yields null.
        Bundle bundle = getArguments();
        state = bundle.getString("com.dortero.sdk.android.state");
        mAppKey = bundle.getString("com.dortero.sdk.android.pref.appkey");
        mAppSecretKey = bundle.getString("com.dortero.sdk.android.pref.appserectkey");
        // getInt returns 0 when this key is absent.
        mCP = bundle.getInt("com.dortero.sdk.android.pref.cp");
        mUserID = bundle.getString("com.dortero.sdk.android.pref.userid");
        mLinkRequest = bundle.getString("com.dortero.sdk.android.payment_card");
        mDisplayName = bundle.getString("com.dortero.sdk.android.pref.displayname");
        mAccessTokenKey = bundle.getString("com.dortero.sdk.android.pref.accesstoken");
    }

    @Override
    protected void initActions() {

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // deviceType is kept for finish(), which uses it to choose the window width.
        deviceType = Util.detectDeviceType(getActivity());
        displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // screenWidth is measured once here and reused later by finish().
        screenWidth = displaymetrics.widthPixels;
        // The window width is set to the full pixel width, and the height wraps the content.
        getActivity().getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        mParent = inflater.inflate(R.layout.com_dortero_activity_webview_payment, null);
        mWebViewPayment = (WebView) mParent.findViewById(R.id.webViewPayment);
        mPgWaiting = (ProgressBar) mParent.findViewById(R.id.pgLoading);

        mWebViewPayment.getSettings().setJavaScriptEnabled(true);
        mWebViewPayment.getSettings().setBuiltInZoomControls(true);
        // String concatenation turns a null token into the text "null" in the query string.
        String link = "https://id.payment-host.example/topup-game.html?" + mAccessTokenKey;
        onStartWebViewPayment(link);

        return mParent;
    }

    @Override
    public void setTabPageIndicator(TabPageIndicator _indicator) {
        mTabPageIndicator = _indicator;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public void setIdTabPageIndicator(int id) {
        // mTabPageIndicator must have been set through setTabPageIndicator before this is called.
        mTabPageIndicator.onPageSelected(id);
    }

    private void finish() {
        // If the fragment is no longer attached, nothing is resized.
        if (getActivity() != null) {
            getFragmentManager().popBackStack();
            // Portrait widths: phone gets full width, tablet10 half, any other type two thirds.
            // Landscape widths: phone gets two thirds, tablet10 a third, any other type half. For
            // example, a landscape tablet10 with screenWidth 1200 gets 400.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if(TextUtils.equals(deviceType, "phone")) {
                    getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if(TextUtils.equals(deviceType, "tablet10")) {
                    getActivity().getWindow().setLayout(screenWidth/2, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    // Multiplying before dividing keeps precision with integer division: 1001 * 2
                    // / 3 is 667, while 1001 / 3 * 2 would be 666.
                    getActivity().getWindow().setLayout(screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);

                }
            } else {
                if(TextUtils.equals(deviceType, "phone")) {
                    getActivity().getWindow().setLayout(screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else if(TextUtils.equals(deviceType, "tablet10")) {
                    getActivity().getWindow().setLayout(screenWidth / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    getActivity().getWindow().setLayout(screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The back stack is popped and the window resized first, then the host activity is
        // finished.
        finish();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void onStartWebViewPayment(String url) {
        // Enables saving of the WebView's state, then applies the same JavaScript and zoom
        // settings onCreateView already set on this view.
        mWebViewPayment.setSaveEnabled(true);
        mWebViewPayment.getSettings().setJavaScriptEnabled(true);
        mWebViewPayment.getSettings().setBuiltInZoomControls(true);
        // This client is replaced by the next setWebViewClient call
        mWebViewPayment.setWebViewClient(new WebViewClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (progress < 100 && mPgWaiting.getVisibility() == ViewGroup.GONE) {
                    mPgWaiting.setVisibility(ViewGroup.VISIBLE);
                }

                mPgWaiting.setProgress(progress);

                if(progress == 100) {
                    mPgWaiting.setVisibility(ViewGroup.INVISIBLE);
                }

            }
        });
        // This is the client in effect for every load below.
        mWebViewPayment.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                // Hides the progress bar once a page has finished loading.
                mPgWaiting.setVisibility(ViewGroup.INVISIBLE);
                super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Fires for each page start, including redirects, so the bar shows again on every
                // navigation.
                mPgWaiting.setVisibility(ViewGroup.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, the WebView is kept visible.
                mWebViewPayment.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebViewPayment.loadUrl(url);
                // The URL is loaded here through loadUrl, so the WebView is told not to load it too.
                return true;
            }
        });
        // This is the first load; later navigations pass through shouldOverrideUrlLoading above.
        mWebViewPayment.loadUrl(url);
    }

}
