package com.dortero.sdk.android.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortero.sdk.android.model.PhoneCard;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The SDK's remote configuration: server links, login methods, phone cards and payment methods,
 * as JsonParser.parseConfiguration reads them from the config reply.
 */
public class KulSDKConfig {
	private int valueError;
	private String messageError;
	private String linkLogin, linkLogout, linkRegister, linkUserInfo, linkTelcoPayment, linkWallet,
			linkForgetPass, linkLoginSocialFB, fbAppId, noticeUrl;
	private boolean autoCheckUpdate;
	private ArrayList<String> loginMethods;
	private ArrayList<PhoneCard> phoneCards;
	private ArrayList<PaymentMethod> paymentMethods;
	private GameCurrency gameCurrency;

	public KulSDKConfig() {
	}

	public int getValueError() { return valueError; }
	public void setValueError(int valueError) { this.valueError = valueError; }
	public String getMessageError() { return messageError; }
	public void setMessageError(String messageError) { this.messageError = messageError; }

	public String getLinkLogin() { return linkLogin; }
	public void setLinkLogin(String link) { linkLogin = link; }
	public String getLinkLogout() { return linkLogout; }
	public void setLinkLogout(String link) { linkLogout = link; }
	public String getLinkRegister() { return linkRegister; }
	public void setLinkRegister(String link) { linkRegister = link; }
	public String getLinkUserInfo() { return linkUserInfo; }
	public void setLinkUserInfo(String link) { linkUserInfo = link; }
	public String getLinkTelcoPayment() { return linkTelcoPayment; }
	public void setLinkTelcoPayment(String link) { linkTelcoPayment = link; }
	public String getLinkWallet() { return linkWallet; }
	public void setLinkWallet(String link) { linkWallet = link; }
	public String getLinkForgetPass() { return linkForgetPass; }
	public void setLinkForgetPass(String link) { linkForgetPass = link; }
	public String getLinkLoginSocialFB() { return linkLoginSocialFB; }
	public void setLinkLoginSocialFB(String link) { linkLoginSocialFB = link; }
	public String getFBAppId() { return fbAppId; }
	public void setFBAppId(String id) { fbAppId = id; }
	public void setNoticeUrl(String url) { noticeUrl = url; }
	public boolean isAutoCheckUpdate() { return autoCheckUpdate; }

	public ArrayList<String> getLoginMethods() { return loginMethods; }
	public void setLoginMethods(ArrayList<String> methods) { loginMethods = methods; }
	public ArrayList<PhoneCard> getPhoneCards() { return phoneCards; }
	public void setPhoneCards(ArrayList<PhoneCard> cards) { phoneCards = cards; }
	public ArrayList<PaymentMethod> getPaymentMethods() { return paymentMethods; }
	public void setPaymentMethods(ArrayList<PaymentMethod> methods) { paymentMethods = methods; }
	public GameCurrency getGameCurrency() { return gameCurrency; }
	public void setGameCurrency(GameCurrency currency) { gameCurrency = currency; }

	/** A payment method the server offers, e.g. "PAYMENT_CARD", with its options. */
	public static class PaymentMethod {
		public String name;
		public ArrayList<PaymentOption> paymentOptions = new ArrayList<PaymentOption>();
		public ArrayList<GPItem> gpItems = new ArrayList<GPItem>();
	}

	/** The amounts a method offers in one currency and country. */
	public static class PaymentOption implements Parcelable {
		public String currency;
		public String country;
		public Collection<PaymentAmount> amounts = new ArrayList<PaymentAmount>();

		public PaymentOption() {
		}

		PaymentOption(Parcel in) {
			currency = in.readString();
			country = in.readString();
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				PaymentAmount amount = new PaymentAmount();
				amount.amount = in.readDouble();
				amount.gameCurrencyAmount = in.readDouble();
				amounts.add(amount);
			}
		}

		@Override
		public int describeContents() { return 0; }

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(currency);
			dest.writeString(country);
			dest.writeInt(amounts.size());
			for (PaymentAmount amount : amounts) {
				dest.writeDouble(amount.amount);
				dest.writeDouble(amount.gameCurrencyAmount);
			}
		}

		public static final Parcelable.Creator<PaymentOption> CREATOR = new Parcelable.Creator<PaymentOption>() {
			public PaymentOption createFromParcel(Parcel in) { return new PaymentOption(in); }
			public PaymentOption[] newArray(int size) { return new PaymentOption[size]; }
		};
	}

	/** A price and the game currency it buys. */
	public static class PaymentAmount {
		public double amount;
		public double gameCurrencyAmount;
	}

	/** The game's currency: type "STRING" shows data as its name, any other type loads data as an icon URL. */
	public static class GameCurrency implements Parcelable {
		public String type;
		public String data;

		public GameCurrency() {
		}

		GameCurrency(Parcel in) {
			type = in.readString();
			data = in.readString();
		}

		@Override
		public int describeContents() { return 0; }

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(type);
			dest.writeString(data);
		}

		public static final Parcelable.Creator<GameCurrency> CREATOR = new Parcelable.Creator<GameCurrency>() {
			public GameCurrency createFromParcel(Parcel in) { return new GameCurrency(in); }
			public GameCurrency[] newArray(int size) { return new GameCurrency[size]; }
		};
	}

	/** A Google Play item of the PAYMENT_GOOGLE_PLAY method. */
	public static class GPItem implements Parcelable {
		public GPItem() {
		}

		@Override
		public int describeContents() { return 0; }

		@Override
		public void writeToParcel(Parcel dest, int flags) {
		}

		public static final Parcelable.Creator<GPItem> CREATOR = new Parcelable.Creator<GPItem>() {
			public GPItem createFromParcel(Parcel in) { return new GPItem(); }
			public GPItem[] newArray(int size) { return new GPItem[size]; }
		};
	}
}
