/*
 * Singleton entry point of an Android SDK that handles login, session persistence, user info,
 * wallet lookup, payment launch, account switching, logout and an optional floating button. init
 * stores the keys, sets up the network and preference helpers, then fetches a remote
 * configuration; its success callback, or its error callback that falls back to a cached
 * config.sdk file, decides whether to add the floating button and whether to try auto-login from
 * the saved info.user file. Most flows read session.sdk, call checkLogin with a state constant,
 * and the shared checkUserInfoSuccess callback either finishes the flow for that state or logs in
 * again with the saved credentials through a listener pair chosen for that state. Results reach
 * the host through listener interfaces and broadcasts, and the shared flags isWaitingLogin,
 * isShowLogin and autoLogin decide when config is fetched again and when the login screen may
 * open.
 */
package com.dortero.sdk.android.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.android.Facebook;
import com.facebook.model.GraphUser;
import com.dortero.sdk.android.callback.IDownloadUpdateCallback;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.JsonParser;
import com.dortero.sdk.android.commons.ToastErrorNotifier;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.widget.AlertDialogManager;
import com.dortero.sdk.android.widget.KulSDKButton;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the popup's payment and switch rows and as the update-download
 * callback; the shared instance comes from getInstance, and each init call stores the instance it
 * ran on back into it.
 */
public class KulSDK implements View.OnClickListener, IDownloadUpdateCallback {

	/**
	 * Values for setLoginFacebookType, which keeps the choice in the field and in preferences.
	 */
	public static final int LOGIN_FACEBOOK_WEB = 0;
	public static final int LOGIN_FACEBOOK_NATIVE = 1;
	/**
	 * Values for showButtonType, which tell showPopup which rows to make visible; any other value
	 * shows both rows.
	 */
	public static final int SHOW_ACCOUNT_BUTTON = 0;
	public static final int SHOW_PAYMENT_BUTTON = 1;
	public static final int SHOW_BOTH_BUTTON = 2;
	/**
	 * Built once in init as a non-cancelable loading dialog; showDialogWaiting and switchAccount
	 * show it, hideProgress dismisses it.
	 */
	ProgressDialog dialog;
	/**
	 * Activity passed to the last init call; intents, UI-thread posts, toasts and file paths all
	 * go through it, so init must run before almost every other method.
	 */
	Activity context;

	/**
	 * Stays null until init; then replaced by the parsed remote or cached config, or set back to
	 * null when neither is usable. Callers treat it as usable only when getValueError() returns 0.
	 */
	KulSDKConfig configuration = null;
	private AlertDialog alert;

	String mAppKey;
	String mAppSerectKey;
	/**
	 * Filled only from the "UserCP" key of the bundled properties resource.
	 */
	String userCP;

	public Facebook mFaceBook;
	KulNetworkHelper nwHelper;
	PreferenceHelper preferenceHelper;
	OnGetUserInfoListener mOnGetUserInfoListener;
	OnLogoutListener mOnLogoutListener;
	OnGetWalletListener mOnGetWalletListener;
	OnLoginListener mOnLoginListener;
	OnPaymentListener mOnPaymentListener;
	private Session.StatusCallback mCallback;
	/**
	 * Overwritten in init: the four short init overloads pass null, while the button overload
	 * passes this default value back in.
	 */
	String noticeUrl = "http://linkNote";

	/**
	 * Endpoint for the remote configuration request, sent together with the environment; it is
	 * also handed to PaymentActivity as the "configUrl" extra.
	 */
	String configUrl = "http://api.gameportal.example:8686/config.html";

	/**
	 * Read by both config callbacks to decide whether to add the floating button after a usable
	 * config arrives.
	 */
	volatile boolean isUseSDKButton = false;

	final String TAG = getClass().getSimpleName();

	private static KulSDK defaultInstance;
	/**
	 * init sets this from its argument and loadAssetProperties may then replace it with "CP";
	 * nwHelper has already received the argument by then, while setChannelProvider later saves the
	 * possibly replaced value.
	 */
	int mCP;
	private int showButtonType = SHOW_BOTH_BUTTON;
	private boolean isShowUserFunctionButtons = false;
	private String username;
	private String clientId;

	String sandboxApiKey;

	/**
	 * Saved to preferences in init and again after each config, sent with every config request,
	 * and passed to PaymentActivity; the shorter init overloads keep whatever value it already
	 * holds.
	 */
	String Enviroment = "production";
	private int loginFacebookType = LOGIN_FACEBOOK_NATIVE;

	/**
	 * Flow selectors passed through checkLogin and the Facebook login path; each picks which
	 * listeners run once the session is confirmed or renewed.
	 */
	private static final int STATE_LOGIN_NORMAL = 0;
	private static final int STATE_LOGIN_PAYMENT = 1;
	private static final int STATE_LOGIN_WALLET_INFO = 2;
	private static final int STATE_LOGIN_USER_INFO = 3;

	/**
	 * Loaded from preferences in init; analytics events are sent only when it is non-empty.
	 */
	String gaId;
	/**
	 * Set in init; finish reports the whole seconds between init and its own call.
	 */
	private long startTime;
	private long endTime;

	/**
	 * Set when UserActivity is launched; while it is true showDialogLogin returns without doing
	 * anything.
	 */
	public boolean isShowingLogin = false;
	/**
	 * When true, both config callbacks go on to getSavedUser; showDialogLogin and autoLogin set it
	 * before they fetch config again.
	 */
	boolean autoLogin = true;
	/**
	 * Set by the init overloads and returned by isAutoLogin; a successful config also starts
	 * auto-login when it is true.
	 */
	boolean autoLoginInit = false;
	/**
	 * True while a config request or a login check is pending; getSavedUser starts checkLogin only
	 * when it is false, so a second check is not queued over a pending one.
	 */
	boolean isWaitingLogin = false;
	/**
	 * Whether failure paths may open the login screen instead of just stopping.
	 */
	boolean isShowLogin = false;

	/**
	 * Both are non-null only while the floating button is attached; setUseSDKButton clears them on
	 * removal.
	 */
	private KulSDKButton sdkButton;
	private WindowManager windowManager;

	/**
	 * Creates the shared instance on first use; the second null check inside the class lock covers
	 * a thread that waited while another one created it.
	 */
	public static KulSDK getInstance() {
		if (defaultInstance == null) {
			synchronized (KulSDK.class) {
				if (defaultInstance == null)
					defaultInstance = new KulSDK();
			}
		}
		return defaultInstance;
	}

	/**
	 * Delegates with no floating button, a null notice URL and a null sandbox key, keeping the
	 * current Enviroment and autoLoginInit.
	 */
	public KulSDK init(Activity context, String appKey, String appSecret,
			int cp) {
		defaultInstance = init(context, false, null, appKey,
				appSecret, null, cp);
		return defaultInstance;
	}
	
	/**
	 * Enviroment is set before delegating because the private init saves it to preferences and
	 * sends it with the config request.
	 */
	public KulSDK init(Activity context, String appKey, String appSecret,
			int cp, String Enviroment) {
		this.Enviroment = Enviroment;
		defaultInstance = init(context, false, null, appKey,
				appSecret, null, cp);
		return defaultInstance;
	}
	
	/**
	 * autoLoginInit is set before delegating so that the config success callback sees it when
	 * deciding on auto-login.
	 */
	public KulSDK init(Activity context, String appKey, String appSecret,
			int cp, boolean autoLoginInit) {
		this.autoLoginInit = autoLoginInit;
		defaultInstance = init(context, false, null, appKey,
				appSecret, null, cp);
		return defaultInstance;
	}
	
	public KulSDK init(Activity context, String appKey, String appSecret,
			int cp, boolean autoLoginInit, String Enviroment) {
		this.Enviroment = Enviroment;
		this.autoLoginInit = autoLoginInit;
		defaultInstance = init(context, false, null, appKey,
				appSecret, null, cp);
		return defaultInstance;
	}

	/**
	 * The only public overload that can enable the floating button and pass a sandbox key; it
	 * passes the current noticeUrl field through.
	 */
	public KulSDK init(Activity context, boolean isUseSDKButton,
			String appKey, String appSecret, String apiSandboxKey, int cp) {
		defaultInstance = init(context, isUseSDKButton,
				noticeUrl, appKey, appSecret, apiSandboxKey, cp);
		return defaultInstance;
	}

