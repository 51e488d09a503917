/*
 * Lists the SMS payment types offered for the device's mobile carrier and opens SMSMOMTFragment
 * for the MOMT type. initVariables loads the SDK configuration from a package file and filters the
 * stored payment config's "SMS" entries by carrier. onCreateView shows the filtered list, and a
 * row tap or a single MOMT entry calls makeMOMTPayment. That method finds the "PAYMENT_SMS"
 * method's options and replaces this screen with the amount screen.
 */
package com.dortero.sdk.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dortero.sdk.android.adapter.SMSMethodAdapter;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.JsonParser;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.core.KulSDKConfig.GameCurrency;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentMethod;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentOption;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.model.SMSConfig;
import com.dortero.sdk.android.widget.KulTextView;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMSPaymentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = SMSPaymentFragment.class.getSimpleName();
    private String vendor;
    private String lang;
    private ImageButton btnBack;
    private String mAppKey;
    private String sandboxApiKey;
    private String state;
    private String noticeUrl;
    private KulSDKConfig config;
    /**
     * Holds only the SMS types whose vendor list contains the current carrier; onCreateView's
     * adapter displays it.
     */
    private List<SMSConfig> listSMS = new ArrayList<SMSConfig>();
    private DatabaseHelper db;
    private String mAppSecretKey;
    private String mUserID;
    private GameCurrency gameCurrency;
    private PreferenceHelper preferenceHelper;

    /**
     * Replaces whatever sits in fragment_container; without the back-stack entry, popping will not
     * return to this screen.
     */
    private void doFragmentTransaction(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
        transaction.replace(R.id.fragment_container, fragment);
        if (addToBackStack)
            transaction.addToBackStack(null);
        transaction.commit();
    }

    private void finish() {
        getFragmentManager().popBackStack();
    }

    /**
     * Returns without navigating when the configuration failed to load or has no "PAYMENT_SMS"
     * method.
     */
    private void makeMOMTPayment(boolean addToBackStack) {
        Fragment fmSelectSMSOption = new SMSMOMTFragment();
        if (config == null)
            return;
        // The loop does not stop at the first match, so if several methods are named "PAYMENT_SMS"
        // the last one is used.
        Iterator<PaymentMethod> it = config.getPaymentMethods().iterator();
        PaymentMethod smsMethod = null;
        while (it.hasNext()) {
            PaymentMethod pm = it.next();
            if (TextUtils.equals(pm.name, "PAYMENT_SMS")) {
                smsMethod = pm;
            }
        }
        if (smsMethod == null)
            return;
        ArrayList<PaymentOption> paymentList = smsMethod.paymentOptions;
        // the keys travel on under this screen's own "com.dortero.sdk.android.pref" argument names
        Bundle mBundle = new Bundle(getArguments());
        // Copying the incoming arguments keeps keys such as the secret key and cp that
        // SMSMOMTFragment reads but this method never sets.
        mBundle.putParcelableArrayList("com.dortero.gamesdk.payment.sms",
                paymentList);
        // SMSMOMTFragment reads the state under "state", while this screen received it under
        // "com.dortero.sdk.android.state".
        mBundle.putString("state", state);
        mBundle.putString("noticeUrl", noticeUrl);
        // These two keys are added beside the copied "com.dortero.sdk.android.pref" ones, which
        // SMSMOMTFragment reads for its own keys.
        mBundle.putString("com.dortero.gamesdk.pref.apikey",
                mAppKey);
        mBundle.putString("com.dortero.gamesdk.pref.sb_apikey",
                sandboxApiKey);
        // The currency read from "com.dortero.sdk.android.coin" is passed on as "icon", the key
        // the amount screen reads.
        mBundle.putParcelable("icon", gameCurrency);
        fmSelectSMSOption.setArguments(mBundle);
        doFragmentTransaction(fmSelectSMSOption, addToBackStack);
    }

    @Override
    protected void initActions() {
    }

    /**
     * Reads the arguments and loads "config.sdk" from the package files (any read or parse failure
     * is only logged and leaves config null), then the SMS types of the stored payment config.
     */
    @Override
    protected void initVariables() {
        noticeUrl = getArguments().getString("noticeUrl");
        state = getArguments().getString("com.dortero.sdk.android.state");
        mAppKey = getArguments().getString("com.dortero.sdk.android.pref.appkey");
        sandboxApiKey = getArguments().getString("com.dortero.sdk.android.pref.sbkey");
        gameCurrency = getArguments().getParcelable("com.dortero.sdk.android.coin");
        try {
            String jsonStr = Util.getStringFromFile(mContext.getPackageName(), "config.sdk");
            config = JsonParser.parseConfiguration(new JSONObject(jsonStr), getActivity().getResources().getString(R.string.com_dortero_error_parser_data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        preferenceHelper = PreferenceHelper.getInstance().init(mContext);
        lang = preferenceHelper.getLang();
        db = new DatabaseHelper(mContext, lang);
        String paymentConfig = preferenceHelper.getPaymentConfig();
        // The carrier name is upper-cased before matching, so a carrier "abc" matches only the
        // vendor entry "ABC".
        vendor = Util.getCarrier(mContext).toUpperCase();
        Log.d(TAG, paymentConfig);
        try {
            JSONObject jsonFull = new JSONObject(paymentConfig);
            JSONArray jsonSMS = jsonFull.getJSONArray("SMS");
            int size = jsonSMS.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonSMSOption = jsonSMS.getJSONObject(i);
                JSONArray jsonVendor = jsonSMSOption.getJSONArray("vendor");
                // carriers supported by this option only
                List<String> vendors = new ArrayList<String>();
                for (int j = 0; j < jsonVendor.length(); j++) {
                    vendors.add(jsonVendor.getString(j));
                }
                // The vendor test is an exact, case-sensitive match against each string in the
                // option's "vendor" array.
                if (vendors.contains(vendor)) {
                    SMSConfig mSMS = new SMSConfig();
                    mSMS.setLogo(jsonSMSOption.getString("logo"));
                    mSMS.setType(jsonSMSOption.getString("type"));
                    mSMS.setName(jsonSMSOption.getString("name"));
                    listSMS.add(mSMS);
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops the parse, but the options already added before it stay in
            // listSMS.
            e.printStackTrace();
        }
        // With exactly one MOMT option the selection screen is skipped and the amount screen opens
        // without a back-stack entry.
        if (listSMS.size() == 1) {
            if (listSMS.get(0).getType().equalsIgnoreCase("MOMT")) {
                makeMOMTPayment(false);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.com_dortero_btn_back) {
            finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Relies on lang and db from initVariables for the localized title.
        mParent = inflater.inflate(R.layout.com_dortero_fragment_select_sms, null);
        ((KulTextView) mParent.findViewById(R.id.com_dortero_text_pay_via_sms)).setText(Util.getTextString(mContext, lang, R.string.com_dortero_pay_via_sms, db));
        ListView mSMSList = (ListView) mParent.findViewById(R.id.com_dortero_list_sms_type);
        SMSMethodAdapter mSMSAdapter = new SMSMethodAdapter(mContext,
                R.layout.com_dortero_sms_type_item, listSMS);
        mSMSList.setAdapter(mSMSAdapter);
        mSMSList.setOnItemClickListener(this);
        btnBack = (ImageButton) mParent.findViewById(R.id.com_dortero_btn_back);

        btnBack.setOnClickListener(this);
        return mParent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only the MOMT type leads anywhere; tapping any other type does nothing.
        SMSConfig sms = (SMSConfig) parent.getItemAtPosition(position);
        if (sms.getType().equalsIgnoreCase("MOMT"))
            makeMOMTPayment(true);
    }

    private TabPageIndicator mTabPageIndicator;

    /**
     * setTabPageIndicator must be called first; otherwise mTabPageIndicator is null and this call
     * throws.
     */
    public void setIdTabPageIndicator(int mId) {
        mTabPageIndicator.onPageSelected(mId);
    }

    @Override
    public void setTabPageIndicator(TabPageIndicator mIndicator) {
        this.mTabPageIndicator = mIndicator;
    }

}
