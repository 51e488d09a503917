/*
 * Defines HTTP verb codes and request parameter names. Each *_METHOD_REQUEST constant equals
 * either VALUE_METHOD_GET (0) or VALUE_METHOD_POST (1), so a request's verb is set by which of the
 * two it names. Nine use POST, while the device check, update check and profile update use GET.
 * The strings are exact, case-sensitive field names, and the social login names form a separate
 * group at the end.
 */
package com.dortero.sdk.android.contants;

public class RequestParams {

    // Method request
    public static final int VALUE_METHOD_GET = 0;
    /**
     * Only 0 and 1 are defined, so any other int matches neither verb. Because both are
     * compile-time constants, the aliases below take their values at compile time.
     */
    public static final int VALUE_METHOD_POST = 1;

    /**
     * These are aliases, not literals. To switch a request's verb, point its constant at
     * VALUE_METHOD_GET or VALUE_METHOD_POST.
     */
    public final static int GET_USER_INFO_METHOD_REQUEST = VALUE_METHOD_POST;
    /** login  and request  method want connect to service **/
    public final static int LOGIN_METHOD_REQUEST = VALUE_METHOD_POST;
    public final static int REGISTER_METHOD_REQUEST = VALUE_METHOD_POST;
    public final static int CONFIG_METHOD_REQUEST = VALUE_METHOD_POST;

    /** CHECK DEVICE **/
    public final static int CHECK_DEVICE_METHOD_REQUEST = VALUE_METHOD_GET;
    public final static int CHECK_UPDATE_METHOD_REQUEST = VALUE_METHOD_GET;


    /** tracking request **/
    public static final int TRACKING_METHOD_REQUEST = VALUE_METHOD_POST;

    /** Get User wallet */
    public final static int GET_USER_WALLET_METHOD_REQUEST = VALUE_METHOD_POST;

    /** payment card telco **/
    public final static int PAYMENT_CARD_TELCO_METHOD_REQUEST = VALUE_METHOD_POST;


    /*** method logout ***/
    public final static int LOGOUT_METHOD_REQUEST = VALUE_METHOD_POST;
    public final static int FORGET_PASS_METHOD_REQUEST = VALUE_METHOD_POST;

    /**update profile method req**/
    public final static int UPDATE_PROFILE_METHOD_REQUEST = VALUE_METHOD_GET;


    /* params requests */
    public static final String PARAM_USER_ID = "UserID";
    public static final String PARAM_SDK_VERSION = "VersionSDK";
    public static final String PARAM_TIME = "Time";
    /**
     * Casing differs between names, for example "deviceid" next to "UserID" and "DeviceOsversion",
     * so keep each string exactly as written.
     */
    public static final String PARAM_DEVICE_ID = "deviceid";
    public static final String PARAM_CLIENT_IP = "ClientIP";
    public static final String PARAM_SIGN = "Sign";
    public static final String PARAM_CHANNEL_PROVIDER = "CP";
    /**
     * PARAM_OS_ANDROID holds "Android" and PARAM_DEVICE_OS holds "ClientOS". They are different
     * strings and not interchangeable.
     */
    public static final String PARAM_OS_ANDROID = "Android";
    public static final String PARAM_DEVICE_OS = "ClientOS";
    public static final String PARAM_DEVICE_OS_VERSION = "DeviceOsversion";
    public static final String PARAM_CARRIER_NETWORK = "Carriernetwork";
    public static final String PARAM_ACCESSTOKEN_KEY = "AccessToken";
    /**
     * The string is "AppKey", not a name containing "secret", so go by the value.
     */
    public static final String PARAM_APP_SECRET_KEY = "AppKey";
    public static final String PARAM_DISPLAY_NAME = "DisplayName";
    public static final String PARAM_PAYMENT_CARD_TELCO = "Telco";
    public static final String PARAM_PAYMENT_CARD_CLUSTER = "Cluster";
    public static final String PARAM_PAYMENT_CARD_CODE = "DataCode";
    public static final String PARAM_PAYMENT_CARD_SERIAL = "DataSerial";
    public static final String PARAM_PAYMENT_CARD_ORDERID = "OrderID";
    /**
     * "PrimaryMobile", like "Email" and "Gender" below, is spelled the same as the matching
     * JSONParams field name.
     */
    public static final String PARAM_PRIMARY_MOBILE = "PrimaryMobile";
    public static final String PARAM_LANGUAGE = "Language";
    public static final String PARAM_CONFIG_ENVIROMENT = "Enviroment";
    public static final String PARAM_EMAIL = "Email";
    public static final String PARAM_GENDER = "Gender";

    /** client app version */
    public static final String PARAM_CLIENT_VERSION = "VersionAPP";


    /**SDK version**/
    public final static String SDK_VERSION = "1.0.0";

   	/* params requests login */

    public static final String LOGIN_PARAM_TWITTER_OAUTH_TOKEN = "twitter_oauth_token";
    /**
     * The Twitter names are lower-case snake_case, unlike the PascalCase names around them. Each
     * must be kept character for character to stay the same key.
     */
    public static final String LOGIN_PARAM_TWITTER_OAUTH_TOKEN_SECRET = "twitter_oauth_token_secret";
    public static final String LOGIN_PARAM_TWITTER_CONSUMER_KEY = "twitter_consumer_key";
    public static final String LOGIN_PARAM_TWITTER_CONSUMER_SECRET = "twitter_comsumer_secret";

    /**
     * "UserName" and "Password" equal JSONParams.JSON_USER_NAME and JSON_USER_PASS. "FBAppID"
     * below equals JSONParams.JSON_PARAM_SOCIAL_FB_APPID.
     */
    public static final String LOGIN_PARAM_USERNAME = "UserName";
    public static final String LOGIN_PARAM_PASSWORD = "Password";
    public static final String LOGIN_PARAM_FB_ID = "FacebookID";
    public static final String LOGIN_PARAM_FB_ACCESSTOKEN = "FacebookAccessToken";
    public static final String LOGIN_PARAM_FB_APPSECRET = "FBAppSecret";
    public static final String LOGIN_PARAM_FB_APPID = "FBAppID";
    public static final String LOGIN_PARAM_GOOGLE_PLUS_ACCESSTOKEN="gplus_accesstoken";

}
