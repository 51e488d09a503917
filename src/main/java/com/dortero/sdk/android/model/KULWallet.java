/*
 * Wallet balances and level values for a user, all kept as strings and passed through Android
 * Parcels. The public constructor sets every field to "0". The Parcel constructor reads the six
 * fields back in the order writeToParcel writes them.
 */
package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KULWallet implements Parcelable{

	public String KulXu;
	
	public String KulPoint;
	
	public String KulStar;
	
	public String KulLevel;
	
	public String PointNextLevel;
	
	public String KulVipLevel;


	
	/**
	 * Defaults of "0" mean a freshly built wallet shows zero values instead of nulls.
	 */
	public KULWallet() {
		super();
		
		KulXu = "0";
		PointNextLevel = "0";
		KulLevel = "0";
		KulStar = "0";
		KulPoint = "0";
		KulVipLevel = "0";
	}

	
	@Override
	public int describeContents() {
		return 0;
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(KulXu);
			dest.writeString(KulPoint);
			dest.writeString(KulStar);
			dest.writeString(KulLevel);
			dest.writeString(PointNextLevel);
			dest.writeString(KulVipLevel);
		
	}
	
	KULWallet(Parcel in){
		KulXu = in.readString();
		KulPoint = in.readString();
		KulStar = in.readString();
		KulLevel = in.readString();
		PointNextLevel = in.readString();
		KulVipLevel = in.readString();

	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public KULWallet createFromParcel(Parcel in) {
        return new KULWallet(in);
    }
        public KULWallet[] newArray(int size) {
            return new KULWallet[size];
        }
    };
    
    @Override
    public String toString() {
    	// Returns only KulXu, so printing a wallet shows that one value.
    	return KulXu;
    }
}
