/*
 * Base result of a payment call, holding the transaction id, error code and message, target and
 * state, and parcelable so subclasses can extend it. Subclasses call the Parcel constructor and
 * writeToParcel first, then add their own fields after these five.
 */
package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KulPaymentResult implements Parcelable {
    public String transactionId;
    
    public int errorCode;
    
    public String errorMessage;
    
    public String target;
    
    public String state;

    public KulPaymentResult() {
        super();
    }

    public KulPaymentResult(Parcel in) {
        transactionId = in.readString();
        // errorCode is the only int field; it is read with readInt at the second position to match
        // writeToParcel.
        errorCode = in.readInt();
        errorMessage = in.readString();
        target = in.readString();
        state = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
        dest.writeString(target);
        dest.writeString(state);
    }

    public static final Creator CREATOR = new Creator() {
        
        @Override
        public KulPaymentResult[] newArray(int size) {
            return new KulPaymentResult[size];
        }
        
        @Override
        public KulPaymentResult createFromParcel(Parcel source) {
            return new KulPaymentResult(source);
        }
    };
    
    @Override
    public String toString() {
        // String concatenation turns null fields into the text "null", e.g. id abc with no message
        // gives "abc null".
        return transactionId + " " + errorMessage;
    }
}
