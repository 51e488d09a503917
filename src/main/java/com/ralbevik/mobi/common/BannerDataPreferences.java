/*
 * Persists one string, the banner data, under the key "databanner" in the private preferences file
 * "CMN". DataVersionPreferences and NoticeUpdatePreferences also use that file, each with its own
 * key.
 */
package com.ralbevik.mobi.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class BannerDataPreferences {
	
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int mode = Context.MODE_PRIVATE;
		
	public BannerDataPreferences(Context context) {
		
		this.context = context;
		preferences = this.context.getSharedPreferences("CMN", mode);
		editor = preferences.edit();
		
	}
	
	public String getDataBanner() {
		// Returns null until a value has been stored.
		return preferences.getString("databanner", null);
	}
	
	public void setDataBanner(String input) {
		editor.putString("databanner", input);
        editor.commit();
	}

}
