/*
 * Transaction record that adds an amount, currency, type, time and a status flag to the base
 * payment result and carries them through Parcels. The base fields go first, then the four
 * strings, then the status as a single byte.
 */
package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionResult extends KulPaymentResult {
    public String amount;
    
    public String currency;
    
    public String type;
    
    public String time;
    
    public boolean status;

    public TransactionResult() {
        super();
    }

    public TransactionResult(Parcel in) {
        super(in);
        amount = in.readString();
        currency = in.readString();
        type = in.readString();
        time = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        status = in.readByte() != 0;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        
        @Override
        public TransactionResult[] newArray(int size) {
            return new TransactionResult[size];
        }
        
        @Override
        public TransactionResult createFromParcel(Parcel source) {
            return new TransactionResult(source);
        }
    };
    @Override
    public String toString() {
        // Builds a multi-line summary, e.g. amount 100 and currency USD give "Amount: 100 \n
        // Currency: USD \n" and so on; status, errorCode and errorMessage are left out.
        return  "Amount: " +amount + " \n"+ 
                " Currency: " +currency + " \n"+
                " Time: " +time + " \n"+ 
                " Type: " +type + " \n"+ 
                " TransactionId: " +transactionId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must be written first because the Parcel constructor calls super(in) before
        // it reads this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeString(amount);
        dest.writeString(currency);
        dest.writeString(type);
        dest.writeString(time);
        dest.writeByte((byte) (status ?1 : 0));
    }
}
