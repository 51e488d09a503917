/*
 * Holds a flat set of configuration values: text strings that each have an EN-suffixed
 * counterpart, banner ID strings, int values for several placements, and a few further flags and
 * texts. It has no behaviour of its own, since every method is a direct getter or setter, so a
 * String field never set stays null and an int field stays 0.
 */
package com.ralbevik.mobi.dto;

public class FanDto {

	/**
	 * These five fields and the next five pair up by name, UngDung with UngDungEN and so on; the
	 * class stores both and never chooses between them, so a caller that shows one per language
	 * must call the matching getter itself.
	 */
	private String UngDung;
	private String TroChoi;
	private String TruyenTranh;
	private String Ebooks;
	private String BoSuuTap;
	private String UngDungEN;
	private String TroChoiEN;
	private String TruyenTranhEN;
	private String EbooksEN;
	private String BoSuuTapEN;
	/**
	 * These five banner ID strings are not tied to the int fields below, so setting an ID changes
	 * no other value.
	 */
	private String FanBannerHomeID;
	private String FanBannerBottomID;
	private String FanBannerTopID;
	private String FanBannerCollectionID;
	private String FanBannerListID;
	/**
	 * These ints have no range check and no meaning fixed in this class; whatever number is set
	 * comes back unchanged from the getter.
	 */
	private int FanHome;
	private int FanBottom;
	private int FanTop;
	private int FanCategory;
	private int FanCollection;
	/**
	 * FanFullscreenMain and FanFullscreenMainID form an int and String pair, like
	 * FanFullscreenDownload and its ID further down, but each value is set and read on its own.
	 */
	private int FanFullscreenMain;
	private String FanFullscreenMainID;
	/**
	 * Stored as a String, not a boolean, so callers compare its text; it is null until set.
	 */
	private String GooglePlayFlag;
	private String AppAdmin;
	/**
	 * MienPhiTotNhat and SupportText each have an EN twin, following the same pairing as the
	 * fields at the top.
	 */
	private String MienPhiTotNhat;
	private String MienPhiTotNhatEN;
	private String SupportText;
	private String SupportTextEN;
	private int FanFullscreenDownload;
	private String FanFullscreenDownloadID;
	/**
	 * The getters, and the setters after them, run in alphabetical order by name rather than in
	 * field order.
	 */
	public String getAppAdmin() {
		return AppAdmin;
	}
	public String getBoSuuTap() {
		return BoSuuTap;
	}
	public String getBoSuuTapEN() {
		return BoSuuTapEN;
	}
	public String getEbooks() {
		return Ebooks;
	}
	public String getEbooksEN() {
		return EbooksEN;
	}
	public String getFanBannerBottomID() {
		return FanBannerBottomID;
	}
	public String getFanBannerCollectionID() {
		return FanBannerCollectionID;
	}
	public String getFanBannerHomeID() {
		return FanBannerHomeID;
	}
	public String getFanBannerListID() {
		return FanBannerListID;
	}
	public String getFanBannerTopID() {
		return FanBannerTopID;
	}
	public int getFanBottom() {
		return FanBottom;
	}
	public int getFanCategory() {
		return FanCategory;
	}
	public int getFanCollection() {
		return FanCollection;
	}
	public int getFanFullscreenDownload() {
		return FanFullscreenDownload;
	}
	public String getFanFullscreenDownloadID() {
		return FanFullscreenDownloadID;
	}
	public int getFanFullscreenMain() {
		return FanFullscreenMain;
	}
	public String getFanFullscreenMainID() {
		return FanFullscreenMainID;
	}
	public int getFanHome() {
		return FanHome;
	}
	public int getFanTop() {
		return FanTop;
	}
	public String getGooglePlayFlag() {
		return GooglePlayFlag;
	}
	public String getMienPhiTotNhat() {
		return MienPhiTotNhat;
	}
	public String getMienPhiTotNhatEN() {
		return MienPhiTotNhatEN;
	}
	public String getSupportText() {
		return SupportText;
	}
	public String getSupportTextEN() {
		return SupportTextEN;
	}
	public String getTroChoi() {
		return TroChoi;
	}
	public String getTroChoiEN() {
		return TroChoiEN;
	}
	public String getTruyenTranh() {
		return TruyenTranh;
	}
	public String getTruyenTranhEN() {
		return TruyenTranhEN;
	}
	public String getUngDung() {
		return UngDung;
	}
	public String getUngDungEN() {
		return UngDungEN;
	}
	/**
	 * The setters assign without this. because each parameter starts lower-case and so differs
	 * from its capitalised field; a parameter renamed to match its field exactly would make the
	 * line a self-assignment, and the field would keep its old value.
	 */
	public void setAppAdmin(String appAdmin) {
		AppAdmin = appAdmin;
	}
	public void setBoSuuTap(String boSuuTap) {
		BoSuuTap = boSuuTap;
	}
	public void setBoSuuTapEN(String boSuuTapEN) {
		BoSuuTapEN = boSuuTapEN;
	}
	public void setEbooks(String ebooks) {
		Ebooks = ebooks;
	}
	public void setEbooksEN(String ebooksEN) {
		EbooksEN = ebooksEN;
	}
	public void setFanBannerBottomID(String fanBannerBottomID) {
		FanBannerBottomID = fanBannerBottomID;
	}
	public void setFanBannerCollectionID(String fanBannerCollectionID) {
		FanBannerCollectionID = fanBannerCollectionID;
	}
	public void setFanBannerHomeID(String fanBannerHomeID) {
		FanBannerHomeID = fanBannerHomeID;
	}
	public void setFanBannerListID(String fanBannerListID) {
		FanBannerListID = fanBannerListID;
	}
	public void setFanBannerTopID(String fanBannerTopID) {
		FanBannerTopID = fanBannerTopID;
	}
	public void setFanBottom(int fanBottom) {
		FanBottom = fanBottom;
	}
	public void setFanCategory(int fanCategory) {
		FanCategory = fanCategory;
	}
	public void setFanCollection(int fanCollection) {
		FanCollection = fanCollection;
	}
	public void setFanFullscreenDownload(int fanFullscreenDownload) {
		FanFullscreenDownload = fanFullscreenDownload;
	}
	public void setFanFullscreenDownloadID(String fanFullscreenDownloadID) {
		FanFullscreenDownloadID = fanFullscreenDownloadID;
	}
	public void setFanFullscreenMain(int fanFullscreenMain) {
		FanFullscreenMain = fanFullscreenMain;
	}
	public void setFanFullscreenMainID(String fanFullscreenMainID) {
		FanFullscreenMainID = fanFullscreenMainID;
	}
	public void setFanHome(int fanHome) {
		FanHome = fanHome;
	}
	public void setFanTop(int fanTop) {
		FanTop = fanTop;
	}
	public void setGooglePlayFlag(String googlePlayFlag) {
		GooglePlayFlag = googlePlayFlag;
	}
	public void setMienPhiTotNhat(String mienPhiTotNhat) {
		MienPhiTotNhat = mienPhiTotNhat;
	}
	public void setMienPhiTotNhatEN(String mienPhiTotNhatEN) {
		MienPhiTotNhatEN = mienPhiTotNhatEN;
	}
	public void setSupportText(String supportText) {
		SupportText = supportText;
	}
	public void setSupportTextEN(String supportTextEN) {
		SupportTextEN = supportTextEN;
	}
	public void setTroChoi(String troChoi) {
		TroChoi = troChoi;
	}
	public void setTroChoiEN(String troChoiEN) {
		TroChoiEN = troChoiEN;
	}
	public void setTruyenTranh(String truyenTranh) {
		TruyenTranh = truyenTranh;
	}
	public void setTruyenTranhEN(String truyenTranhEN) {
		TruyenTranhEN = truyenTranhEN;
	}
	public void setUngDung(String ungDung) {
		UngDung = ungDung;
	}
	public void setUngDungEN(String ungDungEN) {
		UngDungEN = ungDungEN;
	}

	
	
}
