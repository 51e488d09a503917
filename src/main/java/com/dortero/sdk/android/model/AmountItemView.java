/*
 * Plain mutable holder for one purchasable amount: an amount and a virtual amount as doubles, plus
 * type, product id, currency and send number as strings. It is read and written only through its
 * getters and setters.
 */
package com.dortero.sdk.android.model;

public class AmountItemView {
    private double mVirtualAmount;
    
    private double mAmount;
    
    private String mType;
    
    private String mProductId;
    
    private String mCurrency;
    
    private String mSendNumber;

    /**
     * The no-argument form leaves both amounts at 0.0 and every string null, so callers fill it
     * field by field.
     */
    public AmountItemView() {
        super();
    }
    
    /**
     * The int arguments widen to double on assignment, e.g. 5000 becomes 5000.0; type, product id
     * and currency stay null until their setters are called.
     */
    public AmountItemView(String sendNumber,int amount, int virtualAmount){
        super();
        mSendNumber = sendNumber;
        mAmount = amount;
        mVirtualAmount = virtualAmount;
    }

    public double getAmount() {
        return mAmount;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getSendNumber() {
        return mSendNumber;
    }

    public String getType() {
        return mType;
    }
    public double getVirtualAmount() {
        return mVirtualAmount;
    }

    public void setAmount(double amount) {
        mAmount = amount;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setSendNumber(String sendNumber) {
        mSendNumber = sendNumber;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setVirtualAmount(double virtualAmount) {
        mVirtualAmount = virtualAmount;
    }
  
}
