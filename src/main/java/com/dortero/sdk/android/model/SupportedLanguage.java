/*
 * Describes a selectable language by language and nation codes, a flag image URL and an XML URL,
 * and loads the flag into an ImageView. mStatusLoad moves from INIT_LOAD to LOADING when a load
 * starts, and to LOADED when a decoded flag reaches the view. It goes back to INIT_LOAD if the
 * download throws, so a later call starts the load again.
 */
package com.dortero.sdk.android.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.net.URL;

public class SupportedLanguage {

	private String mLang;
	private String mNation;
	String mFlag;
	private String mXmlUrl;	
	private Drawable mDrawImgLanguage;
	
	/**
	 * A call made while the state is LOADING matches neither branch and does nothing.
	 */
	public void LoadImageLanguage(final ImageView view){
		if (mStatusLoad==LOADED)
			view.setImageDrawable(mDrawImgLanguage);
		else if (mStatusLoad==INIT_LOAD){
			mStatusLoad = LOADING;
			// The no-argument Handler binds to the calling thread's Looper, so handleMessage and
			// the view update run on that thread rather than on the download thread.
			final Handler handler = new Handler() {
		        @Override
		        public void handleMessage(Message msg) {
		        	Drawable rs = (Drawable) msg.obj;
		            if (rs != null){
		                view.setImageDrawable(rs);
		                mStatusLoad = LOADED;
		            }
		        }
		    };

		    // The network access and decoding happen on a separate thread; the drawable goes back
		    // to the handler as msg.obj with what set to 1.
		    Thread thread = new Thread() {
			    @Override public void run() {
			    	Message m;
			    	try{
			    		
			        	Bitmap bitmap  = BitmapFactory
	    						.decodeStream(new URL(mFlag)
	    						.openConnection().getInputStream());
	    				if (bitmap!=null){
	    							Drawable d = (Drawable)new BitmapDrawable(bitmap);
	    							m = handler.obtainMessage(1, d);
	    			                handler.sendMessage(m);
	    				}
			    	
			    	}
			    	catch (Exception ex) {
			    		// Any failure while opening the URL, reading the stream or decoding resets
			    		// the state, so a later call tries the download again.
			    		mStatusLoad = INIT_LOAD;
			    	}
			    }
			  };

			  thread.start(); 
		}
	}

	public String getFlag() {
		return mFlag;
	}

	public String getLang() {
		return mLang;
	}

	public String getNation() {
		return mNation;
	}

	public String getXmlUrl() {
		return mXmlUrl;
	}

	public void setFlag(String flag) {
		mFlag = flag;
	}

	public void setLang(String lang) {
		mLang = lang;
	}

	public void setNation(String nation) {
		mNation = nation;
	}

	public void setXmlUrl(String xmlUrl) {
		mXmlUrl = xmlUrl;
	}
	/**
	 * Load state, one of the three constants below; it is package-private and starts at INIT_LOAD.
	 */
	int mStatusLoad = INIT_LOAD;
	public static final int INIT_LOAD = 0;
	public static final int LOADING = 1;
	public static final int LOADED = 2;
}
