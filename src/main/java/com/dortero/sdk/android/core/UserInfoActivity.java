/*
 * Shows the signed-in user's name and app icon in a floating window sized to the screen, with tabs
 * from UserInfoPagerAdapter and optional switch and logout buttons. onCreate reads the server
 * links and login methods from the launching intent, and the keys, token and language from
 * PreferenceHelper. onClick starts requests through KulNetworkHelper, and the listener factories
 * below handle the replies. The ProgressDialog field is replaced on every click and dismissed by
 * those listeners, so a listener only works after onClick has created it. A logout, whether
 * answered or failed, wipes the stored session and opens UserActivity; a switched account is saved
 * and broadcast; both close this screen.
 */
package com.dortero.sdk.android.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.dortero.sdk.android.commons.DatabaseHelper;
import com.dortero.sdk.android.commons.JsonParser;
import com.dortero.sdk.android.commons.Util;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.widget.AlertDialogManager;
import com.dortero.sdk.android.widget.KulTextView;
import com.dortero.sdk.android.widget.vpi.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends FragmentActivity implements
		View.OnClickListener {
	private final String TAG = getClass().getSimpleName();

	private KulTextView textUsername;
	private KulTextView btnSwitch;
	private KulTextView btnLogout;
	private ImageView appIcon;
	Context mContext;
	
	private UserInfoLoginReceiver receiver;
	ArrayList<String> loginMethods;
	String accessToken;
	KulNetworkHelper networkHelper;
	
	String lang;
	DatabaseHelper db;
	/**
	 * Replaced by a new ProgressDialog on each click; every listener here reads this field when
	 * the reply arrives, so it dismisses the dialog of the latest click.
	 */
	ProgressDialog dialog;
	
	/**
	 * Set from the "show_button" extra in onCreate, false when absent; false leaves both buttons
	 * invisible.
	 */
	private boolean isShowFuntionButtons = false;
	private DisplayMetrics displaymetrics;
	/**
	 * Window pixel size, re-read in onCreate and onConfigurationChanged right before the window is
	 * resized from it.
	 */
	private int screenWidth;
	private int screenHeight;
	PreferenceHelper preferenceHelper;

	private String gaId;
	
	/**
	 * Stays null unless the launching intent carries the fbappid extra; onResume passes it on as
	 * it is.
	 */
	private String mFBID = null;
	
	// links to server
	String mLinkLogout;
	String mLinkLogin;
	String mLinkRegister;
	String mLinkUserInfo;
	/**
	 * Result of Util.detectDeviceType; only "phone" and "tablet10" get their own window sizes, any
	 * other value takes the last branch.
	 */
	private String deviceType;
	private AlertDialog alert;
	
	/**
	 * Builds the failure listener for the logout request: even when the server gives no answer,
	 * the local session is cleared and the login screen opened, as on a successful logout but
	 * without the toast.
	 */
	final ErrorListener logoutError() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				dialog.dismiss();
				error.printStackTrace();
				
				// Clears the stored preferences and deletes session.sdk and info.user under
				// Util.SDCARD_FOLDER plus the package name and ".data/", so no saved session
				// survives.
				preferenceHelper.clear();
				String sessionFilePath = Util.SDCARD_FOLDER + getPackageName()
						+ ".data/" + "session.sdk";
				Util.deleteFile(sessionFilePath);
				Util.deleteFile(Util.SDCARD_FOLDER + getPackageName() + ".data/" + "info.user");

				Intent loginActivity = new Intent(mContext, UserActivity.class);
				Bundle extras = new Bundle(getIntent().getExtras());
				// The login screen gets the same methods and links (all extras) this screen was
				// started with, so it can work without asking the caller again.
				extras.putStringArrayList("com.dortero.sdk.android.login_methods", loginMethods);
				extras.putString("com.dortero.sdk.android.link_login", mLinkLogin);
				extras.putString("com.dortero.sdk.android.link_logout", mLinkLogout);
				extras.putString("com.dortero.sdk.android.link_register", mLinkRegister);
				extras.putString("com.dortero.sdk.android.link_userinfo", mLinkUserInfo);
				loginActivity.putExtras(extras);
				mContext.startActivity(loginActivity);

				// Announces the logout before this screen closes; the intent carries no data.
				Intent i = new Intent("com.dortero.logout.success");
				mContext.sendBroadcast(i);

				finish();
			}
		};
	}

	/**
	 * Builds the listener for a completed logout request; the session is only cleared when
	 * "e" is 0, otherwise the user stays logged in.
	 */
	final Listener<JSONObject> logoutSuccess() {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				dialog.dismiss();
				try {
					// getInt throws when "e" is missing, and the JSONException is only
					// printed, so no logout happens then.
					if (response.getInt("e") == 0) {
						// A duration of 0 is Toast.LENGTH_SHORT.
						Toast.makeText(
								mContext,
								Util.getTextString(mContext, lang,
										R.string.com_dortero_logout_success, db),
								0).show();
						preferenceHelper.clear();
						
						String sessionFilePath = Util.SDCARD_FOLDER
								+ getPackageName() + ".data/"
								+ "session.sdk";
						Util.deleteFile(sessionFilePath);
						Util.deleteFile(Util.SDCARD_FOLDER + getPackageName() + ".data/" + "info.user");

						Intent loginActivity = new Intent(mContext,
								UserActivity.class);
						Bundle extras = new Bundle(getIntent().getExtras());
						extras.putStringArrayList("com.dortero.sdk.android.login_methods", loginMethods);
						extras.putString("com.dortero.sdk.android.link_login", mLinkLogin);
						extras.putString("com.dortero.sdk.android.link_logout", mLinkLogout);
						extras.putString("com.dortero.sdk.android.link_register", mLinkRegister);
						extras.putString("com.dortero.sdk.android.link_userinfo", mLinkUserInfo);
						loginActivity.putExtras(extras);
						mContext.startActivity(loginActivity);

						Intent i = new Intent("com.dortero.logout.success");
						mContext.sendBroadcast(i);

						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Failure listener for the account-removal request; it only hides the progress dialog and
	 * prints the error, leaving the session as it is.
	 */
	final ErrorListener removeError() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				dialog.dismiss();
				arg0.printStackTrace();
			}
		};

	}

	/**
	 * Builds the listener for the account-removal reply: status true with error_code 0 goes on to
	 * log out, error_code 2 is dropped silently, and any other case shows the server's message,
	 * e.g. status false with code 0. The dialog parameter shadows the progress field, so the field
	 * is reached through UserInfoActivity.this; the parameter may be null and is closed once the
	 * reply has been parsed.
	 */
	final Listener<JSONObject> removeSuccess(final Dialog dialog) {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				try {
					boolean status = response
							.getBoolean("status");
					int errorCode = response.getInt("error_code");

					if (status && errorCode == 0) {

						// Reopens the progress dialog for the logout that follows; logoutSuccess
						// or logoutError dismisses it.
						UserInfoActivity.this.dialog.show();
						networkHelper.logout(
								mLinkLogout, 
								accessToken,
								logoutSuccess(), logoutError());
						
					} else if (errorCode != 2) {
						Toast.makeText(mContext,
								response.getString("message"),
								Toast.LENGTH_SHORT).show();

					}

					if (dialog != null) {
						dialog.dismiss();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

	}

	/**
	 * On a failed device check no account list appears; the dialog is closed and the error
	 * printed.
	 */
	private ErrorListener switchErrorListener() {

		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				dialog.dismiss();
				arg0.printStackTrace();
			}
		};
	}

	/**
	 * Builds the listener for the check-device request sent by the switch button: the accounts
	 * used on this device are offered, and the one picked becomes the session.
	 */
	private Listener<JSONObject> switchSuccessListener() {

		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// Closed before parsing, so it goes away whatever the reply holds; a reply other
				// than status true with error_code 0 shows nothing more.
				dialog.dismiss();
                try {
                    boolean success = response
                            .getBoolean("status");
                    int errorCode = response.getInt("error_code");
                    if (success && errorCode == 0) {
                        // throws if the response carries no data array
                        response.getJSONArray("data");
                        final List<KULSession> users = JsonParser.parseCheckDevice(response);
                        // names[i] lines up with users.get(i), so the index picked in the dialog
                        // selects the matching session.
                        String[] names = new String[users.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = users.get(i).mUsername;
                        }
                        // The switch button's current label becomes the dialog title.
                        AlertDialogManager.showDialogWithItems(mContext, btnSwitch.getText().toString(), names,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int which) {
                                        switchAccount(users.get(which));
                                    }
                                });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
		};
	}

	/**
	 * Makes the picked account the session and tells the receivers (com.dortero.switch.success).
	 */
	final void switchAccount(KULSession session) {
		preferenceHelper.saveSession(session);
		// Writes the session as JSON into session.sdk, the same file the logout listeners delete.
		Util.writeToFile(JsonParser.createJsonStringFromUser(session), getPackageName(), "session.sdk");
		Intent intent = new Intent("com.dortero.switch.success");
		// Limits delivery to receivers in this app's package.
		intent.setPackage(getPackageName());
		intent.putExtra("com.dortero.sdk.android.user", session);
		sendBroadcast(intent);
		finish();
	}

	/**
	 * Failure listener for the update request; only the progress dialog is closed.
	 */
	private ErrorListener updateError() {
		return new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				dialog.dismiss();
				arg0.printStackTrace();
			}
		};

	}

	/**
	 * Builds the listener for an update reply: status true sends removeAccount with the current
	 * token and 0, whose reply goes to removeSuccess with the same dialog, and the server message
	 * is toasted whether status is true or false.
	 */
	private Listener<JSONObject> updateSuccess(final Dialog dialog) {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				UserInfoActivity.this.dialog.dismiss();
				
				try {
					if (response.getBoolean("status")) {
						networkHelper.removeAccount(accessToken, 0,
								removeSuccess(dialog), removeError());
						// Closed right after the removal request is sent, before its reply;
						// removeSuccess closes it again when non-null.
						dialog.dismiss();
					}
					// Reached for both status values; a missing "message" throws and is only
					// printed.
					String messaage = response.getString("message");
					Toast.makeText(mContext, messaage, Toast.LENGTH_LONG).show();

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

	}

	@Override
	public void onClick(View view) {

		int id = view.getId();

		// A new progress dialog is made on every click, even one on neither button, and the field
		// then points to it for the listeners.
		dialog = new ProgressDialog(this);
		dialog.setMessage(Util.getTextString(mContext, lang,
				R.string.com_dortero_loading, db));


		if (id == R.id.com_dortero_btn_switch) {// switch
			dialog.show();
			networkHelper.checkDevice(switchSuccessListener(),
					switchErrorListener());

			// The analytics event is sent only when a GA id is stored; a null or empty id skips
			// it.
			if (!TextUtils.isEmpty(gaId)) {
				networkHelper.sendGaEvent(gaId, "switch account");
			}

		} else if (id == R.id.com_dortero_btn_logout) {// Logout

			if (!TextUtils.isEmpty(gaId)) {
				networkHelper.sendGaEvent(gaId, "logout");
			}
			dialog.show();
			networkHelper.logout(mLinkLogout, accessToken, logoutSuccess(), logoutError());
		}

	}

	/**
	 * Called when the activity handles a configuration change itself; re-reads the display size
	 * and applies the same sizing table as onCreate.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// Portrait phone at 1080x1920: width wraps content, height 1920*2/3 = 1280; portrait
		// tablet10 at 1600x2560: 800 by 853 after integer division.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (TextUtils.equals(deviceType, "phone"))  {
				getWindow().setLayout(LayoutParams.WRAP_CONTENT,
						(int) (screenHeight * 2 / 3));
			} else if (TextUtils.equals(deviceType, "tablet10")) {
				getWindow().setLayout((int) (screenWidth / 2),
						(int) (screenHeight / 3));
			} else {
				getWindow().setLayout((int) (screenWidth * 2 / 3),
						(int) (screenHeight / 2));
			}
		} else {
			// In landscape a phone window wraps its content both ways, while tablets take a third
			// of the width, e.g. 2560/3 = 853 pixels.
			if (TextUtils.equals(deviceType, "phone")) {
				getWindow().setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			} else if (TextUtils.equals(deviceType, "tablet10")) {
				getWindow().setLayout((int) (screenWidth / 3),
						(int) (screenHeight / 2));
			} else {
				getWindow().setLayout((int) (screenWidth / 3),
						(int) (screenHeight * 2 / 3));
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Create receiver
		receiver = new UserInfoLoginReceiver(this);
		IntentFilter filter = new IntentFilter("com.dortero.login.success");
		registerReceiver(receiver, filter);

		// FLAG_NOT_TOUCH_MODAL lets touches outside this floating window reach the windows behind
		// it, and FLAG_WATCH_OUTSIDE_TOUCH still reports them to this window as ACTION_OUTSIDE
		// events.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

		deviceType = Util.detectDeviceType(this);
        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        
		setContentView(R.layout.com_dortero_activity_user_info);
		
		// Sizes the window for the starting orientation; later changes go through
		// onConfigurationChanged.
		Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	if (TextUtils.equals(deviceType, "phone"))  {
    			getWindow().setLayout(LayoutParams.WRAP_CONTENT,
    					(int) (screenHeight * 2 / 3));
    		} else if (TextUtils.equals(deviceType, "tablet10")) {
    			getWindow().setLayout((int) (screenWidth / 2),
    					(int) (screenHeight / 3));
    		} else {
    			getWindow().setLayout((int) (screenWidth * 2 / 3),
    					(int) (screenHeight / 2));
    		}
		} else {
			if (TextUtils.equals(deviceType, "phone")) {
				getWindow().setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
			} else if (TextUtils.equals(deviceType, "tablet10")) {
				getWindow().setLayout((int) (screenWidth / 3),
						(int) (screenHeight / 2));
			} else {
				getWindow().setLayout((int) (screenWidth / 3),
						(int) (screenHeight * 2 / 3));
			}
		}
        
        // mContext, lang, db and the link fields must be set before UserInfoPagerAdapter is built,
        // because its constructor and getItem read them from this activity.
        mContext = this;
		preferenceHelper = PreferenceHelper.getInstance().init(mContext);
		lang = preferenceHelper.getLang();
		db = new DatabaseHelper(mContext, lang);
		
		// Absent extras leave these fields null, and they are then passed on as null to the login
		// screen and the fragment.
		loginMethods = getIntent().getStringArrayListExtra("com.dortero.sdk.android.login_methods");
		mLinkLogout = getIntent().getStringExtra("com.dortero.sdk.android.link_logout");
		mLinkLogin = getIntent().getStringExtra("com.dortero.sdk.android.link_login");
		mLinkRegister = getIntent().getStringExtra("com.dortero.sdk.android.link_register");
		mLinkUserInfo = getIntent().getStringExtra("com.dortero.sdk.android.link_userinfo");
		
		if (getIntent().hasExtra("com.dortero.sdk.android.fbappid")) {
			mFBID = getIntent().getStringExtra("com.dortero.sdk.android.fbappid");
		}
		

		appIcon = (ImageView) findViewById(R.id.com_dortero_img_app_icon);

		textUsername = (KulTextView) findViewById(R.id.com_dortero_text_username);

		btnSwitch = (KulTextView) findViewById(R.id.com_dortero_btn_switch);
		btnSwitch.setText(Util.getTextString(mContext, lang,
				R.string.com_dortero_switch, db));

		btnLogout = (KulTextView) findViewById(R.id.com_dortero_btn_logout);
		btnLogout.setText(Util.getTextString(mContext, lang,
				R.string.com_dortero_logout, db));

		appIcon.setImageDrawable(Util.getAppIcon(this));
		
		isShowFuntionButtons = getIntent().getBooleanExtra(
				"show_button", false);

		// INVISIBLE hides the buttons and stops their clicks but keeps their space in the layout.
		if (!isShowFuntionButtons) {
			btnSwitch.setVisibility(View.INVISIBLE);
			btnLogout.setVisibility(View.INVISIBLE);
		} else {
			btnSwitch.setVisibility(View.VISIBLE);
			btnLogout.setVisibility(View.VISIBLE);
		}

		// The token is read once here; later logout and removal requests use this value even if
		// preferences change.
		accessToken = preferenceHelper.getAccessToken();
		gaId = preferenceHelper.getGaId();
		// The shared KulNetworkHelper is set up with this activity and the stored app keys before
		// any click can use it.
		networkHelper = KulNetworkHelper.getInstance().init(this,
				preferenceHelper.getAppKey(),
				preferenceHelper.getAppSecretKey(),
				preferenceHelper.getSandboxApiKey(),
				preferenceHelper.getChannelProviderKey());

		textUsername.setText(preferenceHelper.getUserName());

		btnLogout.setOnClickListener(this);
		btnSwitch.setOnClickListener(this);

		UserInfoPagerAdapter adapter = new UserInfoPagerAdapter(
				this, getSupportFragmentManager());
		ViewPager pager = (ViewPager) findViewById(R.id.com_dortero_pager);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.com_dortero_indicator);
		indicator.setViewPager(pager);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume with mFBID, which is null when no Facebook app id came with the
		// intent.
		Util.activeFacebookAds(this, mFBID);
	}
}
