/*
 * Holds process-wide mutable endpoint strings; only the device-check link has a default, and the
 * rest stay null until assigned.
 */
package com.dortero.sdk.android.core;

public class GlobalVariable {
	public static String mLinkCheckUpdate;
	public static String mLinkCheckDevice = "http://api.gamesdk.example:8686/config.html";
	public static String mLinkTracking;
	public static String mLinkPayment;
	public static String mLinkUpdateProfile;
	public static String mLinkQuickLogin;
}
