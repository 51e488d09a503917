package com.dortero.sdk.android.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.securepreferences.SecurePreferences;

/**
 * The Class PreferenceHelper.
 */
@SuppressLint("CommitPrefEdits")
public class PreferenceHelper {

	/** The preferences. */
	private SharedPreferences preferences;
	
	/** The editor. */
	private SharedPreferences.Editor editor;
	
	/** The default instance. */
	private static PreferenceHelper defaultInstance;

	/**
	 * Gets the single instance of PreferenceHelper.
	 *
	 * @return single instance of PreferenceHelper
	 */
	public static PreferenceHelper getInstance() {
		if (defaultInstance == null) {
			// The second null check inside the lock means two threads that both saw null on the
			// first check still create only one instance between them.
			synchronized (PreferenceHelper.class) {
				if (defaultInstance == null) {
					defaultInstance = new PreferenceHelper();
				}
			}
		}
		return defaultInstance;
	}

	/**
	 * Initializes the preferences and the editor if not done yet.
	 *
	 * @param context the context
	 * @return the preference helper
	 */
	public PreferenceHelper init(Context context) {
		// init has to run before any getter or setter, because the rest of the class reads these
		// fields without checking for null. Calling it again keeps the store and editor created on
		// the first call and ignores the new context.
		if (preferences == null) {
			// Every value read and written by this class goes through SecurePreferences built from
			// the first context passed in.
			preferences = new SecurePreferences(context);
		}
		if (editor == null) {
			// One editor is kept and reused by every setter. Each method is synchronized, so calls
			// on this instance never interleave their puts and commits on it.
			editor = preferences.edit();
		}
		return this;
	}

	/**
	 * Clear.
	 */
	public synchronized void clear() {
		// Clearing writes empty strings rather than removing the keys. Afterwards the getters
		// below return "", which is the same default they give when a key was never written.
		editor.putString("com.dortero.sdk.android.pref.accesstoken", "");
		editor.putString("com.dortero.sdk.android.pref.userid", "");
		editor.putString("com.dortero.sdk.android.pref.username", "");
		editor.putString("com.dortero.sdk.android.pref.primarymobile", "");
		editor.putString("com.dortero.sdk.android.pref.avatar", "");
		editor.putString("com.dortero.sdk.android.pref.displayname", "");
		editor.putString("com.dortero.sdk.android.pref.birthday", "");
		editor.putString("com.dortero.sdk.android.pref.gender", "");
		// The login flag is the only boolean in the session set. clear turns it off and
		// saveSession turns it on, and both always write it alongside the strings.
		editor.putBoolean("com.dortero.sdk.android.pref.login", false);
		editor.putString("com.dortero.sdk.android.pref.email", "");
		editor.putString("com.dortero.sdk.android.pref.expire", "");
		// A single commit stores all eleven session keys together, so a reader of these preferences
		// never sees some of them cleared and others still set.
		editor.commit();
	}

	/**
	 * Save device id.
	 *
	 * @param deviceId the device id
	 */
	public synchronized void saveDeviceId(String deviceId) {
		editor.putString("com.dortero.sdk.android.did", deviceId);
		editor.commit();
	}

	/**
	 * Save session.
	 *
	 * @param session the session
	 */
	public synchronized void saveSession(KULSession session) {
		// These keys must match clear and the session getters exactly, or one of them would read
		// or wipe a different entry.
		editor.putString("com.dortero.sdk.android.pref.accesstoken", session.mAccessToken);
		editor.putString("com.dortero.sdk.android.pref.userid", session.mUserId);
		editor.putString("com.dortero.sdk.android.pref.username", session.mUsername);
		editor.putString("com.dortero.sdk.android.pref.primarymobile", session.mPrimaryMobile);
		editor.putString("com.dortero.sdk.android.pref.avatar", session.mAvatar);
		editor.putString("com.dortero.sdk.android.pref.displayname", session.mDisplayName);
		editor.putString("com.dortero.sdk.android.pref.birthday", session.mBirthday);
		editor.putString("com.dortero.sdk.android.pref.gender", session.mGender);
		editor.putBoolean("com.dortero.sdk.android.pref.login", true);
		editor.putString("com.dortero.sdk.android.pref.email", session.mEmail);
		editor.putString("com.dortero.sdk.android.pref.expire", session.mExpireDate);
		editor.commit();
	}

