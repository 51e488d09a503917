package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone-card operator of the config's TelcoList: the key sent as Telco and the name shown.
 */
public class PhoneCard implements Parcelable {
	private String mKey;
	private String mName;

	public PhoneCard() {
		super();
	}

	PhoneCard(Parcel in) {
		mKey = in.readString();
		mName = in.readString();
	}

	public String getKey() {
		return mKey;
	}

	public void setKey(String key) {
		mKey = key;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mKey);
		dest.writeString(mName);
	}

	public static final Parcelable.Creator<PhoneCard> CREATOR = new Parcelable.Creator<PhoneCard>() {
		public PhoneCard createFromParcel(Parcel in) {
			return new PhoneCard(in);
		}

		public PhoneCard[] newArray(int size) {
			return new PhoneCard[size];
		}
	};
}
