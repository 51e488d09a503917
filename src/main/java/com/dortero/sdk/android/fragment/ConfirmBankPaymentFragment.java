/*
 * Shows the screen where the user confirms a bank payment and then checks whether it went through.
 * initVariables reads the fragment arguments and stored preferences, sets up the network helper
 * and picks the bank URL; onCreateView relies on the lang, db, bankUrl and data fields it sets.
 * The confirm button asks the server for the transaction status. On success, a dialog is shown,
 * then the result is broadcast and the host activity closes; on failure, a toast appears. The back
 * key asks for confirmation before popping the back stack.
 */
package com.dortero.sdk.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dortero.sdk.android.callback.TransactionStatusCallback;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.ToastErrorNotifier;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.KulNetworkHelper;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.model.BankPaymentResult;
import com.dortero.sdk.android.model.TransactionResult;
import com.dortero.sdk.android.widget.AlertDialogManager;
import com.dortero.sdk.android.widget.KulTextView;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

public class ConfirmBankPaymentFragment extends BaseFragment {

	String gaId;
	/**
	 * Parcelable read from the "bankResult" argument; it supplies the transactionId for the status
	 * check and the bankOptions list the URL is picked from.
	 */
	BankPaymentResult data;
	private TabPageIndicator mTabPageIndicator;
	DatabaseHelper db;
	String lang;
	KulTextView textUrl, textShortUrl, textConfirm;
	KulNetworkHelper nwHelper;
	/**
	 * Chooses between showing the bank URL as text and opening it in a browser straight away.
	 */
	private boolean isShortUrl;
	private String sandboxApiKey, mAppKey, mAppSecretKey;
	private PreferenceHelper pref;
	private String bankUrl;
	private int mCP;

	@Override
	protected void initVariables() {
		// Preferences come first because the language, GA id, secret key and channel provider key
		// are all read from them.
		pref = PreferenceHelper.getInstance().init(mContext);
		lang = pref.getLang();
		db = new DatabaseHelper(mContext, lang);
		// Applies the stored language before any view text is built.
		Util.setLanguage(mContext, lang);
		gaId = pref.getGaId();
		Bundle arguments = getArguments();
		data = (BankPaymentResult) arguments.getParcelable("bankResult");
		isShortUrl = arguments.getBoolean("shortUrl");
		mAppKey = arguments.getString("api_key");
		sandboxApiKey = arguments.getString("sandbox_api_key");
		mAppSecretKey = pref.getAppSecretKey();
		mCP = pref.getChannelProviderKey();
		
		// init network helper
		nwHelper = KulNetworkHelper.getInstance().init(mContext, mAppKey, mAppSecretKey, sandboxApiKey, mCP);
		// Option 1 selects the "smartlink" entry and any other value selects "onepay". The name is
		// compared case-insensitively. For example, option 1 with options [OnePay, SmartLink]
		// fails the check on index 0, so the URL comes from index 1. Index 1 is taken without
		// checking its name, so the list needs at least two entries whenever the first does not
		// match.
		int selectedBank = arguments.getInt("option");
		
		// Select bank option
		if (selectedBank == 1) {
			if (data.bankOptions.get(0).bank.equalsIgnoreCase("smartlink")) {
				bankUrl = data.bankOptions.get(0).url;
			} else {
				bankUrl = data.bankOptions.get(1).url;
			}
		} else {
			if (data.bankOptions.get(0).bank.equalsIgnoreCase("onepay")) {
				bankUrl = data.bankOptions.get(0).url;
			} else {
				bankUrl = data.bankOptions.get(1).url;
			}
		}

	}

	@Override
	protected void initActions() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from the container are not applied.
		mParent = inflater.inflate(R.layout.com_dortero_activity_confirm_bank, null);
		Button confrim = (Button) mParent
				.findViewById(R.id.com_dortero_btn_confirm_bank);
		textUrl = (KulTextView) mParent.findViewById(R.id.com_dortero_short_url);
		textShortUrl = (KulTextView) mParent
				.findViewById(R.id.com_dortero_text_short_url);
		textConfirm = (KulTextView) mParent
				.findViewById(R.id.com_dortero_text_bank_confirm);
		
