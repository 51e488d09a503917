/*
 * Runs the screen for paying with a phone card. It reads payment settings from the fragment
 * arguments and preferences, builds a card-type spinner, serial and PIN fields and a captcha field
 * tied to one validation form, and lists the card-to-game-currency rates for the user's country.
 * Tapping pay validates the form, asks for confirmation, then sends serial, PIN and the selected
 * card key through the network helper. The response's error code decides the outcome: zero reports
 * the transaction and closes the activity; anything else shows the message and counts the failure,
 * and from the fifth failure on a fresh captcha is shown and checked. onCreateView reads
 * mPhoneCards, lang, db and paymentList, so it needs initVariables to have run first.
 */
package com.dortero.sdk.android.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.JsonParser;
import com.dortero.sdk.android.commons.ToastErrorNotifier;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.KulNetworkHelper;
import com.dortero.sdk.android.core.KulSDK;
import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.core.KulVolley;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.model.CardConfig;
import com.dortero.sdk.android.model.PhoneCard;
import com.dortero.sdk.android.model.TransactionResult;
import com.dortero.sdk.android.validator.Form;
import com.dortero.sdk.android.validator.Validate;
import com.dortero.sdk.android.validator.validator.CapCharValidator;
import com.dortero.sdk.android.validator.validator.NotEmptyValidator;
import com.dortero.sdk.android.widget.AlertDialogManager;
import com.dortero.sdk.android.widget.KulEditText;
import com.dortero.sdk.android.widget.KulTextView;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPaymentFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    private KulTextView textPayViaCard;
    private KulTextView textPayVia;
    private KulTextView textAccount;
    /**
     * Hidden at the start of every pay tap; shown with the server message or a generic payment
     * error when a request fails.
     */
    KulTextView textErrorPayment;

    KulEditText mEditCapChar;
    Validate mCapcharValid;
    CapCharValidator mCapcharValidator;
    /**
     * Captcha text the user must type; null until a tap on the captcha area or the fifth failed
     * payment generates one.
     */
    String mStrCapChar;
    LinearLayout mLayoutCapChar;

    private TabPageIndicator mTabPageIndicator;
    private ImageButton btnBack;
    private String gaId;
    private PreferenceHelper preferences;
    private String sandboxApiKey;
    private String mAppSecretKey;
    private int mCP;
    String mUserID;
    String state;
    /**
     * Sent with every card payment; built from the stored user name and id, so a user "ann" with
     * id "42" gives "username:ann|userid:42".
     */
    String target;
    String noticeUrl;
    private KulSDKConfig.GameCurrency gameCurrency;
    private Button btnConfirm;
    String mLinkRequest;
    private String mAppKey;
    private String mDisplayName;

    KulNetworkHelper nwHelper;
    DatabaseHelper db;
    Spinner spnCardType;
    ArrayList<PhoneCard> mPhoneCards;
    EditText editCardSerial;
    EditText editCardCode;
    String lang;
    private String vendor;
    private String countryCode;
    private List<KulSDKConfig.PaymentOption> paymentList;
    private List<CardConfig> cardList = new ArrayList<CardConfig>();
    private Form form;
    ProgressDialog pDialog;
    private LinearLayout descContainer;
    /**
     * Server-rejected payments since the last success; reset on success and here, and held at 5
     * once it reaches 5.
     */
    int mCountFailed;

    @Override
    protected void initActions() {

    }

    @Override
    protected void initVariables() {
        mCountFailed = 0;
        // Preferences must be initialised before lang and countryCode are read, and db is built
        // with lang because every localized string below goes through Util.getTextString with it.
        preferences = PreferenceHelper.getInstance().init(mContext);
        lang = preferences.getLang();
        db = new DatabaseHelper(mContext, lang);
        countryCode = preferences.getCountryCode();
        Util.setLanguage(mContext, lang);
        // The fragment must have been given arguments; without them getArguments returns null and
        // the reads below throw.
        Bundle arguments = getArguments();
        state = arguments.getString("com.dortero.sdk.android.state");
        target = "username:" + preferences.getUserName() + "|userid:" + preferences.getUserId();
        gameCurrency = arguments.getParcelable("com.dortero.sdk.android.coin");
        mAppKey = arguments.getString("com.dortero.sdk.android.pref.appkey");
        sandboxApiKey = arguments.getString("com.dortero.sdk.android.pref.sbkey");
        mAppSecretKey = arguments.getString("com.dortero.sdk.android.pref.appserectkey");
        mCP = arguments.getInt("com.dortero.sdk.android.pref.cp");
        mUserID = arguments.getString("com.dortero.sdk.android.pref.userid");

        // paymentList may be absent, since onCreateView checks it for null, but mPhoneCards is
        // used without a check and must be present.
        paymentList = arguments.getParcelableArrayList("com.dortero.sdk.android.payment.card");
        mPhoneCards = arguments.getParcelableArrayList("com.dortero.sdk.android.telco_list");
        mLinkRequest = arguments.getString("com.dortero.sdk.android.payment_card");
        mDisplayName = arguments.getString("com.dortero.sdk.android.pref.displayname");

        // The app key, secret, sandbox key and mCP from the arguments configure the shared network
        // helper used by the pay request.
        nwHelper = KulNetworkHelper.getInstance().init(mContext, mAppKey, mAppSecretKey, sandboxApiKey, mCP);
    }

    private void finish() {
        // Going back pops this fragment off the back stack; the hosting activity stays open.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.com_dortero_btn_pay) {
            textErrorPayment.setVisibility(View.GONE);
            // The form holds the non-empty checks for whichever of serial and PIN are visible,
            // plus the captcha check.
            if (form.validate()) {

                AlertDialogManager.showButtonsDialog(mContext,
                        Util.getTextString(mContext, lang, R.string.com_dortero_confirm_card, db),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int selPos = spnCardType.getSelectedItemPosition();
                                // If the selected position is not below the list size, the handler
                                // does nothing for either button.
                                if (selPos < mPhoneCards.size()) {
                                    // The key of the chosen card, not its display name, is what
                                    // the request sends as the card type.
                                    String type = mPhoneCards.get(selPos).getKey();

                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:

                                            // Kept in a field so the success and error listeners
                                            // can dismiss it when the request ends.
                                            pDialog = new ProgressDialog(mContext);
                                            pDialog.setMessage(
                                                    Util.getTextString(mContext, lang, R.string.com_dortero_loading,
                                                            db));
                                            pDialog.show();

                                            // A field hidden by the layout is sent as an empty
                                            // string, matching the validation setup, which skips
                                            // hidden fields.
                                            String serial = (editCardSerial.getVisibility() == View.VISIBLE) ? editCardSerial.getText().toString() : "";
                                            String pin = (editCardCode.getVisibility() == View.VISIBLE) ? editCardCode.getText().toString() : "";
                                            nwHelper.makeCardPayment(mLinkRequest, mUserID, serial, pin, type, state, target, noticeUrl,
                                                    makeCardPaymentSuccessListener(), makeCardPaymentFailListener());
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            }
                        }
                );
            }
        } else if (id == R.id.com_dortero_btn_back) {
            finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent and stored in mParent, which the lookups below and the return
        // value use.
        mParent = inflater.inflate(R.layout.com_dortero_activity_card, null);

        textErrorPayment = (KulTextView) mParent.findViewById(R.id.com_dortero_text_payment_error);
        textAccount = (KulTextView) mParent.findViewById(R.id.com_dortero_text_account);
        textAccount.setText(mDisplayName);
        spnCardType = (Spinner) mParent.findViewById(R.id.com_dortero_spn_card);
        editCardSerial = (EditText) mParent.findViewById(R.id.com_dortero_edit_card_serial);
        editCardCode = (EditText) mParent.findViewById(R.id.com_dortero_edit_card_code);
        btnConfirm = (Button) mParent.findViewById(R.id.com_dortero_btn_pay);
        btnConfirm.setText(Util.getTextString(mContext, lang, R.string.com_dortero_pay, db));
        btnBack = (ImageButton) mParent.findViewById(R.id.com_dortero_btn_back);

        btnConfirm.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        /*Set text*/
        textPayVia = (KulTextView) mParent.findViewById(R.id.com_dortero_text_pay_via);
        textPayViaCard = (KulTextView) mParent.findViewById(R.id.com_dortero_text_pay_via_card);

        textPayVia.setText(Util.getTextString(mContext, lang, R.string.com_dortero_pay_via, db));
        textPayViaCard.setText(
                Util.getTextString(mContext, lang, R.string.com_dortero_pay_via_card, db));

        mEditCapChar = (KulEditText) mParent.findViewById(R.id.com_dortero_edit_captchar);
        mLayoutCapChar = (LinearLayout) mParent.findViewById(R.id.com_dortero_layout_captchar);
        // Tapping the captcha area draws a new code and updates the validator, so the old code no
        // longer passes.
        mLayoutCapChar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Generate a new captcha on tap
                mStrCapChar = com.dortero.sdk.android.commons.Util.initRandomCapchar(mLayoutCapChar, mContext);
                mCapcharValidator.setRightCapChar(mStrCapChar);
            }
        });

        // Names are added in list order, so a spinner position maps directly to the same index in
        // mPhoneCards when the request is built.
        String[] arrCardsName = new String[mPhoneCards.size()];
        for (int i = 0; i < mPhoneCards.size(); i++) {
            arrCardsName[i] = mPhoneCards.get(i).getName();
        }
        ArrayAdapter<String> dataAdapter;

        dataAdapter = new ArrayAdapter<String>
                (mContext, R.layout.com_dortero_simple_spinner_item, arrCardsName);
        dataAdapter.setDropDownViewResource(R.layout.com_dortero_simple_spinner_dropdown_item);
        spnCardType.setAdapter(dataAdapter);
        editCardCode.setHint(
                Util.getTextString(mContext, lang, R.string.com_dortero_input_card_code, db));
        editCardSerial.setHint(
                Util.getTextString(mContext, lang, R.string.com_dortero_input_card_serial, db));

        // Validators are attached only to fields visible at creation time; visibility is never
        // changed later, so a hidden field stays unchecked.
        form = new Form();
        Validate validSerial = new Validate(editCardSerial);
        if (editCardSerial.getVisibility() == View.VISIBLE) {

            validSerial.addValidator(new NotEmptyValidator(mContext, lang));
            form.addValidates(validSerial);
        }
        Validate validCode = new Validate(editCardCode);
        if (editCardCode.getVisibility() == View.VISIBLE) {

            validCode.addValidator(new NotEmptyValidator(mContext, lang));
            form.addValidates(validCode);
        }

        // The captcha starts with placeholder text and no expected value; it gets a real code and
        // becomes visible only after five failures or a tap on its area.
        mEditCapChar.setText("123456");
        mCapcharValid = new Validate(mEditCapChar);
        mCapcharValidator = new CapCharValidator(mContext, lang);
        mStrCapChar = null;
        mCapcharValidator.setRightCapChar(mStrCapChar);
        mCapcharValid.addValidator(mCapcharValidator);
        form.addValidates(mCapcharValid);

        /*init descContainer*/
        descContainer = (LinearLayout) mParent.findViewById(R.id.com_dortero_card_info_container);
        if (paymentList != null) {
            for (KulSDKConfig.PaymentOption option : paymentList) {
                // Only the first amount of each option is displayed; an option without amounts is
                // skipped.
                if (option.amounts.isEmpty()) {
                    continue;
                }
                KulSDKConfig.PaymentAmount paymentAmount = option.amounts.iterator().next();
                // Only options whose country equals the stored country code are shown;
                // TextUtils.equals also treats two nulls as equal.
                if (TextUtils.equals(countryCode, option.country)) {

                    View infoView = inflater.inflate(R.layout.com_dortero_info_item, null);
                    KulTextView textDesc = (KulTextView) infoView.findViewById(R.id.com_dortero_text_desc);
                    NetworkImageView imgIcon = (NetworkImageView) infoView.findViewById(R.id.com_dortero_img_virtual_currency_icon);
                    KulTextView textCurrencyName = (KulTextView) infoView.findViewById(R.id.com_dortero_virtual_currency_name);
                    // Both amounts are cast to int, dropping any fraction: an amount of 50000.0
                    // and a game amount of 500.7 are formatted as 50000 and 500.
                    textDesc.setText(String.format(
                            Util.getTextString(mContext, lang, R.string.com_dortero_card_info_format, db), (int) paymentAmount.amount,
                            option.currency, (int) paymentAmount.gameCurrencyAmount));

                    // A "STRING" currency shows its data as text; any other type treats data as an
                    // image URL loaded through the shared image loader. With no currency, both
                    // views keep their layout defaults.
                    if (gameCurrency != null) {
                        if (TextUtils.equals(gameCurrency.type, "STRING")) {
                            imgIcon.setVisibility(View.GONE);
                            textCurrencyName.setVisibility(View.VISIBLE);
                            textCurrencyName.setText(gameCurrency.data);
                            textCurrencyName.setTextColor(
                                    getResources().getColor(R.color.com_dortero_game_currency_color));
                        } else {
                            textCurrencyName.setVisibility(View.GONE);
                            imgIcon.setVisibility(View.VISIBLE);
                            imgIcon.setImageUrl(gameCurrency.data, KulVolley.getImageLoader());
                        }
                    }

                    descContainer.addView(infoView);
                }
            }
        }

        return mParent;
    }

    public void setIdTabPageIndicator(int pos) {
        // Needs setTabPageIndicator to have been called first, otherwise the field is null.
        mTabPageIndicator.onPageSelected(pos);
    }

    @Override
    public void setTabPageIndicator(TabPageIndicator mTabPageIndicator) {
        this.mTabPageIndicator = mTabPageIndicator;
    }

    /**
     * Handles a response that reached the server; whether the payment went through is decided by
     * the "e" field, not by the transport.
     */
    final Listener<JSONObject> makeCardPaymentSuccessListener() {
        return new Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Dismisses the progress dialog created in the confirm handler before any result
                // is shown.
                pDialog.dismiss();
                try {
                    int err = response.getInt("e");
                    // Zero means the card was accepted; any other value is a server-side rejection
                    // with its text in "r".
                    if (err == 0) {
                        // A success clears the failure streak, so the captcha threshold counts
                        // only consecutive failures.
                        mCountFailed = 0;
                        final TransactionResult result = JsonParser.parseCardPayment(mContext, response);
                        AlertDialogManager.showPositiveDialog(mContext,
                                Util.getTextString(mContext, lang, R.string.com_dortero_congrats, db),
                                String.format(
                                        Util.getTextString(mContext, lang, R.string.com_dortero_pay_success,
                                                db), String.valueOf(result.amount), result.transactionId), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Order on closing the success dialog: SDK payment
                                        // callback, then the success broadcast carrying the parsed
                                        // result, then the hosting activity is finished.
                                        dialog.dismiss();
                                        if (KulSDK.getInstance().getOnPaymentListener() != null) {
                                            KulSDK.getInstance().getOnPaymentListener().onPaymentSuccess(result);
                                        }
                                        Intent intent = new Intent("com.dortero.payment.success");
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("com.dortero.sdk.android.payment.result", result);
                                        intent.putExtras(bundle);
                                        mContext.sendBroadcast(intent);
                                        getActivity().finish();
                                    }
                                });

                    } else {
                        String message = response.getString("r");
                        // The SDK callback gets the server's own error code and message, unlike
                        // the network error path, which reports -1.
                        if (KulSDK.getInstance().getOnPaymentListener() != null) {
                            KulSDK.getInstance().getOnPaymentListener().onPaymentFailed(err, message);
                        }
                        ToastErrorNotifier.showToastError(mContext, message);
                        textErrorPayment.setVisibility(View.VISIBLE);
                        textErrorPayment.setText(message);
                        // Selected state is set on the error text together with its new message.
                        textErrorPayment.setSelected(true);

                        mCountFailed++;
                        // Example: the fifth rejection makes the counter 5 and turns the captcha
                        // on; each later rejection keeps it at 5 and draws a new code.
                        if (mCountFailed >= 5) {
                            mCountFailed = 5;
                            if (mCapcharValidator.getRightCapChar() == null) {
                                mEditCapChar.setText("");
                                mEditCapChar.setHint(
                                        Util.getTextString(mContext, lang, R.string.com_dortero_cap_char, db));
                            } else {
                                mEditCapChar.setText("");
                                mEditCapChar.setHint(
                                        Util.getTextString(mContext, lang, R.string.com_dortero_cap_char, db));
                            }
                            // The captcha area and field are made visible here; before this the
                            // form already held the captcha validator.
                            mLayoutCapChar.setVisibility(View.VISIBLE);
                            mEditCapChar.setVisibility(View.VISIBLE);
                            // A new code is drawn into the captcha layout and given to the
                            // validator, so the next submission must match it.
                            mStrCapChar = com.dortero.sdk.android.commons.Util
                                    .initRandomCapchar(mLayoutCapChar, mContext);
                            mCapcharValidator.setRightCapChar(mStrCapChar);
                        }
                    }
                } catch (JSONException e) {
                    // A response missing "e" or "r" is only logged; the progress dialog is already
                    // gone and the user sees no message.
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Handles transport failures; mCountFailed is not changed, so only server rejections can bring
     * up the captcha.
     */
    final ErrorListener makeCardPaymentFailListener() {
        return new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                pDialog.dismiss();

                // The error text is made visible here and filled in with the generic payment error
                // below.
                textErrorPayment.setVisibility(View.VISIBLE);

                if (KulSDK.getInstance().getOnPaymentListener() != null) {
                    // The SDK listener gets code -1 and the localized generic error, since no
                    // server message exists on this path.
                    KulSDK.getInstance().getOnPaymentListener()
                            .onPaymentFailed(-1, Util.getTextString(mContext, lang,
                                    R.string.com_dortero_payment_error, db));
                }
                ToastErrorNotifier.showToastError(mContext,
                        Util.getTextString(mContext, lang, R.string.com_dortero_payment_error, db));

                textErrorPayment.setText(
                        Util.getTextString(mContext, lang, R.string.com_dortero_payment_error, db));
                textErrorPayment.setSelected(true);
            }
        };
    }
}
