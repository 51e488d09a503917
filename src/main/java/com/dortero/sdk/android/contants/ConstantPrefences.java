/*
 * Defines string constants that act as storage keys and names, grouped into app and device
 * settings, user and session fields, wallet figures, payment data, login links, social ids and
 * update state. Most share one dotted prefix and differ only in the last segment, so the whole
 * string is the key. Two constants with equal values would address the same entry. Each field is a
 * static final String set from a literal, so Java inlines its value into every class that reads
 * it. A changed value takes effect there only after those classes are recompiled.
 */
package com.dortero.sdk.android.contants;

/**
 * Holds no instance state; every member is a static constant read through the class name.
 */
public class ConstantPrefences {

    public static final String KEY_DEVICE_ID = "com.dortero.sdk.android.did";
    public static final String KEY_APP_KEY = "com.dortero.sdk.android.pref.appkey";
    public static final String KEY_CHANNEL_PROVIDER = "com.dortero.sdk.android.pref.cp";
    public static final String KEY_SANDBOX_KEY = "com.dortero.sdk.android.pref.sbkey";
    public static final String KEY_USE_LANGUAGE = "com.dortero.sdk.android.pref.language";
    /**
     * Unlike its neighbours this holds a language code, not a key. Its value equals
     * GlobalConstantVariable.TXT_LANGUAGE_VI.
     */
    public static final String KEY_USE_DEFAULT_LANGUAGE = "vi";
    public static final String KEY_APP_SECRET_KEY = "com.dortero.sdk.android.pref.appserectkey";
    public static final String KEY_ENVIROMENT = "com.dortero.sdk.android.pref.enviroment";
    public static final String KEY_GA_ID = "com.dortero.sdk.android.gaid";
    public static final String KEY_ENABLE_LOG = "com.dortero.sdk.android.enablelog";
    public static final String KEY_COUNTRY_CODE = "com.dortero.sdk.android.countrycode";
    public static final String KEY_PAYMENT_METHOD_ALLOW = "com.dortero.sdk.android.allowed.payment";


    /** user and session */
    public static final String KEY_INFO_USER = "com.dortero.sdk.android.user";
    public static final String KEY_INFO_WALLET = "com.dortero.sdk.android.wallet";
    /**
     * The session keys from here on carry a ".pref." segment, while KEY_INFO_USER and
     * KEY_INFO_WALLET above do not, so the two groups never share a string.
     */
    public static final String KEY_SESSION_KUL_PREF_USERNAME = "com.dortero.sdk.android.pref.username";
    public static final String KEY_SESSION_KUL_PREF_EMAIL = "com.dortero.sdk.android.pref.email";
    public static final String KEY_SESSION_KUL_PREF_GENDER = "com.dortero.sdk.android.pref.gender";
    public static final String KEY_SESSION_KUL_PREF_DISPLAY_NAME = "com.dortero.sdk.android.pref.displayname";
    public static final String KEY_SESSION_KUL_PREF_AVATAR = "com.dortero.sdk.android.pref.avatar";
    public static final String KEY_SESSION_KUL_PREF_BIRTHDAY = "com.dortero.sdk.android.pref.birthday";
    public static final String KEY_SESSION_KUL_PREF_ACCESSTOKEN = "com.dortero.sdk.android.pref.accesstoken";
    public static final String KEY_SESSION_KUL_PREF_REFRESHTOKEN = "com.dortero.sdk.android.pref.refreshtoken";
    public static final String KEY_SESSION_KUL_PREF_EXPIRE = "com.dortero.sdk.android.pref.expire";
    public static final String KEY_SESSION_KUL_PREF_USERID = "com.dortero.sdk.android.pref.userid";
    public static final String KEY_SESSION_KUL_PRE_STATUS_LOGIN = "com.dortero.sdk.android.pref.login";
    /**
     * This is the only key in the file that does not start with the shared "sdk.android" prefix.
     * Its string follows a different pattern from the session keys beside it.
     */
    public static final String STATUS_LOGIN_TWITTER = "com.dortero.twitter.islogin";

