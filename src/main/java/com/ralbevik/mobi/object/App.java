/*
 * Holds one app entry as bean properties and converts it to and from JSON with flexjson. The
 * static methods parse JSON text into one App or a list and serialize a collection, while toJson
 * serializes a single instance. Every serializing path excludes flexjson's class entries.
 * getAppImageUrl adds an https scheme to URLs that lack one, and getCategoryIsBook also reports
 * comics as books.
 */
package com.ralbevik.mobi.object;

import flexjson.transformer.DateTransformer;
import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class App implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final DateTransformer DATE_TRANSFORMER_1 = new DateTransformer("yyyy-MM-dd hh:mm:ss");
	/**
	 * Two-digit day, month and year separated by slashes; every JSON conversion in this class
	 * passes this transformer.
	 */
	private static final DateTransformer DATE_TRANSFORMER_2 = new DateTransformer("dd/MM/yy");

	private String AppAlias;

	private int AppComment;

	private String AppDescription;

	private int AppDownload;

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

	/**
	 * The category flags are independent booleans; nothing here stops several being true at once.
	 */
	private boolean CategoryIsApp;

	private boolean CategoryIsBook;

	private boolean CategoryIsComic;

	private boolean CategoryIsGame;

	private int CreatedByUserID;

	private boolean IsFavourite;

	/**
	 * Published date is held as text rather than a Date, and its getter returns it unparsed.
	 */
	private String PublishedDate;

	private int PublisherID;	

	private String PublisherName;


	/**
	 * The 'values' path tells flexjson to build each element of the parsed list as an App.
	 */
	public static Collection<App> fromJsonArrayToapps(String json) {
		return new JSONDeserializer<Collection<App>>().use(ArrayList.class, DATE_TRANSFORMER_2)
				.use("values", App.class).deserialize(json, App.class);
	}

	/**
	 * Reads one JSON object into an App; any Date-typed value is parsed with the slash-separated
	 * pattern.
	 */
	public static App fromJsonToapp(String json) {
		return new JSONDeserializer<App>().use(Date.class, DATE_TRANSFORMER_2).deserialize(json, App.class);
	}

	/**
	 * Writes the collection as a JSON array without class entries, formatting PublishedDate with
	 * the slash-separated pattern.
	 */
	public static String toJsonArray(Collection<App> collection) {
		return new JSONSerializer().exclude(new String[]{"*.class"}).transform(DATE_TRANSFORMER_2, "PublishedDate").serialize(collection);
	}


	public String getAppAlias() {
		return this.AppAlias;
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

	public int getAppID() {
		return this.AppID;
	}

	public String getAppImage() {
		return this.AppImage;
	}

	public String getAppImageUrl() {
		if(!AppImageUrl.startsWith("https:")&&!AppImageUrl.startsWith("http:")) {
			return "https:"+AppImageUrl;
		}else {
			return AppImageUrl;
		}
	}

	public String getAppName() {
		return this.AppName;
	}

	public String getAppPackage() {
		return this.AppPackage;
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

	/**
	 * True when either the book or the comic flag is set, so an entry with only CategoryIsComic
	 * true reports as a book; use getCategoryIsComic to single out comics.
	 */
	public boolean getCategoryIsBook() {
		return CategoryIsBook||CategoryIsComic;
	}

	public boolean getCategoryIsComic() {
		return CategoryIsComic;
	}

	public int getCreatedByUserID() {
		return this.CreatedByUserID;
	}

	public String getPublishedDate() {
		return this.PublishedDate;
	}

	public int getPublisherID() {
		return PublisherID;
	}

	public String getPublisherName() {
		return PublisherName;
	}

	/**
	 * The app, game and favourite flag getters use the is prefix, while the book and comic flags
	 * use get.
	 */
	public boolean isCategoryIsApp() {
		return this.CategoryIsApp;
	}

	public boolean isCategoryIsGame() {
		return this.CategoryIsGame;
	}

	public boolean isIsFavourite() {
		return this.IsFavourite;
	}

	public void setAppAlias(String appAlias) {
		this.AppAlias = appAlias;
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

	public void setCategoryIsApp(boolean categoryIsApp) {
		this.CategoryIsApp = categoryIsApp;
	}

	public void setCategoryIsBook(boolean categoryIsBook) {
		this.CategoryIsBook = categoryIsBook;
	}

	/**
	 * Besides storing the flag, writes it to standard output on every call.
	 */
	public void setCategoryIsComic(boolean categoryIsComic) {
		this.CategoryIsComic = categoryIsComic;
		System.out.println("sgkjksgjks313131:"+CategoryIsComic);
	}

	public void setCategoryIsGame(boolean categoryIsGame) {
		this.CategoryIsGame = categoryIsGame;
	}

	public void setCreatedByUserID(int createdByUserID) {
		this.CreatedByUserID = createdByUserID;
	}

	public void setIsFavourite(boolean isFavourite) {
		this.IsFavourite = isFavourite;
	}

	public void setPublishedDate(String publishedDate) {
		this.PublishedDate = publishedDate;
	}

	public void setPublisherID(int publisherID) {
		PublisherID = publisherID;
	}

	public void setPublisherName(String publisherName) {
		PublisherName = publisherName;
	}

	/**
	 * Serializes this one App to a JSON object without flexjson's class entries.
	 */
	public String toJson() {
		return new JSONSerializer().transform(DATE_TRANSFORMER_2, App.class).exclude(new String[]{"*.class"}).serialize(this);
	}
}
