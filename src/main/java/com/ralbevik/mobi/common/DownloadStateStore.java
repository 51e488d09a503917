/*
 * Persists one pending download in the private "choapp.com" preferences file. saveDownload records
 * the app id, package, download reference and OBB flag, and clears IsCheckDownload. setChecked and
 * isChecked track that flag, and loadDownload reads the record back. Only one record is kept, so
 * each save overwrites the last.
 */
package com.ralbevik.mobi.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbevik.mobi.dto.DownloadDTO;

public class DownloadStateStore {

    private Context context;
    private SharedPreferences prefs;
    private int mode = Context.MODE_PRIVATE;
    private SharedPreferences.Editor editor;

    public DownloadStateStore(Context context) {

        this.context = context;
        prefs = this.context.getSharedPreferences(
                "choapp.com", mode);
        editor = prefs.edit();
    }
    
    public void saveDownload(int appId, String appPackage, long reference, boolean ischeckObb) {
    	// a new download is not yet handled by the download-complete receiver
    	editor.putBoolean("IsCheckDownload", false);
    	editor.putInt("AppID", appId);
    	editor.putString("AppPackage", appPackage);
    	editor.putLong("idDownload", reference);
    	editor.putBoolean("ischeckObb",ischeckObb);
    	
    	// commit writes synchronously, so all five keys are stored together.
    	editor.commit();
    }


    public void setChecked(boolean ischeckDL) {
    	editor.putBoolean("IsCheckDownload", ischeckDL);
    	editor.commit();
    }

    public boolean isChecked() {
        return prefs.getBoolean("IsCheckDownload", false);
    }
    
    /**
     * With no saved record, the DTO holds a null package, ids of 0 and false for the OBB flag.
     */
    public DownloadDTO loadDownload() {
    	DownloadDTO dto = new DownloadDTO();
    	dto.setAppPackage(prefs.getString("AppPackage", null));
    	dto.setIdApp(prefs.getInt("AppID", 0));
    	dto.setIdDownload(prefs.getLong("idDownload", 0));
    	dto.setIscheckObb(prefs.getBoolean("ischeckObb", false));
    	return dto;
    }

}
