/*
 * Collects SDK-wide constants: feature switches, manifest and config key names, on-device file
 * paths, language codes, input limits, device type labels, login and payment method names, and
 * hash algorithm names. The boolean switches are compile-time constants, so any branch that tests
 * them is fixed when the reading class is compiled.
 */
package com.dortero.sdk.android.contants;

/**
 * Holds no instance state; all members are static constants.
 */
public class GlobalConstantVariable {

    /**
     * Because this is a constant false, code guarded by it is decided at compile time. Flipping it
     * requires rebuilding each class that reads it.
     */
    public static final boolean USE_SOCIAL_NEWEST = false;
    // key name of key facebook
    public static final String KEY_APP_FACEBOOK_ID = "com.facebook.sdk.ApplicationId";
    /**
     * The Facebook keys use the "com.facebook.sdk" namespace, while the Twitter keys use
     * "com.dortero.sdk".
     */
    public static final String KEY_FACEBOOK_APP_SECRET_KEY = "com.facebook.sdk.AppSecretKey";

    // key name of twitter
    public static final String KEY_TWITTER_CONSUMER_KEY = "com.dortero.sdk.twitter.consumer.key";
    public static final String KEY_TWITTER_CONSUMER_SECRET = "com.dortero.sdk.twitter.consumer.secret";

    /**
     * Unlike the keys in ConstantPrefences, this one has no dotted prefix.
     */
    public static final String KEY_FIRST_LOGIN = "first_login";
    // file name  SaveKUL
    public static final String FOLDER_CONTAIN_DATA_SDK = "kulSDK/data/";
    /**
     * FOLDER_CONTAIN_DATA_SDK ends in a slash, so appending one of these names gives a path
     * directly. For example, "kulSDK/data/" plus "session.sdk" gives "kulSDK/data/session.sdk".
     */
    public static final String FILE_NAME_SAVE_SESSION = "session.sdk";
    public static final String FILE_NAME_SAVE_WALLET = "info.wallet";
    public static final String FILE_NAME_SAVE_CONFIG = "config.sdk";
    public static final String FILE_NAME_SAVE_INFO_USER = "info.user";


    // layout inflater
    public static final String LAYOUT_INFLATER = "layout_inflater";
    // current version sdk
    public static final String CURRENT_VERSION_SDK = "v0.0.1";
    // text language vi
    public static final String TXT_LANGUAGE_VI = "vi";
    /**
     * Both are two-letter language codes. The "vi" above is also the value of
     * ConstantPrefences.KEY_USE_DEFAULT_LANGUAGE.
     */
    public static final String TXT_LANGUAGE_EN = "en";
    // count least character with password
    public static final int COUNT_LEAST_CHARACTER = 6;
    // count capitilize least character
    public static final int COUNT_CAP_CHAR = 6;


    //config sdk key
    public static final String FILE_NAME_PROPERTIES = "kul.properties";

    /** all devices support  for android
     *
     */

    public static final String DEVICE_TYPE_PHONE = "phone";
    /**
     * Compare strings read at run time against these labels with equals rather than ==, since ==
     * only checks identity.
     */
    public static final String DEVICE_TYPE_TABLET_7INCHES = "tablet7";
    public static final String DEVICE_TYPE_TABLET_10INCHES = "tablet10";
    public static final String DEVICE_TYPE_PHALET = "phalet";

    /**
     * method of login
     */
    public static final int LOGIN_FACEBOOK_NATIVE = 1;
    /**
     * The codes start at 1, so 0 matches neither Facebook login mode.
     */
    public static final int LOGIN_FACKBOOK_WEB = 2;


    /**
     * Every method name is a distinct upper-case string, so a given value matches at most one of
     * them.
     */
    public static final String LOGIN_METHOD_SOCIAL = "LOGIN_SOCIAL";
    public static final String LOGIN_METHOD_SOCIAL_FACEBOOK = "LOGIN_FACEBOOK";
    public static final String LOGIN_METHOD_SOCIAL_GOOGLE_PLUS = "LOGIN_GOOGLE";
    public static final String LOGIN_METHOD_SOCIAL_TWITTER = "LOGIN_TWITTER";
    public static final String LOGIN_METHOD_KUL_NORMAL = "LOGIN_KUL_NORMAL";
    public static final String LOGIN_METHOD_KUL_FAST = "LOGIN_KUL_FAST";

    /** type encryption hash */
    public static final String TYPE_SHA256 = "SHA-256";
    /**
     * These are the standard names accepted by MessageDigest.getInstance and Mac.getInstance. Any
     * other spelling would make those calls throw NoSuchAlgorithmException.
     */
    public static final String TYPE_HMAC_SHA256 = "HmacSHA256";

    /** Error login failed  **/
    public static final int MAX_LOGIN_FAILED = 5;


    /**
     * payment type
     */

    public static final String PAYMENT_METHOD_EWALLET = "PAYMENT_EWALLET";
    public static final String PAYMENT_METHOD_CARD= "PAYMENT_CARD";
    public static final String PAYMENT_METHOD_SMS = "PAYMENT_SMS";
    public static final String PAYMENT_METHOD_WEBVIEW = "PAYMENT_WEBVIEW";
    public static final String PAYMENT_METHOD_INTERNET_BANKING = "PAYMENT_INTERNET_BANKING";
    public static final String PAYMENT_METHOD_GOOGLE_PLAY = "PAYMENT_GOOGLE_PLAY";

    /**
     * Both payment switches are constant false, so the paths they gate are fixed at compile time,
     * as with USE_SOCIAL_NEWEST.
     */
    public static final boolean USE_PAYMENT_WEB = false;
    public static final boolean isFullScreenPayment = false;
}
