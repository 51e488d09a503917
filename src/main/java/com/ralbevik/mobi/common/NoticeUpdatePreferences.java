/*
 * Stores an int flag under "DeviceIsNoticeUpdate" in the "CMN" preferences file; the getter
 * returns 0 when nothing was saved.
 */
package com.ralbevik.mobi.common;

import android.content.Context;
import android.content.SharedPreferences;

public class NoticeUpdatePreferences {

	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int mode = Context.MODE_PRIVATE;
		
	public NoticeUpdatePreferences(Context context) {
		
		this.context = context;
		preferences = this.context.getSharedPreferences("CMN", mode);
		editor = preferences.edit();
	}
	
	public int getDeviceIsNoticeUpdate() {
		// This key is separate from the same-named key that PushNotificationPreferences writes in
		// the "choapp.com" file.
		return preferences.getInt("DeviceIsNoticeUpdate", 0);
	}
	
	public void setDeviceIsNoticeUpdate(int input) {
		editor.putInt("DeviceIsNoticeUpdate", input);
        editor.commit();
	}
}
