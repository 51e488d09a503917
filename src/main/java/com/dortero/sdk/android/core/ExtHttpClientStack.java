package com.dortero.sdk.android.core;

import com.android.volley.toolbox.HttpClientStack;

import org.apache.http.client.HttpClient;

/**
 * Volley's HttpStack over an Apache HttpClient (here the SslHttpClient).
 */
public class ExtHttpClientStack extends HttpClientStack {

	public ExtHttpClientStack(HttpClient client) {
		super(client);
	}
}
