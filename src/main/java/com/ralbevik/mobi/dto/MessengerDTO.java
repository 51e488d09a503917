/*
 * Represents one message record as a Serializable bean and maps it to and from JSON, either as one
 * object or as a collection. The static helpers and toJson each build a fresh serializer or
 * deserializer per call, so no state is shared between calls.
 */
package com.ralbevik.mobi.dto;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class MessengerDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	private int AppID;
	private String Content;
	private int ID;
	/**
	 * IsRead and IsReply are ints, not booleans, so they keep any number that the JSON or a caller
	 * supplies, and they read 0 when unset.
	 */
	private int IsRead;
	private int IsReply;
	private int ParentID;
	private String Subject;
	private String TimeAdd;
	private int Type;
	private int UserID;
	private String UserName;

	/**
	 * The null path binds the JSON root to ArrayList, and the "values" path makes every element a
	 * MessengerDTO, so an array of three objects gives a list of three MessengerDTO.
	 */
	public static Collection<MessengerDTO> fromJsonArrayToMessengerDTOs(
			String json) {
		return new JSONDeserializer<ArrayList<MessengerDTO>>().use(null,
				java.util.ArrayList.class).use("values", MessengerDTO.class).deserialize(
				json);
	}

	/**
	 * Expects a single JSON object at the root, bound directly to MessengerDTO.
	 */
	public static MessengerDTO fromJsonToMessengerDTO(String json) {
		return new JSONDeserializer<MessengerDTO>().use(null,
				MessengerDTO.class).deserialize(json);
	}

	/**
	 * Serializes the collection through JSONSerializer, excluding "*.class".
	 */
	public static String toJsonArray(Collection<MessengerDTO> collection) {
		return new JSONSerializer().exclude("*.class").serialize(collection);
	}

	public int getAppID() {
		return AppID;
	}

	public String getContent() {
		return Content;
	}

	public int getID() {
		return ID;
	}

	public int getIsRead() {
		return IsRead;
	}

	public int getIsReply() {
		return IsReply;
	}

	public int getParentID() {
		return ParentID;
	}

	public String getSubject() {
		return Subject;
	}

	public String getTimeAdd() {
		return TimeAdd;
	}

	public int getType() {
		return Type;
	}

	public int getUserID() {
		return UserID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setAppID(int appID) {
		AppID = appID;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setIsRead(int isRead) {
		IsRead = isRead;
	}

	public void setIsReply(int isReply) {
		IsReply = isReply;
	}

	public void setParentID(int parentID) {
		ParentID = parentID;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public void setTimeAdd(String timeAdd) {
		TimeAdd = timeAdd;
	}

	public void setType(int type) {
		Type = type;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String toJson() {
		return new JSONSerializer().exclude("*.class").serialize(this);
	}
}
