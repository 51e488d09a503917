/*
 * Holds compile-time link constants for the login and payment configuration requests.
 */
package com.dortero.sdk.android.contants;

public class LinkRequestApi {
    /** link config login, payment **/
    public static final String LINK_REQUEST_CONFIG_LOGIN = "";
    public static final String LINK_REQUEST_CONFIG_PAYMENT = "";
}