    public static final String KEY_SESSION_KUL_PREF_PRIMARY_MOBILE = "com.dortero.sdk.android.pref.primarymobile";
    //wallet
    public static final String KEY_WALLET_KUL_PREF_KUL_XU = "com.dortero.sdk.android.pref.kuxu";
    /**
     * These wallet keys use the segment "pre" where KEY_WALLET_KUL_PREF_KUL_XU uses "pref", and
     * the point key ends in plain "point". Keep each string exactly as written, since the full
     * string is the key.
     */
    public static final String KEY_WALLET_KUL_PRE_KUL_STAR = "com.dortero.sdk.android.pre.kulstar";
    public static final String KEY_WALLET_KUL_PRE_KUL_POINT = "com.dortero.sdk.android.pre.point";
    public static final String KEY_WALLET_KUL_PRE_KUL_LEVEL = "com.dortero.sdk.android.pre.kullevel";
    public static final String KEY_WALLET_KUL_PRE_KUL_VIP_LEVEL = "com.dortero.sdk.android.pre.viplevel";
    public static final String KEY_WALLET_KUL_PRE_NEXT_LEVEL = "com.dortero.sdk.android.pre.nextlevel";
    /**
     * KEY_PAYMENT_COIN has no "payment." segment, unlike the payment keys that follow, so compare
     * full strings, not constant names.
     */
    public static final String KEY_PAYMENT_COIN = "com.dortero.sdk.android.coin";

    public static final String KEY_PAYMENT_CARD = "com.dortero.sdk.android.payment.card";
    public static final String KEY_PAYMENT_TELCO_LIST = "com.dortero.sdk.android.telco_list";
    public static final String KEY_PAYMENT_PIRATE_ID = "com.dortero.sdk.android.payment.pirateId";
    public static final String KEY_PAYMENT_LANGUAGE = "com.dortero.sdk.android.payment.lang";
    public static final String KEY_PAYMENT_SUCCESS_RESULT = "com.dortero.sdk.android.payment.result";
    /**
     * The prefix here is "com.dortero.sd", without the "k". It is a distinct key from the other
     * payment entries.
     */
    public static final String KEY_PAYMENT_CONFIG = "com.dortero.sd.android.payment.config";
    public static final String KEY_PAYMENT_DOMAIN = "com.dortero.sdk.android.payment.domain";

    /**
     * Its last segment is "payment_card" with an underscore. It therefore differs from
     * KEY_PAYMENT_CARD's "payment.card" by one character, and the two remain separate keys.
     */
    public static final String KEY_LINK_REQUEST_PAYMENT_CARD = "com.dortero.sdk.android.payment_card";


    // name preferences
    public static final String KEY_SDK_PREF = "com.dortero.sdk.android.pref";

    // link login
    public static final String KEY_LINK_USER_INFO = "com.dortero.sdk.android.link_userinfo";
    /**
     * The link keys share a "link_" segment. KEY_LINK_LOGIN_SOCIAL_FB ends in "link_loginfb", so
     * it is a different string from KEY_LINK_LOGIN's "link_login".
     */
    public static final String KEY_LINK_REGISTER = "com.dortero.sdk.android.link_register";
    public static final String KEY_LINK_LOGIN = "com.dortero.sdk.android.link_login";
    public static final String KEY_LINK_LOGIN_SOCIAL_FB = "com.dortero.sdk.android.link_loginfb";
    public static final String KEY_LINK_LOGOUT = "com.dortero.sdk.android.link_logout";
    public static final String KEY_LINK_FORGET_PASS = "com.dortero.sdk.android.link_forgetpass";

    // facebook social appid
    public static final String KEY_SOCIAL_FB_APP_ID = "com.dortero.sdk.android.fbappid";

    // key login method
    public static final String KEY_LOGIN_METHODS = "com.dortero.sdk.android.login_methods";

    // update preferences
    public static final String KEY_SHOW_UPDATE = "com.dortero.sdk.android.showupdate";
    /**
     * KEY_SHOW_UPDATE and KEY_NEVER_SHOW_UPDATE are separate keys, so a value stored under one
     * says nothing about the other.
     */
    public static final String KEY_NEVER_SHOW_UPDATE = "com.dortero.sdk.android.nevershowupdate";
    public static final String KEY_DATE = "com.dortero.sdk.android.date";
    /**
     * KEY_DATE and KEY_STATE end in generic words with no area segment, so only their full strings
     * tell them apart from other keys.
     */
    public static final String KEY_STATE = "com.dortero.sdk.android.state";

}
