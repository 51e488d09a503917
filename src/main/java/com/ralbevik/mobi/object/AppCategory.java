/*
 * Holds one app category with bean accessors and flexjson conversion to and from JSON. It has no
 * date fields, so no transformer is used. getAppCategoryImage adds an https scheme to image values
 * that lack one, and the parent id and collection flag are stored as given.
 */
package com.ralbevik.mobi.object;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class AppCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private int AppCategoryID;

	private String AppCategoryImage;

	private boolean AppCategoryIsCollection;

	private String AppCategoryName;

	private int AppCategoryParentID;

	private int CreatedByUserID;

	public static Collection<AppCategory> fromJsonArrayToappcategorys(String json) {
		// use(null, ArrayList.class) sets the root type to a list, and the 'values' path makes
		// each element an AppCategory.
		return new JSONDeserializer<Collection<AppCategory>>().use(null, ArrayList.class)
				.use("values", AppCategory.class).deserialize(json);
	}

	public static AppCategory fromJsonToappcategory(String json) {
		// The root class is set through use(null, ...), so deserialize needs no target type.
		return new JSONDeserializer<AppCategory>().use(null, AppCategory.class).deserialize(json);
	}

	/**
	 * Same value as serialVersionUID.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}

	/**
	 * Serializes without class entries; no date formatting is applied.
	 */
	public static String toJsonArray(Collection<AppCategory> collection) {
		return new JSONSerializer().exclude(new String[]{"*.class"}).serialize(collection);
	}


	public int getAppCategoryID() {
		return this.AppCategoryID;
	}

	public String getAppCategoryImage() {
		if(!AppCategoryImage.startsWith("https:")&&!AppCategoryImage.startsWith("http:")) {
			return "https:"+AppCategoryImage;
		}else {
			return AppCategoryImage;
		}
	}

	public String getAppCategoryName() {
		return this.AppCategoryName;
	}

	public int getAppCategoryParentID() {
		return this.AppCategoryParentID;
	}

	public int getCreatedByUserID() {
		return this.CreatedByUserID;
	}

	public boolean isAppCategoryIsCollection() {
		return this.AppCategoryIsCollection;
	}

	public void setAppCategoryID(int appCategoryID) {
		this.AppCategoryID = appCategoryID;
	}

	public void setAppCategoryImage(String appCategoryImage) {
		this.AppCategoryImage = appCategoryImage;
	}

	public void setAppCategoryIsCollection(boolean appCategoryIsCollection) {
		this.AppCategoryIsCollection = appCategoryIsCollection;
	}

	public void setAppCategoryName(String appCategoryName) {
		this.AppCategoryName = appCategoryName;
	}

	public void setAppCategoryParentID(int appCategoryParentID) {
		this.AppCategoryParentID = appCategoryParentID;
	}

	public void setCreatedByUserID(int createdByUserID) {
		this.CreatedByUserID = createdByUserID;
	}

	public String toJson() {
		return new JSONSerializer().exclude(new String[]{"*.class"}).serialize(this);
	}
}
