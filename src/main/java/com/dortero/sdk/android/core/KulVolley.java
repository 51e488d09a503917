package com.dortero.sdk.android.core;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.android.volley.p;
import com.android.volley.s;
import com.android.volley.toolbox.i;
import com.android.volley.toolbox.l;
import com.android.volley.toolbox.z;
import com.dortero.sdk.android.commons.Util;

import java.util.Map;

import org.apache.http.HttpResponse;

public class KulVolley {
	
	
	/** Manages worker threads for making network requests. */
	private static s mRequestQueue;
	private static int MAX_IMAGE_CACHE_ENTIRES;
	private static l mImageLoader;
	
	private static int getCacheSize(Context context) {
		int _cacheSize = 0;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = am.getMemoryClass() * 1024 * 1024;
		_cacheSize = memoryClass / 128;
		Log.e("cacheSize", "cacheSizeVOLLEY:" + _cacheSize);
		return _cacheSize;
	}
	
	/**
	 * @return The {@link l} used to load http images.
	 */
	public static l getImageLoader() {
		if (mImageLoader != null) {
			return mImageLoader;
		} else {throw new IllegalStateException("ImageLoader not initialized");}
	}
	
	/**
	 * @return The {@link s} for making network requests.
	 */
	public static s getRequestQueue() {
		if (mRequestQueue != null) {
			return mRequestQueue;
		} else {
			throw new IllegalStateException("RequestQueue not initialized");
		}
	}
	
	public static void init(Context context) {
		MAX_IMAGE_CACHE_ENTIRES = getCacheSize(context);		
		mRequestQueue=z.a(context,new ExtHttpClientStack(new SslHttpClient(Util.getKeyStore(context),"KEYSTORE_PASSWORD",443)));
		final i stack = new i(){
		   @Override
		   public HttpResponse performRequest(p<?> request, Map<String, String> headers) {
		      return null;
		   }	
		};
		mRequestQueue=z.a(context);		
		mImageLoader = new l(mRequestQueue, new BitmapLruCache(MAX_IMAGE_CACHE_ENTIRES));
	}
	
}