		// Set texts from db
		confrim.setText(Util.getTextString(mContext, lang, R.string.com_dortero_confirm, db));
		textShortUrl.setText(Util.getTextString(mContext, lang, R.string.com_dortero_short_url, db));
		textConfirm.setText(Util.getTextString(mContext, lang, R.string.com_dortero_bank_confirm_text, db));

		// On confirm button clicking - check transaction status also
		confrim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The analytics event is sent only when a GA id is stored.
				if(!TextUtils.isEmpty(gaId))
					nwHelper.sendGaEvent(gaId, "Confirm bank payment");
				
				// The status is looked up by the transaction id from the bank result, and the
				// outcome arrives through the callback.
				nwHelper.checkTransactionStatus(data.transactionId,
						new TransactionStatusCallback() {

							@Override
							public void onTransactionSuccess(
									final TransactionResult result) {
								// The amount and transaction id fill the placeholders of the
								// localized success text, in that order.
								AlertDialogManager.showPositiveDialog(mContext, Util.getTextString(mContext, lang, R.string.com_dortero_congrats, db), String.format(Util.getTextString(mContext, lang, R.string.com_dortero_pay_success, db), String.valueOf(result.amount), result.transactionId), new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										Intent intent = new Intent(
												"com.dortero.payment.success");
										// Limiting the broadcast to the host app's package means
										// only receivers in that app get the payment result.
										intent.setPackage(mContext.getPackageName());
										Bundle bundle = new Bundle();
										bundle.putParcelable(
												"com.dortero.sdk.android.payment.result",
												result);
										intent.putExtras(bundle);
										mContext.sendBroadcast(intent);
										// The activity is finished only after the user dismisses
										// the dialog and the broadcast has been sent.
										getActivity().finish();
									}
								});
							}

							@Override
							public void onTransactionError(String error) {
								// The screen stays open after an error, so the user can press
								// confirm again.
								ToastErrorNotifier.showToastError(mContext, error);
							}
						});

			}
		});

		if (isShortUrl) {
			// Show short url on view
			textUrl.setText(bankUrl);
			textUrl.setVisibility(View.VISIBLE);
			textShortUrl.setVisibility(View.VISIBLE);
		} else {
			// Hide short url
			textUrl.setVisibility(View.GONE);
			textShortUrl.setVisibility(View.GONE);
			// Launch browser to confirm payment
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(bankUrl));
			// The browser is started from onCreateView, so this happens each time the view is
			// created.
			startActivity(intent);
		}

		return mParent;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Event for back key on keyboard clicking
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					AlertDialogManager
							.showButtonsDialog(
									mContext,
									Util.getTextString(mContext, lang, R.string.com_dortero_confirm_back, db),
									new DialogInterface.OnClickListener() {

										public void onClick(
												DialogInterface dialog,
												int which) {

											switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												finish();
												break;

											case DialogInterface.BUTTON_NEGATIVE:
												dialog.dismiss();
												break;
											}
										}
									});
					// Returning true consumes the back key, so the system does not also navigate
					// away.
					return true;
				}
				// Other keys are not handled here and pass on.
				return false;
			}
		});
	}

	/**
	 * Pops the top back-stack entry of the fragment manager instead of finishing the activity.
	 */
	final void finish() {
		// Go back to previous screen
		getFragmentManager().popBackStack();
	}

	public void setIdTabPageIndicator(int index) {
		// setTabPageIndicator must be called first; otherwise the field is still null here.
		mTabPageIndicator.onPageSelected(index);
	}
	
	@Override
	public void setTabPageIndicator(TabPageIndicator tabPageIndicator) {
		this.mTabPageIndicator = tabPageIndicator;
	}
}
