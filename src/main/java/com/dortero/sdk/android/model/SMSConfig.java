/*
 * Mutable holder for one SMS payment setup: a type, a name, a logo and a list of vendor names.
 */
package com.dortero.sdk.android.model;

import java.util.List;

public class SMSConfig {
  private String mType;
  private List<String> mVendors;
  private String mName;
  private String mLogo;

  public String getLogo() {
    return mLogo;
  }

  public String getName() {
    return mName;
  }

  public String getType() {
    return mType;
  }

  /**
   * Returns the stored list itself, so changes a caller makes to it show up in this config; it
   * stays null until setVendors is called.
   */
  public List<String> getVendors() {
    return mVendors;
  }

  public void setLogo(String logo) {
    this.mLogo = logo;
  }

  public void setName(String name) {
    this.mName = name;
  }

  public void setType(String type) {
    this.mType = type;
  }

  public void setVendors(List<String> vendors) {
    this.mVendors = vendors;
  }
  
}
