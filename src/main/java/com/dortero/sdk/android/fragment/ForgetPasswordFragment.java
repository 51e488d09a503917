/*
 * Runs a password-reset screen: it shows a username field, prefilled by the caller, and a randomly
 * drawn captcha, and checks both through a Form before it sends a reset request for the typed
 * username. initForgetPasswordFragment must run before onCreate, because onCreate uses mContext
 * and mCP to load preferences, the string database, the network helper and the progress dialog.
 * initActions needs the views and captcha text that onCreateView creates. Both response listeners
 * close the progress dialog, and every failure path draws a new captcha. The back buttons store a
 * tab index on the LoginFragment and then navigate back.
 */
package com.dortero.sdk.android.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.ToastErrorNotifier;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.KulNetworkHelper;
import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.validator.Form;
import com.dortero.sdk.android.validator.Validate;
import com.dortero.sdk.android.validator.validator.CapCharValidator;
import com.dortero.sdk.android.validator.validator.NotEmptyValidator;
import com.dortero.sdk.android.widget.AlertDialogManager;
import com.dortero.sdk.android.widget.KulButton;
import com.dortero.sdk.android.widget.KulEditText;
import com.dortero.sdk.android.widget.KulTextView;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener {

	private final String TAG = this.getClass().getSimpleName();

	private KulNetworkHelper nwHelper;

	private KulEditText mEditCapChar;
	private KulEditText mEditUsername;

	private PreferenceHelper helper;

	private DisplayMetrics displaymetrics;

	private KULSession user;
	
	private KulSDKConfig configuration;
	private String mAppKey;
	private String mAppSecretKey;
	private String mSandboxApiKey;
	private String mUsername;
	/**
	 * Set only by initForgetPasswordFragment and passed to the network helper in onCreate, so it
	 * must be set before onCreate runs.
	 */
	private int mCP;
	String mLang;

	Form mForm;
	Validate mCapcharValid;
	CapCharValidator mCapcharValidator;

	ProgressDialog mDialog;

	LinearLayout mLayoutCapChar;

	/**
	 * Context passed to initForgetPasswordFragment, held by this instance only.
	 */
	Context mContext;

	/**
	 * Expected text of the captcha now on screen, as returned by Util.initRandomCapchar; each time
	 * it is regenerated, mCapcharValidator must be given the new value too, or valid input will be
	 * rejected.
	 */
	String mStrCapChar;

	KulTextView mTxtViewError;

	LoginFragment mLoginFragment;
	DatabaseHelper db;
	private String mLinkForget;
	private String mGaId;

	@Override
	protected void initActions() {
		// Each call builds a new Form with two rules: the username must not be empty, and the
		// captcha input must match mStrCapChar.
		mForm = new Form();
		Validate mEmailValidator = new Validate(mEditUsername);
		mEmailValidator.addValidator(new NotEmptyValidator(mContext, mLang));
	    mForm.addValidates(mEmailValidator);
	    
	    // Clears any old captcha input; mEditCapChar and mStrCapChar are only set in onCreateView,
	    // so this method relies on that having run first.
	    mEditCapChar.setText("");
		mEditCapChar.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_cap_char,db));
		mCapcharValid = new Validate(mEditCapChar);
		mCapcharValidator = new CapCharValidator(mContext, mLang);
		mCapcharValidator.setRightCapChar(mStrCapChar);
		mCapcharValid.addValidator(mCapcharValidator);
		mForm.addValidates(mCapcharValid);

	}

	/**
	 * The link is the endpoint later given to forgetPassword, and loginFragment receives the tab
	 * index when a back button is tapped.
	 */
	public void initForgetPasswordFragment(Context context, String username, int cp, LoginFragment loginFragment, String link) {
		mLoginFragment = loginFragment;
		mContext = context;
		mUsername = username;
		mCP = cp;
		mLinkForget = link;
	}



	@Override
	protected void initVariables() {

	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.com_dortero_btn_forget) {
			mTxtViewError.setText("");

			// The captcha message is picked before validation so that an empty field and a wrong
			// answer report different texts.
			if (TextUtils.isEmpty(mEditCapChar.getText().toString())){
				mCapcharValidator.setMessage(Util.getTextString(mContext, mLang, R.string.com_dortero_validator_empty,db));
			}else {
				mCapcharValidator.setMessage(Util.getTextString(mContext, mLang, R.string.com_dortero_error_capchar,db));
			}
			if (mForm.validate()) {
				try {
					String username = mEditUsername.getText().toString();
					// A second username check after the Form; on failure a toast is shown and no
					// request is sent.
					if (!Util.isValidUserName(username)) {
						String errorUserName = Util.getTextString(mContext, mLang, R.string.com_dortero_validator_less_than_6,db);
						Toast.makeText(mContext, errorUserName, Toast.LENGTH_SHORT).show();
						return;
					}
					String capChar = mEditCapChar.getText().toString();
					// This comparison ignores case, so input "ab3x" matches a captcha of "AB3X".
					if (!TextUtils.isEmpty(capChar) && capChar.equalsIgnoreCase(mStrCapChar)) {
						((Activity)mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mDialog.show();
							}
						});
						// The request starts at once; the progress dialog shown above is dismissed
						// by whichever listener Volley calls.
						nwHelper.forgetPassword(mLinkForget, username, forgetSuccess(), forgetError());
					} else {
						String errorCapChar = Util.getTextString(mContext, mLang, R.string.com_dortero_error_capchar,db);
						Toast.makeText(mContext, errorCapChar, Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if (id == R.id.com_dortero_btn_back_login) {
			// Index 0 is stored for the login button and 1 for the register button before
			// returning to the previous screen.
			mLoginFragment.setIdTabPageIndicator(0);
			this.getActivity().onBackPressed();
		}else if (id == R.id.com_dortero_btn_back_register) {
			mLoginFragment.setIdTabPageIndicator(1);
			this.getActivity().onBackPressed();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keys and language come from saved preferences; db lets Util.getTextString resolve
		// localized strings for mLang.
		helper = PreferenceHelper.getInstance().init(mContext);
		mAppKey = helper.getAppKey();
		mAppSecretKey = helper.getAppSecretKey();
		mSandboxApiKey = helper.getSandboxApiKey();
		mLang = helper.getLang();
		db = new DatabaseHelper(mContext, mLang);
		// Shared network helper set up with the app keys and mCP received earlier.
		nwHelper = KulNetworkHelper.getInstance().init(mContext, mAppKey, mAppSecretKey, mSandboxApiKey, mCP);

		mDialog = new ProgressDialog(mContext);
		// Built here, before any view exists, so onClick and both listeners can show and dismiss
		// it.
		mDialog.setMessage(Util.getTextString(mContext, mLang, R.string.com_dortero_forget_pass,db));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent container.
		View v = inflater.inflate(R.layout.com_dortero_fragment_forgetpass, null);
		
		mEditCapChar = (KulEditText) v.findViewById(R.id.com_dortero_edit_captchar);
		mTxtViewError = (KulTextView) v.findViewById(R.id.com_dortero_txt_error);
		mTxtViewError.setText("");
		mEditCapChar.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_cap_char,db));
		mEditUsername = (KulEditText) v.findViewById(R.id.com_dortero_edit_username);
		mEditUsername.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_input_user_or_email,db));
		mEditUsername.setText(mUsername);
		mLayoutCapChar = (LinearLayout) v.findViewById(R.id.com_dortero_layout_captchar);
		// Draws a new captcha into mLayoutCapChar and keeps the expected text for checking.
		mStrCapChar = Util.initRandomCapchar(mLayoutCapChar, mContext);

		ImageView exitDialog = (ImageView) v.findViewById(R.id.com_dortero_imgViewExit);
		exitDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		// Tapping the captcha generates a new one
		mLayoutCapChar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only this field and the validator change; any text already typed stays in place.
				mStrCapChar = Util.initRandomCapchar(mLayoutCapChar, mContext);
				mCapcharValidator.setRightCapChar(mStrCapChar);
			}
		});

		KulButton btnLogin = (KulButton) v.findViewById(R.id.com_dortero_btn_back_login);
		btnLogin.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_login,db));
		btnLogin.setOnClickListener(this);

		KulButton btnForget = (KulButton) v.findViewById(R.id.com_dortero_btn_forget);
		btnForget.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_forget_pass,db));
		btnForget.setOnClickListener(this);

		KulButton btnRegister = (KulButton) v.findViewById(R.id.com_dortero_btn_back_register);
		btnRegister.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_register,db));
		btnRegister.setOnClickListener(this);

		return v;
	}

	@Override
	public void setTabPageIndicator(TabPageIndicator mIndicator) {

	}

	/**
	 * Builds the Volley error callback: it closes the dialog on the UI thread, draws a new captcha
	 * and shows a generic error message both inline and as a toast.
	 */
	private ErrorListener forgetError() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				((Activity)mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mDialog.dismiss();
					}
				});
				mStrCapChar = Util.initRandomCapchar(mLayoutCapChar, mContext);
				mCapcharValidator.setRightCapChar(mStrCapChar);
				mTxtViewError.setText(mContext.getResources().getString(R.string.com_dortero_error_message));
				mTxtViewError.setSelected(true);
				ToastErrorNotifier.showToastError(mContext, mContext.getResources().getString(R.string.com_dortero_error_message));
			}
		};
	}

	/**
	 * Builds the success callback; a reply that arrives here can still carry a server-side error,
	 * which the "e" field signals.
	 */
	private Listener<JSONObject> forgetSuccess() {
		return new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject body) {
				try {
					if (body.getInt("e") == 0) {
						String message =  Util.getTextString(mContext, mLang, R.string.com_dortero_forget_pass_successed,db).replace("%s", body.getJSONObject("r").getString("Email"));
						AlertDialogManager.showPositiveDialog(mContext, 
								Util.getTextString(mContext, mLang, R.string.com_dortero_forget_pass_title,db),
								message, 
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										getActivity().finish();
									}
								});
					}else{
						// A nonzero "e" means "r" is read as an error string, which is shown both
						// as a toast and inline.
						mStrCapChar = Util.initRandomCapchar(mLayoutCapChar, mContext);
						mCapcharValidator.setRightCapChar(mStrCapChar);
						ToastErrorNotifier.showToastError(mContext, body.getString("r"));
						mTxtViewError.setText(body.getString("r"));
						mTxtViewError.setSelected(true);
					}

					((Activity)mContext).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							mDialog.dismiss();
						}
					});

				} catch (JSONException e) {
					((Activity)mContext).runOnUiThread(new Runnable() {

						// A JSONException, such as a missing "e", "r" or "Email" key or a wrong
						// type, still closes the dialog before the data-parse error is shown.
						@Override
						public void run() {
							mDialog.dismiss();
						}
					});

					// A new captcha is drawn here too, so the next attempt must answer the new
					// one.
					mStrCapChar = Util.initRandomCapchar(mLayoutCapChar, mContext);
					mCapcharValidator.setRightCapChar(mStrCapChar);
					mTxtViewError.setText(mContext.getResources().getText(R.string.com_dortero_error_parser_data));
					mTxtViewError.setSelected(true);


					e.printStackTrace();
				}
			}
		};
	}
}
