/*
 * Session and profile data for a signed-in user, passed between Android components as a Parcel.
 * writeToParcel writes the eleven string fields in a fixed order, and the package-private Parcel
 * constructor reads them back in that same order. CREATOR uses that constructor to rebuild single
 * sessions and allocates arrays of them.
 */
package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KULSession implements Parcelable{

	public String mAccessToken;
	
	/**
	 * Private and without a getter, yet it is still written to and restored from the Parcel at the
	 * second position, alongside the public fields.
	 */
	private String mRefreshToken;
	
	public String mExpireDate;
	
	public String mUserId; 
	
	public String mUsername;
	
	public String mEmail;
	
	public String mPrimaryMobile; 
	
	public String mAvatar;
	
	public String mDisplayName; 
	
	public String mBirthday; 
	
	public String mGender; 

	
	public KULSession() {
		super();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(mAccessToken);
			dest.writeString(mRefreshToken);
			dest.writeString(mExpireDate);
			dest.writeString(mUserId);
			dest.writeString(mUsername);
			dest.writeString(mEmail);
			dest.writeString(mPrimaryMobile);
			dest.writeString(mAvatar);
			dest.writeString(mDisplayName);
			dest.writeString(mBirthday);
			dest.writeString(mGender);
		
	}
	
	/**
	 * Package-private, so outside code rebuilds sessions through CREATOR; any new field must take
	 * the same position here as in writeToParcel.
	 */
	KULSession(Parcel in){
		mAccessToken = in.readString();
		mRefreshToken = in.readString();
		mExpireDate = in.readString();
		mUserId = in.readString();
		mUsername = in.readString();
		mEmail = in.readString();
		mPrimaryMobile = in.readString();
		mAvatar = in.readString();
		mDisplayName = in.readString();
		mBirthday = in.readString();
		mGender = in.readString();
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public KULSession createFromParcel(Parcel in) {
        return new KULSession(in);
    }
        public KULSession[] newArray(int size) {
            return new KULSession[size];
        }
    };
    
    @Override
    public String toString() {
    	// Returns only the username, so a session whose mUsername is unset prints as null.
    	return mUsername;
    }
}