	/**
	 * Save wallet.
	 *
	 * @param wallet the wallet
	 */
	public synchronized void saveWallet(KULWallet wallet){
		editor.putString("com.dortero.sdk.android.pref.kuxu", wallet.KulXu);
		// These wallet keys use the "pre." prefix, and no getter in this class reads them back.
		editor.putString("com.dortero.sdk.android.pre.point", wallet.KulPoint);
		editor.putString("com.dortero.sdk.android.pre.kulstar", wallet.KulStar);
		editor.putString("com.dortero.sdk.android.pre.kullevel", wallet.KulLevel);
		editor.putString("com.dortero.sdk.android.pre.nextlevel", wallet.PointNextLevel);
		editor.putString("com.dortero.sdk.android.pre.viplevel", wallet.KulVipLevel);
		editor.commit();
	}


	/**
	 * Save username.
	 *
	 * @param userName the userName
	 */
	public synchronized void saveUsername(String userName) {
		editor.putString("com.dortero.sdk.android.pref.username", userName);
		editor.commit();
	}

	/**
	 * Save country code.
	 *
	 * @param countryCode the country code
	 */
	public synchronized void saveCountryCode(String countryCode) {
		editor.putString("com.dortero.sdk.android.countrycode", countryCode);
		editor.commit();
	}

	/**
	 * Save gaid.
	 *
	 * @param gaid the gaid
	 */
	public synchronized void saveGaId(String gaid) {
		editor.putString("com.dortero.sdk.android.gaid", gaid);
		editor.commit();
	}

	/**
	 * Save app key.
	 *
	 * @param appKey the app key
	 */
	public synchronized void saveAppKey(String appKey) {
		editor.putString("com.dortero.sdk.android.pref.appkey", appKey);
		editor.commit();
	}

	/**
	 * Save language config.
	 *
	 * @param lang the lang
	 */
	public synchronized void saveLanguageConfig(String lang) {
		editor.putString("com.dortero.sdk.android.payment.lang", lang);
		editor.commit();
	}

	/**
	 * Save domain.
	 *
	 * @param domain the domain
	 */
	public synchronized void saveDomain(String domain) {
		editor.putString("com.dortero.sdk.android.payment.domain", domain);
		editor.commit();
	}

	/**
	 * Save sandbox api key.
	 *
	 * @param sbKey the sb key
	 */
	public synchronized void saveSandboxApiKey(String sbKey) {
		editor.putString("com.dortero.sdk.android.pref.sbkey", sbKey);
		editor.commit();
	}

	/**
	 * Save app secret key.
	 *
	 * @param key the key
	 */
	public synchronized void saveAppSecretKey(String key) {
		editor.putString("com.dortero.sdk.android.pref.appserectkey", key);
		editor.commit();
	}

	/**
	 * Save channel provider key.
	 *
	 * @param cpKey the cp key
	 */
	public synchronized void saveChannelProviderKey(int cpKey) {
		// The provider key is stored as an int, and getChannelProviderKey returns -1 when nothing
		// has been saved.
		editor.putInt("com.dortero.sdk.android.pref.cp", cpKey);
		editor.commit();
	}

	/**
	 * Save enviroment key.
	 *
	 * @param enviroment the enviroment
	 */
	public synchronized void saveEnviromentKey(String enviroment) {
		editor.putString("com.dortero.sdk.android.pref.enviroment", enviroment);
		editor.commit();
	}

	/**
	 * Gets the access token.
	 *
	 * @return the access token
	 */
	public synchronized String getAccessToken() {
		return preferences.getString("com.dortero.sdk.android.pref.accesstoken", "");
	}

	/**
	 * Gets the user id.
	 *
	 * @return the user id
	 */
	public synchronized String getUserId() {
		return preferences.getString("com.dortero.sdk.android.pref.userid", "");
	}

