/*
 * Describes one app by name, package, size and version strings plus a Drawable icon, and supplies
 * a shared comparator that sorts such records by name.
 */
package com.ralbevik.mobi.dto;

import android.graphics.drawable.Drawable;

import java.util.Comparator;

public class AppInstallDto {

	private String AppName;
	private Drawable icon;
	private String AppPackage;
	private String AppSize;
	private String Version;

	public String getAppName() {
		return AppName;
	}

	public String getAppPackage() {
		return AppPackage;
	}

	public String getAppSize() {
		return AppSize;
	}

	public Drawable getIcon() {
		return icon;
	}

	public String getVersion() {
		return Version;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public void setAppPackage(String appPackage) {
		AppPackage = appPackage;
	}

	public void setAppSize(String appSize) {
		AppSize = appSize;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setVersion(String version) {
		Version = version;
	}
	
	 /**
	  * Holds no state, so one instance serves every sort; String.compareTo is case-sensitive by
	  * UTF-16 code unit, so "Zalo" (Z = 90) sorts before "alpha" (a = 97), and a record with a
	  * null name throws NullPointerException.
	  */
	 public static Comparator<AppInstallDto> AppNameComparator = new Comparator<AppInstallDto>() {

			public int compare(AppInstallDto lstdtoapp1, AppInstallDto lstdtoapp2) {
			 String stapp1 =lstdtoapp1.getAppName();
			 
			  String stapp2 =lstdtoapp2.getAppName();
			 
			   
			  //ascending order
			  return stapp1.compareTo(stapp2);
			 
			   }};
	
}
