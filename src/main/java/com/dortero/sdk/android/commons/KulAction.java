/*
 * Defines fixed action strings for the success events of login, payment, logout, user info, wallet
 * and account switching; the code that sends an event and the code that receives it must use the
 * same constants.
 */
package com.dortero.sdk.android.commons;

public class KulAction {

	public static final String LOGIN_SUCCESS_ACTION = "com.dortero.login.success";
	public static final String PAYMENT_SUCCESS_ACTION = "com.dortero.payment.success";
	public static final String LOGOUT_SUCCESS_ACTION = "com.dortero.logout.success";
	public static final String GET_USER_INFO_SUCCESS_ACTION = "com.dortero.accesstoken.info.success";
	public static final String GET_WALLET_INFO_SUCCESS_ACTION = "com.dortero.wallet.success";
	public static final String SWITCH_SUCCESS_ACTION = "com.dortero.switch.success";
}