	/**
	 * Gets the user name.
	 *
	 * @return the user name
	 */
	public synchronized String getUserName() {
		return preferences.getString("com.dortero.sdk.android.pref.username", "");
	}

	/**
	 * Gets the primary mobile.
	 *
	 * @return the primary mobile
	 */
	public synchronized String getPrimaryMobile() {
		return preferences.getString("com.dortero.sdk.android.pref.primarymobile", "");
	}

	/**
	 * Gets the avatar.
	 *
	 * @return the avatar
	 */
	public synchronized String getAvatar() {
		return preferences.getString("com.dortero.sdk.android.pref.avatar", "");
	}

	/**
	 * Gets the gender.
	 *
	 * @return the gender
	 */
	public synchronized String getGender() {
		return preferences.getString("com.dortero.sdk.android.pref.gender", "");
	}

	/**
	 * Gets the birth day.
	 *
	 * @return the birth day
	 */
	public synchronized String getBirthDay() {
		return preferences.getString("com.dortero.sdk.android.pref.birthday", "");
	}

	/**
	 * Gets the device id.
	 *
	 * @return the device id
	 */
	public synchronized String getDeviceId() {
		return preferences.getString("com.dortero.sdk.android.did", "");
	}

	/**
	 * Gets the email.
	 *
	 * @return the email
	 */
	public synchronized String getEmail() {
		return preferences.getString("com.dortero.sdk.android.pref.email", "");
	}

	/**
	 * Gets the display name.
	 *
	 * @return the display name
	 */
	public synchronized String getDisplayName() {
		return preferences.getString("com.dortero.sdk.android.pref.displayname", "");
	}

	/**
	 * Gets the country code.
	 *
	 * @return the country code
	 */
	public synchronized String getCountryCode() {
		// When no country code is saved, this returns "vn" instead of an empty string.
		return preferences.getString("com.dortero.sdk.android.countrycode", "vn");
	}

	/**
	 * Gets the gaid.
	 *
	 * @return the gaid
	 */
	public synchronized String getGaId() {
		return preferences.getString("com.dortero.sdk.android.gaid", "");
	}

	/**
	 * Gets the app key.
	 *
	 * @return the app key
	 */
	public synchronized String getAppKey() {
		return preferences.getString("com.dortero.sdk.android.pref.appkey", "");
	}

	/**
	 * Gets the domain.
	 *
	 * @return the domain
	 */
	public synchronized String getDomain() {
		// When no domain is saved, this falls back to a fixed host and port.
		return preferences.getString("com.dortero.sdk.android.payment.domain",
				"payment.example:8686");
	}

	/**
	 * Gets the lang.
	 *
	 * @return the lang
	 */
	public synchronized String getLang() {
		// getLang reads the key written by setLang, which is a different key from the one written
		// by saveLanguageConfig. When nothing is saved it defaults to "vi".
		return preferences.getString("com.dortero.sdk.android.pref.language", "vi");
	}
	
	/**
	 * Gets the language config.
	 *
	 * @return the language config
	 */
	public synchronized String getLanguageConfig() {
		// This reads the key written by saveLanguageConfig, which is not the key used by setLang
		// or getLang.
		return preferences.getString("com.dortero.sdk.android.payment.lang", "");
	}

	/**
	 * Gets the sandbox api key.
	 *
	 * @return the sandbox api key
	 */
	public synchronized String getSandboxApiKey() {
		return preferences.getString("com.dortero.sdk.android.pref.sbkey", "");
	}

	/**
	 * Gets the app secret key.
	 *
	 * @return the app secret key
	 */
	public synchronized String getAppSecretKey() {
		return preferences.getString("com.dortero.sdk.android.pref.appserectkey", "");
	}

	/**
	 * Gets the channel provider key.
	 *
	 * @return the channel provider key
	 */
	public synchronized int getChannelProviderKey() {
		return preferences.getInt("com.dortero.sdk.android.pref.cp", -1);
	}

