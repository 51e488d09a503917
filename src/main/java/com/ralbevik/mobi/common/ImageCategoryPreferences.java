/*
 * Stores one string under "dataImageCategory" in the private "ChoApp" preferences file, which
 * SearchSessionPreferences also uses. Nothing here reads the value back, and each save commits
 * synchronously.
 */
package com.ralbevik.mobi.common;

import android.content.Context;
import android.content.SharedPreferences;

public class ImageCategoryPreferences {
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int mode = Context.MODE_PRIVATE;

	public ImageCategoryPreferences(Context context) {
		this.context = context;

		preferences = this.context.getSharedPreferences("ChoApp", mode);
		editor = preferences.edit();
	}

	public void saveDataImageCategory(String s) {
		editor.putString("dataImageCategory", s);
		editor.commit();
	}
}
