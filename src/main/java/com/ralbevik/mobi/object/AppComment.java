/*
 * Holds one comment record with bean accessors and flexjson conversion to and from JSON.
 * CreatedDate is kept as a String. The slash-separated day/month/year transformer is registered
 * for Date values when one comment is parsed, and for CreatedDate when a collection is written.
 */
package com.ralbevik.mobi.object;

import flexjson.transformer.DateTransformer;
import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class AppComment implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Two-digit day, month and year separated by slashes.
	 */
	private static final DateTransformer DATE_TRANSFORMER_2 = new DateTransformer("dd/MM/yy");

	/**
	 * int field sharing the class's name; reached through getAppComment and setAppComment.
	 */
	private int AppComment;
	private String AppCommentContent;
	private int AppCommentID;
	/**
	 * Float value stored without any range check in its setter.
	 */
	private float AppCommentRate;
	private int AppCommentStatus;
	private String AppCommentUsername;
	private int AppID;
	private int CreatedByUserID;
	/**
	 * Creation date held as text and returned unparsed by getCreatedDate.
	 */
	private String CreatedDate;
	private int UserID;

	/**
	 * The 'values' path makes flexjson build each element of the parsed list as an AppComment.
	 */
	public static Collection<AppComment> fromJsonArrayToappcomments(String json) {
		return new JSONDeserializer<Collection<AppComment>>().use(ArrayList.class, DATE_TRANSFORMER_2)
				.use("values", AppComment.class).deserialize(json);
	}

	/**
	 * Parses one JSON object into an AppComment, reading any Date-typed value with the
	 * slash-separated pattern.
	 */
	public static AppComment fromJsonToappcomment(String json) {
		return new JSONDeserializer<AppComment>().use(Date.class, DATE_TRANSFORMER_2).deserialize(json, AppComment.class);
	}

	/**
	 * Writes the collection as a JSON array without class entries, formatting CreatedDate by
	 * property name.
	 */
	public static String toJsonArray(Collection<AppComment> collection) {
		return new JSONSerializer().exclude(new String[]{"*.class"}).transform(DATE_TRANSFORMER_2, "CreatedDate").serialize(collection);
	}


	public int getAppComment() {
		return this.AppComment;
	}

	public String getAppCommentContent() {
		return this.AppCommentContent;
	}

	public int getAppCommentID() {
		return this.AppCommentID;
	}

	public float getAppCommentRate() {
		return this.AppCommentRate;
	}

	public int getAppCommentStatus() {
		return this.AppCommentStatus;
	}

	public String getAppCommentUsername() {
		return this.AppCommentUsername;
	}

	public int getAppID() {
		return this.AppID;
	}

	public int getCreatedByUserID() {
		return this.CreatedByUserID;
	}

	public String getCreatedDate() {
		return this.CreatedDate;
	}

	public int getUserID() {
		return this.UserID;
	}

	public void setAppComment(int appComment) {
		this.AppComment = appComment;
	}

	public void setAppCommentContent(String appCommentContent) {
		this.AppCommentContent = appCommentContent;
	}

	public void setAppCommentID(int appCommentID) {
		this.AppCommentID = appCommentID;
	}

	public void setAppCommentRate(float appCommentRate) {
		this.AppCommentRate = appCommentRate;
	}

	public void setAppCommentStatus(int appCommentStatus) {
		this.AppCommentStatus = appCommentStatus;
	}

	public void setAppCommentUsername(String appCommentUsername) {
		this.AppCommentUsername = appCommentUsername;
	}

	public void setAppID(int appID) {
		this.AppID = appID;
	}

	public void setCreatedByUserID(int createdByUserID) {
		this.CreatedByUserID = createdByUserID;
	}

	public void setCreatedDate(String createdDate) {
		this.CreatedDate = createdDate;
	}

	public void setUserID(int userID) {
		this.UserID = userID;
	}

	/**
	 * Serializes this comment as one JSON object without flexjson's class entries.
	 */
	public String toJson() {
		return new JSONSerializer().transform(DATE_TRANSFORMER_2, AppComment.class).exclude(new String[]{"*.class"}).serialize(this);
	}
}