	/**
	 * Gets the enviroment key.
	 *
	 * @return the enviroment key
	 */
	public synchronized String getEnviromentKey() {
		// When no environment has been saved, this is treated as "production".
		return preferences.getString("com.dortero.sdk.android.pref.enviroment", "production");
	}

	/**
	 * Save payment config.
	 *
	 * @param config the config
	 */
	public synchronized void savePaymentConfig(String config) {
		// The key here uses the "sd." prefix. getPaymentConfig reads exactly this string, so the
		// two must be changed together.
		editor.putString("com.dortero.sd.android.payment.config", config);
		editor.commit();
	}
	/**
	 * Gets the payment config.
	 *
	 * @return the payment config
	 */
	public synchronized String getPaymentConfig() {
		return preferences.getString("com.dortero.sd.android.payment.config", "");
	}
	
	/**
	 * Save piracy id.
	 *
	 * @param pirateId the piracy id
	 */
	public synchronized void savePirateId(String pirateId) {
		editor.putString("com.dortero.sdk.android.payment.pirateId", pirateId);
		editor.commit();
	}
	/**
	 * Gets the piracy id.
	 *
	 * @return the piracy id
	 */
	public synchronized String getPirateId() {
		return preferences.getString("com.dortero.sdk.android.payment.pirateId", "");
	}
	
	/**
	 * Save facebook login type.
	 *
	 * @param type the facebook login type
	 */
	public synchronized void setLoginFacebookType(int type) {
		editor.putInt("com.dortero.gamesdk.fbtype", type);
		editor.commit();
	}
	/**
	 * Gets the facebook login type.
	 *
	 * @return the facebook login type
	 */
	public synchronized int getLoginFacebookType() {
		// The login type defaults to 1, not 0, when it has never been set.
		return preferences.getInt("com.dortero.gamesdk.fbtype", 1);
	}

	/**
	 * Save allowed payment method
	 *
	 * @param paymentMethod the allowed payment method
	 */
	public synchronized void saveAllowedPaymentMethod(String paymentMethod) {
		editor.putString("com.dortero.sdk.android.allowed.payment", paymentMethod);
		editor.commit();
	}

	/**
	 * Gets the allowed payment method
	 *
	 * @return the allowed payment method
	 */
	public synchronized String getAllowedPaymentMethod() {
		return preferences.getString("com.dortero.sdk.android.allowed.payment", "");
	}

	/**
	 * Sets the language.
	 *
	 * @param lang the language
	 */
	public synchronized void setLang(String lang) {
		editor.putString("com.dortero.sdk.android.pref.language", lang);
		editor.commit();
	}

	/**
	 * Sets the client id.
	 *
	 * @param id the client id
	 */
	public synchronized void setClientId(String id) {
		editor.putString("com.dortero.gamesdk.clientid", id);
		editor.commit();
	}
	/**
	 * Sets the client secret.
	 *
	 * @param secret the client secret
	 */
	public synchronized void setClientSecret(String secret) {
		editor.putString("com.dortero.gamesdk.clientsecret", secret);
		editor.commit();
	}

	/**
	 * Gets the client id.
	 *
	 * @return the client id
	 */
	public synchronized String getClientId() {
		return preferences.getString("com.dortero.gamesdk.clientid", "");
	}
	/**
	 * Gets the client secret.
	 *
	 * @return the client secret
	 */
	public synchronized String getClientSecret() {
		return preferences.getString("com.dortero.gamesdk.clientsecret", "");
	}

	/**
	 * Gets the expire date.
	 *
	 * @return the expire date
	 */
	public synchronized String getExpireDate() {
		// saveSession writes this key from the session's expiry date.
		return preferences.getString("com.dortero.sdk.android.pref.expire", "");
	}

	/**
	 * Save today's date.
	 *
	 * @param date the date
	 */
	public synchronized void saveTodayDate(String date) {
		editor.putString("com.dortero.sdk.android.date", date);
		editor.commit();
	}
	
