/*
 * Keeps the push notification settings of a SessionPushNotificationDto in the "choapp.com"
 * preferences file, together with an IsCheck flag recording that settings were saved at least
 * once. Callers can test isChecked before trusting loadPushSettings, which otherwise returns
 * defaults.
 */
package com.ralbevik.mobi.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbevik.mobi.dto.SessionPushNotificationDto;

public class PushNotificationPreferences {
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int mode = Context.MODE_PRIVATE;
	
	public PushNotificationPreferences(Context context){  
        this.context = context;
        preferences = this.context.getSharedPreferences("choapp.com", mode);
        editor = preferences.edit();
    }
	
	public void savePushSettings(SessionPushNotificationDto session) {
        if(session!=null){
        	 // Set true on every non-null save and never cleared in this class.
        	 editor.putBoolean("IsCheck", true);
             editor.putInt("DeviceIsNotification", session.getDeviceIsNotification());
             // Distinct from the "DeviceIsNoticeUpdate" value in the "CMN" file.
             editor.putInt("DeviceIsNoticeUpdate", session.getDeviceIsNoticeUpdate());
             editor.putString("DeviceRegID",session.getDeviceRegID());
             
             editor.commit();
        }
    }
	
    public boolean isChecked(){
    	return preferences.getBoolean("IsCheck", false);
    }
    
    /**
     * Before any save, returns a null id and 0 for both ints.
     */
    public SessionPushNotificationDto loadPushSettings() { 
    	SessionPushNotificationDto session = new SessionPushNotificationDto();
    	session.setDeviceRegID(preferences.getString("DeviceRegID",null)); 
    	session.setDeviceIsNotification(preferences.getInt("DeviceIsNotification", 0));
    	session.setDeviceIsNoticeUpdate(preferences.getInt("DeviceIsNoticeUpdate", 0));
        return session;
    }
}
