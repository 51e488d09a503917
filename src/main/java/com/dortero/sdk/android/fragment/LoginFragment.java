/*
 * Runs the SDK's login screen. It shows only the login buttons named in the fragment's argument
 * list, then sends typed credentials or a Facebook or Google token through the shared network
 * helper. Every request ends in the listeners from loginSuccess and loginError. On success they
 * parse the server reply, save the session, notify the SDK listener and broadcast the result. On
 * failure they show errors and count failures toward a captcha. The order of setup matters:
 * initVariables must fill preferenceHelper, nwHelper, db and loginMethods before onCreateView
 * reads them, and initActions uses the edit views that onCreateView assigns. Native Facebook login
 * reports through one session status callback, attached in onStart and detached in onStop.
 */
package com.dortero.sdk.android.fragment;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.model.GraphUser;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.JsonParser;
import com.dortero.sdk.android.commons.ToastErrorNotifier;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.core.KulNetworkHelper;
import com.dortero.sdk.android.contants.GlobalConstantVariable;
import com.dortero.sdk.android.core.KulSDK;
import com.dortero.sdk.android.core.PreferenceHelper;
import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.SupportedLanguage;
import com.dortero.sdk.android.validator.Form;
import com.dortero.sdk.android.validator.Validate;
import com.dortero.sdk.android.validator.validator.CapCharValidator;
import com.dortero.sdk.android.validator.validator.NotEmptyValidator;
import com.dortero.sdk.android.widget.KulButton;
import com.dortero.sdk.android.widget.KulEditText;
import com.dortero.sdk.android.widget.KulTextView;
import com.dortero.sdk.android.widget.LanguageSpinnerAdapter;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click, touch and spinner listener, so one onClick sends each button to
 * its flow by view id.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {

	private static final int REQUEST_ACCOUNT_PICKER = 1;
	/**
	 * Request code given to the legacy Facebook authorize call in loginToFacebook.
	 */
	private static final int REQUEST_AUTHORIZATION = 2;
	private static final int REQUEST_CODE_RESOLVE_ERR = 90070;
	/**
	 * Holds the username, password and captcha validators built in initActions; onClick sends a
	 * normal login only when validate passes for all of them.
	 */
	private Form mForm;
	KulNetworkHelper nwHelper;
	private String mLinkLogin, mLinkForget;
	/**
	 * Endpoint used for both Facebook and Google logins; it is set only when the arguments carry
	 * its key, and otherwise stays null.
	 */
	String mLinkLoginSocial;
	KulEditText mEditUsername;
	EditText mEditPassword;
	EditText mEditCapChar;
	private KulButton mBtnLogin, mBtnQuickLogin, mBtnForgot;

	private ImageButton mBtnLoginGoogle, mBtnLoginFacebook, mBtnLoginTwitter;

	LinearLayout mLayoutCapChar;
	KulTextView tvError,tvBottomLoginError;

	private KulTextView mTextVersion, mTextViewVersion;
	/**
	 * Method names from the fragment arguments; every button and flow is gated by a contains check
	 * on strings such as LOGIN_FACEBOOK or LOGIN_GOOGLE.
	 */
	private ArrayList<String> loginMethods;
	// dialog progress for login waiting
	ProgressDialog mDialogLoading;
	// channel provider key
	private int mCP;
	private AccountManager mAccountManager;
	Validate mCapcharValid;
	/**
	 * mStrCapChar is the captcha text the user must type, and stays null until a captcha is drawn;
	 * mGaId, when non-empty, enables analytics events.
	 */
	String mStrCapChar, mGaId;
	SharedPreferences mPrefs;
	// Function Alert Dialog
	private AlertDialog mAlertDialog;
	String mLang;
	private LanguageSpinnerAdapter mLangAdapter;
	/**
	 * Consecutive server-reported failures; it is reset to 0 on success and held at the limit once
	 * reached, so each later failure draws a new captcha.
	 */
	int mCountFailed = 0;
	PreferenceHelper preferenceHelper;
	// For Facebook
	private int mLoginFacebookType;
	String mFacebookAppId;
	private String mAppKey;
	private String mAppSecretKey;
	private String sandboxApiKey;
	private String[] mPermissions;
	// For Facebook
	private Session.StatusCallback mCallback = new FacebookSessionStatusCallback(this);
	// For Twitter
	private TwitterLoginCallback mTwitterCallback;
	private String mTwitterConsumerKey, mTwitterConsumerSecret;
	// For Google
	String mGoogleToken;

	// FacebookApp ID from server
	String appFBIDServer = null;
	final String TAG = getClass().getSimpleName();
	DatabaseHelper db;
	private TabPageIndicator mTabPageIndicator;
	/**
	 * Shared by the form's captcha Validate and by every handler that draws a new captcha, so they
	 * all check against the same expected text.
	 */
	CapCharValidator mCapcharValidator;

	/**
	 * Login Google error callback
	 * 
	 * @return callback.
	 */
	final ErrorListener callGoogleApiFail() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				mDialogLoading.dismiss();
				// A Volley error can carry no message, so the localized payment error text is used
				// as a fallback.
				if (arg0.getLocalizedMessage() != null) {
					Toast.makeText(mContext, arg0.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, Util.getTextString(mContext, mLang, R.string.com_dortero_payment_error, db), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	/**
	 * Login Google success callback.
	 * 
	 * @return callback
	 */
	final Listener<JSONObject> callGoogleApiSuccess() {
		// The user-info response body is ignored; its arrival only triggers the SDK's Google login
		// with the stored token and the usual login listeners.
		return new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				nwHelper.loginGoogle(mLinkLoginSocial, mGoogleToken, loginSuccess(), loginError());
			}
		};
	}

	/**
	 * Reacts to Facebook session changes: it refreshes the button, and once the session is open it
	 * sends the access token to the backend. A failed login shows the error in both error views.
	 */
	class FacebookSessionStatusCallback implements Session.StatusCallback {
		final LoginFragment loginFragment;

		FacebookSessionStatusCallback(LoginFragment fragment) {
			loginFragment = fragment;
		}

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Runs before the state checks, so the button switches between login and logout
			// whatever the outcome.
			updateLoginState();
			// check session is open
			if (session.isOpened()) {
				callLoginKulWithFacebookAcc(session, session.getAccessToken());
			} else if (session.getState() == SessionState.CLOSED_LOGIN_FAILED) {
				tvError.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_login_facebook_error, db));
				tvError.setSelected(true);
				tvBottomLoginError.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_login_facebook_error, db));
				tvBottomLoginError.setSelected(true);
				System.out.println("exception::" + exception.toString());
			}
		}
	}

	/**
	 * AccountManager callback. If the result carries an intent, the user must act first, so it is
	 * started with request code 18. Otherwise the auth token is stored and a user-info request is
	 * built with the Google success and failure listeners.
	 */
	class OnTokenAcquired implements AccountManagerCallback<Bundle> {
		final LoginFragment loginFragment;

		private OnTokenAcquired(LoginFragment fragment) {
			loginFragment = fragment;
		}

		@Override
		public void run(AccountManagerFuture<Bundle> result) {
			try {
				// Get the result of the operation from the Accounts Manager.
				Bundle bundle = result.getResult();
				Intent launch = (Intent) bundle.get(AccountManager.KEY_INTENT);
				if (launch != null) {
					loginFragment.startActivityForResult(launch, 18);
				} else {

					mGoogleToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);
					new com.android.volley.toolbox.JsonObjectRequest(0, "https://www.googleapis.com/oauth2/v1/userinfo?" + "access_token="
							+ mGoogleToken, (JSONObject) null, callGoogleApiSuccess(), callGoogleApiFail());
				}
			} catch (OperationCanceledException e) {
				e.printStackTrace();
			} catch (AuthenticatorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The host activity must implement this, because onAttach casts to it and would throw
	 * ClassCastException otherwise.
	 */
	public interface TwitterLoginCallback {
		void onTwitterLoginClick();
	}

	/**
	 * Handles transport failures: it closes the dialog, shows a generic message on top and the
	 * parse-error text below, and tells the SDK listener code -1.
	 */
	final ErrorListener loginError() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				mDialogLoading.dismiss();
				ToastErrorNotifier.showToastError(mContext, Util.getTextString(mContext, mLang, R.string.com_dortero_error_message, db));
				tvError.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_error_message, db));
				tvError.setSelected(true);
				tvBottomLoginError.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_error_parser_data, db));
				tvBottomLoginError.setSelected(true);
				if (KulSDK.getInstance().getOnLogoinListener() != null) {
					KulSDK.getInstance().getOnLogoinListener().onLoginFailed(-1, Util.getTextString(mContext, mLang, R.string.com_dortero_error_parser_data, db));
				}
			}
		};
	}

	/**
	 * Acts only when Facebook login is not allowed, showing the coming-soon toast.
	 */
	final void loginFacebookWeb() {
		if (!loginMethods.contains("LOGIN_FACEBOOK")) {
			ToastErrorNotifier.showToastError(mContext, getResources().getString(R.string.com_dortero_comming_soon));
		}
	}

	/**
	 * The reply is expected as {e:int, r:...}. When e is 0, r is an object holding the session;
	 * otherwise r is the message to show. A missing or mistyped key lands in the JSONException
	 * branch.
	 */
	final Listener<JSONObject> loginSuccess() {
		return new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				mDialogLoading.dismiss();
				try {
					int isError = response.getInt("e");
					if (isError == 0) {
						mCountFailed = 0;
						if (!TextUtils.isEmpty(mGaId)) {
							nwHelper.sendGaEvent(mGaId, "Login success");
						}
						JSONObject jsonResult = response.getJSONObject("r");
						// first_login is optional and defaults to 0, which closes the activity
						// after login.
						int mFirstLogin = 0;
						if (jsonResult.has("first_login")) {
							mFirstLogin = jsonResult.getInt("first_login");
						}

						// The parsed session is kept twice: in preferences and in a session.sdk
						// file under the package name.
						KULSession session = JsonParser.parseLogin(jsonResult);
						preferenceHelper.saveSession(session);
						Util.writeToFile(JsonParser.createJsonStringFromUser(session), mContext.getPackageName(), "session.sdk");
						// An open Facebook session means the login was social, so its token is
						// saved with the LOGIN_FACEBOOK tag and then closed. In every other case
						// the current username and password field values are saved.
						Session socialS = Session.getActiveSession();
						if (socialS != null && socialS.isOpened()) {
							Util.writeToFile(JsonParser.createJsonInfoUserSocial(Session.getActiveSession().getAccessToken(), "LOGIN_FACEBOOK"), mContext.getPackageName(),
									"info.user");
							socialS.closeAndClearTokenInformation();
						} else {
							Util.writeToFile(JsonParser.createJsonInfoUser(mEditUsername.getText().toString(), mEditPassword.getText().toString()), mContext.getPackageName(),
									"info.user");
						}

						if (KulSDK.getInstance().getOnLogoinListener() != null) {
							KulSDK.getInstance().getOnLogoinListener().onLoginSuccess(session);
						}
						Intent intent = new Intent("com.dortero.login.success");
						Bundle b = new Bundle();
						b.putParcelable("com.dortero.sdk.android.user", session);
						intent.putExtras(b);
						// setPackage limits the success broadcast to components of the host app.
						intent.setPackage(mContext.getPackageName());
						mContext.sendBroadcast(intent);

						// With first_login equal to 1 the activity stays open and showDialog runs;
						// otherwise the login screen finishes.
						if (mFirstLogin == 1) {
							showDialog(session);
						} else {
							getActivity().finish();
						}
					} else {
						String message = response.getString("r");
						tvError.setText(message);
						tvBottomLoginError.setText(message);
						tvError.setSelected(true);
						tvBottomLoginError.setSelected(true);
						ToastErrorNotifier.showToastError(mContext, message);
						// For example, with a limit of N, the Nth failure shows the captcha.
						// Failure N+1 increments to N+1, is clamped back to N, and again hides
						// nothing and draws a fresh captcha.
						mCountFailed++;
						if (mCountFailed >= GlobalConstantVariable.MAX_LOGIN_FAILED) {
							mCountFailed = GlobalConstantVariable.MAX_LOGIN_FAILED;
							if (mCapcharValidator.getRightCapChar() == null) {
								mEditCapChar.setText("");
								mEditCapChar.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_cap_char, db));
							} else {
								mEditCapChar.setText("");
								mEditCapChar.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_cap_char, db));
							}
							mLayoutCapChar.setVisibility(View.VISIBLE);
							mEditCapChar.setVisibility(View.VISIBLE);
							// initRandomCapchar draws into the layout and returns the expected
							// text, which the validator then checks against the captcha field.
							mStrCapChar = Util.initRandomCapchar(mLayoutCapChar, mContext);
							mCapcharValidator.setRightCapChar(mStrCapChar);
						}
						if (KulSDK.getInstance().getOnLogoinListener() != null) {
							KulSDK.getInstance().getOnLogoinListener().onLoginFailed(isError, message);
						}
					}
				} catch (JSONException e) {
					// A malformed reply is treated like a network error: parse-error text in both
					// views and code -1 to the listener.
					ToastErrorNotifier.showToastError(mContext, Util.getTextString(mContext, mLang, R.string.com_dortero_error_parser_data, db));
					tvError.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_error_parser_data, db));
					tvError.setSelected(true);
					tvBottomLoginError.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_error_parser_data, db));
					tvBottomLoginError.setSelected(true);
					if (KulSDK.getInstance().getOnLogoinListener() != null) {
						KulSDK.getInstance().getOnLogoinListener().onLoginFailed(-1, Util.getTextString(mContext, mLang, R.string.com_dortero_error_parser_data, db));
					}
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Native Facebook login. It asks for the email permission only if the session lacks it. A
	 * session neither opened nor closed is opened directly. Otherwise it builds a fresh session
	 * when a server app id exists, or lets openActiveSession create one with UI allowed.
	 */
	final void onClickLogin() {
		if (loginMethods.contains("LOGIN_FACEBOOK")) {
			if (mLoginFacebookType == KulSDK.LOGIN_FACEBOOK_NATIVE) {
				// start Facebook Login
				Session session = Session.getActiveSession();
				List<String> permissionsList = Arrays.asList(mPermissions);
				Session.OpenRequest openRequest = new Session.OpenRequest(this).setCallback(mCallback);
				// set permissions
				if (!session.getPermissions().containsAll(permissionsList)) {
					openRequest.setPermissions(permissionsList);
					openRequest.setCallback(mCallback);
				}
				if (!session.isOpened() && !session.isClosed())// check session
																// is opened and
																// closed
				{
					session.openForRead(openRequest);
				} else if (!TextUtils.isEmpty(appFBIDServer)) {
					// The new session uses mFacebookAppId, which initVariables derived from the
					// server id.
					session = new Session.Builder(getActivity()).setApplicationId(mFacebookAppId).build();
					Session.setActiveSession(session);
					session.openForRead(openRequest);

				} else {
					Session.openActiveSession(getActivity(), this, true, mCallback);
				}
			} else {
				loginFacebookWeb();
			}
		} else {
			ToastErrorNotifier.showToastError(mContext, getResources().getString(R.string.com_dortero_comming_soon));
		}
	}

	final void onClickLogout() {
		// Closing is only attempted in native mode and only for a session not already closed.
		if (mLoginFacebookType == KulSDK.LOGIN_FACEBOOK_NATIVE) {
			Session session = Session.getActiveSession();
			if (!session.isClosed()) {
				session.closeAndClearTokenInformation();
			}
		}
	}

	/**
	 * Prepares a transaction that removes a previous "dialog" fragment after the first login.
	 * 
	 * @param user
	 *            user after login
	 */
	final void showDialog(KULSession user) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Only a fragment tagged "dialog" is removed, and only if one exists.
		Fragment prev = getFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);
	}

	/**
	 * Change button login/logout of Facebook.
	 */
	final void updateLoginState() {
		// Replaces the Facebook button's click listener, so after this its clicks go to
		// onClickLogout or onClickLogin instead of the fragment's onClick.
		if (Session.getActiveSession().isOpened()) {
			// The status callback can fire while the fragment is detached, so strings are read
			// from the activity only when it exists.
			if (getActivity() != null) {
				mBtnLoginFacebook.setContentDescription(getActivity().getString(R.string.com_dortero_logout));
			}
			mBtnLoginFacebook.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onClickLogout();
				}
			});
		} else {
			if (getActivity() != null) {
				mBtnLoginFacebook.setContentDescription(getActivity().getString(R.string.com_dortero_login));
			}
			mBtnLoginFacebook.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onClickLogin();
				}
			});
		}
	}

	/**
	 * Call the function login with the Facebook model.
	 * 
	 * @param session    Facebook Session returned
	 */
	public void callLoginKulWithFacebookAcc(final Session session, final String accesstoken) {
		System.out.println("session::" + session);
		// The Graph "me" result is used only if this session is still the active one, so callbacks
		// from a replaced session do nothing.
		Request.GraphUserCallback graphCallback = new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				System.out.println("session::" + String.valueOf(session));
				if (session == Session.getActiveSession()) {
					if (user != null) {
						mDialogLoading.setMessage(Util.getTextString(mContext, mLang, R.string.com_dortero_loging_in, db));
						mDialogLoading.show();
						// If appFBIDServer is null, the local app id and secret key go with the
						// token and user id; if it is set, both are sent as null.
						nwHelper.loginFacebook(mLinkLoginSocial, accesstoken, user.getId(), appFBIDServer == null ? mFacebookAppId : null, appFBIDServer == null ? Util.getFacebookAppSecretKey(mContext) : null, loginSuccess(), loginError());
					} else {
						if (KulSDK.getInstance().getOnLogoinListener() != null) {
							KulSDK.getInstance().getOnLogoinListener().onLoginFailed(-1, Util.getTextString(mContext, mLang, R.string.com_dortero_login_facebook_error, db));
						}
						tvError.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_login_facebook_error, db));
						tvError.setSelected(true);
					}
				}
			}
		};
		Request request = Request.newMeRequest(session, graphCallback);
		Request.executeBatchAsync(request);
	}

	public void callLoginKulWithFacebookAcc(final String accesstoken) {
	}

	@Override
	protected void initActions() {
		mForm = new Form();
		Validate validUsername = new Validate(mEditUsername);
		validUsername.addValidator(new NotEmptyValidator(mContext, mLang));
		Validate validPass = new Validate(mEditPassword);
		validPass.addValidator(new NotEmptyValidator(mContext, mLang));
		mForm.addValidates(validUsername);
		mForm.addValidates(validPass);
		mEditCapChar.setText("123456");
		mCapcharValid = new Validate(mEditCapChar);
		mCapcharValidator = new CapCharValidator(mContext, mLang);
		mStrCapChar = null;
		mCapcharValidator.setRightCapChar(mStrCapChar);
		mCapcharValid.addValidator(mCapcharValidator);
		mForm.addValidates(mCapcharValid);
	}

	@Override
	protected void initVariables() {
		preferenceHelper = PreferenceHelper.getInstance().init(mContext);
		mLoginFacebookType = preferenceHelper.getLoginFacebookType();
		mAppKey = preferenceHelper.getAppKey();
		mCP = preferenceHelper.getChannelProviderKey();
		mAppSecretKey = preferenceHelper.getAppSecretKey();
		sandboxApiKey = preferenceHelper.getSandboxApiKey();
		nwHelper = KulNetworkHelper.getInstance().init(mContext, mAppKey, mAppSecretKey, sandboxApiKey, mCP);
		mLang = preferenceHelper.getLang();
		db = new DatabaseHelper(mContext, mLang);
		mDialogLoading = new ProgressDialog(mContext);
		mDialogLoading.setMessage(Util.getTextString(mContext, mLang, R.string.com_dortero_loging_in, db));
		// Bundle.getStringArrayList returns null when the key is absent, and every later contains
		// check needs this list.
		loginMethods = getArguments().getStringArrayList("com.dortero.sdk.android.login_methods");
		mLinkLogin = getArguments().getString("com.dortero.sdk.android.link_login");
		if (getArguments().containsKey("com.dortero.sdk.android.link_loginfb")) {
			mLinkLoginSocial = getArguments().getString("com.dortero.sdk.android.link_loginfb");
		}
		mLinkForget = getArguments().getString("com.dortero.sdk.android.link_forgetpass");

		// apply the saved language
		Util.setLanguage(mContext, mLang);
		mGaId = preferenceHelper.getGaId();
		mAccountManager = AccountManager.get(mContext);
		if (getArguments().containsKey("com.dortero.sdk.android.fbappid")) {
			appFBIDServer = getArguments().getString("com.dortero.sdk.android.fbappid");
		}
		// An empty result switches off the Facebook hooks in onActivityResult,
		// onSaveInstanceState, onStart and onStop, and in loginFacebookNative.
		mFacebookAppId = Util.getFacebookAppId(mContext, appFBIDServer);
		mPermissions = new String[] { "email" };
		mTwitterConsumerKey = Util.getTwitterConsumerKey(mContext);
		mTwitterConsumerSecret = Util.getTwitterConsumerSecret(mContext);
	}

	/**
	 * Login with Facebook.
	 * 
	 * @param savedInstanceState    savedInstanceState.
	 */
	public void loginFacebookNative(Bundle savedInstanceState) {
		if (loginMethods.contains("LOGIN_FACEBOOK")) {
			if (!TextUtils.isEmpty(mFacebookAppId)) {
				Session session = Session.getActiveSession();
				if (session == null) {
					if (savedInstanceState != null) {
						session = Session.restoreSession(getActivity(), null, mCallback, savedInstanceState);
					}
					if (session == null) {
						session = new Session.Builder(getActivity()).setApplicationId(mFacebookAppId).build();
						Session.setActiveSession(session);
					}
					// start Facebook Login
					List<String> permissionsList = Arrays.asList(mPermissions);
					Session.OpenRequest openRequest = new Session.OpenRequest(this).setCallback(mCallback);
					// set permissions
					if (!session.getPermissions().containsAll(permissionsList)) {
						openRequest.setPermissions(permissionsList);
						openRequest.setCallback(mCallback);
					}
					Session.setActiveSession(session);
					// CREATED_TOKEN_LOADED means a cached token exists, so opening here resumes an
					// earlier login rather than starting a new one.
					if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
						session.openForRead(openRequest);
					}
				}
				updateLoginState();
			}
		} else {
			ToastErrorNotifier.showToastError(mContext, getResources().getString(R.string.com_dortero_comming_soon));
		}
	}

	/**
	 * Legacy Facebook flow on the SDK's shared Facebook object. The token and expiry are cached in
	 * the activity's private preferences. A valid session is reused directly; otherwise authorize
	 * runs, and on completion the new values are saved before the backend call.
	 */
	public void loginToFacebook() {

		Log.i(TAG, "Login FaceBook");
		mPrefs = getActivity().getPreferences(Context.MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		// An expiry of 0 stands for "not stored", so it is not applied.
		long expires = mPrefs.getLong("access_expires", 0);

		if (access_token != null) {
			KulSDK.getInstance().mFaceBook.setAccessToken(access_token);
		}
		if (expires != 0) {
			KulSDK.getInstance().mFaceBook.setAccessExpires(expires);
		}

		// Only call authorize if the access_token has expired.
		if (!KulSDK.getInstance().mFaceBook.isSessionValid()) {
			Log.i(TAG, "isSessionValid");

			KulSDK.getInstance().mFaceBook.authorize(getActivity(), mPermissions, REQUEST_AUTHORIZATION, new Facebook.DialogListener() {
				@Override
				public void onCancel() {
					Log.i(TAG, "isSessionValid cancel");
				}

				@Override
				public void onComplete(Bundle values) {
					Log.i(TAG, "isSessionValid complete");
					SharedPreferences.Editor editor = mPrefs.edit();
					editor.putString("access_token", KulSDK.getInstance().mFaceBook.getAccessToken());
					editor.putLong("access_expires", KulSDK.getInstance().mFaceBook.getAccessExpires());
					editor.commit();

					callLoginKulWithFacebookAcc(KulSDK.getInstance().mFaceBook.getAccessToken());

				}

				@Override
				public void onError(DialogError error) {
					Log.i(TAG, "isSessionValid onError");
					tvError.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_login_facebook_error, db));
					tvError.setSelected(true);
					tvBottomLoginError.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_login_facebook_error, db));
					tvBottomLoginError.setSelected(true);
				}

				@Override
				public void onFacebookError(FacebookError fberror) {
					Log.i(TAG, "isSessionValid onFacebookError");
					tvError.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_login_facebook_error, db));
					tvError.setSelected(true);
					tvBottomLoginError.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_login_facebook_error, db));
					tvBottomLoginError.setSelected(true);
				}
			});
		} else {
			callLoginKulWithFacebookAcc(KulSDK.getInstance().mFaceBook.getAccessToken());
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!TextUtils.isEmpty(mFacebookAppId)) {
			if (Session.getActiveSession() != null) {
				// The Facebook session needs the activity result to finish a login it started with
				// this fragment as the OpenRequest target.
				Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host does not implement TwitterLoginCallback.
		mTwitterCallback = (TwitterLoginCallback) activity;

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.com_dortero_btn_login) {
			if (mForm.validate()) {
				mDialogLoading.show();
				// The bottom error is cleared before sending, so a new failure message is not
				// mixed with an old one.
				tvBottomLoginError.setText("");
				nwHelper.loginNormal(mLinkLogin, mEditUsername.getText().toString(), mEditPassword.getText().toString(), loginSuccess(), loginError());
				if (!TextUtils.isEmpty(mGaId)) {
					nwHelper.sendGaEvent(mGaId, "Normal login");
				}
			}
		} else if (id == R.id.com_dortero_btn_quick_login) {
			mDialogLoading.show();
		} else if (id == R.id.com_dortero_btn_forgot) {
			ForgetPasswordFragment forgetFragment = new ForgetPasswordFragment();
			// The current username text, channel key, this fragment and the reset link are handed
			// to the forgot-password screen.
			forgetFragment.initForgetPasswordFragment(mContext, mEditUsername.getText().toString(), mCP, this, mLinkForget);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.add(android.R.id.content, forgetFragment, ForgetPasswordFragment.class.getName());
			// Named back-stack entry, so pressing Back removes the overlay and returns to this
			// form.
			ft.addToBackStack(LoginFragment.class.getName());
			ft.commit();
		} else if (id == R.id.com_dortero_btn_google) {
			if (loginMethods.contains("LOGIN_GOOGLE")) {
				Util.getAccountNames(Util.getAccounts(mAccountManager));
			} else {
				ToastErrorNotifier.showToastError(mContext, getResources().getString(R.string.com_dortero_comming_soon));
			}
		} else if (id == R.id.com_dortero_btn_facebook) {
			if (!loginMethods.contains("LOGIN_FACEBOOK")) {
				ToastErrorNotifier.showToastError(mContext, getResources().getString(R.string.com_dortero_comming_soon));
			}
		} else if (id == R.id.com_dortero_btn_twitter) {
			if (loginMethods.contains("LOGIN_TWITTER")) {
				mTwitterCallback.onTwitterLoginClick();
			} else {
				ToastErrorNotifier.showToastError(mContext, getResources().getString(R.string.com_dortero_comming_soon));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Looked up in the activity's own views, not in this fragment's layout, which supplies the
		// bottom error view with the same id.
		tvError = (KulTextView) getActivity().findViewById(R.id.com_dortero_text_login_error);
		mParent = inflater.inflate(R.layout.com_dortero_fragment_login, null);
		tvBottomLoginError = (KulTextView) mParent.findViewById(R.id.com_dortero_text_login_error);
		tvBottomLoginError.setText("");
		mLayoutCapChar = (LinearLayout) mParent.findViewById(R.id.com_dortero_layout_capchar);
		mEditCapChar = (EditText) mParent.findViewById(R.id.com_dortero_edit_captchar);
		// Tapping the captcha area draws a new one and updates the expected text.
		mLayoutCapChar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mStrCapChar = Util.initRandomCapchar(mLayoutCapChar, mContext);
				mCapcharValidator.setRightCapChar(mStrCapChar);
			}
		});
		mEditCapChar.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_cap_char, db));
		mEditUsername = (KulEditText) mParent.findViewById(R.id.com_dortero_edit_username);
		mEditPassword = (EditText) mParent.findViewById(R.id.com_dortero_edit_password);
		mEditPassword.setTypeface(Util.fileStreamTypeface(mContext, R.raw.roboto_light));
		mBtnLogin = (KulButton) mParent.findViewById(R.id.com_dortero_btn_login);
		mBtnQuickLogin = (KulButton) mParent.findViewById(R.id.com_dortero_btn_quick_login);
		mBtnLoginGoogle = (ImageButton) mParent.findViewById(R.id.com_dortero_btn_google);
		mBtnLoginFacebook = (ImageButton) mParent.findViewById(R.id.com_dortero_btn_facebook);
		mBtnLoginTwitter = (ImageButton) mParent.findViewById(R.id.com_dortero_btn_twitter);
		mBtnForgot = (KulButton) mParent.findViewById(R.id.com_dortero_btn_forgot);
		mTextVersion = (KulTextView) mParent.findViewById(R.id.com_dortero_text_version);
		mTextVersion.setText("v0.0.1");
		// set event
		mBtnForgot.setOnClickListener(this);
		// set text from XML
		mEditUsername.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_input_user, db));
		mEditPassword.setHint(Util.getTextString(mContext, mLang, R.string.com_dortero_input_password, db));
		mBtnLogin.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_login, db));
		mBtnQuickLogin.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_quick_login, db));
		mBtnForgot.setText(Util.getTextString(mContext, mLang, R.string.com_dortero_forget_pass, db));
		Spinner mSpnLang = (Spinner) mParent.findViewById(R.id.com_dortero_spn_lang);
		List<SupportedLanguage> listLang = new ArrayList<SupportedLanguage>();
		// The config is a JSON array of objects with flag, lang, nation and trans. A parse error
		// stops the loop but keeps the languages already added, and no config at all leaves the
		// spinner without an adapter.
		String configLangStr = preferenceHelper.getLanguageConfig();
		if (!TextUtils.isEmpty(configLangStr)) {
			try {
				JSONArray configLangJs = new JSONArray(configLangStr);
				for (int i = 0, count = configLangJs.length(); i < count; i++) {
					JSONObject js = configLangJs.getJSONObject(i);
					SupportedLanguage lang = new SupportedLanguage();
					lang.setFlag(js.getString("flag"));
					lang.setLang(js.getString("lang"));
					lang.setNation(js.getString("nation"));
					lang.setXmlUrl(js.getString("trans"));
					listLang.add(lang);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mLangAdapter = new LanguageSpinnerAdapter(mContext, R.layout.com_dortero_icon_spinner_item, listLang);
			mSpnLang.setAdapter(mLangAdapter);
			// Positions assume en is first and vi second in the config; any other saved language
			// hides the spinner.
			if (TextUtils.equals(mLang, "en")) {
				mSpnLang.setSelection(0);
			} else if (TextUtils.equals(mLang, "vi")) {
				mSpnLang.setSelection(1);
			} else {
				mSpnLang.setVisibility(View.GONE);
			}
		}
		mSpnLang.setOnItemSelectedListener(this);
		// check if the provider allows to use the method in login form
		if (loginMethods.contains("LOGIN_KUL_NORMAL")) {
			mBtnLogin.setVisibility(View.VISIBLE);
		} else {
			mBtnLogin.setVisibility(View.GONE);
		}
		if (loginMethods.contains("LOGIN_KUL_FAST")) {
			mBtnQuickLogin.setVisibility(View.VISIBLE);
		} else {
			mBtnQuickLogin.setVisibility(View.GONE);
		}
		if (loginMethods.contains("LOGIN_SOCIAL")) {
			// if provider allow
			if (loginMethods.contains("LOGIN_GOOGLE")) {
				mBtnLoginGoogle.setVisibility(View.VISIBLE);
			} else {
				mBtnLoginGoogle.setVisibility(View.GONE);
			}
			if (loginMethods.contains("LOGIN_FACEBOOK") || (!TextUtils.isEmpty(mFacebookAppId) && !TextUtils.isEmpty(Util.getFacebookAppSecretKey(mContext)))) {
				mBtnLoginFacebook.setVisibility(View.VISIBLE);
			} else {
				mBtnLoginFacebook.setVisibility(View.GONE);
			}
			if (loginMethods.contains("LOGIN_TWITTER")) {
				mBtnLoginTwitter.setVisibility(View.VISIBLE);
			} else {
				mBtnLoginTwitter.setVisibility(View.GONE);
			}
			mBtnLoginGoogle.setOnClickListener(this);
			mBtnLoginFacebook.setOnClickListener(this);
			mBtnLoginTwitter.setOnClickListener(this);
			mBtnLoginTwitter.setOnTouchListener(this);
			mBtnLoginFacebook.setOnTouchListener(this);
			mBtnLoginGoogle.setOnTouchListener(this);
			// This only repeats the listener set just above, so Twitter clicks reach onClick
			// whether or not the keys are set.
			if (!TextUtils.isEmpty(mTwitterConsumerKey) && !TextUtils.isEmpty(mTwitterConsumerSecret)) {
				mBtnLoginTwitter.setOnClickListener(this);
			}
			// Native mode lets loginFacebookNative install the login or logout listener; any other
			// mode routes clicks to loginFacebookWeb.
			if (mLoginFacebookType == KulSDK.LOGIN_FACEBOOK_NATIVE) {
				loginFacebookNative(savedInstanceState);
			} else {
				mBtnLoginFacebook.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loginFacebookWeb();
					}
				});
			}

			// This check runs after the earlier one, so the Facebook button ends up visible only
			// when both the app id and the secret key are non-empty.
			if (!TextUtils.isEmpty(mFacebookAppId) && !TextUtils.isEmpty(Util.getFacebookAppSecretKey(mContext))) {
				mBtnLoginFacebook.setVisibility(View.VISIBLE);
			} else {
				mBtnLoginFacebook.setVisibility(View.GONE);
			}
		} else {
			mBtnLoginGoogle.setVisibility(View.GONE);
			mBtnLoginFacebook.setVisibility(View.GONE);
			mBtnLoginTwitter.setVisibility(View.GONE);
		}
		mBtnLogin.setOnClickListener(this);
		mBtnQuickLogin.setOnClickListener(this);
		return mParent;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Choosing the language already in use does nothing. This matters because setSelection in
		// onCreateView also delivers this callback.
		if (TextUtils.equals(mLang, "en") && position == 0) {
		} else if (TextUtils.equals(mLang, "vi") && position == 1) {
		} else {
			switch (position) {
			case 0:
				preferenceHelper.setLang("en");
				Util.setLanguage(mContext, "en");
				// The same intent is restarted and the current activity finished, so every view is
				// built again in the new language.
				startActivity(getActivity().getIntent());
				getActivity().finish();
				break;
			case 1:
				preferenceHelper.setLang("vi");
				Util.setLanguage(mContext, "vi");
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

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The saved session is what loginFacebookNative restores when the fragment is recreated.
		if (!TextUtils.isEmpty(mFacebookAppId)) {
			Session session = Session.getActiveSession();
			if (session != null) {
				Session.saveSession(session, outState);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Attached only in native mode with an app id and active session, matching the detach in
		// onStop.
		if (mLoginFacebookType == KulSDK.LOGIN_FACEBOOK_NATIVE) {
			if (!TextUtils.isEmpty(mFacebookAppId) && Session.getActiveSession() != null) {
				Session.getActiveSession().addCallback(mCallback);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mLoginFacebookType == KulSDK.LOGIN_FACEBOOK_NATIVE) {
			if (!TextUtils.isEmpty(mFacebookAppId) && Session.getActiveSession() != null) {
				Session.getActiveSession().removeCallback(mCallback);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Casts every touched view to ImageButton, which holds because only the three social
		// buttons register this listener.
		ImageButton buttonirmg = (ImageButton) v;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			buttonirmg.getBackground().clearColorFilter();
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the click listener still fires.
		return false;
	}

	public void setIdTabPageIndicator(int position) {
		// setTabPageIndicator must be called first, or mTabPageIndicator is null here.
		mTabPageIndicator.onPageSelected(position);
	}

	@Override
	public void setTabPageIndicator(TabPageIndicator tabPageIndicator) {
		mTabPageIndicator = tabPageIndicator;
	}
}
