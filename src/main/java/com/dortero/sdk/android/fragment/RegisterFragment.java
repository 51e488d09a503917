/*
 * Shows a registration form, validates it and sends the registration request. initVariables loads
 * the language, keys and register link and creates the form and waiting dialog. onCreateView
 * inflates and labels the views. initActions then attaches checks to those views and the form, so
 * it needs both of the other methods to have run first. A click on the register button validates
 * the form, shows the dialog and calls the network helper. The helper's replies go to
 * RegisterSuccessListener and RegisterErrorListener, which read this fragment's package-private
 * fields directly.
 */
package com.dortero.sdk.android.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.KulNetworkHelper;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.validator.Form;
import com.dortero.sdk.android.validator.Validate;
import com.dortero.sdk.android.validator.validate.ConfirmValidate;
import com.dortero.sdk.android.validator.validator.EmailValidator;
import com.dortero.sdk.android.validator.validator.NotEmptyValidator;
import com.dortero.sdk.android.widget.KulButton;
import com.dortero.sdk.android.widget.KulEditText;
import com.dortero.sdk.android.widget.KulRadioButton;
import com.dortero.sdk.android.widget.KulTextView;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

import org.json.JSONObject;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
	
	@SuppressWarnings("unused")
	private final String TAG = this.getClass().getSimpleName();
	
	/**
	 * Fields without the private modifier are package-private so the two listener classes can read
	 * them.
	 */
	String mLang;
	ProgressDialog mDialogWaiting;
	KulEditText mEditUsername;
	EditText mEditPassword;
	private EditText mEditConfirmPassword;
	private KulEditText mEditEmail;
	private KulEditText mEditDisplayName;	
	private KulEditText mEditPhoneNumber;
	private KulRadioButton mRadioMale;
	private KulRadioButton mRadioFemale;
	private KulRadioButton mRadioOther;
	private KulButton mBtnRegister;
	private Form mForm;
	KulTextView tvError;
	DatabaseHelper db;
	private String mLinkRegister;
	Validate mEmailValidate;
	KulTextView tvBottomRegisterError;
	KulNetworkHelper nwHelper;	
	/**
	 * When this is empty, no analytics events are sent, either here or in the success listener.
	 */
	String mGaId;
	
	private TabPageIndicator mTabPageIndicator;
	private String mSandboxApiKey;
	private String mAppKey;
	private String mAppSecretKey;
	
	/**
	 * Channel provider key passed to the network helper; it is read again on every click.
	 */
	private int mCP;
	
	public RegisterFragment() {
		
	}

	@Override
	public void onClick(View v) {
		// Re-reading the key here means a value changed after initVariables is still used for this
		// request.
		mCP = PreferenceHelper.getInstance().init(mContext).getChannelProviderKey();
		// Email is optional, so its format check applies only when the field has text. For
		// example, with the field empty the validate is removed and only the username and password
		// checks run.
		if(TextUtils.isEmpty(mEditEmail.getText().toString())) {
			mForm.removeValidates(mEmailValidate);
		} else {
			mForm.addValidates(mEmailValidate);
		}
		boolean b = mForm.validate();
		// A failed check returns before the dialog is shown or any request is made.
		if (!b) {
			return;
		}
		
		mDialogWaiting.show();
		// The helper is initialized again on each click with the current keys and channel
		// provider.
		nwHelper = KulNetworkHelper.getInstance().init(mContext, mAppKey, mAppSecretKey, mSandboxApiKey, mCP);		
		// Gender code: 1 male, 2 female, 3 other, empty when none is checked
		String strGender = "";
		if(mRadioMale.isChecked()) {
			strGender = "1";
		} else if(mRadioFemale.isChecked()) {
			strGender = "2";
		} else if(mRadioOther.isChecked()) {
			strGender = "3";
		}
		
		// The arguments are, in order: link, username, password, phone, email, display name,
		// gender code, then fresh success and error listeners bound to this fragment.
		nwHelper.register(mLinkRegister, mEditUsername.getText().toString(),
				mEditPassword.getText().toString(), mEditPhoneNumber.getText().toString()
				, mEditEmail.getText().toString(), mEditDisplayName.getText().toString()
				, strGender, registerSuccess(), registerError());
		
		// This event is sent once the request is queued, before any reply, so it is counted
		// whether registration succeeds or fails.
		if (!TextUtils.isEmpty(mGaId)) {
			nwHelper.sendGaEvent(mGaId, "Register user");
		}
	}

	@Override
	protected void initActions() {		
		// Username, password and confirmation must be non-empty, and ConfirmValidate compares the
		// two password fields. These checks are added once and stay on the form.
		Validate validateUsername = new Validate(mEditUsername);
		validateUsername.addValidator(new NotEmptyValidator(mContext, mLang));
		Validate validatePassword = new Validate(mEditPassword);
		validatePassword.addValidator(new NotEmptyValidator(mContext, mLang));
		Validate validateConfirmPassword = new Validate(mEditConfirmPassword);
		validateConfirmPassword.addValidator(new NotEmptyValidator(mContext, mLang));		
		ConfirmValidate confirmValidate = new ConfirmValidate(mEditPassword, mEditConfirmPassword, mLang);		

		mForm.addValidates(validateUsername);
		mForm.addValidates(validatePassword);
		mForm.addValidates(validateConfirmPassword);				
		mForm.addValidates(confirmValidate);
		
		// The email validate is kept in a field rather than added here, so onClick can add or
		// remove it depending on whether the field is empty.
		mEmailValidate = new Validate(mEditEmail);
		mEmailValidate.addValidator(new EmailValidator(mContext, mLang));
	}

	@Override
	protected void initVariables() {
		// All settings come from stored preferences, so the language and keys are those saved
		// before this fragment is created.
		PreferenceHelper prefHelper = PreferenceHelper.getInstance().init(mContext);		
		mLang = prefHelper.getLang();
		db = new DatabaseHelper(mContext, mLang);		
		mAppKey = prefHelper.getAppKey();
		mAppSecretKey = prefHelper.getAppSecretKey();
		mSandboxApiKey = prefHelper.getSandboxApiKey();
		// The fragment must be created with an arguments bundle that carries the register link
		// under this key.
		mLinkRegister = getArguments().getString("com.dortero.sdk.android.link_register");
		
		mCP = prefHelper.getChannelProviderKey();
		
		mForm = new Form();
		
		// One dialog is created and reused: onClick shows it, and both listeners dismiss it.
		mDialogWaiting = new ProgressDialog(mContext);
		mDialogWaiting.setMessage(Util.getTextString(mContext, mLang, R.string.com_dortero_registering, db));
		mGaId = prefHelper.getGaId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// tvError is looked up in the hosting activity, not in this layout, so the activity's own
		// layout must contain a view with this id.
		tvError = (KulTextView) getActivity().findViewById(R.id.com_dortero_text_login_error);
		mParent = inflater.inflate(R.layout.com_dortero_fragment_register, null);
		// The inflated form has its own view with the same id, so error messages appear both in
		// the activity and inside the form.
		tvBottomRegisterError = (KulTextView) mParent.findViewById(R.id.com_dortero_text_login_error);
		tvBottomRegisterError.setText("");		
		mEditUsername = (KulEditText) mParent.findViewById(R.id.com_dortero_edit_username);
		mEditPassword = (EditText) mParent.findViewById(R.id.com_dortero_edit_password);
		// Only the two password fields are plain EditText views; they get Roboto Light loaded from
		// a raw resource.
		mEditPassword.setTypeface(Util.fileStreamTypeface(mContext, R.raw.roboto_light));
		mEditConfirmPassword = (EditText) mParent.findViewById(R.id.com_dortero_edit_re_password);
		mEditConfirmPassword.setTypeface(Util.fileStreamTypeface(mContext, R.raw.roboto_light));
		mEditEmail = (KulEditText) mParent.findViewById(R.id.com_dortero_edit_email);
		mEditDisplayName = (KulEditText) mParent.findViewById(R.id.com_dortero_edit_display_name);
		mEditPhoneNumber = (KulEditText) mParent.findViewById(R.id.com_dortero_edit_phone);
		mRadioMale = (KulRadioButton) mParent.findViewById(R.id.com_dortero_radio_male);
		mRadioFemale = (KulRadioButton) mParent.findViewById(R.id.com_dortero_radio_female);
		mRadioOther = (KulRadioButton) mParent.findViewById(R.id.com_dortero_radio_other);		
		mBtnRegister = (KulButton) mParent.findViewById(R.id.com_dortero_btn_register);		
		mBtnRegister.setOnClickListener(this);
				
		// Every label comes from Util.getTextString with the stored language and database, so the
		// form follows the saved language.
		mEditUsername.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_input_user, db));
		mEditPassword.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_input_password, db));
		mEditConfirmPassword.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_re_input_password, db));
		mEditEmail.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_input_email, db));
		mEditDisplayName.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_input_display_name, db));
		mEditPhoneNumber.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_input_primary_mobile, db));
		mRadioMale.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_input_gender_male, db));
		mRadioFemale.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_input_gender_female, db));
		mRadioOther.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_input_gender_undefine, db));
		mBtnRegister.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_register, db));
		return mParent;
	}
	
	/**
	 * A new listener object is built for each request, each bound to this fragment.
	 */
	private Listener<JSONObject> registerSuccess() {
		return new RegisterSuccessListener(this); 
	}
	
	private ErrorListener registerError() {
		return new RegisterErrorListener(this);
	}
	
	@Override
	public void setTabPageIndicator(TabPageIndicator tpi) {
		this.mTabPageIndicator = tpi;
	}
}
