/*
 * Keeps one download entry: a long download id, a byte total and a phantramdownload value, the app
 * id, name and image URL, an alias, a URL string, a stop flag and a display string. Each sits
 * behind a bare getter and setter.
 */
package com.ralbevik.mobi.dto;

public class ListDownLoadDTO {
	private long iddownload;
	private long bytes_total;
	private long phantramdownload;
	private String Alias;

	/**
	 * @return the alias
	 */
	public String getAlias() {
		return Alias;
	}

	/**
	 * @param alias
	 *            the alias to set
	 */
	public void setAlias(String alias) {
		Alias = alias;
	}

	/**
	 * Fields here and further down are declared between methods; Java resolves field names across
	 * the whole class body, so getters placed above their field, such as getAppID, still compile
	 * and read it.
	 */
	private String Myurlobb;
	/**
	 * Defaults to false; setStopDownLoad only records the value and triggers nothing itself.
	 */
	private boolean StopDownLoad;

	/**
	 * @return the myurlobb
	 */
	public String getMyurlobb() {
		return Myurlobb;
	}

	/**
	 * @param myurlobb
	 *            the myurlobb to set
	 */
	public void setMyurlobb(String myurlobb) {
		Myurlobb = myurlobb;
	}

	public long getBytes_total() {
		return bytes_total;
	}

	private String strDownload;

	public int getAppID() {
		return AppID;
	}

	public String getAppImageUrl() {
		return AppImageUrl;
	}

	public String getAppName() {
		return AppName;
	}

	public long getIddownload() {
		return iddownload;
	}

	public long getPhantramdownload() {
		return phantramdownload;
	}

	private int AppID;
	private String AppName;
	private String AppImageUrl;

	public String getStrDownload() {
		return strDownload;
	}

	public boolean isStopDownLoad() {
		return StopDownLoad;
	}

	public void setAppID(int appID) {
		AppID = appID;
	}

	public void setAppImageUrl(String appImageUrl) {
		AppImageUrl = appImageUrl;
	}

	public void setAppName(String appName) {
		AppName = appName;
	}

	public void setBytes_total(long bytes_total) {
		this.bytes_total = bytes_total;
	}

	public void setIddownload(long iddownload) {
		this.iddownload = iddownload;
	}

	public void setPhantramdownload(long phantramdownload) {
		this.phantramdownload = phantramdownload;
	}

	/**
	 * @param stopDownLoad
	 *            the stopDownLoad to set
	 */
	public void setStopDownLoad(boolean stopDownLoad) {
		StopDownLoad = stopDownLoad;
	}

	public void setStrDownload(String strDownload) {
		this.strDownload = strDownload;
	}
}
