package com.dortero.sdk.android.core;

import android.content.Context;

import org.apache.http.params.HttpParams;

/**
 * The HttpClient of the SDK's direct posts: https trusts the SDK's keystore (Util.getKeyStore).
 */
public class MyHttpClient extends SslHttpClient {

	public MyHttpClient(HttpParams params, Context context) {
		super(com.dortero.sdk.android.commons.Util.getKeyStore(context), "KEYSTORE_PASSWORD", 443);
		setParams(params);
	}
}
