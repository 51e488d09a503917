/*
 * Reads and writes the data version string under "dataversion" in the shared "CMN" preferences
 * file. Each setter call commits synchronously, so the value is on disk when setDataVersion
 * returns.
 */
package com.ralbevik.mobi.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class DataVersionPreferences {
	
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int mode = Context.MODE_PRIVATE;
	
	@SuppressLint("CommitPrefEdits")
	public DataVersionPreferences(Context context) {
		
		this.context = context;
		preferences = this.context.getSharedPreferences("CMN", mode);
		editor = preferences.edit();
		 
	}
	
	public String getDataVersion() {
		// Null means no version has been saved yet.
		return preferences.getString("dataversion", null);
	}
	
	public void setDataVersion(String input) {
		editor.putString("dataversion", input);
        editor.commit();
	}

}
