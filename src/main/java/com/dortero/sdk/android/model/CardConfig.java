/*
 * Mutable holder for one card type's display data: name, vendor, logo, and hint strings for the
 * card code and card serial inputs. It has plain getters and setters and no validation.
 */
package com.dortero.sdk.android.model;

public class CardConfig{
  private String name;
  private String vendor;
  private String logo;
  /**
   * Both hint texts stay null until their setters are called.
   */
  private String cardCodeHint;
  private String cardSerialHint;
  public String getCardCodeHint() {
    return cardCodeHint;
  }
  public String getCardSerialHint() {
    return cardSerialHint;
  }
  public String getLogo() {
    return logo;
  }
  public String getName() {
    return name;
  }
  public String getVendor() {
    return vendor;
  }
  public void setCardCodeHint(String cardCodeHint) {
    this.cardCodeHint = cardCodeHint;
  }
  public void setCardSerialHint(String cardSerialHint) {
    this.cardSerialHint = cardSerialHint;
  }
  public void setLogo(String logo) {
    this.logo = logo;
  }
  public void setName(String name) {
    this.name = name;
  }
  public void setVendor(String vendor) {
    this.vendor = vendor;
  }
  
}
