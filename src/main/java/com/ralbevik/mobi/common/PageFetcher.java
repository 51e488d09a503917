/*
 * Wraps one Apache HttpClient GET request for a single URL. The constructor builds the request and
 * the client, then runs the request once to read the content length. openStream runs the same
 * request again and returns the response body, so the URL is fetched twice. If the URL does not
 * parse, request and client stay null, contentLength stays 0 and openStream returns null.
 */
package com.ralbevik.mobi.common;

import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class PageFetcher {
	public static int requestCount = 0;
	private HttpClient client = null;
	String url;
	public int contentLength = 0;
	HttpGet request;
	private int maxSize = 600 * 1024; // 600K
	Header userAgentHeader = null;

	public PageFetcher(String url) {
		this.url = url;

		URI uri;
		try {
			uri = new URI(url);
		} catch (Exception ex) {
			System.out.println("Error url:" + ex.toString());
			return;
		}

		if (request == null) {
			request = new HttpGet(uri);
			// The system's http.agent value is sent both as the request header and as the client's
			// user-agent parameter.
			String userAgent = System.getProperty("http.agent");

			request.setHeader("user-agent", userAgent);
		}
		request.setURI(uri);

		HttpParams httpParams = new BasicHttpParams();

		if (client == null) {
			client = new DefaultHttpClient(httpParams);
			client.getParams().setParameter("http.useragent", System.getProperty("http.agent"));
		}

		if (contentLength > 0) {
			contentLength = 0;
			contentLength = fetchContentLength();
		} else {
			contentLength = fetchContentLength();
		}
	}

	/**
	 * Returns null on any failure, because every exception is swallowed.
	 */
	public InputStream openStream() {
		InputStream stream = null;
		try {
			CookieManager cookieManager = new CookieManager();
			CookieHandler.setDefault(cookieManager);

			CookieStore cookieStore = new BasicCookieStore();
			HttpContext localContext = new BasicHttpContext();
			localContext.setAttribute("http.cookie-store", cookieStore);

			HttpResponse response = (HttpResponse) client.execute(request);
			stream = response.getEntity().getContent();
		} catch (Exception ex) {
		}
		return stream;
	}

	/**
	 * Returns the entity's declared length, which is -1 when the server gives none, and 0 when
	 * there is no entity or the request fails.
	 */
	public int fetchContentLength() {
		int length = 0;

		try {
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				length = Math.round(entity.getContentLength());
				// frees the client's one connection for openStream's request
				entity.consumeContent();
			} else {
				length = 0;
			}
		} catch (Exception ex) {

		}

		return (length);
	}
}