	/**
	 * Gets the saved date.
	 *
	 * @param defaultVal the default val
	 * @return the string
	 */
	public synchronized String getSavedDate(String defaultVal) {
		// The caller chooses the fallback, so a missing date can be told apart from a date that
		// was stored.
		return preferences.getString("com.dortero.sdk.android.date", defaultVal);
	}
	
	/**
	 * Checks if is enable logging.
	 *
	 * @return true, if is enable logging
	 */
	public synchronized boolean isEnableLogging() {
		return preferences.getBoolean("com.dortero.sdk.android.enablelog", false);
	}
	
	/**
	 * Sets the enable logging.
	 *
	 * @param isEnable the new enable logging
	 */
	public synchronized void setEnableLogging(boolean isEnable) {
		editor.putBoolean("com.dortero.sdk.android.enablelog", isEnable);
		editor.commit();
	}
	
	/**
	 * Checks if is twitter logged in.
	 *
	 * @return true, if is twitter logged in
	 */
	public synchronized boolean isTwitterLoggedIn() {
		return preferences.getBoolean("com.dortero.twitter.islogin", false);
	}
	
	/**
	 * Sets the twitter login.
	 *
	 * @param isLogged the new twitter login
	 */
	public synchronized void setTwitterLogin(boolean isLogged) {
		editor.putBoolean("com.dortero.twitter.islogin", isLogged);
		editor.commit();
	}


	/**
	 * @return saved session
	 */
	public synchronized KULSession getKULSessionUser() {
		// The session is rebuilt from ten stored strings, and any key that was never written
		// becomes "". The login flag is not copied onto the session.
		KULSession session = new KULSession();
		session.mAccessToken = getAccessToken();
		session.mUsername = getUserName();
		session.mUserId = getUserId();
		session.mAvatar = getAvatar();
		session.mBirthday = getBirthDay();
		session.mDisplayName = getDisplayName();
		session.mEmail = getEmail();
		session.mGender = getGender();
		session.mPrimaryMobile = getPrimaryMobile();
		session.mExpireDate = getExpireDate();
		return session;
	}
	
	/**
	 * Checks if is show update today.
	 *
	 * @return true, if is show update today
	 */
	public synchronized boolean isShowUpdateToday() {
		// This is a plain stored flag. Nothing here resets it when the day changes; that relies on
		// saveIsShownUpdate being called again.
		return preferences.getBoolean("com.dortero.sdk.android.showupdate", false);
	}
	 
	/**
	 * Save is show update today.
	 *
	 * @param isShow the new checks if is shown update
	 */
	public synchronized void saveIsShownUpdate(boolean isShow) {
		editor.putBoolean("com.dortero.sdk.android.showupdate", isShow);
		editor.commit();
	}

	/**
	 * Save user device info.
	 *
	 * @param devicesInfo the devices info
	 */
	public synchronized void saveUserDeviceInfo(String devicesInfo) {
		editor.putString("com.dortero.sdk.android.user", devicesInfo);
		editor.commit();
	}

	/**
	 * Gets the saved user.
	 *
	 * @return the saved user
	 */
	public synchronized String getSavedUser() {
		return preferences.getString("com.dortero.sdk.android.user", "");
	}

	/**
	 * Save state.
	 *
	 * @param state the state
	 */
	public synchronized void saveState(String state) {
		editor.putString("com.dortero.sdk.android.state", state);
		editor.commit();
	}

	/**
	 * Gets the state.
	 *
	 * @return the state
	 */
	public synchronized String getState() {
		return preferences.getString("com.dortero.sdk.android.state", "");
	}

	/**
	 * Save is never show update.
	 *
	 * @param neverShow true to never show the update notice again
	 */
	public synchronized void saveNeverShowUpdate(boolean neverShow) {
		editor.putBoolean("com.dortero.sdk.android.nevershowupdate", neverShow);
		editor.commit();
	}

	/**
	 * Checks if is never show update.
	 *
	 * @return true, if is never show update
	 */
	public synchronized boolean isNeverShowUpdate() {
		return preferences.getBoolean("com.dortero.sdk.android.nevershowupdate", false);
	}

}
