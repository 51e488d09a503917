/*
 * Carries a device registration string and two int settings as a Serializable bean, with helpers
 * that read and write it as JSON, either as one object or as a collection.
 */
package com.ralbevik.mobi.dto;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SessionPushNotificationDto implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Both are plain ints with no range check, so they read 0 until they are set directly or
	 * supplied by JSON.
	 */
	private int DeviceIsNoticeUpdate;
	private int DeviceIsNotification;
	private String DeviceRegID;

	/**
	 * The root is bound to ArrayList, and each element under "values" is bound to
	 * SessionPushNotificationDto, so each object in a JSON array becomes one element of the list.
	 */
	public static Collection<SessionPushNotificationDto> fromJsonArrayToSessionPushNotificationDtos(
			String json) {
		return new JSONDeserializer<ArrayList<SessionPushNotificationDto>>()
				.use(null, java.util.ArrayList.class).use("values",
						SessionPushNotificationDto.class).deserialize(json);
	}

	public static SessionPushNotificationDto fromJsonToSessionPushNotificationDto(
			String json) {
		return new JSONDeserializer<SessionPushNotificationDto>().use(
				null, SessionPushNotificationDto.class).deserialize(json);
	}

	/**
	 * Returns the serialVersionUID constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static String toJsonArray(
			Collection<SessionPushNotificationDto> collection) {
		return new JSONSerializer().exclude("*.class").serialize(collection);
	}

	public int getDeviceIsNoticeUpdate() {
		return DeviceIsNoticeUpdate;
	}

	public int getDeviceIsNotification() {
		return DeviceIsNotification;
	}

	public String getDeviceRegID() {
		return DeviceRegID;
	}

	public void setDeviceIsNoticeUpdate(int deviceIsNoticeUpdate) {
		DeviceIsNoticeUpdate = deviceIsNoticeUpdate;
	}

	public void setDeviceIsNotification(int deviceIsNotification) {
		DeviceIsNotification = deviceIsNotification;
	}

	public void setDeviceRegID(String deviceRegID) {
		DeviceRegID = deviceRegID;
	}

	/**
	 * Serializes this object through JSONSerializer, excluding "*.class".
	 */
	public String toJson() {
		return new JSONSerializer().exclude("*.class").serialize(this);
	}
}
