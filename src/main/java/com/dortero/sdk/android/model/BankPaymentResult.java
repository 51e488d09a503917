/*
 * Adds a list of bank options to the base payment result and carries both across Android Parcels.
 * Writing calls the base writer first and then writes the option list; reading runs the base
 * Parcel constructor first and then fills a fresh list, so both sides handle the fields in the
 * same order. Each option writes and reads url, bank, amount and currency in a fixed order that
 * both sides must keep.
 */
package com.dortero.sdk.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BankPaymentResult extends KulPaymentResult {
    public List<BankOption> bankOptions;


    public BankPaymentResult() {
        super();
    }

    public BankPaymentResult(Parcel in) {
        super(in);
        
        // A new list is created here because readTypedList fills a list it is given rather than
        // returning one.
        bankOptions = new ArrayList<BankOption>();
        in.readTypedList(bankOptions, BankOption.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appended after the base fields; the Parcel constructor reads it back at the same
        // position, so fields added to the base class move both sides together.
        dest.writeTypedList(bankOptions);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        
        @Override
        public BankPaymentResult[] newArray(int size) {
            return new BankPaymentResult[size];
        }
        
        @Override
        public BankPaymentResult createFromParcel(Parcel source) {
            return new BankPaymentResult(source);
        }
    };
  
    /**
     * One bank choice, with the amount stored as a long and sent as one.
     */
    public static class BankOption implements Parcelable {
        public String url;
        public String bank;
        public long amount;
        public String currency;
        
        public BankOption() {
            super();
        }

        /**
         * Reads url, bank, amount and currency in the order writeToParcel writes them; reordering
         * either side shifts every field that follows.
         */
        public BankOption(Parcel in) {
            url = in.readString();
            bank = in.readString();
            amount = in.readLong();
            currency = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(bank);
            dest.writeLong(amount);
            dest.writeString(currency);
        }

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public BankOption[] newArray(int size) {
                return new BankOption[size];
            }
            
            @Override
            public BankOption createFromParcel(Parcel source) {
                return new BankOption(source);
            }
        };
    }  
}
