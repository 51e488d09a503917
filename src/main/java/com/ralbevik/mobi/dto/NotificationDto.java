package com.ralbevik.mobi.dto;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Notification payload that is Serializable. The field names are lower-case, unlike the other
 * DTOs, and package_name keeps its underscore. Because JSON mapping goes through accessor names,
 * renaming a field or accessor changes the expected keys.
 */
public class NotificationDto implements Serializable {

	private static final long serialVersionUID = 1L;
	private int colid;
	private String icon;
	private int id;
	private String message;
	private String package_name;
	private int pushid;
	private String title;
	private int total;
	private int type;
	private String url;

	/**
	 * Builds an ArrayList of NotificationDto from a JSON array, with "values" marking the element
	 * type.
	 */
	public static Collection<NotificationDto> fromJsonArrayToNotificationDtos(
			String json) {
		return new JSONDeserializer<ArrayList<NotificationDto>>().use(
				null,
				java.util.ArrayList.class).use("values", NotificationDto.class)
				.deserialize(json);
	}

	/**
	 * Parses one JSON object into a single NotificationDto.
	 */
	public static NotificationDto fromJsonToNotificationDto(String json) {
		return new JSONDeserializer<NotificationDto>().use(
				null, NotificationDto.class).deserialize(json);
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Serializes the collection through JSONSerializer, excluding "*.class".
	 */
	public static String toJsonArray(Collection<NotificationDto> collection) {
		return new JSONSerializer().exclude("*.class").serialize(collection);
	}

	/**
	 * @return the colid
	 */
	public int getColid() {
		return colid;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * @return the package_name
	 */
	public String getPackage_name() {
		return package_name;
	}

	/**
	 * @return the pushid
	 */
	public int getPushid() {
		return pushid;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the total
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param colid
	 *            the colid to set
	 */
	public void setColid(int colid) {
		this.colid = colid;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @param package_name
	 *            the package_name to set
	 */
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	/**
	 * @param pushid
	 *            the pushid to set
	 */
	public void setPushid(int pushid) {
		this.pushid = pushid;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Serializes this object with the same "*.class" setting as toJsonArray.
	 */
	public String toJson() {
		return new JSONSerializer().exclude("*.class").serialize(this);
	}
}
