package com.dortero.sdk.android.core;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * An HttpClient whose https connections (on httpsPort) trust the certificates of the given keystore;
 * without a keystore it trusts the platform's.
 */
public class SslHttpClient extends DefaultHttpClient {
	private final InputStream mKeyStore;
	private final String mPassword;
	private final int mHttpsPort;

	public SslHttpClient(InputStream keyStore, String password, int httpsPort) {
		mKeyStore = keyStore;
		mPassword = password;
		mHttpsPort = httpsPort;
	}

	@Override
	protected ClientConnectionManager createClientConnectionManager() {
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", createSocketFactory(), mHttpsPort));
		return new PoolingClientConnectionManager(registry);
	}

	private SSLSocketFactory createSocketFactory() {
		if (mKeyStore == null) {
			return SSLSocketFactory.getSocketFactory();
		}
		try {
			KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
			trusted.load(mKeyStore, mPassword.toCharArray());
			return new SSLSocketFactory(trusted);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
