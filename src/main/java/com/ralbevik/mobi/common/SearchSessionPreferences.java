/*
 * Holds the search session key string under "SessionKeySearch" in the "ChoApp" preferences file,
 * which ImageCategoryPreferences also uses. The getter returns null until a value is set.
 */
package com.ralbevik.mobi.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SearchSessionPreferences {
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int mode = Context.MODE_PRIVATE;
		
	public SearchSessionPreferences(Context context) {
		this.context = context;

		preferences = this.context.getSharedPreferences("ChoApp", mode);
		editor = preferences.edit();
		 
		
	}

	public String getSessionKeySearch() {
		return preferences.getString("SessionKeySearch", null);
	}
	
	public void setSessionKeySearch(String input) {
		// Passing null removes the key, so a later get returns null.
		editor.putString("SessionKeySearch", input);
        editor.commit();
	}
}
