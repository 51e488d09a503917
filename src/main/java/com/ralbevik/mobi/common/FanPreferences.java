/*
 * Saves and restores a FanDto as individual entries in the private preferences file "Fan": seven
 * int settings, eleven string settings and two groups of six label strings, one group keyed
 * plainly and one with an EN suffix. saveFan writes every field and commits once, and loadFan
 * rebuilds a fresh FanDto from the same keys. Each key string must match exactly between the two
 * methods, or the loaded field silently falls back to its default.
 */
package com.ralbevik.mobi.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbevik.mobi.dto.FanDto;

public class FanPreferences {
	private Context context;
	private SharedPreferences preferences;
	/**
	 * One editor made in the constructor is reused by every saveFan call.
	 */
	private SharedPreferences.Editor editor;
	private int mode = Context.MODE_PRIVATE;
	
	public FanPreferences(Context context){  
        this.context = context;  
        
        // Uses the file "Fan", separate from the "CMN", "ChoApp" and "choapp.com" files of the
        // other preference classes.
        preferences = this.context.getSharedPreferences("Fan", mode);
        editor = preferences.edit();
    }
	
	public void saveFan(FanDto fanDto) {
        // A null FanDto is ignored, leaving stored values untouched and committing nothing.
        if(fanDto!=null){
        	 // Int fields are stored with putInt, so loadFan must read them with getInt; reading a
        	 // key as a different type than it was stored throws ClassCastException.
        	 editor.putInt("FanTop", fanDto.getFanTop());
        	 editor.putInt("FanBottom", fanDto.getFanBottom());
        	 editor.putInt("FanHome", fanDto.getFanHome());
             editor.putInt("FanCategory", fanDto.getFanCategory());
             editor.putInt("FanFullscreenDownload", fanDto.getFanFullscreenDownload());
             editor.putInt("FanFullscreenMain", fanDto.getFanFullscreenMain());
             editor.putInt("FanCollection", fanDto.getFanCollection());
             
             // Passing null to putString removes the key, so a null field reads back as null.
             editor.putString("FanFullscreenMainID",fanDto.getFanFullscreenMainID());
             editor.putString("FanFullscreenDownloadID",fanDto.getFanFullscreenDownloadID());
             editor.putString("FanBannerTopID", fanDto.getFanBannerTopID());
             editor.putString("FanBannerBottomID", fanDto.getFanBannerBottomID());
             editor.putString("FanBannerListID", fanDto.getFanBannerListID());
             editor.putString("FanBannerHomeID", fanDto.getFanBannerHomeID());
             editor.putString("FanBannerCollectionID", fanDto.getFanBannerCollectionID());
             editor.putString("SupportText",fanDto.getSupportText());
             editor.putString("SupportTextEN",fanDto.getSupportTextEN());
             editor.putString("GooglePlayFlag",fanDto.getGooglePlayFlag());
             editor.putString("AppAdmin",fanDto.getAppAdmin());
             
             editor.putString("TroChoi",fanDto.getTroChoi());
             editor.putString("UngDung",fanDto.getUngDung());
             editor.putString("Ebooks",fanDto.getEbooks());
             editor.putString("TruyenTranh",fanDto.getTruyenTranh());
             editor.putString("BoSuuTap",fanDto.getBoSuuTap());
             editor.putString("MienPhiTotNhat",fanDto.getMienPhiTotNhat());

             // The same six label keys again, each with an EN suffix, mirroring the group above.
             editor.putString("TroChoiEN",fanDto.getTroChoiEN());
             editor.putString("UngDungEN",fanDto.getUngDungEN());
             editor.putString("EbooksEN",fanDto.getEbooksEN());
             editor.putString("TruyenTranhEN",fanDto.getTruyenTranhEN());
             editor.putString("BoSuuTapEN",fanDto.getBoSuuTapEN());
             editor.putString("MienPhiTotNhatEN",fanDto.getMienPhiTotNhatEN());
             
             // A single commit applies all the puts above as one batch and returns only after the
             // synchronous disk write.
             editor.commit();
        }

    }
    
    /**
     * Always returns a new non-null FanDto; before any save, every int is 0 and every string is
     * null.
     */
    public FanDto loadFan() { 
    	FanDto fanDto = new FanDto();
    	// The default 0 is also what a stored 0 reads as, so loadFan cannot tell an unset int from
    	// a saved zero.
    	fanDto.setFanTop(preferences.getInt("FanTop", 0));
    	fanDto.setFanBottom(preferences.getInt("FanBottom", 0));
    	fanDto.setFanHome(preferences.getInt("FanHome", 0));
    	fanDto.setFanCategory(preferences.getInt("FanCategory", 0));
    	fanDto.setFanFullscreenDownload(preferences.getInt("FanFullscreenDownload", 0));
    	fanDto.setFanFullscreenMain(preferences.getInt("FanFullscreenMain", 0));
    	fanDto.setFanCollection(preferences.getInt("FanCollection", 0));
    	
    	fanDto.setFanFullscreenMainID(preferences.getString("FanFullscreenMainID",null)); 
    	fanDto.setFanFullscreenDownloadID(preferences.getString("FanFullscreenDownloadID",null)); 
    	fanDto.setFanBannerTopID(preferences.getString("FanBannerTopID",null)); 
    	fanDto.setFanBannerBottomID(preferences.getString("FanBannerBottomID",null)); 
    	fanDto.setFanBannerListID(preferences.getString("FanBannerListID",null)); 
    	fanDto.setFanBannerHomeID(preferences.getString("FanBannerHomeID",null)); 
    	fanDto.setFanBannerCollectionID(preferences.getString("FanBannerCollectionID",null)); 
    	// SupportTextEN is read before SupportText here, which is harmless since each key is read
    	// independently.
    	fanDto.setSupportTextEN(preferences.getString("SupportTextEN",null)); 
    	fanDto.setSupportText(preferences.getString("SupportText",null)); 
    	fanDto.setGooglePlayFlag(preferences.getString("GooglePlayFlag",null)); 
    	fanDto.setAppAdmin(preferences.getString("AppAdmin",null)); 
    	
    	fanDto.setTroChoi(preferences.getString("TroChoi",null)); 
    	fanDto.setUngDung(preferences.getString("UngDung",null));
    	fanDto.setEbooks(preferences.getString("Ebooks",null));
    	fanDto.setTruyenTranh(preferences.getString("TruyenTranh",null));
    	fanDto.setBoSuuTap(preferences.getString("BoSuuTap",null));
    	fanDto.setMienPhiTotNhat(preferences.getString("MienPhiTotNhat",null));

    	fanDto.setTroChoiEN(preferences.getString("TroChoiEN",null));
    	fanDto.setUngDungEN(preferences.getString("UngDungEN",null));
    	fanDto.setEbooksEN(preferences.getString("EbooksEN",null));
    	fanDto.setTruyenTranhEN(preferences.getString("TruyenTranhEN",null));
    	fanDto.setBoSuuTapEN(preferences.getString("BoSuuTapEN",null));
    	fanDto.setMienPhiTotNhatEN(preferences.getString("MienPhiTotNhatEN",null));
    	
        return fanDto;

    }
}
