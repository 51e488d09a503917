/*
 * Pairs a long download id with an int app id, a package string and a boolean flag that is read
 * through ischeckObb() and written through setIscheckObb(); unset values stay 0, false or null.
 */
package com.ralbevik.mobi.dto;

public class DownloadDTO {
	private long idDownload;
	private int idApp;
	private boolean ischeckObb;
	private String AppPackage;

	public String getAppPackage() {
		return AppPackage;
	}

	public int getIdApp() {
		return idApp;
	}

	public long getIdDownload() {
		return idDownload;
	}

	public boolean ischeckObb() {
		return ischeckObb;
	}

	public void setAppPackage(String appPackage) {
		AppPackage = appPackage;
	}

	public void setIdApp(int idApp) {
		this.idApp = idApp;
	}

	public void setIdDownload(long idDownload) {
		this.idDownload = idDownload;
	}

	public void setIscheckObb(boolean ischeckObb) {
		this.ischeckObb = ischeckObb;
	}
}
