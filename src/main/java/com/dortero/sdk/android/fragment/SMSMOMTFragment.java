/*
 * Shows the SMS amounts a player can pay with and walks them through sending a payment SMS.
 * initVariables reads the payment options, keys and state from the arguments and stored
 * preferences, and builds the list adapter and network helper. initActions then requests the SMS
 * options, and the success listener fills listSMS, which the adapter displays. Tapping a row opens
 * the messaging app with the number and syntax, then asks the server for the status of
 * transactionId. A confirmed payment is broadcast as "com.dortero.payment.success" and the
 * fragment pops itself off the back stack.
 */
package com.dortero.sdk.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dortero.sdk.android.adapter.AmountItemAdapter;
import com.dortero.sdk.android.callback.TransactionStatusCallback;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.JsonParser;
import com.dortero.sdk.android.commons.ToastErrorNotifier;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.KulNetworkHelper;
import com.dortero.sdk.android.core.KulSDKConfig.GameCurrency;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentOption;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.model.AmountItemView;
import com.dortero.sdk.android.model.SMSPaymentResult;
import com.dortero.sdk.android.model.SMSPaymentResult.SMSOption;
import com.dortero.sdk.android.model.TransactionResult;
import com.dortero.sdk.android.widget.AlertDialogManager;
import com.dortero.sdk.android.widget.KulTextView;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back and refresh buttons and for list rows, so one
 * instance handles all user input on this screen.
 */
