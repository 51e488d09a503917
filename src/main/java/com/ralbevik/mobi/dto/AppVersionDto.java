/*
 * Carries one app version's data as a bean and converts it to and from JSON text, either as one
 * object or as a collection. Deserializing fills a new instance from the matching JSON properties,
 * and serializing reads the getters. Each helper builds a fresh serializer or deserializer per
 * call, so no state is shared between calls.
 */
package com.ralbevik.mobi.dto;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Version record that is Serializable. The JSON helpers below go through flexjson (JSONDeserializer, JSONSerializer).
 */
public class AppVersionDto implements Serializable {

	/**
	 * Fixed at 1L; Java serialization compares this value when reading an object back, so changing
	 * it makes bytes written under the old value fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The numeric fields are int, so any left unset or absent from incoming JSON read as 0 rather
	 * than null, while the String fields read as null.
	 */
	private int AppID;
	private int AppVersionCode;
	private String AppVersionData;
	private String AppVersionDataP;
	private String AppVersionFile;
	private String AppVersionFileLink;
	private int AppVersionID;
	private String AppVersionName;
	private String AppVersionQRCode;
	private String AppVersionSize;
	private String ComicUrl;
	private int CreatedByUserID;
	private String Whatsnew;

	/**
	 * use(null, ArrayList.class) binds the JSON root to an ArrayList, and use("values",
	 * AppVersionDto.class) makes each element an AppVersionDto; a JSON array of two objects thus
	 * yields an ArrayList holding two AppVersionDto.
	 */
	public static Collection<AppVersionDto> fromJsonArrayToAppVersionDtos(
			String json) {
		return new JSONDeserializer<ArrayList<AppVersionDto>>().use(
				null,
				java.util.ArrayList.class).use("values", AppVersionDto.class).deserialize(
				json);
	}

	/**
	 * The null path again names the JSON root, here bound straight to AppVersionDto, so the input
	 * must be a single object rather than an array.
	 */
	public static AppVersionDto fromJsonToAppVersionDto(String json) {
		return new JSONDeserializer<AppVersionDto>().use(
				null, AppVersionDto.class).deserialize(json);
	}

	/**
	 * Static accessor that returns the same constant as serialVersionUID, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Excludes "*.class" before serializing the collection.
	 */
	public static String toJsonArray(Collection<AppVersionDto> collection) {
		return new JSONSerializer().exclude("*.class").serialize(collection);
	}

	public int getAppID() {
		return AppID;
	}

	public int getAppVersionCode() {
		return AppVersionCode;
	}

	public String getAppVersionData() {
		return AppVersionData;
	}

	public String getAppVersionDataP() {
		return AppVersionDataP;
	}

	public String getAppVersionFile() {
		return AppVersionFile;
	}

	public String getAppVersionFileLink() {
		return AppVersionFileLink;
	}

	public int getAppVersionID() {
		return AppVersionID;
	}

	public String getAppVersionName() {
		return AppVersionName;
	}

	public String getAppVersionQRCode() {
		return AppVersionQRCode;
	}

	public String getAppVersionSize() {
		return AppVersionSize;
	}

	public String getComicUrl() {
		return ComicUrl;
	}

	public int getCreatedByUserID() {
		return CreatedByUserID;
	}

	public String getWhatsnew() {
		return Whatsnew;
	}

	public void setAppID(int appID) {
		AppID = appID;
	}

	public void setAppVersionCode(int appVersionCode) {
		AppVersionCode = appVersionCode;
	}

	public void setAppVersionData(String appVersionData) {
		AppVersionData = appVersionData;
	}

	public void setAppVersionDataP(String appVersionDataP) {
		AppVersionDataP = appVersionDataP;
	}

	public void setAppVersionFile(String appVersionFile) {
		AppVersionFile = appVersionFile;
	}

	public void setAppVersionFileLink(String appVersionFileLink) {
		AppVersionFileLink = appVersionFileLink;
	}

	public void setAppVersionID(int appVersionID) {
		AppVersionID = appVersionID;
	}

	public void setAppVersionName(String appVersionName) {
		AppVersionName = appVersionName;
	}

	public void setAppVersionQRCode(String appVersionQRCode) {
		AppVersionQRCode = appVersionQRCode;
	}

	public void setAppVersionSize(String appVersionSize) {
		AppVersionSize = appVersionSize;
	}

	public void setComicUrl(String comicUrl) {
		ComicUrl = comicUrl;
	}

	/**
	 * Takes an int like its getter, so the JSON binder sees one property type.
	 */
	public void setCreatedByUserID(int createdByUserID) {
		this.CreatedByUserID = createdByUserID;
	}

	public void setWhatsnew(String whatsnew) {
		Whatsnew = whatsnew;
	}

	/**
	 * The same exclusion as toJsonArray applies to this one object, so the "class" property that
	 * comes from getClass() is left out of the output.
	 */
	public String toJson() {
		return new JSONSerializer().exclude("*.class").serialize(this);
	}
}
