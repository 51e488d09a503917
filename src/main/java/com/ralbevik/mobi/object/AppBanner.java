/*
 * Holds one banner record for an app, with bean accessors and flexjson conversion to and from
 * JSON. Alongside the app fields it carries two banner image strings, AppFeature, AppPosition and
 * a link. PublishedDate is a Date, so the slash-separated day/month/year transformer parses it
 * when one object is read and formats it when a collection is written. Only getAppBannerImage
 * adjusts its value; every other getter returns the field as stored.
 */
package com.ralbevik.mobi.object;

import flexjson.transformer.DateTransformer;
import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class AppBanner implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Two-digit day, month and year separated by slashes, the only date format this class uses.
	 */
	private static final DateTransformer DATE_TRANSFORMER_2 = new DateTransformer("dd/MM/yy");

	private String AppAlias;
	private String AppBannerImage;
	private String AppBannerImageNew;
	private int AppComment;
	private String AppDescription;
	private int AppDownload;
	/**
	 * AppFeature and AppPosition are plain ints with no range checks in their setters.
	 */
	private int AppFeature;
	private int AppID;
	private String AppImage;
	private String AppImageUrl;
	private String AppName;
	private String AppPackage;
	private int AppPosition;
	private float AppPrice;
	private String AppPriceUnit;
	private float AppRate;
	private String AppSizeLatest;
	private int AppStatus;
	private String AppVersionLatest;
	private int AppView;
	private String CategoryID;
	private int CreatedByUserID;
	/**
	 * Unlike the String date in App, this is a Date, so flexjson can apply the date transformer to
	 * it directly.
	 */
	private Date PublishedDate;
	private int PublisherID;
	private String PublisherName;

	private String link;

	/**
	 * The 'values' path makes flexjson build each element of the parsed list as an AppBanner.
	 */
	public static Collection<AppBanner> fromJsonArrayToAppBanners(String json) {
		return new JSONDeserializer<Collection<AppBanner>>().use(ArrayList.class, DATE_TRANSFORMER_2)
				.use("values", AppBanner.class).deserialize(json);
	}

	/**
	 * Parses one JSON object into an AppBanner, reading PublishedDate with the slash-separated
	 * pattern.
	 */
	public static AppBanner fromJsonToAppBanner(String json) {
		return new JSONDeserializer<AppBanner>().use(Date.class, DATE_TRANSFORMER_2).deserialize(json, AppBanner.class);
	}

	/**
	 * Returns the same value as serialVersionUID, written as a literal.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}

	/**
	 * Writes the collection as a JSON array without class entries; PublishedDate on each element
	 * is formatted with the slash-separated pattern.
	 */
	public static String toJsonArray(Collection<AppBanner> collection) {
		return new JSONSerializer().exclude(new String[]{"*.class"}).transform(DATE_TRANSFORMER_2, "PublishedDate").serialize(collection);
	}


	public String getAppAlias() {
		return this.AppAlias;
	}

	/**
	 * Values starting with 'https' or 'http:' pass unchanged; anything else, such as one starting
	 * '//', gets 'https:' prepended. A null field throws NullPointerException.
	 */
	public String getAppBannerImage() {
		if(!AppBannerImage.startsWith("https")&&!AppBannerImage.startsWith("http:")) {
			return "https:"+AppBannerImage;
		}else {
			return AppBannerImage;
		}
	}

	/**
	 * Second banner image string, returned without any scheme handling.
	 */
	public String getAppBannerImageNew() {
		return this.AppBannerImageNew;
	}

	public int getAppComment() {
		return this.AppComment;
	}

	public String getAppDescription() {
		return this.AppDescription;
	}

	public int getAppDownload() {
		return this.AppDownload;
	}

	public int getAppFeature() {
		return this.AppFeature;
	}

	public int getAppID() {
		return this.AppID;
	}

	public String getAppImage() {
		return this.AppImage;
	}

	/**
	 * Returned as stored; App.getAppImageUrl adds a scheme but this getter does not.
	 */
	public String getAppImageUrl() {
		return this.AppImageUrl;
	}

	public String getAppName() {
		return this.AppName;
	}

	public String getAppPackage() {
		return this.AppPackage;
	}

	public int getAppPosition() {
		return this.AppPosition;
	}

	public float getAppPrice() {
		return this.AppPrice;
	}

	public String getAppPriceUnit() {
		return this.AppPriceUnit;
	}

	public float getAppRate() {
		return this.AppRate;
	}

	public String getAppSizeLatest() {
		return this.AppSizeLatest;
	}

	public int getAppStatus() {
		return this.AppStatus;
	}

	public String getAppVersionLatest() {
		return this.AppVersionLatest;
	}

	public int getAppView() {
		return this.AppView;
	}

	public String getCategoryID() {
		return this.CategoryID;
	}

	public int getCreatedByUserID() {
		return this.CreatedByUserID;
	}

	/**
	 * link is the only lowercase-named field; its accessors are getLink and setLink.
	 */
	public String getLink() {
		return this.link;
	}

	public Date getPublishedDate() {
		return this.PublishedDate;
	}

	public int getPublisherID() {
		return PublisherID;
	}

	public String getPublisherName() {
		return PublisherName;
	}

	public void setAppAlias(String appAlias) {
		this.AppAlias = appAlias;
	}

	public void setAppBannerImage(String appBannerImage) {
		this.AppBannerImage = appBannerImage;
	}

	public void setAppBannerImageNew(String appBannerImageNew) {
		this.AppBannerImageNew = appBannerImageNew;
	}

	public void setAppComment(int appComment) {
		this.AppComment = appComment;
	}

	public void setAppDescription(String appDescription) {
		this.AppDescription = appDescription;
	}

	public void setAppDownload(int appDownload) {
		this.AppDownload = appDownload;
	}

	public void setAppFeature(int appFeature) {
		this.AppFeature = appFeature;
	}

	public void setAppID(int appID) {
		this.AppID = appID;
	}

	public void setAppImage(String appImage) {
		this.AppImage = appImage;
	}

	public void setAppImageUrl(String appImageUrl) {
		this.AppImageUrl = appImageUrl;
	}

	public void setAppName(String appName) {
		this.AppName = appName;
	}

	public void setAppPackage(String appPackage) {
		this.AppPackage = appPackage;
	}

	public void setAppPosition(int appPosition) {
		this.AppPosition = appPosition;
	}

	public void setAppPrice(float appPrice) {
		this.AppPrice = appPrice;
	}

	public void setAppPriceUnit(String appPriceUnit) {
		this.AppPriceUnit = appPriceUnit;
	}

	public void setAppRate(float appRate) {
		this.AppRate = appRate;
	}

	public void setAppSizeLatest(String appSizeLatest) {
		this.AppSizeLatest = appSizeLatest;
	}

	public void setAppStatus(int appStatus) {
		this.AppStatus = appStatus;
	}

	public void setAppVersionLatest(String appVersionLatest) {
		this.AppVersionLatest = appVersionLatest;
	}

	public void setAppView(int appView) {
		this.AppView = appView;
	}

	public void setCategoryID(String categoryID) {
		this.CategoryID = categoryID;
	}

	public void setCreatedByUserID(int createdByUserID) {
		this.CreatedByUserID = createdByUserID;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPublishedDate(Date publishedDate) {
		this.PublishedDate = publishedDate;
	}

	public void setPublisherID(int publisherID) {
		PublisherID = publisherID;
	}

	public void setPublisherName(String publisherName) {
		PublisherName = publisherName;
	}

	/**
	 * Serializes this banner as one JSON object without flexjson's class entries.
	 */
	public String toJson() {
		return new JSONSerializer().transform(DATE_TRANSFORMER_2, AppBanner.class).exclude(new String[]{"*.class"}).serialize(this);
	}
}
