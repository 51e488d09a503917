/*
 * Shows a window sized to part of the screen, holding either a login and a register tab or a
 * single user-info tab, chosen by the update_user_info extra of the launching intent. onCreate
 * reads preferences, builds the localized tab titles in TITLE and wires a ViewPager. The pager's
 * adapter reads TITLE and the intent extras to create the fragments, and records the login
 * fragment so activity results can be forwarded to it. The window is resized from the screen size
 * and device type on configuration changes. The login reply handler stores the session in
 * preferences and a file, broadcasts it within the app, and closes the window unless the server
 * reports a first login.
 */
package com.dortero.sdk.android.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.JsonParser;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.fragment.LoginFragment;
import com.dortero.sdk.android.fragment.RegisterFragment;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.widget.KulTextView;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.auth.RequestToken;

/**
 * Login activity. It manages 2 tabs: login and register, or a single tab for updating user info.
 * The window size depends on the device type and orientation.
 */
public class UserActivity extends FragmentActivity implements LoginFragment.TwitterLoginCallback {
    /**
     * Progress dialog carrying the localized logging-in message; both response listeners dismiss
     * it as their first step.
     */
    ProgressDialog dialog;
    /**
     * Error label, cleared in onCreate and later filled with server or localized error text by the
     * listeners.
     */
    KulTextView tvError;
    private Twitter twitter;
    private RequestToken requestToken;
    private DisplayMetrics displaymetrics;
    private int screenWidth, screenHeight;
    private String deviceType;
    /**
     * Localized tab titles; the length (1 or 2) decides how many pages the adapter reports and
     * which fragments it builds, so it must be set before the adapter exists.
     */
    String[] TITLE;
    private String twitterConsumerKey;// Twitter consumer key.
    private String twitterConsumerSecret;// Twitter consumer secret.
    PreferenceHelper preferenceHelper;
    DatabaseHelper db;
    String lang;
    /**
     * Extras of the launching intent, read for the two flags and handed to each fragment as its
     * arguments.
     */
    Bundle data;
    private boolean canBack = false;
    private boolean isUpdateUserInfo = false;
    Context mContext;
    KulNetworkHelper networkHelper;
    /**
     * Analytics id; when empty, every sendGaEvent call in this class is skipped.
     */
    String gaId;
    /**
     * Set by the adapter when it builds the login page; stays null in single-tab mode, so activity
     * results are then not forwarded.
     */
    LoginFragment loginFragment = null;
    private final String TAG = getClass().getSimpleName();

