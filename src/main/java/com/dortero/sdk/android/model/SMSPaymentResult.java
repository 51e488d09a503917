/*
 * Payment result that adds a list of SMS options to the base result fields. It keeps the inherited
 * writeToParcel unchanged, so a Parcel receives only the five base fields. The nested option class
 * is a plain bean with getters and setters.
 */
package com.dortero.sdk.android.model;

import java.util.List;

public class SMSPaymentResult extends KulPaymentResult {
    private List<SMSOption> mSmsOptions;

    public List<SMSOption> getSmsOptions() {
        return mSmsOptions;
    }

    public void setSmsOptions(List<SMSOption> smsOptions) {
        mSmsOptions = smsOptions;
    }
    
    /**
     * One SMS price option: an int amount, a currency, the number to send to, the message syntax,
     * and a virtual amount held as a Number.
     */
    public static class SMSOption {
        private int mAmount;
        
        private String mCurrency;
        
        private String mSendNumber;
        
        private String mSyntax;
        
        /**
         * A Number accepts any boxed numeric type, integer or decimal; it is null until set, so
         * calling intValue or doubleValue on it first throws NullPointerException.
         */
        private Number mVirtualAmount;

        public SMSOption() {
            super();
        }

        public int getAmount() {
            return mAmount;
        }

        public String getCurrency() {
            return mCurrency;
        }

        public String getSendNumber() {
            return mSendNumber;
        }

        public String getSyntax() {
            return mSyntax;
        }

        public Number getVirtualAmount() {
            return mVirtualAmount;
        }

        public void setAmount(int amount) {
            mAmount = amount;
        }

        public void setCurrency(String currency) {
            mCurrency = currency;
        }

        public void setSendNumber(String sendNumber) {
            mSendNumber = sendNumber;
        }

        public void setSyntax(String syntax) {
            mSyntax = syntax;
        }

        public void setVirtualAmount(Number virtualAmount) {
            mVirtualAmount = virtualAmount;
        }

    }
    
}
