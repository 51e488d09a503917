/*
 * Shows the host app's payment methods as a list and sends the user to the screen for the chosen
 * method. initVariables reads keys and environment from the fragment arguments, shows a blocking
 * progress dialog and asks for the remote configuration. The success listener caches the raw JSON
 * in a file named "config.sdk", and the error listener falls back to that cached copy. Both paths
 * parse a KulSDKConfig into shared fields, then either open the single supported method directly
 * or fill listMethod through showPayments. A tapped row's label is mapped back to a method, whose
 * open method passes keys, state and currency in a Bundle to a new fragment.
 */
package com.dortero.sdk.android.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dortero.sdk.android.adapter.PaymentMethodAdapter;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.JsonParser;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.KulNetworkHelper;
import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.core.KulSDKConfig.GPItem;
import com.dortero.sdk.android.core.KulSDKConfig.GameCurrency;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentMethod;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentOption;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.model.PaymentMethodItemView;
import com.dortero.sdk.android.model.PhoneCard;
import com.dortero.sdk.android.widget.KulTextView;
import com.dortero.sdk.android.widget.LanguageSpinnerAdapter;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentFragment extends BaseFragment implements OnClickListener, OnItemClickListener,
        OnItemSelectedListener {
    private ListView listView;
    private View logoFooterView;
    private PaymentMethodAdapter adapter;
    private KulNetworkHelper nwHelper;
    private ImageView appIcon;
    private KulTextView appName;
    private KulTextView userName;
    private KulTextView textVersion;
    private TextView textChoosePayment;

    /**
     * Read from the "configUrl" argument and passed to getRemoteConfiguration as the address of
     * the remote configuration.
     */
    private String configUrl;
    /**
     * Passed on unchanged in the bundle of every payment screen opened from here.
     */
    private String state;
    private String mAppKey;
    private String mAppSecretKey;
    private String sandboxApiKey;
    private String gaId;
    private String mUserID;
    /**
     * JSON array text of method names, for example ["PAYMENT_CARD","PAYMENT_SMS"]; showPayments
     * parses it, and an empty value closes the activity.
     */
    private String allowedPaymentMethod;
    private int mCP;
    private String mEnviromentKey;
    private TabPageIndicator mTabPageIndicator;

    private PreferenceHelper preferenceHelper;

    /**
     * Backing list of the adapter; rows are added by showPayments and the success listener, and
     * the adapter sees them after notifyDataSetChanged.
     */
    List<PaymentMethodItemView> listMethod = new ArrayList<PaymentMethodItemView>();
    /**
     * configuration, supportPayments and gameCurrency stay null until a config listener fills
     * them; every open method reads them, so none may run before a configuration has been parsed.
     */
    KulSDKConfig configuration;
    List<PaymentMethod> supportPayments;
    GameCurrency gameCurrency;
    String lang;
    private LanguageSpinnerAdapter langAdapter;
    private final String TAG = getClass().getSimpleName();

    /**
     * Passed with lang to every Util.getTextString call, which looks up the localized text for a
     * string resource.
     */
    DatabaseHelper db;
    /**
     * Shown in initVariables and dismissed by both config listeners, so it blocks the screen for
     * exactly one request.
     */
    ProgressDialog dialog;

    @Override
    protected void initActions() {

    }

    @Override
    protected void initVariables() {

        Bundle bundle = getArguments();
        configUrl = bundle.getString("configUrl");

        state = bundle.getString("com.dortero.sdk.android.state");
        mAppKey = bundle.getString("com.dortero.sdk.android.pref.appkey");
        mAppSecretKey = bundle.getString("com.dortero.sdk.android.pref.appserectkey");
        mEnviromentKey = bundle.getString("com.dortero.sdk.android.pref.enviroment");
        mCP = bundle.getInt("com.dortero.sdk.android.pref.cp");

        
        // Preferences must be ready before lang is read, since lang picks the DatabaseHelper texts
        // and the app language set just below.
        preferenceHelper = PreferenceHelper.getInstance().init(mContext);
        lang = preferenceHelper.getLang();

        db = new DatabaseHelper(mContext, lang);
        Util.setLanguage(mContext, lang);

        gaId = preferenceHelper.getGaId();
        allowedPaymentMethod = preferenceHelper.getAllowedPaymentMethod();
        Log.d(TAG, "Allow: " + allowedPaymentMethod);
        // Built from the key fields as they stand at this point; onCreateView also assigns them
        // from preferences.
        nwHelper = KulNetworkHelper.getInstance().init(mContext, mAppKey, mAppSecretKey, sandboxApiKey, mCP);

        // Not cancelable, so the user cannot reach the empty list before a listener dismisses the
        // dialog.
        dialog = new ProgressDialog(mContext);
        dialog.setMessage(Util.getTextString(mContext, lang, R.string.com_dortero_loading, db));
        dialog.setCancelable(false);
        dialog.show();

        // Asynchronous; getConfigSuccess or getConfigError is invoked later with the result.
        nwHelper.getRemoteConfiguration(configUrl, mEnviromentKey, getConfigSuccess(), getConfigError());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.com_dortero_fragment_payment, null);
        appIcon = (ImageView) mParent.findViewById(R.id.com_dortero_img_app_icon);
        appName = (KulTextView) mParent.findViewById(R.id.com_dortero_app_name);
        userName = (KulTextView) mParent.findViewById(R.id.com_dortero_user_name);

        listView = (ListView) mParent.findViewById(R.id.com_dortero_list_payment_method);
        appIcon.setImageDrawable(Util.getAppIcon(mContext));
        appName.setText(Util.getAppName(mContext));

        textChoosePayment = (TextView) mParent.findViewById(R.id.com_dortero_text_choose_payment);
        textChoosePayment.setText(Util.getTextString(mContext, lang, R.string.com_dortero_choose_payment_method, db));

        textVersion = (KulTextView) mParent.findViewById(R.id.com_dortero_text_version);
        textVersion.setText("v0.0.1");

        userName.setText(preferenceHelper.getUserName());
        userName.setOnClickListener(this);

        // These fields are also assigned from the arguments in initVariables; whichever of the two
        // runs later decides the values passed on to the payment screens.
        mAppKey = preferenceHelper.getAppKey();
        mAppSecretKey = preferenceHelper.getAppSecretKey();
        mCP = preferenceHelper.getChannelProviderKey();
        mUserID = preferenceHelper.getUserId();
        sandboxApiKey = preferenceHelper.getSandboxApiKey();
        mEnviromentKey = preferenceHelper.getEnviromentKey();

        // Wraps listMethod itself, so additions to that list appear once notifyDataSetChanged is
        // called.
        adapter = new PaymentMethodAdapter(mContext, R.layout.com_dortero_payment_method_item, listMethod);

        // The footer holds the logo and the language spinner and sits below the payment rows.
        logoFooterView = inflater.inflate(R.layout.com_dortero_payment_logo, null);

        Spinner spnLang = (Spinner) logoFooterView.findViewById(R.id.com_dortero_spn_lang);

        ArrayAdapter<String> langAdapter = new ArrayAdapter<String>(mContext,
                R.layout.com_dortero_simple_spinner_item, getResources().getStringArray(R.array.com_dortero_lang));
        langAdapter.setDropDownViewResource(R.layout.com_dortero_simple_spinner_dropdown_item);
        spnLang.setAdapter(langAdapter);

        // "en" selects position 0 and any other language selects position 1, matching the
        // positions onItemSelected handles.
        if (lang.equalsIgnoreCase("en")) {
            spnLang.setSelection(0);
        } else {
            spnLang.setSelection(1);
        }
        spnLang.setOnItemSelectedListener(this);
        // While the spinner is GONE, onItemSelected ignores its events, including the one caused
        // by setSelection, so the activity is not restarted.
        spnLang.setVisibility(View.GONE);
        // Added before setAdapter, which older ListView versions require for footers.
        listView.addFooterView(logoFooterView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return mParent;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.com_dortero_user_name) {
        }
    }

    private void changeLanguage(String lang) {

        preferenceHelper.setLang(lang);
        startActivity(getActivity().getIntent());
        getActivity().finish();
    }

    /**
     * Called when the remote request fails; it rebuilds the configuration from the cached copy
     * written by getConfigSuccess.
     */
    private ErrorListener getConfigError() {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Dismissed first so the screen is released even if the cached copy cannot be read
                // or parsed.
                dialog.dismiss();
                try {

                    String jsonDemo = Util.getStringFromFile(mContext.getPackageName(), "config.sdk");
                    // TextUtils.isEmpty already returns true for null, so a missing file and an
                    // empty file both take the else branch.
                    if (!TextUtils.isEmpty(jsonDemo) && jsonDemo != null) {
                        JSONObject jsonObject = new JSONObject(jsonDemo);
                        configuration = JsonParser.parseConfiguration(jsonObject, mContext.getString(R.string.com_dortero_error_parser_data));
                        gameCurrency = configuration.getGameCurrency();
                        supportPayments = configuration.getPaymentMethods();
                        // With a single supported method, its screen opens at once.
                        if (supportPayments.size() == 1) {
                            String paymentMethod = supportPayments.get(0).name;
                            openPayment(paymentMethod);
                        } else {
                            showPayments();
                        }
                    } else {
                        // Without a cached copy only a configuration holding two login method
                        // names is set; supportPayments stays null and no rows are added.
                        configuration = new KulSDKConfig();
                        ArrayList<String> loginMethods = new ArrayList<String>();
                        loginMethods.add("LOGIN_KUL_NORMAL");
                        loginMethods.add("LOGIN_SOCIAL");
                        configuration.setLoginMethods(loginMethods);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                error.printStackTrace();
            }
        };
    }

    /**
     * Called with the JSON configuration returned by the server.
     */
    private Listener<JSONObject> getConfigSuccess() {
        return new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
 
                // The raw response is cached before parsing, so a later failed request can still
                // parse the same data.
                Util.writeToFile(response.toString(), mContext.getPackageName(), "config.sdk");
                dialog.dismiss();
                configuration = JsonParser.parseConfiguration(response, mContext.getString(R.string.com_dortero_error_parser_data));
                gameCurrency = configuration.getGameCurrency();
                supportPayments = configuration.getPaymentMethods();
                // On a live response, a single method is opened directly, but the activity is
                // kept. If that method is card, a card row is still added to the list for when the
                // user navigates back.
                if (supportPayments.size() == 1) {
                    String paymentMethod = supportPayments.get(0).name;
                    openPayment(paymentMethod);

                    if (TextUtils.equals(paymentMethod, "PAYMENT_CARD")) {
                        PaymentMethodItemView item = new PaymentMethodItemView(R.drawable.com_dortero_ic_card, Util.getTextString(mContext,
                                lang, R.string.com_dortero_payment_method_card, db));
                        listMethod.add(item);
                    }
                } else {
                    showPayments();
                }
            }
        };
    }

    /**
     * Maps an internal method name from the configuration to its screen; names are compared
     * exactly, and an unknown name opens nothing.
     */
    final void openPayment(String name) {
        if (TextUtils.equals(name, "PAYMENT_SMS")) {
            openSMSPayment();
        } else if (TextUtils.equals(name, "PAYMENT_CARD")) {
            openCardPayment();
        } else if (TextUtils.equals(name, "PAYMENT_INTERNET_BANKING")) {
            openBankPayment();
        } else if (TextUtils.equals(name, "PAYMENT_GOOGLE_PLAY")) {
            openGooglePlayPayment();
        } else if (TextUtils.equals(name, "PAYMENT_EWALLET")) {
            openEwalletPayment();
        } else if (TextUtils.equals(name, "PAYMENT_WEBVIEW")) {
            openWebviewPayment();
        }
    }

    /**
     * Rows store only their display label, so each label is rebuilt in the current lang and
     * compared ignoring case; for example, a row built from com_dortero_payment_method_card opens
     * the card screen. The labels must match those used in showPayments.
     */
    private void openPaymentByName(String name) {
        if (name.equalsIgnoreCase(Util.getTextString(mContext, lang, R.string.com_dortero_payment_method_sms, db))) {
            openSMSPayment();
        } else if (name.equalsIgnoreCase(Util.getTextString(mContext, lang, R.string.com_dortero_payment_method_card, db))) {
            openCardPayment();
        } else if (name.equalsIgnoreCase(Util.getTextString(mContext, lang, R.string.com_dortero_payment_method_bank, db))) {
            openBankPayment();
        } else if (name.equalsIgnoreCase(Util.getTextString(mContext, lang, R.string.com_dortero_payment_method_gp, db))) {
            openGooglePlayPayment();
        } else if (name.equalsIgnoreCase(Util.getTextString(mContext, lang, R.string.com_dortero_payment_method_ewallet, db))) {
            openEwalletPayment();
        } else if (name.equalsIgnoreCase(Util.getTextString(mContext, lang, R.string.com_dortero_payment_method_webview, db))) {
            openWebviewPayment();
        }
    }

    /**
     * The SMS screen gets the keys, user id, state and game currency under the
     * "com.dortero.sdk.android" names.
     */
    private void openSMSPayment() {
        Fragment fragment = new SMSPaymentFragment();

        Bundle bundle = new Bundle();
        bundle.putString("com.dortero.sdk.android.state", state);
        bundle.putString("com.dortero.sdk.android.pref.appkey", mAppKey);
        bundle.putString("com.dortero.sdk.android.pref.sbkey", sandboxApiKey);
        bundle.putString("com.dortero.sdk.android.pref.appserectkey", mAppSecretKey);
        bundle.putInt("com.dortero.sdk.android.pref.cp", mCP);
        bundle.putString("com.dortero.sdk.android.pref.userid", mUserID);
        bundle.putParcelable("com.dortero.sdk.android.coin", gameCurrency);

        fragment.setArguments(bundle);
        doFragmentTransaction(fragment);
    }

    /**
     * Passes the card options of the configuration, the list of phone cards and the telco payment
     * link to the card screen.
     */
    private void openCardPayment() {
        Fragment fragment = new CardPaymentFragment();

        PaymentMethod cardMethod = null;
        // If several entries are named PAYMENT_CARD, the loop keeps the last one.
        for (PaymentMethod method : supportPayments) {
            if (TextUtils.equals(method.name, "PAYMENT_CARD")) {
                cardMethod = method;
            }
        }
        ArrayList<PaymentOption> options = cardMethod.paymentOptions;
        ArrayList<PhoneCard> phoneCards = configuration.getPhoneCards();

        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList("com.dortero.sdk.android.payment.card", options);
        bundle.putParcelableArrayList("com.dortero.sdk.android.telco_list", phoneCards);

        bundle.putString("com.dortero.sdk.android.state", state);
        bundle.putString("com.dortero.sdk.android.pref.appkey", mAppKey);
        bundle.putString("com.dortero.sdk.android.pref.appserectkey", mAppSecretKey);
        bundle.putInt("com.dortero.sdk.android.pref.cp", mCP);
        bundle.putString("com.dortero.sdk.android.pref.sbkey", sandboxApiKey);
        bundle.putParcelable("com.dortero.sdk.android.coin", gameCurrency);
        bundle.putString("com.dortero.sdk.android.pref.userid", mUserID);

        // The display name and link are read when the card screen opens, not when the
        // configuration was parsed.
        bundle.putString("com.dortero.sdk.android.pref.displayname", preferenceHelper.getUserName());
        bundle.putString("com.dortero.sdk.android.payment_card", configuration.getLinkTelcoPayment());

        fragment.setArguments(bundle);
        doFragmentTransaction(fragment);
    }

    /**
     * Passes the internet banking options of the configuration to the bank screen.
     */
    private void openBankPayment() {
        Fragment fragment = new BankPaymentFragment();

        PaymentMethod bankMethod = null;
        // As for the card screen, the last entry with a matching name wins.
        for (PaymentMethod method : supportPayments) {
            if (TextUtils.equals(method.name, "PAYMENT_INTERNET_BANKING")) {
                bankMethod = method;
            }
        }
        ArrayList<PaymentOption> options = bankMethod.paymentOptions;

        // The bank screen reads its options under "com.dortero.gamesdk.payment.bank", plain
        // "state"/"icon" and the keys under the "com.dortero.sdk.android.pref" names.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.dortero.gamesdk.payment.bank", options);
        bundle.putString("state", state);
        bundle.putString("com.dortero.sdk.android.pref.appkey", mAppKey);
        bundle.putString("com.dortero.sdk.android.pref.sbkey", sandboxApiKey);
        bundle.putString("com.dortero.sdk.android.pref.appserectkey", mAppSecretKey);
        bundle.putInt("com.dortero.sdk.android.pref.cp", mCP);
        bundle.putParcelable("icon", gameCurrency);

        fragment.setArguments(bundle);
        doFragmentTransaction(fragment);
    }

    private void openGooglePlayPayment() {
        PaymentMethod gpMethod = null;
        for (PaymentMethod method : supportPayments) {
            if (TextUtils.equals(method.name, "PAYMENT_GOOGLE_PLAY")) {
                gpMethod = method;
            }
        }
        ArrayList<GPItem> gpItems = gpMethod.gpItems;

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.dortero.gamesdk.payment.gp", gpItems);

        bundle.putString("state", state);
        bundle.putString("com.dortero.gamesdk.pref.apikey", mAppKey);
        bundle.putString("com.dortero.gamesdk.pref.sb_apikey", sandboxApiKey);
        bundle.putParcelable("icon", gameCurrency);
    }

    private void openEwalletPayment() {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        bundle.putString("com.dortero.gamesdk.pref.apikey", mAppKey);
        bundle.putString("com.dortero.gamesdk.pref.sb_apikey", sandboxApiKey);
        bundle.putParcelable("icon", gameCurrency);

    }

    /**
     * Sends the same values as the card screen plus the stored access token.
     */
    private void openWebviewPayment() {
        Fragment fragment = new WebviewPaymentFragment();

        PaymentMethod webviewMethod = null;
        for (PaymentMethod method : supportPayments) {
            if (TextUtils.equals(method.name, "PAYMENT_WEBVIEW")) {
                webviewMethod = method;
            }
        }

        Bundle bundle = new Bundle();

        bundle.putString("com.dortero.sdk.android.state", state);
        bundle.putString("com.dortero.sdk.android.pref.appkey", mAppKey);
        bundle.putString("com.dortero.sdk.android.pref.appserectkey", mAppSecretKey);
        bundle.putInt("com.dortero.sdk.android.pref.cp", mCP);
        bundle.putString("com.dortero.sdk.android.pref.sbkey", sandboxApiKey);
        bundle.putParcelable("com.dortero.sdk.android.coin", gameCurrency);
        bundle.putString("com.dortero.sdk.android.pref.userid", mUserID);

        bundle.putString("com.dortero.sdk.android.pref.displayname", preferenceHelper.getUserName());
        // Read from preferences when the screen opens, so a token stored after login is included.
        bundle.putString("com.dortero.sdk.android.pref.accesstoken", preferenceHelper.getAccessToken());
        bundle.putString("com.dortero.sdk.android.payment_card", configuration.getLinkTelcoPayment());

        fragment.setArguments(bundle);
        doFragmentTransaction(fragment);
    }

    /**
     * A row is added only for a method that is both in the configuration and in the allowed list,
     * and rows appear in the fixed order SMS, card, bank, Google Play, e-wallet, webview whatever
     * the input order. For example, configured [SMS, CARD, WEBVIEW] with allowed
     * ["PAYMENT_WEBVIEW","PAYMENT_CARD"] gives the rows card, then webview.
     */
    final void showPayments() {
        // No allowed list means no method may be shown, so a maintenance toast appears and the
        // activity closes.
        if (TextUtils.isEmpty(allowedPaymentMethod)) {
            Toast.makeText(mContext, R.string.com_dortero_system_maintain, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            try {

                ArrayList<String> allPaymentMethods = new ArrayList<String>();
                ArrayList<String> allowPayments = new ArrayList<String>();

                // Collects the names only, so the contains checks below see a name listed twice as
                // one method.
                for (PaymentMethod item : supportPayments) {
                    allPaymentMethods.add(item.name);
                }
                // Parsing happens before any row is added, so malformed JSON leaves the list
                // unchanged and only prints the error.
                JSONArray jsArr = new JSONArray(allowedPaymentMethod);
                for (int i = 0; i < jsArr.length(); i++) {
                    allowPayments.add(jsArr.getString(i));
                }

                if (allPaymentMethods.contains("PAYMENT_SMS") && allowPayments.contains("PAYMENT_SMS")) {
                    PaymentMethodItemView item = new PaymentMethodItemView(R.drawable.com_dortero_ic_sms, Util.getTextString(mContext, lang,
                            R.string.com_dortero_payment_method_sms, db));
                    listMethod.add(item);
                }
                if (allPaymentMethods.contains("PAYMENT_CARD") && allowPayments.contains("PAYMENT_CARD")) {
                    PaymentMethodItemView item = new PaymentMethodItemView(R.drawable.com_dortero_ic_card, Util.getTextString(mContext,
                            lang, R.string.com_dortero_payment_method_card, db));
                    listMethod.add(item);
                }
                if (allPaymentMethods.contains("PAYMENT_INTERNET_BANKING") && allowPayments.contains("PAYMENT_INTERNET_BANKING")) {
                    PaymentMethodItemView item = new PaymentMethodItemView(R.drawable.com_dortero_ic_bank, Util.getTextString(mContext,
                            lang, R.string.com_dortero_payment_method_bank, db));
                    listMethod.add(item);
                }
                if (allPaymentMethods.contains("PAYMENT_GOOGLE_PLAY") && allowPayments
                        .contains("PAYMENT_GOOGLE_PLAY")) {
                    PaymentMethodItemView item = new PaymentMethodItemView(R.drawable.com_dortero_ic_google_play,
                            Util.getTextString(mContext, lang, R.string.com_dortero_payment_method_gp, db));
                    listMethod.add(item);
                }
                // The e-wallet row depends only on the allowed list, not on the configured
                // methods.
                if (allowPayments.contains("PAYMENT_EWALLET")) {
                    PaymentMethodItemView item = new PaymentMethodItemView(R.drawable.com_dortero_ic_google_play,
                            Util.getTextString(mContext, lang, R.string.com_dortero_payment_method_ewallet, db));
                    listMethod.add(item);
                }
                if (allPaymentMethods.contains("PAYMENT_WEBVIEW") && allowPayments
                        .contains("PAYMENT_WEBVIEW")) {
                    PaymentMethodItemView item = new PaymentMethodItemView(R.drawable.com_dortero_ic_bank, Util.getTextString(mContext,
                            lang, R.string.com_dortero_payment_method_webview, db));
                    listMethod.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Runs on both branches, so the adapter is refreshed even when the activity is closing.
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the chosen payment screen in place of this one in fragment_container; adding the
     * transaction to the back stack lets Back return to this list.
     */
    private void doFragmentTransaction(Fragment fragment) {

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);

        ft.replace(R.id.fragment_container, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer was added without data, so tapping it yields a null item, which is skipped.
        PaymentMethodItemView item = (PaymentMethodItemView) parent.getItemAtPosition(position);
        if (item != null) {
            openPaymentByName(item.getName());
        }
    }

    /**
     * Position 0 means "en" and position 1 means "vi"; choosing the language already in use does
     * nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spn = (Spinner) parent;
        if (spn.getVisibility() == View.VISIBLE) {
            if (TextUtils.equals(lang, "en") && position == 0) return;
            if (TextUtils.equals(lang, "vi") && position == 1) return;
            switch (position) {
                case 0:
                    // The new language is stored, then the activity restarts with its own intent,
                    // so the fragment is rebuilt and reloads its texts and configuration in that
                    // language.
                    preferenceHelper.setLang("en");
                    startActivity(getActivity().getIntent());
                    getActivity().finish();
                    break;
                case 1:
                    preferenceHelper.setLang("vi");
                    startActivity(getActivity().getIntent());
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Requires setTabPageIndicator to have been called first, since the indicator field is null
     * until then.
     */
    public void setIdTabPageIndicator(int position) {
        mTabPageIndicator.onPageSelected(position);
    }

    @Override
    public void setTabPageIndicator(TabPageIndicator pageindicator) {
        // Stores the indicator that setIdTabPageIndicator later forwards page selections to.
        mTabPageIndicator = pageindicator;
    }

}