    /**
     * Hides the progress dialog and shows an error message when the login request fails.
     */
    private ErrorListener loginError() {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                tvError.setText(Util.getTextString(mContext, lang, R.string.com_dortero_payment_error, db));
            }
        };
    }

    /**
     * Success needs status true and error_code 0, while first_login is optional and defaults to 0.
     * Example: {"status":true,"error_code":0} saves the session and finishes, while
     * {"status":true,"error_code":3,"message":"x"} shows x in the error label.
     */
    private Listener<JSONObject> loginSuccess() {
        return new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                try {
                    boolean status = response.getBoolean("status");
                    int error_code = response.getInt("error_code");
                    int first_login = 0;
                    if (response.has("first_login"))
                        first_login = response.getInt("first_login");
                    if (status && error_code == 0) {
                        preferenceHelper.setTwitterLogin(true);
                        if (!TextUtils.isEmpty(gaId))
                            networkHelper.sendGaEvent(gaId, "Login success");
                        KULSession kulSession = JsonParser.parseLogin(response);
                        //save user information to shared preferences
                        preferenceHelper.saveSession(kulSession);
                        Util.writeToFile(JsonParser.createJsonStringFromUser(kulSession), mContext.getPackageName(),
                                "session.sdk");
                        // notify listeners about the successful login
                        Intent kulIntent = new Intent("com.dortero.login.success");
                        // setPackage limits the broadcast to receivers in this app; the session
                        // travels as a parcelable under the com.dortero.sdk.android.user key.
                        kulIntent.setPackage(mContext.getPackageName());
                        Bundle userBundle = new Bundle();
                        userBundle.putParcelable("com.dortero.sdk.android.user", kulSession);
                        kulIntent.putExtras(userBundle);
                        mContext.sendBroadcast(kulIntent);
                        // With first_login equal to 1 the activity is not finished, so the window
                        // stays open.
                        if (first_login == 1) {
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                            if (prev != null)
                                transaction.remove(prev);
                            transaction.addToBackStack(null);
                        } else
                            finish();
                    } else {
                        // message is read only on this failure path; if it, status or error_code
                        // is missing, a JSONException sends control to the catch, which shows the
                        // parser error text instead.
                        String msg = response.getString("message");
                        if (!TextUtils.isEmpty(gaId))
                            networkHelper.sendGaEvent(gaId, "Login error " + msg);
                        tvError.setText(msg);
                    }
                } catch (JSONException e) {
                    tvError.setText(Util.getTextString(mContext, lang, R.string.com_dortero_error_parser_data, db));
                    e.printStackTrace();
                }
            }

        };
    }

    private void loginToTwitter() {
    }

    /**
     * Passes every result to the login fragment, when one exists, before the default handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginFragment != null)
            loginFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Metrics are read again because width and height swap with the orientation.
        displaymetrics = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: a phone uses content width and half the height, tablet10 half the width
            // and a third of the height, any other device two thirds of the width and a third of
            // the height. Integer division truncates, e.g. a 1080x1920 phone gets height 960 and a
            // 1600x2560 tablet10 gets 800x853.
            if (TextUtils.equals(deviceType, "phone"))
                getWindow().setLayout((int) LayoutParams.WRAP_CONTENT, (int) (1 * screenHeight / 2));
            else if (TextUtils.equals(deviceType, "tablet10"))
                getWindow().setLayout((int) (1 * screenWidth / 2), (int) (1 * screenHeight / 3));
            else
                getWindow().setLayout((int) (2 * screenWidth / 3), (int) (1 * screenHeight / 3));
        } else {
            // Landscape: a phone wraps both sides, tablet10 gets a third of the width and half the
            // height, others a third of the width and two thirds of the height, e.g. 2560x1600
            // gives 853x1066.
            if (TextUtils.equals(deviceType, "phone"))
                getWindow().setLayout((int) LayoutParams.WRAP_CONTENT, (int) LayoutParams.WRAP_CONTENT);
            else if (TextUtils.equals(deviceType, "tablet10"))
                getWindow().setLayout((int) (1 * screenWidth / 3), (int) (1 * screenHeight / 2));
            else
                getWindow().setLayout((int) (1 * screenWidth / 3), (int) (2 * screenHeight / 3));
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Non-touch-modal lets touches outside the window reach windows behind it, while
        // watch-outside-touch still reports them to this activity as outside events.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        // Must come before setContentView, because the platform rejects feature requests made
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        deviceType = Util.detectDeviceType(this);
        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        setContentView(R.layout.com_dortero_activity_login);
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.com_dortero_transparent)));
        twitterConsumerKey = Util.getTwitterConsumerKey(this);
        twitterConsumerSecret = Util.getTwitterConsumerSecret(this);
        // Preferences must be initialized first, since language, keys and analytics id below are
        // all read from them.
        preferenceHelper = PreferenceHelper.getInstance().init(mContext);
        lang = preferenceHelper.getLang();
        db = new DatabaseHelper(mContext, lang);
        networkHelper = KulNetworkHelper.getInstance().init(this, preferenceHelper.getAppKey(), preferenceHelper.getAppSecretKey(), preferenceHelper.getSandboxApiKey(), preferenceHelper.getChannelProviderKey());
        gaId = preferenceHelper.getGaId();
        // The launching intent must carry extras; can_back and update_user_info read as false when
        // absent.
        data = getIntent().getExtras();
        canBack = data.getBoolean("can_back");
        isUpdateUserInfo = data.getBoolean("update_user_info");
        // update_user_info true yields a single title, otherwise login and register titles.
        if (isUpdateUserInfo)
            TITLE = new String[]{
                    Util.getTextString(mContext, lang, R.string.com_dortero_update_user_info, db)
            };
        else
            TITLE = new String[]{
                    Util.getTextString(mContext, lang, R.string.com_dortero_login, db),
                    Util.getTextString(mContext, lang, R.string.com_dortero_register, db),
            };
        tvError = (KulTextView) findViewById(R.id.com_dortero_text_login_error);
        tvError.setText("");
        findViewById(R.id.com_dortero_imgViewExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // TITLE is already filled here, since getCount and getItem read it.
        final kulPagerAdapter adapter = new kulPagerAdapter(this, getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.com_dortero_pager);
        pager.setAdapter(adapter);
        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.com_dortero_indicator);
        // Fragments built after this call receive the indicator; any built earlier keep null.
        adapter.setTabPageIndicator(indicator);
        indicator.setTextColor(getResources().getColor(R.color.com_dortero_color_tab_title));
        indicator.setViewPager(pager);
        dialog = new ProgressDialog(this);
        dialog.setMessage(Util.getTextString(mContext, lang, R.string.com_dortero_loging_in, db));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the SDK-wide flag that marks the login window as showing.
        KulSDK.getInstance().isShowingLogin = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to this running instance, such as a redirect URI, go through the
        // Twitter callback check.
        twitterLoginCallback(intent);
    }

    @Override
    public void onTwitterLoginClick() {
        // Logs an analytics event when gaId is set, then calls loginToTwitter.
        if (!TextUtils.isEmpty(gaId))
            networkHelper.sendGaEvent(gaId, "Login Twitter");
        loginToTwitter();
    }

    public void twitterLoginCallback(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && uri.toString().startsWith("kul://gamesdk")) {
            // oAuth verifier
            String verifier = uri.getQueryParameter("oauth_verifier");
            getTwitterAccessToken(verifier);
        }
    }

    private void getTwitterAccessToken(String verifier) {
    }

    private void getTwitterRequestToken() {

    }

    /**
     * Static adapter holding the activity; it builds pages from the activity's TITLE and extras.
     */
    static class kulPagerAdapter extends FragmentPagerAdapter {
        final UserActivity activity;
        TabPageIndicator mTabPageIndicatior = null;

        public kulPagerAdapter(UserActivity activity, FragmentManager fragmentManager) {
            super(fragmentManager);
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.TITLE.length;
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            // With two titles, position 0 gets a LoginFragment, also stored in
            // activity.loginFragment for result forwarding, and any other position a
            // RegisterFragment. Each receives the activity's extras and the current indicator.
            if (activity.TITLE.length == 2) {
                switch (pos) {
                    case 0:
                        fragment = new LoginFragment();
                        fragment.setArguments(activity.data);
                        activity.loginFragment = (LoginFragment) fragment;
                        ((LoginFragment) fragment).setTabPageIndicator(mTabPageIndicatior);
                        break;
                    case 1:
                    default:
                        fragment = new RegisterFragment();
                        fragment.setArguments(activity.data);
                        ((RegisterFragment) fragment).setTabPageIndicator(mTabPageIndicatior);
                        break;
                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Converted with the default locale's upper-case rules.
            return activity.TITLE[position].toUpperCase();
        }

        public void setTabPageIndicator(TabPageIndicator indicator) {
            mTabPageIndicatior = indicator;
        }
    }
}
