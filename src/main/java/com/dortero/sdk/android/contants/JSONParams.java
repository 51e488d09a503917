/*
 * Names the JSON fields exchanged with the server: one-letter response and error-code names, user
 * and token fields, URLs and social settings in the configuration data, profile and wallet fields,
 * and telco card entries. Several values are identical to RequestParams constants, such as
 * "UserID", "CP" and "PrimaryMobile". For those fields the request and response names are spelled
 * the same.
 */
package com.dortero.sdk.android.contants;

/**
 * Holds no instance state; members are static constants.
 */
public class JSONParams {
    /**
     * String result request
     ***/

    public static final int VALUE_PARSER_ERROR = -1;
    /**
     * VALUE_PARSER_ERROR above is an int code, not a field name. These two are one-letter names,
     * so a lookup must use exactly "r" or "e", and JSON name matching is case-sensitive.
     */
    public static final String JSON_RESPONSE = "r";
    public static final String JSON_ERROR_CODE = "e";


    public static final String JSON_HASH = "hash";
    /**
     * Casing is part of each name: "UserID" here differs from RequestParams.PARAM_DEVICE_ID's
     * all-lowercase "deviceid", so copy each string as written.
     */
    public static final String JSON_USER_ID = "UserID";
    public static final String JSON_USER_NAME = "UserName";
    public static final String JSON_USER_PASS = "Password";
    public static final String JSON_ACCESSTOKEN = "AccessToken";
    public static final String JSON_REFRESH_TOKEN = "RefreshToken";
    public static final String JSON_EXPIRES_IN = "ExpiresIn";
    public static final String JSON_EMAIL = "Email";
    public static final String JSON_METHOD_LOGIN = "MethodLogin";
    public static final String JSON_USER_CP = "UserCP";
    /**
     * JSON_USER_CP is "UserCP", while JSON_VALUE_CP is "CP", the same text as
     * RequestParams.PARAM_CHANNEL_PROVIDER.
     */
    public static final String JSON_VALUE_CP = "CP";
    public static final String JSON_TRANS = "trans";
    public static final String JSON_FLAG = "flag";
    public static final String JSON_NATION = "nation";
    public static final String JSON_LANG = "lang";


    /**
     * param import JSON Config request
     ***/
    public static final String JSON_PARAM_URL_REGISTER = "URLRegister";
    /**
     * Each configuration URL name starts with "URL". JSON_PARAM_URL_WALLET_INFO reads
     * "URLGetWalletToken", so go by the value, not the constant's name.
     */
    public static final String JSON_PARAM_URL_FORGET_PASS = "URLLostPassword";
    public static final String JSON_PARAM_URL_TELCO_PAYMENT = "URLTelcoPayment";
    public static final String JSON_PARAM_URL_USER_TOKEN = "URLGetUserToken";
    public static final String JSON_PARAM_URL_WALLET_INFO = "URLGetWalletToken";
    public static final String JSON_PARAM_URL_LOGIN = "URLLogin";
    public static final String JSON_PARAM_URL_LOGOUT_TOKEN = "URLLogoutToken";
    public static final String JSON_PARAM_CONFIG_SOCIAL_FB = "Facebook";
    /**
     * "FBAppID" is the same string as RequestParams.LOGIN_PARAM_FB_APPID.
     */
    public static final String JSON_PARAM_SOCIAL_FB_APPID = "FBAppID";
    public static final String JSON_PARAM_SOCIAL_FB_STATUS = "FBStatus";
    public static final String JSON_PARAM_SOCIAL_GG_STATUS = "GGStatus";
    public static final String JSON_PARAM_DOMAIN_API = "DomainAPI";
    public static final String JSON_PARAM_TELCO_LIST = "TelcoList";

    // social key google
    public static final String JSON_PARAM_CONFIG_SOCIAL_GOOGLE = "Google";
    public static final String JSON_PARAM_URL_SOCIAL_FB = "FBURLAccessToken";
    public static final String JSON_PARAM_URL_SOCIAL_GOOGLE = "GGURLAccessToken";


    /**
     * "Gender", "DisplayName" and "PrimaryMobile" also appear, spelled identically, in
     * RequestParams.
     */
    public static final String JSON_PARAM_GENDER = "Gender";
    public static final String JSON_PARAM_DISPLAY_NAME = "DisplayName";
    public static final String JSON_PARAM_AVATAR = "Avatar";
    public static final String JSON_PARAM_BIRTHDAY = "BirthDay";
    public static final String JSON_PARAM_PRIMARY_MOBILE = "PrimaryMobile";

    /**
     * All wallet names begin with "Kul" except "PointNextLevel".
     */
    public static final String JSON_PARAM_WALLET_KUL_XUL = "KulXu";
    public static final String JSON_PARAM_WALLET_KUL_STAR = "KulStar";
    public static final String JSON_PARAM_WALLET_KUL_VIP_LEVEL = "KulVipLevel";
    public static final String JSON_PARAM_WALLET_KUL_LEVEL = "KulLevel";
    public static final String JSON_PARAM_WALLET_KUL_POINT = "KulPoint";
    public static final String JSON_PARAM_WALLET_POINT_NEXT_LEVEL = "PointNextLevel";
    // key param telco card
    public static final String JSON_PARAM_PHONE_CARD_NAME = "Name";
    public static final String JSON_PARAM_PHONE_CARD_KEY = "Key";

}
