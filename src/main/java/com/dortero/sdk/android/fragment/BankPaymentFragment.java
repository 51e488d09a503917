/*
 * Lets the player pick a bank and a price, requests a bank payment through the network helper, and
 * opens the confirm screen with the result. initVariables runs from the base class's onCreate and
 * reads preferences, the fragment arguments and the network helper; onCreateView then builds a
 * list whose header is the bank spinner and whose rows are the amounts for the player's country. A
 * row click checks the spinner, asks whether to pay on mobile or elsewhere, shows the shared
 * progress dialog and starts the request. The success or error listener dismisses that dialog, and
 * the chosen row is kept in a field so the later dialog listener can read it.
 */
package com.dortero.sdk.android.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dortero.sdk.android.adapter.AmountItemAdapter;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.JsonParser;
import com.dortero.sdk.android.commons.ToastErrorNotifier;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.KulNetworkHelper;
import com.dortero.sdk.android.core.KulSDKConfig.GameCurrency;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentAmount;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentOption;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.model.AmountItemView;
import com.dortero.sdk.android.widget.AlertDialogManager;
import com.dortero.sdk.android.widget.KulTextView;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment is the listener for both kinds of click: onClick handles the back button, and
 * onItemClick handles the amount rows.
 */
public class BankPaymentFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Replaced on each row click that passes the bank check; the bankSuccess and bankError
     * listeners dismiss whatever dialog this field holds when the response arrives.
     */
    ProgressDialog dialog;
    private ImageButton btnBack;
    private ListView listBank;
    private TabPageIndicator mTabPageIndicator;
    /**
     * The adapter shares this list, and onCreateView fills it with at most one entry per payment
     * option.
     */
    private List<AmountItemView> listBankAmount = new ArrayList<AmountItemView>();
    private AmountItemAdapter adapter;
    /**
     * Comes from the fragment arguments and is read straight away in onCreateView, so the
     * arguments must contain it.
     */
    private List<PaymentOption> paymentList;
    private GameCurrency gameCurrency;
    // Network
    KulNetworkHelper nwHelper;
    /**
     * state, noticeUrl and target are passed unchanged to every makeBankPayment call.
     */
    String state;
    String noticeUrl;
    String target;
    // Database
    DatabaseHelper db;
    private String countryCode;
    // Preference Helper
    private PreferenceHelper pref;
    // Amount Item View
    AmountItemView item;
    // Spinner Bank
    Spinner spnBank;
    // Textview
    private KulTextView textPayVia;
    private KulTextView textPayViaBank;
    String lang;
    private String gaId;

    String mApiKey, sandboxApiKey;
    private int mCP;
    private String mAppSecretKey;


    @Override
    protected void initActions() {
    }

    @Override
    protected void initVariables() {
        // load settings
        pref = PreferenceHelper.getInstance().init(mContext);
        // The language is read first because the database helper and Util.setLanguage both need
        // it.
        lang = pref.getLang();
        db = new DatabaseHelper(mContext, lang);
        countryCode = pref.getCountryCode();
        Util.setLanguage(mContext, lang);
        // Get gaId
        gaId  = pref.getGaId();
        // Load bundle.
        Bundle bundle = this.getArguments();
        // If no arguments were set, bundle is null and this line throws.
        paymentList = bundle.getParcelableArrayList("com.dortero.gamesdk.payment.bank");
        mApiKey = bundle.getString("com.dortero.sdk.android.pref.appkey");
        mAppSecretKey = bundle.getString("com.dortero.sdk.android.pref.appserectkey");
        mCP = bundle.getInt("com.dortero.sdk.android.pref.cp");
        sandboxApiKey = bundle.getString("com.dortero.sdk.android.pref.sbkey");

        // Load params
        state = bundle.getString("state");
        noticeUrl = bundle.getString("noticeUrl");
        // For user name u and user id 7, this gives "username:u|userid:7".
        target = "username:" + pref.getUserName() + "|"
                + "userid:" + pref.getUserId();
        gameCurrency = bundle.getParcelable("icon");
        // Setup Network Helper.
        nwHelper = KulNetworkHelper.getInstance().init(mContext, mApiKey, mAppSecretKey, sandboxApiKey, mCP);
    }

    @Override
    public void onClick(View v) {
        // The back button leaves by popping the back stack, not by closing the activity.
        if (v.getId() == R.id.com_dortero_btn_back) {
            finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored in mParent, which the base classes declare for the fragment's root view.
        mParent = inflater.inflate(R.layout.com_dortero_activity_bank, null);

        // Init view
        textPayVia = (KulTextView) mParent.findViewById(R.id.com_dortero_text_pay_via);
        textPayViaBank=(KulTextView) mParent.findViewById(R.id.com_dortero_text_pay_via_bank);

        // Set Text for view
        textPayVia.setText(Util.getTextString(mContext, lang,
                R.string.com_dortero_pay_via, db));
        textPayViaBank.setText(Util.getTextString(mContext, lang,
                R.string.com_dortero_pay_via_bank, db));
        // Button
        btnBack = (ImageButton) mParent.findViewById(R.id.com_dortero_btn_back);
        // Layout Spinner Bank
        View spnView = inflater.inflate(R.layout.com_dortero_layout_spn_bank, null);
        // Spinner bank
        spnBank = (Spinner) spnView.findViewById(R.id.com_dortero_spn_bank);
        ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(mContext,R.layout.com_dortero_simple_spinner_item, getResources().getStringArray(R.array.com_dortero_banks));
        adapterSpinner.setDropDownViewResource(R.layout.com_dortero_simple_spinner_dropdown_item);
        spnBank.setAdapter(adapterSpinner);

        listBank = (ListView) mParent.findViewById(R.id.com_dortero_list_bank_amount);
        // Adapter
        adapter = new AmountItemAdapter(mContext,
                R.layout.com_dortero_sms_button, listBankAmount, gameCurrency, lang);

        // The header is added before setAdapter, as older Android versions require, so list
        // position 0 is the spinner and amount rows start at 1.
        listBank.addHeaderView(spnView);
        listBank.setAdapter(adapter);
        listBank.setOnItemClickListener(this);
        // Listener
        btnBack.setOnClickListener(this);

        // Render payment list, only the first amount of each option is used
        for (PaymentOption obj : paymentList) {
            for (PaymentAmount amount : obj.amounts) {
                // Only options whose country equals the saved country code contribute; with code
                // VN and options for VN and TH, only the VN amount is listed.
                if (TextUtils.equals(countryCode, obj.country)) {
                    AmountItemView item = new AmountItemView();
                    item.setVirtualAmount(amount.gameCurrencyAmount);
                    item.setAmount(amount.amount);
                    item.setType("bank");
                    item.setCurrency(obj.currency);
                    listBankAmount.add(item);
                }
                // The break is outside the if, so each option's first amount is the only one
                // checked, whether or not its country matches.
                break;
            }
        }

        // The list was filled after the adapter was built, so the adapter has to be told.
        adapter.notifyDataSetChanged();

        // An empty list means no option fits this country; the error dialog's button pops this
        // fragment.
        if (listBankAmount.size() == 0) {
            AlertDialogManager.showPositiveDialog(
                    mContext,
                    Util.getTextString(mContext, lang, R.string.com_dortero_error, db),
                    Util.getTextString(mContext, lang,
                            R.string.com_dortero_payment_not_support_country, db),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            finish();
                        }
                    });
        }

        return mParent;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // Clicks on the spinner header are ignored.
        if (position < listBank.getHeaderViewsCount()) {
            return;
        }
        // The adapter the list wraps for the header shifts positions, so position 1 here gives the
        // first entry of listBankAmount.
        item = (AmountItemView) l.getItemAtPosition(position);

        // Spinner entry 0 counts as "no bank chosen", so the first string in com_dortero_banks must be
        // a placeholder, not a bank.
        if (spnBank.getSelectedItemPosition() == 0) {
            Toast.makeText(mContext,
                    Util.getTextString(mContext, lang,
                            R.string.com_dortero_please_select_bank, db),
                    Toast.LENGTH_SHORT).show();
        } else {
            dialog = new ProgressDialog(mContext);
            dialog.setMessage(Util.getTextString(mContext, lang,
                    R.string.com_dortero_loading, db));

            String[] options = new String[]{
                    Util.getTextString(mContext, lang,
                            R.string.com_dortero_pay_on_mobile, db),
                    Util.getTextString(mContext, lang,
                            R.string.com_dortero_pay_on_other, db)};

            android.content.DialogInterface.OnClickListener listener = new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Option 0 (mobile) sends shortUrl false, and option 1 (other) sends true;
                    // that flag is then carried to the confirm screen.
                    switch (which) {
                        case 0:
                            dialog.show();
                            nwHelper.makeBankPayment((int) item.getAmount(), state,
                                    target, noticeUrl, bankSuccess(false), bankError());
                            break;
                        case 1:
                            dialog.show();
                            nwHelper.makeBankPayment((int) item.getAmount(), state,
                                    target, noticeUrl, bankSuccess(true), bankError());
                        default:
                            break;
                    }
                }
            };

            AlertDialogManager.showDialogWithItems(mContext, Util.getTextString(mContext,
                    lang, R.string.com_dortero_choose_payment_method, db), options, listener);
        }
    }

    /**
     * Builds a fresh error listener for each request; it hides the progress dialog and shows a
     * generic payment error.
     */
    final ErrorListener bankError() {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                dialog.dismiss();
                ToastErrorNotifier.showToastError(mContext,
                        Util.getTextString(mContext,
                                lang, R.string.com_dortero_payment_error,
                                db));
            }
        };
    }

    /**
     * shortUrl is captured from the chosen payment method and forwarded in the confirm screen's
     * arguments.
     */
    final Listener<JSONObject> bankSuccess(final boolean shortUrl) {
        return new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing, so it also closes when a missing key
                // throws and the exception below is only logged.
                dialog.dismiss();

                try {
                    // getBoolean and getInt throw JSONException when status or error_code is
                    // missing.
                    boolean status = response.getBoolean("status");
                    int errorCode = response.getInt("error_code");

                    // The request succeeds only when status is true and error_code is 0; anything
                    // else shows an error for that code.
                    if (status && errorCode == 0) {

                        Fragment fragment = new ConfirmBankPaymentFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("bankResult", JsonParser.parseBankPayment(response.getJSONObject("data")));
                        // The confirm screen gets the spinner index, not the bank name, so it
                        // depends on the order of com_dortero_banks.
                        bundle.putInt("option", spnBank.getSelectedItemPosition());
                        bundle.putBoolean("shortUrl", shortUrl);
                        bundle.putString("api_key", mApiKey);
                        bundle.putString("sandbox_api_key", sandboxApiKey);

                        fragment.setArguments(bundle);

                        // Transaction
                        FragmentManager manager = getFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction
                                .setTransition(FragmentTransaction.TRANSIT_ENTER_MASK);
                        transaction.replace(R.id.fragment_container, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } else {
                        // The error message is chosen from the server's error_code.
                        ToastErrorNotifier.showToastError(mContext,
                                errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Used by the back button and by the no-amounts dialog.
     */
    final void finish() {
        getFragmentManager().popBackStack();
    }

    /**
     * Uses this class's own mTabPageIndicator, which hides the base field of the same name, so
     * setTabPageIndicator must have been called first.
     */
    public void setIdTabPageIndicator(int idTabPaging) {
        mTabPageIndicator.onPageSelected(idTabPaging);
    }

    @Override
    public void setTabPageIndicator(TabPageIndicator mTabPage) {
        this.mTabPageIndicator = mTabPage;
    }

}
