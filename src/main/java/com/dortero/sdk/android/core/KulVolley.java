/*
 * Holds one process-wide request queue and image loader, both created by init and read through
 * getters that throw IllegalStateException until init has run. The queue sends requests through an
 * HTTP stack built on the keystore from Util.getKeyStore. Images share that queue with an
 * in-memory bitmap cache sized from the device memory class.
 */
package com.dortero.sdk.android.core;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.dortero.sdk.android.commons.Util;

import java.util.Map;

import org.apache.http.HttpResponse;

public class KulVolley {
	
	
	/** Manages worker threads for making network requests. */
	private static RequestQueue mRequestQueue;
	private static int mImageCacheBytes;
	private static ImageLoader mImageLoader;
	
	/**
	 * Returns 1/128 of the per-app memory class in bytes; for example, a 64 MB class gives
	 * 67108864 / 128 = 524288 bytes.
	 */
	private static int getCacheSize(Context context) {
		int _cacheSize = 0;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = am.getMemoryClass() * 1024 * 1024;
		_cacheSize = memoryClass / 128;
		Log.e("cacheSize", "cacheSizeVOLLEY:" + _cacheSize);
		return _cacheSize;
	}
	
	/**
	 * @return The {@link ImageLoader} used to load http images.
	 */
	public static ImageLoader getImageLoader() {
		if (mImageLoader != null) {
			return mImageLoader;
		} else {throw new IllegalStateException("ImageLoader not initialized");}
	}
	
	/**
	 * @return The {@link RequestQueue} for making network requests.
	 */
	public static RequestQueue getRequestQueue() {
		if (mRequestQueue != null) {
			return mRequestQueue;
		} else {
			throw new IllegalStateException("RequestQueue not initialized");
		}
	}
	
	public static void init(Context context) {
		mImageCacheBytes = getCacheSize(context);		
		mRequestQueue=Volley.newRequestQueue(context,new ExtHttpClientStack(new SslHttpClient(Util.getKeyStore(context),"KEYSTORE_PASSWORD",443)));
		final HttpStack stack = new HttpStack(){
		   @Override
		   public HttpResponse performRequest(Request<?> request, Map<String, String> headers) {
		      return null;
		   }	
		};
		if (mRequestQueue == null) mRequestQueue=Volley.newRequestQueue(context);		
		// The image loader is bound to the queue assigned above, so init must finish before
		// getImageLoader is called.
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(mImageCacheBytes));
	}
	
}
