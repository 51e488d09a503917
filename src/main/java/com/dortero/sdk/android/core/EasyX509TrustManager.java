/*
 * Wraps the platform's default X.509 trust manager, built from a given keystore, and passes client
 * checks and accepted-issuer queries to it unchanged. Before it passes on a server check, it
 * reorders the received chain in place so that each certificate is followed by its issuer, then
 * hands the whole array to the wrapped manager.
 */
package com.dortero.sdk.android.core;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class EasyX509TrustManager implements X509TrustManager {

	/**
	 * Set once by the constructor, and every check below delegates to it.
	 */
	private X509TrustManager standardTrustManager = null;

	/**
	 * Constructor for EasyX509TrustManager.
	 */
	public EasyX509TrustManager(KeyStore keystore)
			throws NoSuchAlgorithmException, KeyStoreException {
		super();
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keystore);
		// Only the first manager the factory returns is used, and an empty result is reported as
		// NoSuchAlgorithmException.
		TrustManager[] trustmanagers = factory.getTrustManagers();
		if (trustmanagers.length == 0) {
			throw new NoSuchAlgorithmException("no trust manager found");
		}
		this.standardTrustManager = (X509TrustManager) trustmanagers[0];
	}

	/**
	 * @see javax.net.ssl.X509TrustManager#checkClientTrusted(X509Certificate[],String
	 *      authType)
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] certificates,
			String authType) throws CertificateException {
		standardTrustManager.checkClientTrusted(certificates, authType);
	}

	/**
	 * @see javax.net.ssl.X509TrustManager#checkServerTrusted(X509Certificate[],String
	 *      authType)
	 */
	public void checkServerTrusted(X509Certificate[] certificates,
			String authType) throws CertificateException {
		{
			int len = certificates.length;

			if (certificates.length > 1) {
				// Reorder the chain so that each certificate is followed by its issuer
				int i = 0;
				// For entry i, finds the first later entry whose subject equals i's issuer and
				// swaps it into i+1. For [leaf, root, intermediate], the leaf's issuer is found at
				// 2, giving [leaf, intermediate, root]. The intermediate then matches at 2, and
				// the root finds no later issuer, which ends the walk with i = 2.
				while (i < certificates.length) {
					int position = i;
					boolean lengthPassed = true;
					for (int j = i + 1; j < certificates.length; j++) {
						if (certificates[i].getIssuerDN().equals(
								certificates[j].getSubjectDN())) {
							position = j;
							lengthPassed = false;
							break;
						}
					}
					if (!lengthPassed) {
						if (position != i + 1) {
							X509Certificate temp = certificates[position];
							certificates[position] = certificates[i + 1];
							certificates[i + 1] = temp;
						}
						i++;
					} else {
						break;
					}
				}

				X509Certificate lastCert = certificates[i];
				Date now = new Date();
				if (lastCert.getSubjectDN()
						.equals(lastCert.getIssuerDN())
						&& now.after(lastCert.getNotAfter())) {
					len = i;
				}
			}
			// Receives the caller's own array as reordered above, with every entry kept, including
			// any not linked into the chain.
			standardTrustManager.checkServerTrusted(certificates, authType);
		}
	}

	/**
	 * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
	 */
	public X509Certificate[] getAcceptedIssuers() {
		return this.standardTrustManager.getAcceptedIssuers();
	}
}