public class SMSMOMTFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private ImageButton btnBack, btnRefresh;
    AmountItemAdapter adapter;
    /**
     * The adapter is built over this list, so rows appear by appending here and then calling
     * notifyDataSetChanged; smsSuccess only ever appends.
     */
    List<AmountItemView> listSMS = new ArrayList<AmountItemView>();
    KulTextView smsSyntax;
    private KulTextView textPayViaSMS;
    private List<PaymentOption> paymentList;
    private String noticeUrl;
    ListView listView;
    ImageView loading;
    private Animation rotation;
    KulNetworkHelper nwHelper;
    private String mAppKey;
    private String sandboxApiKey;
    private String mAppSecretKey;
    private String target;
    private String countryCode;
    private String state;
    private int mCP;
    /**
     * transactionId comes from the most recent successful options response and stays null until
     * one arrives; every status check in onItemClick reads it.
     */
    String transactionId, gaId;
    private PreferenceHelper pref;
    String lang;
    DatabaseHelper db;
    private GameCurrency gameCurrency;
    private final String TAG = getClass().getSimpleName();

    /**
     * Pops the back stack instead of finishing the activity, so control returns to the previous
     * fragment in the same container.
     */
    final void finish() {
        getFragmentManager().popBackStack();
    }

    /**
     * Sends one request built from state, target and noticeUrl; Volley then calls exactly one of
     * the two listeners below.
     */
    private void getSMS() {
        nwHelper.makeSMSPayment(state, target, noticeUrl,
                smsSuccess(), smsError());

    }

    private ErrorListener smsError() {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Stops the spinner and hides the list, leaving only the error toast; the refresh
                // button can start the request again.
                loading.clearAnimation();
                loading.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                // The analytics event is sent only when the error has a message and an analytics
                // id is stored.
                if (e.getLocalizedMessage() != null && !TextUtils.isEmpty(gaId)) {
                    nwHelper.sendGaEvent(gaId, "Get sms error " + e.getLocalizedMessage());
                }
                ToastErrorNotifier.showToastError(mContext, Util.getTextString(mContext, lang, R.string.com_dortero_payment_error, db));
            }
        };
    }

    private Listener<JSONObject> smsSuccess() {
        return new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject arg0) {
                try {
                    // org.json getBoolean throws when "status" is missing, and the catch below
                    // only prints it, so the spinner keeps turning and the list stays hidden.
                    boolean statusSMS = arg0
                            .getBoolean("status");
                    // -1 marks a response without "error_code"; that value still goes to the toast
                    // on failure.
                    int errorCode = -1;
                    if (arg0.has("error_code")) {
                        errorCode = arg0.getInt("error_code");
                    }
                    if (statusSMS) {
                        loading.clearAnimation();
                        loading.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // Parsing uses the options passed in as arguments and the stored country
                        // code to pick the options that apply to this player.
                        SMSPaymentResult res = JsonParser.parseSMS(paymentList, arg0, countryCode);
                        transactionId = res.transactionId;
                        List<SMSOption> smsDataList = res.getSmsOptions();
                        // No options for this country: the dialog's OK pops the screen, and the
                        // return leaves listSMS empty.
                        if (smsDataList.size() == 0) {
                            AlertDialogManager.showPositiveDialog(mContext, Util.getTextString(mContext, lang, R.string.com_dortero_error, db), Util.getTextString(mContext, lang, R.string.com_dortero_payment_not_support_country, db), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface di, int which) {
                                    finish();
                                }
                            });
                            return;
                        }
                        // Only the first option's syntax is shown, and onItemClick sends that text
                        // as the body for any row. With options A and B, tapping B sends A's
                        // syntax to B's number.
                        smsSyntax.setText(smsDataList.get(0).getSyntax());
                        for (SMSOption data : smsDataList) {
                            AmountItemView itemData = new AmountItemView();
                            itemData.setAmount(data.getAmount());
                            itemData.setSendNumber(data.getSendNumber());
                            // The virtual amount is converted to a double for the row model.
                            itemData.setVirtualAmount(data.getVirtualAmount().doubleValue());
                            itemData.setType("sms");
                            itemData.setCurrency(data.getCurrency());
                            listSMS.add(itemData);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastErrorNotifier.showToastError(mContext, errorCode);
                        loading.clearAnimation();
                        loading.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                } catch (JSONException e1) {
                    // Parse errors are only printed, so any rows already appended stay in the
                    // list.
                    e1.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void initActions() {
        // Runs the first options request; the spinner started in onCreateView keeps turning until
        // a listener stops it.
        getSMS();
    }

    @Override
    protected void initVariables() {
        // The preferences must be loaded first, because lang feeds Util.setLanguage and the
        // DatabaseHelper that every localized string lookup below uses.
        pref = PreferenceHelper.getInstance().init(mContext);
        lang = pref.getLang();
        countryCode = pref.getCountryCode();
        gaId = pref.getGaId();
        Util.setLanguage(mContext, lang);
        db = new DatabaseHelper(mContext, lang);
        // These keys match the bundle SMSPaymentFragment builds; the key, secret and cp entries
        // come from its own arguments, which it copies.
        paymentList = getArguments().getParcelableArrayList(
                "com.dortero.gamesdk.payment.sms");
        mAppKey = getArguments().getString("com.dortero.sdk.android.pref.appkey");
        sandboxApiKey = getArguments().getString(
                "com.dortero.sdk.android.pref.sbkey");
        mAppSecretKey = getArguments().getString(
                "com.dortero.sdk.android.pref.appserectkey");
        mCP = getArguments().getInt("com.dortero.sdk.android.pref.cp");
        state = getArguments().getString("state");
        noticeUrl = getArguments().getString("noticeUrl");
        gameCurrency = getArguments().getParcelable("icon");
        adapter = new AmountItemAdapter(mContext,
                R.layout.com_dortero_sms_button,
                listSMS, gameCurrency, lang
        );
        // Identifies the payer to the server, e.g. user name u1 and id 42 give
        // "username:u1|userid:42".
        target = "username:" + pref.getUserName()
                + "|userid:" + pref.getUserId();
        nwHelper = KulNetworkHelper.getInstance().init(mContext, mAppKey, mAppSecretKey, sandboxApiKey, mCP);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.com_dortero_btn_back) {
            finish();
        } else if (id == R.id.com_dortero_btn_refresh) {
            // The options are cleared before reloading because the success handler appends to
            // listSMS and never replaces its contents.
            adapter.clear();
            loading.setVisibility(View.VISIBLE);
            loading.startAnimation(rotation);
            listView.setVisibility(View.GONE);
            getSMS();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Relies on lang, db and adapter already being set by initVariables; without them the
        // title lookup and setAdapter would get nulls.
        mParent = inflater.inflate(R.layout.com_dortero_activity_sms, null);
        textPayViaSMS = (KulTextView) mParent
                .findViewById(R.id.com_dortero_text_pay_via_sms);
        textPayViaSMS.setText(Util.getTextString(mContext, lang, R.string.com_dortero_pay_via_sms, db));
        loading = (ImageView) mParent.findViewById(R.id.com_dortero_loading);
        rotation = AnimationUtils.loadAnimation(mContext,
                R.anim.com_dortero_infinite_rotate);
        loading.startAnimation(rotation);
        smsSyntax = (KulTextView) mParent.findViewById(R.id.com_dortero_text_syntax);
        btnBack = (ImageButton) mParent.findViewById(R.id.com_dortero_btn_back);
        btnRefresh = (ImageButton) mParent.findViewById(R.id.com_dortero_btn_refresh);
        listView = (ListView) mParent.findViewById(R.id.com_dortero_list_sms_amount);
        smsSyntax.setSelected(true);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        btnBack.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);
        return mParent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        AmountItemView item = (AmountItemView) parent.getItemAtPosition(position);
        // Both branches check the transaction status. Only the first opens the messaging app,
        // prefilled with the row's number and the shown syntax.
        if (Util.canSendSMS(mContext)) {
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("address", item.getSendNumber());
            sendIntent.putExtra("sms_body", smsSyntax.getText().toString());
            sendIntent.setType("vnd.android-dir/mms-sms");
            mContext.startActivity(sendIntent);
            final TransactionStatusCallback statusCallback = new TransactionStatusCallback() {
                @Override
                public void onTransactionError(String message) {
                    ToastErrorNotifier.showToastError(mContext, Util.getTextString(mContext, lang, R.string.com_dortero_payment_error, db));
                }

                @Override
                public void onTransactionSuccess(final TransactionResult result) {
                    if (!TextUtils.isEmpty(gaId))
                        nwHelper.sendGaEvent(gaId, "Make sms payment success");
                    // The dialog shows the paid amount and transaction id; the result is broadcast
                    // and the screen closed only when the player presses OK.
                    AlertDialogManager.showPositiveDialog(mContext, Util.getTextString(mContext, lang, R.string.com_dortero_congrats, db), String.format(Util.getTextString(mContext, lang, R.string.com_dortero_pay_success, db), String.valueOf(result.amount), result.transactionId), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                            Intent mIntent = new Intent("com.dortero.payment.success");
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("com.dortero.sdk.android.payment.result", result);
                            mIntent.putExtras(bundle);
                            mContext.sendBroadcast(mIntent);
                            finish();
                        }
                    });
                }
            };
            // The check starts right after the messaging app opens and uses the transactionId from
            // the last successful options response.
            nwHelper.checkTransactionStatus(transactionId, statusCallback);
        } else {
            // When the device cannot send SMS the player is told so, but pressing OK still checks
            // the status, so a payment sent another way can be confirmed.
            AlertDialogManager.showPositiveDialog(mContext, Util.getTextString(mContext, lang, R.string.com_dortero_error, db), Util.getTextString(mContext, lang, R.string.com_dortero_cant_send_sms, db), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    final TransactionStatusCallback statusCallback = new TransactionStatusCallback() {
                        @Override
                        public void onTransactionError(String message) {
                            ToastErrorNotifier.showToastError(mContext, Util.getTextString(mContext, lang, R.string.com_dortero_payment_error, db));
                        }

                        @Override
                        public void onTransactionSuccess(final TransactionResult result) {
                            if (!TextUtils.isEmpty(gaId))
                                nwHelper.sendGaEvent(gaId, "Make sms payment success");
                            // On success the result is broadcast under "com.dortero.payment.success"
                            // so the host app can credit the purchase, and this screen is then
                            // closed.
                            Intent mIntent = new Intent("com.dortero.payment.success");
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("com.dortero.sdk.android.payment.result", result);
                            mIntent.putExtras(bundle);
                            mContext.sendBroadcast(mIntent);
                            finish();
                        }
                    };
                    nwHelper.checkTransactionStatus(transactionId, statusCallback);
                    di.dismiss();
                }
            });
        }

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

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                               long arg3) {
        // Position 0 means English and 1 means Vietnamese; choosing the language already in use
        // does nothing, e.g. lang "en" with position 0.
        if((TextUtils.equals(lang,"en") && arg2 == 0) || (TextUtils.equals(lang,"vi") && arg2 == 1)){
            return;
        }
        switch (arg2) {
            case 0:
                pref.setLang("en");
                Util.setLanguage(mContext, "en");
                // The activity is restarted with its own intent so that every screen reloads its
                // text in the new language, then this fragment is popped.
                startActivity(getActivity().getIntent());
                finish();
                break;
            case 1:
                pref.setLang("vi");
                Util.setLanguage(mContext, "vi");
                startActivity(getActivity().getIntent());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

}
