/*
 * Holds process-wide settings as mutable static fields: placement and sender identifiers, network,
 * paging and cache limits, orientation modes, and the shared preferences handle that AppUtils
 * reads for session and search state.
 */
package com.ralbevik.mobi.common;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

public class AppConfig {
    public static String bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";
    public static String interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String nativePlacementId = "YOUR_NATIVE_PLACEMENT_ID";
    public static String rewardPlacementId = "YOUR_REWARD_PLACEMENT_ID";
    public static String gcmSenderId = "YOUR_GCM_SENDER_ID";


    /**
     * 1 * 1000 gives 1000 milliseconds, one second.
     */
    public static int timeoutMillis = 1 * 1000;
    public static int maxAttempts = 3;
    public static int retryDelay = 2;
    public static int pageSize = 1000;
    public static int cacheDays = 18;
    public static int threadCount = 3;
    public static int maxItems = 6;

    public static int maxHistory = 10;
    public static int maxResults = 40;

    public static int modeDefault = Configuration.ORIENTATION_UNDEFINED;
    public static int modeAlternate = Configuration.ORIENTATION_PORTRAIT;

    public static String appPackageName = "com.android.ralbevik";

    /**
     * Starts null; isLoggedIn and getSavedSearchApps check for null, while getSessionUserId and
     * saveSearchApps use it directly.
     */
    public static SharedPreferences preferences;

    public static final String androidRelease = android.os.Build.VERSION.RELEASE;
}
