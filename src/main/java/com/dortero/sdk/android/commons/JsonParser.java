/*
 * Builds the JSON request bodies the SDK sends and turns server JSON replies into model objects
 * such as sessions, wallets, configuration, payment results and transactions. Most parsers catch
 * JSON errors, print the stack trace and return what they built so far. That can be an empty or
 * shortened list, a partly filled object, or null when the failure comes before the object exists.
 * Callers therefore check fields rather than expect an exception. parseBankPayment is the only
 * parser that lets JSONException escape. parseSMS filters server SMS offers against PaymentOption
 * lists of the kind parseConfiguration builds.
 */
package com.dortero.sdk.android.commons;

import android.content.Context;
import android.text.TextUtils;

import com.dortero.sdk.android.core.KulSDKConfig;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentAmount;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentMethod;
import com.dortero.sdk.android.core.KulSDKConfig.PaymentOption;
import com.dortero.sdk.android.model.BankPaymentResult;
import com.dortero.sdk.android.model.KULSession;
import com.dortero.sdk.android.model.KULWallet;
import com.dortero.sdk.android.model.PhoneCard;
import com.dortero.sdk.android.model.SMSPaymentResult;
import com.dortero.sdk.android.model.SMSPaymentResult.SMSOption;
import com.dortero.sdk.android.model.SupportedLanguage;
import com.dortero.sdk.android.model.TransactionResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * Body for a normal login; MethodLogin is fixed to LOGIN_KUL_NORMAL, the method
	 * parseConfiguration always lists first.
	 */
	public static String createJsonInfoUser(String username, String password) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("UserName", username);
			jsonObject.put("Password", password);
			jsonObject.put("MethodLogin", "LOGIN_KUL_NORMAL");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public static String createJsonInfoUserSocial(String accessToken,
			String loginMethod) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("AccessToken", accessToken);
			jsonObject.put("MethodLogin", loginMethod);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public static String createJsonStringFromUser(KULSession user) {
		JSONObject obj = new JSONObject();
		try {
			String userID = user.mUserId;
			String username = user.mUsername;
			String accessToken = user.mAccessToken;
			obj.put("AccessToken", accessToken);
			obj.put("UserName", username);
			obj.put("UserID", userID);
			// The hash is the MD5 of access token, user ID and username concatenated in that
			// order, so the server must join them in the same order; a null field enters the
			// concatenation as the text "null".
			String clientCheckHash = accessToken + userID + username;
			String hash = Util.generateHashMD5(clientCheckHash);
			obj.put("hash", hash);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * create json wallet
	 * */
	public static String createJsonStringFromWallet(KULWallet wallet) {
		JSONObject obj = new JSONObject();
		try {

			// A null wallet field leaves its key out, because JSONObject.put with a null value
			// removes the key.
			obj.put("KulXu", wallet.KulXu);
			obj.put("KulStar", wallet.KulStar);
			obj.put("KulPoint", wallet.KulPoint);
			obj.put("KulLevel", wallet.KulLevel);
			obj.put("PointNextLevel", wallet.PointNextLevel);
			obj.put("KulVipLevel", wallet.KulVipLevel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public static TransactionResult parseCardPayment(Context context,
			JSONObject jsonObj) {
		TransactionResult cardPaymentResult = null;
		try {
			cardPaymentResult = new TransactionResult();
			// Reads only the integer field "r" and stores it as text. If "r" is missing or not
			// numeric, the method returns a result with no amount rather than null.
			cardPaymentResult.amount = String.valueOf(jsonObj.getInt("r"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cardPaymentResult;
	}

	/**
	 * Parse the bank payment's transaction id ("inapp_id") and its bank pages ("options": bank, url,
	 * amount, currency).
	 */
	public static BankPaymentResult parseBankPayment(JSONObject data) throws JSONException {
		// A missing inapp_id, options array, bank or url aborts the whole parse. amount and
		// currency fall back to 0 and an empty string through optLong and optString.
		BankPaymentResult result = new BankPaymentResult();
		result.transactionId = data.getString("inapp_id");
		result.bankOptions = new ArrayList<BankPaymentResult.BankOption>();
		JSONArray options = data.getJSONArray("options");
		for (int i = 0; i < options.length(); i++) {
			BankPaymentResult.BankOption option = new BankPaymentResult.BankOption();
			option.bank = options.getJSONObject(i).getString("bank");
			option.url = options.getJSONObject(i).getString("url");
			option.amount = options.getJSONObject(i).optLong("amount");
			option.currency = options.getJSONObject(i).optString("currency");
			result.bankOptions.add(option);
		}
		return result;
	}

	/**
	 * Parse Check Device
	 * */
	public static List<KULSession> parseCheckDevice(JSONObject jsonObj) {
		// One bad entry ends the loop, so the list keeps only the sessions parsed before it.
		List<KULSession> mListUser = new ArrayList<KULSession>();
		JSONArray jsonArray;
		try {
			jsonArray = jsonObj.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObjChil = jsonArray.getJSONObject(i);
				KULSession mUser = new KULSession();
				mUser.mUsername = jsonObjChil.getString("UserName");
				mUser.mUserId = jsonObjChil.getString("UserID");
				mUser.mAccessToken = jsonObjChil.getString("AccessToken");
				mListUser.add(mUser);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return mListUser;
	}

	public static KulSDKConfig parseConfiguration(JSONObject jsonObj,
			String common) {
		// Always returns an object; the error value and message set on it tell success from
		// failure.
		KulSDKConfig gameConfig = new KulSDKConfig();
		try {
			// A value of 0 for "e" means "r" holds the configuration object; any other value means
			// "r" holds the error text.
			int mError = jsonObj.getInt("e");
			gameConfig.setValueError(mError);
			if (mError == 0) {
				JSONObject jsonObjRes = jsonObj.getJSONObject("r");
				gameConfig.setLinkLogin(jsonObjRes.getString("URLLogin"));
				gameConfig.setLinkLogout(jsonObjRes.getString("URLLogoutToken"));
				gameConfig.setLinkRegister(jsonObjRes.getString("URLRegister"));
				gameConfig.setLinkUserInfo(jsonObjRes
						.getString("URLGetUserToken"));
				gameConfig.setLinkTelcoPayment(jsonObjRes
						.getString("URLTelcoPayment"));
				gameConfig
						.setLinkWallet(jsonObjRes.getString("URLGetWalletToken"));
				gameConfig.setLinkForgetPass(jsonObjRes
						.getString("URLLostPassword"));

				ArrayList<String> listLoginMethod = new ArrayList<String>();
				// Normal login is always offered. Each social provider adds LOGIN_SOCIAL and its
				// own method only when its status is "1", so with both providers enabled
				// LOGIN_SOCIAL appears twice.
				listLoginMethod.add("LOGIN_KUL_NORMAL");
				gameConfig.setLoginMethods(listLoginMethod);
				if (jsonObjRes.has("Google")) {
					JSONObject jsonObjGo = jsonObjRes.getJSONObject("Google");
					// The Google URL also goes through setLinkLoginSocialFB; when Facebook is
					// present, its URL is set afterwards and replaces this one.
					gameConfig.setLinkLoginSocialFB(jsonObjGo
							.getString("GGURLAccessToken"));
					String status = jsonObjGo.getString("GGStatus");
					if (status.equalsIgnoreCase("1")) {
						listLoginMethod.add("LOGIN_SOCIAL");
						listLoginMethod.add("LOGIN_GOOGLE");
					}
				}
				if (jsonObjRes.has("Facebook")) {
					JSONObject jsonObjFb = jsonObjRes.getJSONObject("Facebook");
					gameConfig.setLinkLoginSocialFB(jsonObjFb
							.getString("FBURLAccessToken"));
					String status = jsonObjFb.getString("FBStatus");
					if (status.equalsIgnoreCase("1")) {
						listLoginMethod.add("LOGIN_SOCIAL");
						listLoginMethod.add("LOGIN_FACEBOOK");
					}
					if (jsonObjFb.has("FBAppID")) {
						String mAppIDFb = jsonObjFb.getString("FBAppID");
						gameConfig.setFBAppId(mAppIDFb);
					}
				}
				/**
				 * Parse Telco
				 * */
				ArrayList<KulSDKConfig.PaymentMethod> listPaymentMethod = new ArrayList<KulSDKConfig.PaymentMethod>();

				// This card method carries no payment options.
				KulSDKConfig.PaymentMethod mPayMethod = new KulSDKConfig.PaymentMethod();
				mPayMethod.name = "PAYMENT_CARD";

				ArrayList<PhoneCard> listPhoneCard = new ArrayList<PhoneCard>();
				// setPhoneCards is not called at all when TelcoList is absent.
				if (jsonObjRes.has("TelcoList")) {
					JSONArray jsonTelcoArray = jsonObjRes
							.getJSONArray("TelcoList");
					for (int i = 0; i < jsonTelcoArray.length(); i++) {
						JSONObject jsonObjChil = jsonTelcoArray
								.getJSONObject(i);
						PhoneCard mTp = new PhoneCard();
						mTp.setKey(jsonObjChil.getString("Key"));
						mTp.setName(jsonObjChil.getString("Name"));
						listPhoneCard.add(mTp);
					}
					gameConfig.setPhoneCards(listPhoneCard);
				}
				listPaymentMethod.add(mPayMethod);
				// the methods the server offers, with their amounts, replace the bare card method
				if (jsonObjRes.has("PaymentMethods")) {
					listPaymentMethod.clear();
					JSONArray jsonMethods = jsonObjRes.getJSONArray("PaymentMethods");
					for (int i = 0; i < jsonMethods.length(); i++) {
						JSONObject jsonMethod = jsonMethods.getJSONObject(i);
						KulSDKConfig.PaymentMethod method = new KulSDKConfig.PaymentMethod();
						method.name = jsonMethod.getString("Name");
						// Options may be absent, since optJSONArray gives null and ends the loop
						// at once. Each option that is present needs Currency, Country and
						// Amounts, and each amount needs both numbers; otherwise the whole
						// configuration falls into the error branch.
						JSONArray jsonOptions = jsonMethod.optJSONArray("Options");
						for (int j = 0; jsonOptions != null && j < jsonOptions.length(); j++) {
							JSONObject jsonOption = jsonOptions.getJSONObject(j);
							KulSDKConfig.PaymentOption option = new KulSDKConfig.PaymentOption();
							option.currency = jsonOption.getString("Currency");
							option.country = jsonOption.getString("Country");
							JSONArray jsonAmounts = jsonOption.getJSONArray("Amounts");
							for (int k = 0; k < jsonAmounts.length(); k++) {
								KulSDKConfig.PaymentAmount amount = new KulSDKConfig.PaymentAmount();
								amount.amount = jsonAmounts.getJSONObject(k).getDouble("Amount");
								amount.gameCurrencyAmount = jsonAmounts.getJSONObject(k).getDouble("GameCurrencyAmount");
								option.amounts.add(amount);
							}
							method.paymentOptions.add(option);
						}
						listPaymentMethod.add(method);
					}
				}
				// Type and Data are both read as strings.
				if (jsonObjRes.has("GameCurrency")) {
					KulSDKConfig.GameCurrency currency = new KulSDKConfig.GameCurrency();
					currency.type = jsonObjRes.getJSONObject("GameCurrency").getString("Type");
					currency.data = jsonObjRes.getJSONObject("GameCurrency").getString("Data");
					gameConfig.setGameCurrency(currency);
				}
				gameConfig.setPaymentMethods(listPaymentMethod);
			} else {
				String msg = jsonObj.getString("r");
				gameConfig.setMessageError(msg);
			}
		} catch (Exception e) {
			// Any exception, including a missing required key or a non-numeric "e", sets error -1
			// and the caller-supplied common message; values set before the failure stay on the
			// object.
			e.printStackTrace();
			System.out.println("errrr");
			gameConfig.setValueError(-1);
			gameConfig.setMessageError(common);

		}
		return gameConfig;
	}

	// parse language
	public static List<SupportedLanguage> parseLanguage(JSONArray jsonArray) {
		List<SupportedLanguage> listSupported = new ArrayList<SupportedLanguage>();
		int length = jsonArray.length();
		// Each entry is parsed in its own try, so a bad entry is skipped while the later ones are
		// still returned.
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject;
			try {
				jsonObject = jsonArray.getJSONObject(i);
				SupportedLanguage mSupport = new SupportedLanguage();
				mSupport.setFlag(jsonObject.getString("flag"));
				mSupport.setLang(jsonObject.getString("lang"));
				mSupport.setNation(jsonObject.getString("nation"));
				mSupport.setXmlUrl(jsonObject.getString("trans"));
				listSupported.add(mSupport);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return listSupported;
	}

	/**
	 * Parse login result
	 * */
	public static KULSession parseLogin(JSONObject jsonObj) {
		KULSession user = null;
		try {
			user = new KULSession();
			// AccessToken and UserID are required. Because the session exists before parsing, a
			// missing one returns a session with token, user ID and username unset, not null.
			// Optional fields read before the failure stay filled.
			String mAccessToken = jsonObj.getString("AccessToken");
			String mUsername = "";
			if (jsonObj.has("UserName")) {
				mUsername = jsonObj.getString("UserName");
			}
			if (jsonObj.has("BirthDay")) {
				user.mBirthday = jsonObj.getString("BirthDay");
			}
			if (jsonObj.has("DisplayName")) {
				user.mDisplayName = jsonObj.getString("DisplayName");
			}
			if (jsonObj.has("Avatar")) {
				user.mAvatar = jsonObj.getString("Avatar");
			}
			if (jsonObj.has("Gender")) {
				user.mGender = jsonObj.getString("Gender");
			}
			if (jsonObj.has("ExpireDate")) {
				user.mExpireDate = jsonObj.getString("ExpireDate");
			}
			String mUserId = jsonObj.getString("UserID");
			user.mAccessToken = mAccessToken;
			user.mUserId = mUserId;
			user.mUsername = mUsername;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * Parse Result
	 * */
	public static SMSPaymentResult parseSMS(
			final List<KulSDKConfig.PaymentOption> supportedOptions,
			final JSONObject jsonResultObj, final String smsNetwork) {

		// table content (text in 1st table)
		final List<SMSPaymentResult.SMSOption> smsOptions = new ArrayList<SMSPaymentResult.SMSOption>();

		// "data" object
		JSONObject jsonData = null;
		SMSPaymentResult smsPaymentResult = null;
		try {
			jsonData = jsonResultObj.getJSONObject("data");

			// SMS options
			final JSONArray jsonSMSOptions = jsonData.getJSONArray("options");

			// The result is created only after "data" and "options" are found, so a reply missing
			// either yields null.
			smsPaymentResult = new SMSPaymentResult();

			// supported options loop is used to filter out the SMS options that
			// we are able to handle
			for (KulSDKConfig.PaymentOption po : supportedOptions) {
				String currency = po.currency;
				String country = po.country;
				// every amount of each option is matched
				Iterator<KulSDKConfig.PaymentAmount> amounts = po.amounts.iterator();
				while (amounts.hasNext()) {
				KulSDKConfig.PaymentAmount amount = amounts.next();
				// Each server SMS option is checked against every amount of every supported
				// option. A match needs the server's int amount to equal the double amount
				// exactly, so 10000 matches 10000.0, and smsNetwork must equal the option's
				// country (TextUtils.equals treats two nulls as equal). For example, supported
				// amounts 10000 and 20000 against server options 10000 and 50000 add one entry,
				// for 10000.
				for (int index = 0; index < jsonSMSOptions.length(); index++) {
					JSONObject option = jsonSMSOptions.getJSONObject(index);

					SMSPaymentResult.SMSOption smsOption = new SMSPaymentResult.SMSOption();
					int optionAmount = option.getInt("amount");
					smsOption.setAmount(optionAmount);
					smsOption.setSendNumber(option.getString("send"));
					smsOption.setSyntax(option.getString("sms"));

					// add the option to the table if have the same amount
					// value and network code
					if ((optionAmount == amount.amount)
							&& (TextUtils.equals(smsNetwork, country))) {
						// The virtual amount and the currency come from the matched supported
						// option, not from the server reply.
						smsOption.setVirtualAmount(amount.gameCurrencyAmount);
						smsOption.setCurrency(currency);
						smsOptions.add(smsOption);
					}
				}
				}
			}
			// Options are set before inapp_id and error_code are read, so if either is missing the
			// result keeps its options but lacks the later fields.
			smsPaymentResult.setSmsOptions(smsOptions);

			/*
			 * "inapp_id" field
			 */
			String inappId = jsonData.getString("inapp_id");
			// transactionId comes from "data", while error_code is read from the outer reply
			// object.
			smsPaymentResult.transactionId = inappId;

			/*
			 * "error_code" field
			 */
			smsPaymentResult.errorCode = jsonResultObj.getInt("error_code");

			smsPaymentResult.errorMessage = "";

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return smsPaymentResult;
	}

	/**
	 * Parse history transaction
	 */
	public static List<TransactionResult> parseTransactionList(JSONObject jsonObj) {
		List<TransactionResult> transactionList = new ArrayList<TransactionResult>();
		try {
			// Each entry needs time, type, transaction_id and currency, while amount is optional;
			// a bad entry ends the loop and keeps the transactions parsed before it.
			JSONArray jsonArray = jsonObj.getJSONArray("data"); // get the "data" json array
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jObj = jsonArray.getJSONObject(i);
				TransactionResult transaction = new TransactionResult(); // create one transaction to add to
																	// the list
				transaction.time = jObj.getString("time");
				transaction.type = jObj.getString("type");
				transaction.transactionId = jObj.getString("transaction_id");

				if (jObj.has("amount")) { // if has "amount" field, add it
					transaction.amount = jObj.getString("amount");
				}

				transaction.currency = jObj.getString("currency");
				transactionList.add(transaction);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return transactionList;
	}

	/**
	 * Get User Info from Server
	 */
	public static KULSession parseUserInfo(JSONObject jsonObj,
			KULSession user) {
		try {
			// Fills the given session in place and returns it. All five keys are required and are
			// read in order, so a missing key leaves that field and the later ones unchanged. A
			// null user is caught too, and null comes back.
			user.mPrimaryMobile = jsonObj.getString("PrimaryMobile");
			user.mAvatar = jsonObj.getString("Avatar");
			user.mDisplayName = jsonObj.getString("DisplayName");
			user.mBirthday = jsonObj.getString("BirthDay");
			user.mGender = jsonObj.getString("Gender");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;

	}

	/**
	 * Get Wallet From Server
	 * */
	public static KULWallet parseWallet(JSONObject jsonObj) {
		KULWallet wallet = null;
		try {
			wallet = new KULWallet();

			// Every key is optional. The wallet is created first, so even an empty object yields a
			// non-null wallet with no fields set.
			if (jsonObj.has("KulXu")) {
				wallet.KulXu = jsonObj.getString("KulXu");
			}
			if (jsonObj.has("KulLevel")) {
				wallet.KulLevel = jsonObj.getString("KulLevel");
			}
			if (jsonObj.has("KulPoint")) {
				wallet.KulPoint = jsonObj.getString("KulPoint");
			}
			if (jsonObj.has("KulStar")) {
				wallet.KulStar = jsonObj.getString("KulStar");
			}
			if (jsonObj.has("KulVipLevel")) {
				wallet.KulVipLevel = jsonObj.getString("KulVipLevel");
			}
			if (jsonObj.has("PointNextLevel")) {
				wallet.PointNextLevel = jsonObj.getString("PointNextLevel");
			}

		} catch (JSONException e) {
		}
		return wallet;

	}

}