	/**
	 * Returns the flag set through init, not the autoLogin field that setAutoLogin changes.
	 */
	public boolean isAutoLogin() {
		return autoLoginInit;
	}

	/**
	 * Order matters here: the file folder and Volley are set up before any network or file use,
	 * and the config request is started last so that its callbacks find the helpers, keys and
	 * dialog ready.
	 */
	private KulSDK init(Activity context, boolean isUseSDKButton,
			String noticeUrl, String appKey, String appSecret,
			String apiSandboxKey, int cp) {
		// Start of the session time that finish reports.
		startTime = System.currentTimeMillis();
		this.context = context;
		// Session, user and config files are resolved under this folder; logout builds its delete
		// paths from it plus the package name and ".data/".
		Util.SDCARD_FOLDER = context.getFilesDir().getAbsolutePath() + "/";
		KulVolley.init(context);
		this.mAppKey = appKey;
		this.mAppSerectKey = appSecret;
		this.mCP = cp;
		this.noticeUrl = noticeUrl;
		this.sandboxApiKey = apiSandboxKey;
		this.isUseSDKButton = isUseSDKButton;
		configuration = new KulSDKConfig();

		// Receives the cp argument, because loadAssetProperties runs only later.
		nwHelper = KulNetworkHelper.getInstance().init(context, appKey,
				appSecret, apiSandboxKey, mCP);
		// Default login methods used until a parsed config replaces the whole configuration
		// object.
		ArrayList<String> methods = new ArrayList<String>();
		methods.add("LOGIN_KUL_NORMAL");
		methods.add("LOGIN_SOCIAL");
		configuration.setLoginMethods(methods);
		configuration.setNoticeUrl(noticeUrl);
		preferenceHelper = PreferenceHelper.getInstance().init(context);
		gaId = preferenceHelper.getGaId();
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setMessage(context.getString(R.string.com_dortero_loading));
		dialog.setCancelable(false);
		// May overwrite mCP and userCP from the bundled properties resource.
		loadAssetProperties(context);
		// set enviroment to prefs
		preferenceHelper.saveEnviromentKey(Enviroment);
		// Compares today's date with the saved one; when the saved day is earlier, the
		// shown-update flag is reset so showUpdateMessage can return true again today.
		Date currentDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",
				Locale.getDefault());
		String strCurrentDate = sdf.format(currentDate);
		// check last save date and current date
		String strSavedDate = preferenceHelper
				.getSavedDate(strCurrentDate);
		// A parse failure is only printed and leaves the shown-update flag as it was.
		try {
			Date savedDate = sdf.parse(strSavedDate);
			if (sdf.parse(strCurrentDate).after(savedDate)) {
				preferenceHelper.saveIsShownUpdate(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// get the config
		isWaitingLogin = true;
		// The result arrives in getConfigSuccess or getConfigError, which clear isWaitingLogin and
		// may start auto-login.
		nwHelper.getRemoteConfiguration(configUrl, Enviroment,
				getConfigSuccess(), getConfigError());
		defaultInstance = this;
		return this;
	}

	/**
	 * Returns null before init, when preferenceHelper is not yet set.
	 */
	public KULSession getSessionUser() {
		if (preferenceHelper != null)
			return preferenceHelper.getKULSessionUser();
		return null;
	}

	/**
	 * Routes the two popup rows built by showPopup to their flows.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.com_dortero_btn_payment) {
			makePayment();
		} else if (v.getId() == R.id.com_dortero_btn_switch) {
			switchAccount();
		}
	}

	public void setOnGetUserInfoListener(OnGetUserInfoListener listener) {
		this.mOnGetUserInfoListener = listener;
	}

	public OnGetUserInfoListener getOnGetUserInfoListener() {
		return mOnGetUserInfoListener;
	}

	/**
	 * Reads the whole resource into a buffer sized by available() and parses it as a JSON object
	 * despite the .properties name; the "UserCP" and "CP" keys replace userCP and mCP, and any
	 * read or parse failure is swallowed, so a missing resource leaves both values unchanged.
	 */
	public void loadAssetProperties(Context ctx) {
		try {
			InputStream assetsProperties = this.getClass().getClassLoader()
					.getResourceAsStream("META-INF/kul.properties");
			if (assetsProperties != null) {
				byte[] buffer = new byte[assetsProperties.available()];
				assetsProperties.read(buffer);
				assetsProperties.close();

				JSONObject metadata = new JSONObject(new String(buffer));
				if (metadata.has("UserCP")) {
					userCP = metadata.getString("UserCP");
				}
				if (metadata.has("CP")) {
					mCP = metadata.getInt("CP");
				}

			} // if assetsProperties
		} catch (Exception ex) {
		}

	}

	/**
	 * Attaches the floating button as an application-level window over the activity;
	 * FLAG_NOT_FOCUSABLE lets key input keep going to the activity underneath.
	 */
	final void addSDKButton() {
		// gets the reference to the view service
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// sets the layout parameters of the chat head
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// sets the initial location of the chat head
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// Replaces the gravity set just above, so x and y become pixel offsets from the top-left
		// corner: the button starts at the left edge, 100 pixels down.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = 0;
		params.y = 100;

		// instances the chathead and binds it to the window manager
		sdkButton = new KulSDKButton(context, windowManager, params);
		// Calling this again without removing the view would attach a second button, which is why
		// setUseSDKButton removes the old one first.
		windowManager.addView(sdkButton, params);

		// Init icon
		ImageView image = sdkButton.getChatheadImageView();
		image.setBackgroundResource(R.drawable.com_dortero_circular);
		image.setImageResource(R.drawable.com_dortero_ic_kul_logo);
		// A padding of 4 dp is converted to pixels for the current screen density, then applied on
		// all four sides.
		int padding = Util.convertDPToPixels(context, 4);
		image.setPadding(padding, padding, padding, padding);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	/**
	 * These setters write straight to preferences and are called after each config so that other
	 * components reading preferences see the current keys; they need init to have set
	 * preferenceHelper.
	 */
	final void setAppKey(String appKey) {
		preferenceHelper.saveAppKey(appKey);
	}

	final void setAppSecretKey(String appSecretKey) {
		preferenceHelper.saveAppSecretKey(appSecretKey);
	}

	final void setSandboxApiKey(String sandboxApiKey) {
		preferenceHelper.saveSandboxApiKey(sandboxApiKey);
	}

	final void setChannelProvider(int channelProvider) {
		preferenceHelper.saveChannelProviderKey(channelProvider);
	}

	final void setEnviromentKey(String enviromentKey) {
		preferenceHelper.saveEnviromentKey(enviromentKey);
	}

	/**
	 * Opens UserActivity with every config link only when a usable config exists; otherwise it
	 * sets autoLogin and isShowLogin and fetches config again, so the config callback calls
	 * getSavedUser, which can come back here once the config is valid.
	 */
	final void showDialogLogin() {
		// it true when we dont need show dialog
		if (isShowingLogin)
			return;
		if (configuration != null && configuration.getLinkLogin() != null
				&& configuration.getValueError() == 0) {
			isShowingLogin = true;
			// The extras carry the login methods and every endpoint link, so the login screen
			// works only from what the config provided.
			Intent intent = new Intent(context, UserActivity.class);
			Bundle extras = new Bundle();
			extras.putStringArrayList(
					"com.dortero.sdk.android.login_methods",
					configuration.getLoginMethods());
			extras.putString("com.dortero.sdk.android.link_login",
					configuration.getLinkLogin());
			extras.putString("com.dortero.sdk.android.link_logout",
					configuration.getLinkLogout());
			extras.putString("com.dortero.sdk.android.link_register",
					configuration.getLinkRegister());
			extras.putString("com.dortero.sdk.android.link_userinfo",
					configuration.getLinkUserInfo());
			extras.putString("com.dortero.sdk.android.link_forgetpass",
					configuration.getLinkForgetPass());
			extras.putString("com.dortero.sdk.android.link_loginfb",
					configuration.getLinkLoginSocialFB());
			extras.putString("com.dortero.sdk.android.fbappid",
					configuration.getFBAppId());
			intent.putExtras(extras);
			context.startActivity(intent);
		} else {
			// try again
			autoLogin = true;
			isShowLogin = true;
			nwHelper.getRemoteConfiguration(configUrl, Enviroment,
					getConfigSuccess(), getConfigError());
		}

	}

	/**
	 * Builds a transparent, untitled dialog holding the payment and switch rows; both rows use
	 * this object as their click listener, so onClick decides the action.
	 */
	private void showPopup() {
		Dialog dialog = new Dialog(context);
		
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.com_dortero_main_layout);

		LinearLayout llPayment = (LinearLayout) dialog
				.findViewById(R.id.com_dortero_btn_payment);
		LinearLayout llSwitch = (LinearLayout) dialog
				.findViewById(R.id.com_dortero_btn_switch);

		// For example, SHOW_PAYMENT_BUTTON (1) hides the switch row and shows the payment row,
		// while SHOW_BOTH_BUTTON or any other value shows both.
		if (showButtonType == SHOW_ACCOUNT_BUTTON) {
			llSwitch.setVisibility(View.VISIBLE);
			llPayment.setVisibility(View.GONE);
		} else if (showButtonType == SHOW_PAYMENT_BUTTON) {
			llSwitch.setVisibility(View.GONE);
			llPayment.setVisibility(View.VISIBLE);
		} else {
			llSwitch.setVisibility(View.VISIBLE);
			llPayment.setVisibility(View.VISIBLE);
		}

		llPayment.setOnClickListener(KulSDK.this);
		llSwitch.setOnClickListener(KulSDK.this);

		dialog.show();
	}

	/**
	 * Public entry that stores the prompt choice, turns autoLogin on, and tries the saved user
	 * straight away without fetching config.
	 */
	public void autoLogin(boolean isShowLogin) {
		this.isShowLogin = isShowLogin;
		this.autoLogin = true;
		getSavedUser(isShowLogin);
	}

	/**
	 * Checks the stored session against the server; checkUserInfoSuccess then finishes the flow
	 * named by state or falls back to the saved credentials.
	 */
	public void checkLogin(final int state, final boolean isShowLogin) {
		getUserInfo(
				checkUserInfoSuccess(state, isShowLogin),
				checkUserInfoError());
	}

	/**
	 * Network failure clears the waiting flag and shows a connection toast; no host listener is
	 * told.
	 */
	private ErrorListener checkUserInfoError() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				isWaitingLogin = false;
				hideProgress();
				Toast.makeText(context,
						context.getString(R.string.com_dortero_error_connection),
						Toast.LENGTH_LONG).show();
			}
		};
	}

	/**
	 * On "e" equal to 0 the "r" object is merged into the stored session and saved to preferences
	 * and session.sdk before the state decides the next step; on any other code the saved
	 * info.user credentials are used to log in again.
	 */
	private Listener<JSONObject> checkUserInfoSuccess(final int state,
			final boolean isShowLogin) {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				isWaitingLogin = false;
				// check errorcode from the server
				try {
					int errorCode = response.getInt("e");

					if (errorCode == 0) {
						JSONObject result = response
								.getJSONObject("r");
						// parseUserInfo receives the current stored session together with the
						// response, so fields missing from the response can come from the stored
						// session.
						KULSession session = JsonParser.parseUserInfo(result,
								preferenceHelper.getKULSessionUser());
						preferenceHelper.saveSession(session);
						Util.writeToFile(
								JsonParser.createJsonStringFromUser(session),
								context.getPackageName(),
								"session.sdk");
						switch (state) {
						case STATE_LOGIN_NORMAL:
							if (mOnLoginListener != null) {
								mOnLoginListener.onLoginSuccess(session);
							}
							// Limited to this app's package by setPackage, so only the host app's
							// receivers get the session.
							Intent intentLogin = new Intent(
									"com.dortero.login.success");
							Bundle extrasLogin = new Bundle();
							extrasLogin.putParcelable("com.dortero.sdk.android.user",
									session);
							intentLogin.putExtras(extrasLogin);
							intentLogin.setPackage(context.getPackageName());
							context.sendBroadcast(intentLogin);
							break;
						// PaymentActivity gets the keys, environment, fresh access token and
						// config URL as extras instead of reading them from this object.
						case STATE_LOGIN_PAYMENT:
							Intent intent = new Intent(context,
									PaymentActivity.class);
							Bundle extras = new Bundle();
							extras.putString("com.dortero.sdk.android.state",
									preferenceHelper.getState());
							extras.putString("com.dortero.sdk.android.pref.appkey", mAppKey);
							extras.putString("com.dortero.sdk.android.pref.appserectkey",
									mAppSerectKey);
							extras.putInt("com.dortero.sdk.android.pref.cp", mCP);
							extras.putString("com.dortero.sdk.android.pref.enviroment",
									Enviroment);
							extras.putString("com.dortero.sdk.android.pref.accesstoken",
									session.mAccessToken);
							extras.putString("configUrl", configUrl);
							intent.putExtras(extras);
							context.startActivity(intent);
							break;
						// The wallet request runs with the just-confirmed token; its result goes
						// to getWalletSuccess or getWalletError.
						case STATE_LOGIN_WALLET_INFO:
							nwHelper.getUserWallet(
									configuration.getLinkWallet(),
									session.mAccessToken, getWalletSuccess(),
									getWalletError());
							break;
						case STATE_LOGIN_USER_INFO:
							if (mOnGetUserInfoListener != null) {
								mOnGetUserInfoListener
										.onInfoUserSuccess(session);
							}
							Intent intentGetUser = new Intent(
									"com.dortero.accesstoken.info.success");
							Bundle extrasGetUser = new Bundle();
							extrasGetUser.putParcelable("com.dortero.sdk.android.user",
									session);
							intentGetUser.putExtras(extrasGetUser);
							intentGetUser.setPackage(context.getPackageName());
							context.sendBroadcast(intentGetUser);
							break;
						default:
							break;
						}

					} else {
						// The server rejected the session, so the saved login record decides what
						// happens next.
						String savedInfoUser = Util.getStringFromFile(context.getPackageName(), "info.user");
						if (TextUtils.isEmpty(savedInfoUser)) {
							// show login
							if(isShowLogin) {
								showDialogLogin();
							}
						}else {
							JSONObject user = new JSONObject(savedInfoUser);
							String methodLogin = user.getString("MethodLogin");
							// A normal login record holds the username and password, which are
							// sent again through the listener pair matching the state, so the
							// original flow resumes after the new login.
							if(methodLogin.equalsIgnoreCase("LOGIN_KUL_NORMAL")) {
								String username = user.getString("UserName");
								String pass = user.getString("Password");
								
								switch (state) {
								case STATE_LOGIN_NORMAL:
									nwHelper.loginNormal(
											configuration.getLinkLogin(),
											username, 
											pass, 
											loginSuccess(), 
											loginError());
									break;
								case STATE_LOGIN_PAYMENT:
									nwHelper.loginNormal(
											configuration.getLinkLogin(),
											username, 
											pass, 
											loginPaymentSuccess(), 
											loginPaymentError());
									break;
								case STATE_LOGIN_WALLET_INFO:
									nwHelper.loginNormal(
											configuration.getLinkLogin(),
											username, 
											pass, 
											loginSuccessWallet(), 
											loginWalletError());
									break;
								case STATE_LOGIN_USER_INFO:
									// it time we login when get user info
									nwHelper.loginNormal(
											configuration.getLinkLogin(),
											username, 
											pass, 
											getUserInfoSuccess(), 
											getUserInfoError());
									
									break;

								default:
									break;
								}
							}else if(methodLogin.equalsIgnoreCase("LOGIN_FACEBOOK")) {
								// login facebook
								showDialogLogin();
							}
						}
					}
					// Runs after both branches; any relogin started above keeps running and its
					// own listener dismisses the dialog again.
					hideProgress();
				} catch (Exception e) {
				}
			}
		};
	};

	private void downloadLangXML(JSONArray array) {
	}

	/**
	 * Uses the isShowLogin field as the prompt choice.
	 */
	final void getSavedUser() {
		getSavedUser(isShowLogin);
	}

	/**
	 * Without an info.user record it hides the progress and may prompt; with one and a usable
	 * config it shows the waiting dialog and starts a normal checkLogin unless one is pending;
	 * with no usable config it fetches config, whose callback can call back here. Any exception,
	 * such as a malformed record, opens the login screen whatever isShowLogin says.
	 */
	private void getSavedUser(boolean isShowLogin) {
		try {
			String sSession = Util.getStringFromFile(context.getPackageName(),
					"session.sdk");
			String sSavedUser = Util.getStringFromFile(context.getPackageName(),
					"info.user");
			if (TextUtils.isEmpty(sSavedUser)) {
				// Show login
				hideProgress();
				if(isShowLogin) {
					showDialogLogin();
				}
			} else {
				// Parsing the record also checks it: malformed JSON throws into the catch below.
				JSONObject object = new JSONObject(sSavedUser);
				if (configuration != null
						&& configuration.getValueError() == 0) {
					// show progress
					showDialogWaiting();
					// Checking and then setting the flag keeps repeated calls from starting a
					// second session check while one is in flight.
					if (!isWaitingLogin) {
						isWaitingLogin = true;
						checkLogin(STATE_LOGIN_NORMAL, isShowLogin);
					}
				} else {
					// get the config
					nwHelper.getRemoteConfiguration(configUrl, Enviroment,
							getConfigSuccess(), getConfigError());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			showDialogLogin();
		}
	}

	/**
	 * Caches the raw response in config.sdk for getConfigError to fall back on, parses it, saves
	 * the keys to preferences, and only with a usable config stores the payment settings, adds the
	 * button and starts auto-login.
	 */
	private Listener<JSONObject> getConfigSuccess() {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					// Cleared first, so the check further down depends only on autoLoginInit and
					// autoLogin.
					isWaitingLogin = false;
					Util.writeToFile(response.toString(), context.getPackageName(),
							"config.sdk");
					if (!TextUtils.isEmpty(gaId)) {
						nwHelper.sendGaEvent(gaId, "get config success");
					}

					configuration = JsonParser.parseConfiguration(response,
							context.getResources().getString(
									R.string.com_dortero_error_parser_data));
					setAppKey(mAppKey);
					setAppSecretKey(mAppSerectKey);
					setChannelProvider(mCP);
					setSandboxApiKey(sandboxApiKey);
					setEnviromentKey(Enviroment);
					if (configuration != null
							&& configuration.getValueError() == 0) {
						// the payment methods the app allows, and the SMS payment types
						preferenceHelper.saveAllowedPaymentMethod(response.getJSONObject("r").optString("AllowedPayment"));
						// optString gives an empty string when a key is absent, so a missing
						// payment section saves an empty value instead of throwing.
						preferenceHelper.savePaymentConfig(response.getJSONObject("r").optString("PaymentConfig"));
						if (isUseSDKButton) {
							addSDKButton();
						}

						// if client coding show login
						if (!isWaitingLogin
								&& (autoLoginInit || autoLogin)) {
							getSavedUser();
						}
					} else {
						// An unusable config shows its own error message and skips the button and
						// auto-login.
						ToastErrorNotifier.showToastError(context,
								configuration.getMessageError()
								);
					}
					hideProgress();
				} catch (Exception e) {
				}
			}
		};
	}

	/**
	 * Falls back to the config.sdk cache written by the last successful fetch; with a cache it
	 * rebuilds configuration and follows the same button and auto-login steps, except that
	 * auto-login here depends only on autoLogin. Without a cache, configuration becomes null and a
	 * parse-error toast is shown.
	 */
	private ErrorListener getConfigError() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				isWaitingLogin = false;
				hideProgress();
				// use last config
				try {
					String sOldConfig = Util.getStringFromFile(
							context.getPackageName(),
							"config.sdk");
					if (!TextUtils.isEmpty(sOldConfig) && sOldConfig != null) {
						JSONObject object = new JSONObject(sOldConfig);
						configuration = JsonParser.parseConfiguration(object,
								context.getResources().getString(
										R.string.com_dortero_error_parser_data));
						setAppKey(mAppKey);
						setAppSecretKey(mAppSerectKey);
						setChannelProvider(mCP);
						setSandboxApiKey(sandboxApiKey);
						setEnviromentKey(Enviroment);
						// The parse replaced the configuration object, so the notice URL given to
						// init is applied again.
						configuration.setNoticeUrl(noticeUrl);
						configuration.isAutoCheckUpdate();

						if (isUseSDKButton) {
							addSDKButton();
						}

						// if client coding show login
						if (autoLogin) {
							getSavedUser();
						}
						if (!TextUtils.isEmpty(gaId)) {
							nwHelper.sendGaEvent(gaId,
									"get config error, use last config");
						}
					} else {
						configuration = null;
						ToastErrorNotifier.showToastError(context,
								context.getResources().getString(
										R.string.com_dortero_error_parser_data));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				error.printStackTrace();
			}
		};
	}

	/**
	 * Still does nothing while isShowingLogin is true.
	 */
	public void forceShowLogin() {
		showDialogLogin();
	}

	/**
	 * Posts the show to the UI thread so network callbacks and other threads can call it; nothing
	 * happens once the activity is finishing.
	 */
	final void showDialogWaiting() {
		try {
			if (!context.isFinishing()) {

				context.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (dialog != null ) {
							Log.d("test", "galkglgk");
							dialog.show();
						}
					}
				});
			}
		} catch (Exception e) {
			 Log.d("kulSDK", e.toString());
		}
	}

	/**
	 * isShowing is checked before posting, and the dismiss itself runs later on the UI thread.
	 */
	final void hideProgress() {
		try {
			if (!context.isFinishing()) {
				if (dialog != null && dialog.isShowing()) {
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dialog.dismiss();
						}
					});
				}
			}
		} catch (Exception e) {
		}
	}

	public OnLogoutListener getOnLogoutListener() {
		return mOnLogoutListener;
	}

	public void setOnLogoutListener(OnLogoutListener mOnLogoutListener) {
		this.mOnLogoutListener = mOnLogoutListener;
	}

	/**
	 * Deletes session.sdk and info.user before contacting the server, so the local login is gone
	 * whatever the server answers. With no stored access token only the optional login prompt
	 * follows; otherwise the server logout runs on the config's logout link.
	 */
	public void logout(boolean isDisplayLogin) {
		if (!TextUtils.isEmpty(gaId)) {
			nwHelper.sendGaEvent(gaId, "logout by their button");
		}
		Util.deleteFile(Util.SDCARD_FOLDER + context.getPackageName()
				+ ".data/"
				+ "session.sdk");

		Util.deleteFile(Util.SDCARD_FOLDER + context.getPackageName()
				+ ".data/"
				+ "info.user");
		String accessToken = preferenceHelper.getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			if (isDisplayLogin) {
				showDialogLogin();
			}
		} else {
			showDialogWaiting();
			// The configuration must be non-null here, since getLinkLogout is called on it
			// directly.
			nwHelper.logout(configuration.getLinkLogout(), accessToken,
					logoutSuccess(isDisplayLogin, context),
					logoutError());
		}
	}

	/**
	 * A failed request still clears preferences locally; the prompt follows the isShowLogin field
	 * rather than the caller's isDisplayLogin, and the listener gets -1 with the text for the
	 * saved language.
	 */
	private ErrorListener logoutError() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgress();

				preferenceHelper.clear();

				if (isShowLogin) {
					showDialogLogin();
				}

				if (mOnLogoutListener != null) {
					mOnLogoutListener.onLogoutFailed(
							-1,
							Util.getTextString(
									context,
									preferenceHelper.getLang(),
									R.string.com_dortero_error_message,
									new DatabaseHelper(context, preferenceHelper
											.getLang())));
				}
				error.printStackTrace();
			}
		};
	}

	/**
	 * The context parameter hides the field inside this listener. Only "e" equal to 0 clears
	 * preferences and sends the logout broadcast; on any other code, "r" is shown as the message
	 * and preferences are kept.
	 */
	private Listener<JSONObject> logoutSuccess(final boolean isDisplayLogin,
			final Context context) {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				hideProgress();

				try {
					int errorCode = response.getInt("e");
					if (errorCode == 0) {

						Toast.makeText(context,
								R.string.com_dortero_logout_success,
								Toast.LENGTH_SHORT).show();

						preferenceHelper.clear();

						if (isDisplayLogin) {
							showDialogLogin();
						}

						Intent intentLogout = new Intent("com.dortero.logout.success");

						context.sendBroadcast(intentLogout);

						if (mOnLogoutListener != null) {
							mOnLogoutListener.onLogoutSuccess();
						}
					} else {
						String message = response
								.getString("r");

						Toast.makeText(context, message, Toast.LENGTH_SHORT)
								.show();

						if (mOnLogoutListener != null) {
							mOnLogoutListener.onLogoutFailed(errorCode, message);
						}
						if (isDisplayLogin) {
							showDialogLogin();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Calls dialog.show() directly rather than through showDialogWaiting, so it belongs on the UI
	 * thread.
	 */
	public void switchAccount() {
		if (!TextUtils.isEmpty(gaId)) {
			nwHelper.sendGaEvent(gaId, "switch account by their button");
		}

		dialog.show();
		nwHelper.checkDevice(switchSuccessListener(), switchErrorListener());
	}

	private ErrorListener switchErrorListener() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgress();
				if (!TextUtils.isEmpty(gaId)) {
					nwHelper.sendGaEvent(gaId, "switch account error");
				}
				error.printStackTrace();
			}
		};
	}

	/**
	 * This endpoint answers with "status", "error_code" and "message" instead of "e" and "r"; the
	 * account list is offered only when status is true and error_code is 0.
	 */
	private Listener<JSONObject> switchSuccessListener() {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				hideProgress();
				try {
					boolean isSuccess = response
							.getBoolean("status");
					int errorCode = response
							.getInt("error_code");
					if (isSuccess && errorCode == 0) {
						if (!TextUtils.isEmpty(gaId)) {
							nwHelper.sendGaEvent(gaId,
									"switch account success");
						}
						// the accounts used on this device are offered; the one picked becomes the session
						final List<KULSession> users = JsonParser.parseCheckDevice(response);
						// names is filled in the same order as users, so the tapped index picks
						// the matching session; with three accounts, tapping the second row gives
						// which = 1 and users.get(1).
						String[] names = new String[users.size()];
						for (int i = 0; i < names.length; i++) {
							names[i] = users.get(i).mUsername;
						}
						AlertDialogManager.showDialogWithItems(context, context.getString(R.string.com_dortero_switch), names,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface di, int which) {
										KULSession session = users.get(which);
										// The picked session replaces the stored one in
										// preferences and session.sdk before the broadcast, so
										// receivers that read it back see the new account.
										preferenceHelper.saveSession(session);
										Util.writeToFile(JsonParser.createJsonStringFromUser(session),
												context.getPackageName(), "session.sdk");
										Intent intentSwitch = new Intent("com.dortero.switch.success");
										intentSwitch.putExtra("com.dortero.sdk.android.user", session);
										intentSwitch.setPackage(context.getPackageName());
										context.sendBroadcast(intentSwitch);
									}
								});
					} else {
						// show error message
						Toast.makeText(context,
								response.getString("message"),
								Toast.LENGTH_SHORT).show();
						if (!TextUtils.isEmpty(gaId)) {
							nwHelper.sendGaEvent(gaId,
									"switch account error "
											+ response
													.getString("message"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	}

	/**
	 * Needs a saved info.user record; with one, a config without payment methods shows the
	 * maintenance toast, and otherwise checkLogin confirms the session so that PaymentActivity
	 * opens directly or after a new login through loginPaymentSuccess. Exceptions, including a
	 * null configuration, are swallowed.
	 */
	public void makePayment() {
		try {
			String sSavedUser = Util.getStringFromFile(context.getPackageName(),
					"info.user");
			if(TextUtils.isEmpty(sSavedUser)) {
				hideProgress();
				if (isShowLogin) {
					showDialogLogin();
				}
			}else {
				if (configuration.getPaymentMethods() == null) {
					Toast.makeText(context, R.string.com_dortero_system_maintain,
							Toast.LENGTH_SHORT).show();
				} else {
					checkLogin(
							STATE_LOGIN_PAYMENT,
							isShowLogin);
				}
			}
		} catch (Exception e) {
		}
		
	}

	/**
	 * Same save sequence as proccessLoginSuccess, but it opens PaymentActivity instead of
	 * broadcasting; server or parse failures go to the payment listener and a toast.
	 */
	final Listener<JSONObject> loginPaymentSuccess() {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				hideProgress();
				try {
					int errorCode = response.getInt("e");
					if (errorCode == 0) {// login success

						JSONObject result = response
								.getJSONObject("r");

						int firstLogin = -1;
						if (result.has("first_login")) {
							firstLogin = result
									.getInt("first_login");
						}
						KULSession session = JsonParser.parseLogin(result);

						preferenceHelper.saveSession(session);
						Util.writeToFile(
								JsonParser.createJsonStringFromUser(session),
								context.getPackageName(),
								"session.sdk");

						// close any open facebook session
						Session activeSession = Session.getActiveSession();
						if (activeSession != null && activeSession.isOpened()) {
							activeSession.closeAndClearTokenInformation();
						}

						Intent intent = new Intent(context,
								PaymentActivity.class);
						Bundle extras = new Bundle();
						extras.putString("com.dortero.sdk.android.state",
								preferenceHelper.getState());
						extras.putString("com.dortero.sdk.android.pref.appkey", mAppKey);
						extras.putString("com.dortero.sdk.android.pref.appserectkey",
								mAppSerectKey);
						extras.putInt("com.dortero.sdk.android.pref.cp", mCP);
						extras.putString("com.dortero.sdk.android.pref.enviroment", Enviroment);
						extras.putString("com.dortero.sdk.android.pref.accesstoken",
								session.mAccessToken);
						extras.putString("configUrl", configUrl);
						intent.putExtras(extras);
						context.startActivity(intent);
					} else {
						// On failure, "r" holds the error message, not an object.
						String message = response
								.getString("r");
						if (mOnPaymentListener != null) {
							mOnPaymentListener
									.onPaymentFailed(errorCode, message);
						}
						ToastErrorNotifier.showToastError(context, message);
					}
				} catch (JSONException e) {
					ToastErrorNotifier.showToastError(
							context,
							Util.getTextString(
									context,
									preferenceHelper.getLang(),
									R.string.com_dortero_error_parser_data,
									new DatabaseHelper(context,
											preferenceHelper.getLang())));
					if (mOnPaymentListener != null) {
						mOnPaymentListener.onPaymentFailed(
								-1,
								Util.getTextString(
										context,
										preferenceHelper.getLang(),
										R.string.com_dortero_error_parser_data,
										new DatabaseHelper(context,
												preferenceHelper.getLang())));
					}
					e.printStackTrace();
				}

			}
		};
	}

	/**
	 * After the toast and the -1 report, the login screen opens whatever isShowLogin says.
	 */
	final ErrorListener loginPaymentError() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgress();
				ToastErrorNotifier
						.showToastError(
								context,
								Util
										.getTextString(
												context,
												preferenceHelper.getLang(),
												R.string.com_dortero_error_message,
												new DatabaseHelper(
														context,
														preferenceHelper
																.getLang())));
				if (mOnPaymentListener != null) {
					mOnPaymentListener
							.onPaymentFailed(
									-1,
									Util
											.getTextString(
													context,
													preferenceHelper.getLang(),
													R.string.com_dortero_error_message,
													new DatabaseHelper(
															context,
															preferenceHelper
																	.getLang())));
				}
				showDialogLogin();
			}
		};
	}

	public OnPaymentListener getOnPaymentListener() {
		return mOnPaymentListener;
	}

	public void setOnPaymentListener(OnPaymentListener onPaymentListener) {
		this.mOnPaymentListener = onPaymentListener;
	}

	/**
	 * Variant that takes the caller's listeners and calls the user-info endpoint directly, with no
	 * fallback to the saved credentials. No session file opens login; an unreadable session opens
	 * login or shows a need-login toast, depending on isShowLogin.
	 */
	public void getUserInfo(Listener<JSONObject> success, ErrorListener error) {
		try {

			showDialogWaiting();
			String sSession = Util.getStringFromFile(context.getPackageName(),
					"session.sdk");
			if (TextUtils.isEmpty(sSession)) {
				// not login
				showDialogLogin();
				hideProgress();
			} else {

				JSONObject object = new JSONObject(sSession);
				KULSession session = JsonParser.parseLogin(object);
				
				if(session == null) {
					if (isShowLogin) {
						showDialogLogin();
					}else {
						Toast.makeText(context, context.getString(R.string.com_dortero_need_login), Toast.LENGTH_SHORT).show();
					}
					
					hideProgress();
				}else {
					showDialogWaiting();
					nwHelper.getUserInfo(configuration.getLinkUserInfo(), session.mAccessToken, success, error);
				}
			}
		} catch (Exception e) {
			showDialogLogin();
		}
	}

	/**
	 * The parameter hides the field; unlike the listener variant, this one goes through
	 * checkLogin, so a rejected token falls back to the saved credentials and the result comes
	 * back through mOnGetUserInfoListener and a broadcast.
	 */
	public void getUserInfo(final boolean isShowLogin) {
		try {
			String sSession = Util.getStringFromFile(context.getPackageName(),
					"session.sdk");
			if (TextUtils.isEmpty(sSession)) {
				// not login
				showDialogLogin();
				hideProgress();
			} else {
				JSONObject object = new JSONObject(sSession);
				KULSession session = JsonParser.parseLogin(object);
				if(session == null) {
					hideProgress();
					if (isShowLogin) {
						showDialogLogin();
					}else {
						Toast.makeText(context, context.getString(R.string.com_dortero_need_login), Toast.LENGTH_SHORT).show();
					}
				}else {
					
					showDialogWaiting();
					checkLogin(
							STATE_LOGIN_USER_INFO,
							isShowLogin);
				}
			}
		} catch (Exception e) {
			showDialogLogin();
		}
	}

	/**
	 * Network failure reports -1 with the connection message to the user-info listener.
	 */
	final ErrorListener getUserInfoError() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgress();
				if (mOnGetUserInfoListener != null) {
					mOnGetUserInfoListener
							.onInfoUserFailed(
									-1,
									context.getString(R.string.com_dortero_error_connection));
				}
			}
		};
	}

	/**
	 * Used as the success listener when a relogin or Facebook login is done for the user-info
	 * state.
	 */
	final Listener<JSONObject> getUserInfoSuccess() {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				proccessUserInfoSuccess(response);

			}
		};
	}

	public void setOnGetWalletListener(OnGetWalletListener listener) {
		this.mOnGetWalletListener = listener;
	}

	public OnGetWalletListener getOnGetWalletListener() {
		return mOnGetWalletListener;
	}

	/**
	 * Same guards as getSavedUser but for the wallet state: no session file may prompt, a usable
	 * config starts checkLogin for the wallet, and a missing config fetches it again without
	 * retrying the wallet afterwards.
	 */
	public void getUserWalletInfo() {
		try {
			String sSession = Util.getStringFromFile(context.getPackageName(),
					"session.sdk");
			if (TextUtils.isEmpty(sSession)) {
				// not login
				if(isShowLogin) {
					showDialogLogin();
				}
				hideProgress();
			} else {
				if (configuration != null
						&& configuration.getValueError() == 0) {
					// Show dialog wating
					showDialogWaiting();
					isWaitingLogin = true;
					checkLogin(
							STATE_LOGIN_WALLET_INFO,
							isShowLogin);
				} else {
					// get the default configuration
					nwHelper.getRemoteConfiguration(configUrl, Enviroment,
							getConfigSuccess(), getConfigError());
				}
			}
		} catch (Exception e) {
			showDialogLogin();
		}
	}

	public void setOnLogoinListener(OnLoginListener onLoginListener) {
		this.mOnLoginListener = onLoginListener;
	}

	/**
	 * Acts only when no Facebook session is active: it builds one with the app ID worked out from
	 * the config, asks for "email" if the session lacks it, and opens it for read only in the
	 * CREATED_TOKEN_LOADED state, where a cached token exists. The status callback carries
	 * loginState on to the later SDK login.
	 */
	public void verifyLoginFacebook(final String accessToken,
			final int loginState) {
		Session activeSession = Session.getActiveSession();
		mCallback = new FacebookSessionStatusCallback(this, loginState);
		if (activeSession == null) {
			if (activeSession == null) {
				activeSession = new Session.Builder(context).setApplicationId(
						Util.getFacebookAppId(context,
								configuration.getFBAppId())).build();
				Session.setActiveSession(activeSession);
			}
			List<String> permissions = Arrays.asList("email");
			Session.OpenRequest request = new Session.OpenRequest(context)
					.setCallback(mCallback);
			// listen the exist permissions of session
			if (!activeSession.getPermissions().containsAll(permissions)) {
				request = request.setPermissions(permissions);
				request.setCallback(mCallback);
			}
			Session.setActiveSession(activeSession);
			if (activeSession.getState().equals(
					SessionState.CREATED_TOKEN_LOADED)) {
				activeSession.openForRead(request);
			}
		}
	}

	/**
	 * Fetches the Graph "me" user and then logs in to the SDK backend with the Facebook token and
	 * user ID, using the listener pair that matches state. The local Facebook app ID and secret
	 * are sent only when the config has no app ID; otherwise both are null.
	 */
	public void callLoginKulWithFacebookAcc(final Session session,
			final String accessToken, final int state) {

		Request.executeBatchAsync(Request.newMeRequest(session,
				new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user,
							Response response) {
						// A callback for a session that is no longer the active one is dropped, so
						// a replaced session cannot start a login.
						if (session == Session.getActiveSession()) {
							if (user != null) {
								showDialogWaiting();
								switch (state) {
								case STATE_LOGIN_NORMAL:
									nwHelper.loginFacebook(
											configuration.getLinkLoginSocialFB(),
											accessToken,
											user.getId(),
											configuration.getFBAppId() == null ? Util.getFacebookAppId(context, null) : null,
											configuration.getFBAppId() == null ? Util.getFacebookAppSecretKey(context) : null,
											loginSuccess(), loginError());
									break;
								case STATE_LOGIN_PAYMENT:
									nwHelper.loginFacebook(
											configuration.getLinkLoginSocialFB(),
											accessToken,
											user.getId(),
											configuration.getFBAppId() == null ? Util.getFacebookAppId(context, null) : null,
											configuration.getFBAppId() == null ? Util.getFacebookAppSecretKey(context) : null,
											loginPaymentSuccess(), loginPaymentError());
									break;
								case STATE_LOGIN_WALLET_INFO:
									nwHelper.loginFacebook(
											configuration.getLinkLoginSocialFB(),
											accessToken,
											user.getId(),
											configuration.getFBAppId() == null ? Util.getFacebookAppId(context, null) : null,
											configuration.getFBAppId() == null ? Util.getFacebookAppSecretKey(context) : null,
													loginSuccessWallet(), loginWalletError());
									break;
								case STATE_LOGIN_USER_INFO:
									nwHelper.loginFacebook(
											configuration.getLinkLoginSocialFB(),
											accessToken,
											user.getId(),
											configuration.getFBAppId() == null ? Util.getFacebookAppId(context, null) : null,
											configuration.getFBAppId() == null ? Util.getFacebookAppSecretKey(context) : null,
											getUserInfoSuccess(), getUserInfoError());
									break;
								default:
									break;
								}
							} else {
								if (KulSDK.getInstance().getOnLogoinListener() != null) {
									KulSDK.getInstance()
											.getOnLogoinListener()
											.onLoginFailed(
													-1,
													Util
															.getTextString(
																	context,
																	preferenceHelper
																			.getLang(),
																	R.string.com_dortero_login_facebook_error,
																	new DatabaseHelper(
																			context,
																			preferenceHelper
																					.getLang())));
								}
							}
						}
					}
				}));
	}

	/**
	 * Clears the waiting flag and the dialog without telling any listener.
	 */
	final ErrorListener loginError() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				isWaitingLogin = false;
				hideProgress();
			}
		};
	}

	/**
	 * Shared by normal relogin and Facebook login for the normal state; proccessLoginSuccess does
	 * the work.
	 */
	final Listener<JSONObject> loginSuccess() {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				proccessLoginSuccess(response);
			}

		};
	}

	/**
	 * After the toast and the -1 report, the login screen opens whatever isShowLogin says.
	 */
	final ErrorListener loginWalletError() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgress();
				ToastErrorNotifier
						.showToastError(
								context,
								Util
										.getTextString(
												context,
												preferenceHelper.getLang(),
												R.string.com_dortero_error_message,
												new DatabaseHelper(
														context,
														preferenceHelper
																.getLang())));
				if (mOnGetWalletListener != null) {
					mOnGetWalletListener
							.onGetWalletFailed(
									-1,
									Util
											.getTextString(
													context,
													preferenceHelper.getLang(),
													R.string.com_dortero_error_message,
													new DatabaseHelper(
															context,
															preferenceHelper
																	.getLang())));
				}
				showDialogLogin();
			}
		};
	}

	/**
	 * Saves the new session before requesting the wallet with its token, so the wallet call uses
	 * the fresh login.
	 */
	final Listener<JSONObject> loginSuccessWallet() {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				hideProgress();
				try {
					int errorCode = response.getInt("e");
					if (errorCode == 0) {// login success
						JSONObject result = response
								.getJSONObject("r");

						int firstLogin = -1;
						if (result.has("first_login")) {
							firstLogin = result
									.getInt("first_login");
						}
						KULSession session = JsonParser.parseLogin(result);

						preferenceHelper.saveSession(session);
						Util.writeToFile(
								JsonParser.createJsonStringFromUser(session),
								context.getPackageName(),
								"session.sdk");

						// close any open facebook session
						Session activeSession = Session.getActiveSession();
						if (activeSession != null && activeSession.isOpened()) {
							activeSession.closeAndClearTokenInformation();
						}

						nwHelper.getUserWallet(
								configuration.getLinkWallet(),
								session.mAccessToken, getWalletSuccess(),
								getWalletError());
					} else {
						String message = response
								.getString("r");
						if (mOnGetWalletListener != null) {
							mOnGetWalletListener.onGetWalletFailed(errorCode,
									message);
						}
						ToastErrorNotifier.showToastError(context, message);
					}
				} catch (JSONException e) {
					ToastErrorNotifier.showToastError(
							context,
							Util.getTextString(context,
									preferenceHelper.getLang(),
									R.string.com_dortero_error_parser_data,
									new DatabaseHelper(context,
											preferenceHelper.getLang())));
					if (mOnGetWalletListener != null) {
						mOnGetWalletListener.onGetWalletFailed(-1,
								Util.getTextString(context,
										preferenceHelper.getLang(),
										R.string.com_dortero_error_parser_data,
										new DatabaseHelper(context,
												preferenceHelper.getLang())));
					}
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Clears the dialog and waiting flag first, then on "e" equal to 0 saves the session to
	 * preferences and session.sdk, closes any open Facebook session, and tells the listener and
	 * the package-scoped broadcast; otherwise "r" is shown and reported with its code, and a parse
	 * error is reported as -1.
	 */
	final void proccessLoginSuccess(JSONObject response) {
		hideProgress();
		isWaitingLogin = false;
		try {
			int errorCode = response.getInt("e");
			if (errorCode == 0) {// login success
				JSONObject result = response
						.getJSONObject("r");

				int firstLogin = -1;
				if (result.has("first_login")) {
					firstLogin = result.getInt("first_login");
				}
				KULSession session = JsonParser.parseLogin(result);

				preferenceHelper.saveSession(session);
				Util.writeToFile(JsonParser.createJsonStringFromUser(session),
						context.getPackageName(),
						"session.sdk");

				// close any open facebook session
				Session activeSession = Session.getActiveSession();
				if (activeSession != null && activeSession.isOpened()) {
					activeSession.closeAndClearTokenInformation();
				}

				if (mOnLoginListener != null) {
					mOnLoginListener.onLoginSuccess(session);
				}

				Intent intentLogin = new Intent("com.dortero.login.success");
				Bundle extrasLogin = new Bundle();
				extrasLogin.putParcelable("com.dortero.sdk.android.user", session);
				intentLogin.putExtras(extrasLogin);
				intentLogin.setPackage(context.getPackageName());
				context.sendBroadcast(intentLogin);

			} else {
				String message = response
						.getString("r");
				ToastErrorNotifier.showToastError(context, message);
				if (mOnLoginListener != null) {
					mOnLoginListener.onLoginFailed(errorCode, message);
				}
			}
		} catch (JSONException e) {
			ToastErrorNotifier.showToastError(
					context,
					Util
							.getTextString(
									context,
									preferenceHelper.getLang(),
									R.string.com_dortero_error_parser_data,
									new DatabaseHelper(context, preferenceHelper
											.getLang())));
			if (mOnLoginListener != null) {
				mOnLoginListener
						.onLoginFailed(
								-1,
								Util
										.getTextString(
												context,
												preferenceHelper.getLang(),
												R.string.com_dortero_error_parser_data,
												new DatabaseHelper(
														context,
														preferenceHelper
																.getLang())));
			}
			e.printStackTrace();
		}
	}

	/**
	 * Merges the response into the stored session like checkUserInfoSuccess; any exception, not
	 * just a JSON one, is reported as -1 with the connection message.
	 */
	final void proccessUserInfoSuccess(JSONObject response) {
		try {
			int errorCode = response.getInt("e");
			if (errorCode == 0) {// login success
				JSONObject result = response
						.getJSONObject("r");

				KULSession session = JsonParser.parseUserInfo(result,
						preferenceHelper.getKULSessionUser());

				preferenceHelper.saveSession(session);
				Util.writeToFile(JsonParser.createJsonStringFromUser(session),
						context.getPackageName(),
						"session.sdk");
				if (mOnGetUserInfoListener != null) {
					mOnGetUserInfoListener.onInfoUserSuccess(session);
				}
				Intent intentGetUser = new Intent(
						"com.dortero.accesstoken.info.success");
				Bundle extrasGetUser = new Bundle();
				extrasGetUser.putParcelable("com.dortero.sdk.android.user", session);
				intentGetUser.putExtras(extrasGetUser);
				intentGetUser.setPackage(context.getPackageName());
				context.sendBroadcast(intentGetUser);

			} else {
				String message = response
						.getString("r");
				if (mOnGetUserInfoListener != null) {
					mOnGetUserInfoListener.onInfoUserFailed(errorCode, message);
				}
			}
			hideProgress();
		} catch (Exception e) {
			if (mOnGetUserInfoListener != null) {
				mOnGetUserInfoListener.onInfoUserFailed(-1, context
						.getString(R.string.com_dortero_error_connection));
			}
		}
	}

	/**
	 * The listener is told before the wallet is saved to preferences and info.wallet, so it should
	 * use the wallet it is given rather than read it back from preferences.
	 */
	final Listener<JSONObject> getWalletSuccess() {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				hideProgress();
				try {
					int errorCode = response.getInt("e");
					if (errorCode == 0) {// login success
						JSONObject result = response
								.getJSONObject("r");
						KULWallet wallet = JsonParser.parseWallet(result);

						if (mOnGetWalletListener != null) {
							mOnGetWalletListener.onGetWalletSucces(wallet);
						}
						preferenceHelper.saveWallet(wallet);
						Util.writeToFile(
								JsonParser
										.createJsonStringFromWallet(wallet),
								context.getPackageName(),
								"info.wallet");
						
						Intent intentWallet = new Intent(
								"com.dortero.wallet.success");
						Bundle extrasWallet = new Bundle();
						extrasWallet.putParcelable("com.dortero.sdk.android.wallet", wallet);
						intentWallet.putExtras(extrasWallet);
						context.sendBroadcast(intentWallet);
					} else {
						String message = response
								.getString("r");
						if (mOnGetWalletListener != null) {
							mOnGetWalletListener
									.onGetWalletFailed(errorCode, message);
						}
						ToastErrorNotifier.showToastError(context, message);
					}
				} catch (JSONException e) {
					ToastErrorNotifier.showToastError(
							context,
							Util.getTextString(context,
									preferenceHelper.getLang(),
									R.string.com_dortero_error_parser_data,
									new DatabaseHelper(context,
											preferenceHelper.getLang())));
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Reports -1 to the wallet listener first, then shows the same text as a toast.
	 */
	final ErrorListener getWalletError() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				hideProgress();
				if (mOnGetWalletListener != null) {
					mOnGetWalletListener
							.onGetWalletFailed(
									-1,
									Util
											.getTextString(
													context,
													preferenceHelper.getLang(),
													R.string.com_dortero_error_message,
													new DatabaseHelper(
															context,
															preferenceHelper
																	.getLang())));
				}
				ToastErrorNotifier
						.showToastError(
								context,
								Util
										.getTextString(
												context,
												preferenceHelper.getLang(),
												R.string.com_dortero_error_message,
												new DatabaseHelper(
														context,
														preferenceHelper
																.getLang())));
			}
		};
	}

	/**
	 * Marks the update message as shown for today when it is due.
	 * 
	 * @return true if the update message should be shown
	 */
	private boolean showUpdateMessage() {
		boolean showUpdateMessage = false;
		Date currentDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",
				Locale.getDefault());
		String strCurrentDate = sdf.format(currentDate);
		// check last save date and current date
		String strSavedDate = preferenceHelper
				.getSavedDate(strCurrentDate);
		boolean isShowToday = preferenceHelper.isShowUpdateToday();
		// is the app never update
		if (!preferenceHelper.isNeverShowUpdate()) {
			try {
				Date savedDate = sdf.parse(strSavedDate);
				// The saved date parses to midnight while currentDate carries the time, so on the
				// same day the comparison is still >= 0; only isShowToday stops a second showing
				// that day, and a never-show setting or a parse failure returns false.
				if (currentDate.compareTo(savedDate) >= 0 && !isShowToday) {
					preferenceHelper.saveIsShownUpdate(true);
					preferenceHelper.saveTodayDate(strCurrentDate);
					showUpdateMessage = true;
				}
			} catch (Exception e) {
			}
		}

		return showUpdateMessage;
	}

	/**
	 * Needs init first, because the choice is also written to preferences.
	 */
	public void setLoginFacebookType(int type) {
		this.loginFacebookType = type;
		preferenceHelper.setLoginFacebookType(type);
	}

	/**
	 * Writes only to preferences; the clientId field is left unchanged.
	 */
	public void setClientKey(String clientKey) {
		preferenceHelper.setClientId(clientKey);
	}

	public void setClientSecret(String clientSecret) {
		preferenceHelper.setClientSecret(clientSecret);
	}

	public void onTouch(KulSDKButton chatHead) {

	}

	/**
	 * With no access token, or an expired one, the floating button opens UserActivity with the
	 * config links; otherwise it shows the payment and switch popup.
	 */
	private void onSDKButtonClick() {
		String accessToken = preferenceHelper.getAccessToken();
		String expireDate = preferenceHelper.getExpireDate();
		if (TextUtils.isEmpty(accessToken)
				|| Util.checkExpired(expireDate)) {
			Intent intent = new Intent(context, UserActivity.class);
			Bundle extras = new Bundle();
			extras.putStringArrayList("com.dortero.sdk.android.login_methods",
					configuration.getLoginMethods());
			extras.putString("com.dortero.sdk.android.link_login",
					configuration.getLinkLogin());
			extras.putString("com.dortero.sdk.android.link_logout",
					configuration.getLinkLogout());
			extras.putString("com.dortero.sdk.android.link_register",
					configuration.getLinkRegister());
			extras.putString("com.dortero.sdk.android.link_userinfo",
					configuration.getLinkUserInfo());
			extras.putString("com.dortero.sdk.android.link_forgetpass",
					configuration.getLinkForgetPass());
			extras.putString("com.dortero.sdk.android.link_loginfb",
					configuration.getLinkLoginSocialFB());
			extras.putString("com.dortero.sdk.android.fbappid",
					configuration.getFBAppId());
			intent.putExtras(extras);
			context.startActivity(intent);
		} else {
			showPopup();

		}

	}

	public int getShowButtonType() {
		return showButtonType;
	}

	public void setShowButtonType(int showButtonType) {
		this.showButtonType = showButtonType;
	}

	/**
	 * Passed to UserInfoActivity as the "show_button" extra.
	 */
	public void setShowUserFunctionButtons(boolean show) {
		this.isShowUserFunctionButtons = show;
	}

	/**
	 * Enabling removes any existing button before adding a new one, so the window never holds two;
	 * disabling removes it and clears both references so that finish and a later enable do not
	 * touch a detached view.
	 */
	public void setUseSDKButton(boolean enable) {
		isUseSDKButton = enable;
		if (enable) {
			if (sdkButton != null && windowManager != null) {
				windowManager.removeView(sdkButton);
			}
			addSDKButton();
		} else {
			if (sdkButton != null && windowManager != null) {
				windowManager.removeView(sdkButton);
				sdkButton = null;
				windowManager = null;
			}
		}
	}

	/**
	 * Launches UserInfoActivity with the same config links as the login screen, plus the
	 * function-button flag.
	 */
	public void showUserInfo() {
		if (!TextUtils.isEmpty(gaId)) {
			nwHelper.sendGaEvent(gaId, "show user info by their button");
		}
		Intent intent = new Intent(context, UserInfoActivity.class);
		intent.putStringArrayListExtra("com.dortero.sdk.android.login_methods",
				configuration.getLoginMethods());
		intent.putExtra("com.dortero.sdk.android.link_login",
				configuration.getLinkLogin());
		intent.putExtra("com.dortero.sdk.android.link_logout",
				configuration.getLinkLogout());
		intent.putExtra("com.dortero.sdk.android.link_register",
				configuration.getLinkRegister());
		intent.putExtra("com.dortero.sdk.android.link_userinfo",
				configuration.getLinkUserInfo());
		intent.putExtra("com.dortero.sdk.android.link_forgetpass",
				configuration.getLinkForgetPass());
		intent.putExtra("com.dortero.sdk.android.link_loginfb",
				configuration.getLinkLoginSocialFB());
		intent.putExtra("com.dortero.sdk.android.fbappid",
				configuration.getFBAppId());
		intent.putExtra("show_button", isShowUserFunctionButtons);
		context.startActivity(intent);
	}

	public void onDestoryView(KulSDKButton chatHead) {
	}

	/**
	 * The string is the path of the downloaded package, which is handed to the installer.
	 */
	@Override
	public void onDownloadComplete(String string) {
		Util.installAPK(context, string);
		if (!TextUtils.isEmpty(gaId)) {
			nwHelper.sendGaEvent(gaId,
					"download update complete. start install");
		}
	}

	@Override
	public void onDownloadError() {
		Toast.makeText(context, R.string.com_dortero_payment_error,
				Toast.LENGTH_SHORT).show();
		if (!TextUtils.isEmpty(gaId)) {
			nwHelper.sendGaEvent(gaId, "download update error");
		}
	}

	/**
	 * Integer division truncates, so 95,400 ms since init is reported as "95" seconds.
	 */
	public void finish() {
		if (sdkButton != null && windowManager != null) {
			windowManager.removeView(sdkButton);
		}
		
		endTime = System.currentTimeMillis();
		long totalTime = (endTime - startTime);
		long totalSeconds = totalTime/ 1000;
		nwHelper.sendTimeOnApp(String.valueOf(totalSeconds), sendSuccess(), sendErrorListener()); 
	}

	/**
	 * The time report response is only logged.
	 */
	private Listener<JSONObject> sendSuccess() {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d(TAG, response.toString());
			}
		};
	}

	private ErrorListener sendErrorListener() {
		return new ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
			}
		};
	}

	/**
	 * Also read through getInstance by the Facebook path when no Graph user is returned.
	 */
	public OnLoginListener getOnLogoinListener() {
		return mOnLoginListener;
	}

	public String getState() {
		return preferenceHelper.getState();
	}

	/**
	 * The stored state is read back by getState and passed to PaymentActivity as the
	 * "com.dortero.sdk.android.state" extra.
	 */
	public void setState(String state) {
		if (!TextUtils.isEmpty(gaId)) {
			nwHelper.sendGaEvent(gaId, "set state " + state);
		}
		preferenceHelper.saveState(state);
	}

    public void onStopDrag(KulSDKButton chatHead) {
        
    }

    public void onTrashMeets(KulSDKButton chatHead) {
        
    }

    public void onTrashNotMeets(KulSDKButton chatHead) {
        
    }

    /**
     * Of the floating-button callbacks in this class, only a tap does anything.
     */
    public void onClick(KulSDKButton chatHead) {
        onSDKButtonClick();        
    }

    public void onDragging(KulSDKButton chatHead) {
    }
    
    /**
     * Decides whether the config callbacks go on to getSavedUser; showDialogLogin and autoLogin
     * set it to true again.
     */
    public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}
}
