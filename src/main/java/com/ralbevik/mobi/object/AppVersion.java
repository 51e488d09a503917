/*
 * Describes one released version of an app: ids, version code and name, package, QR code, file and
 * file link, supported platform range, size, a new-version marker and a further URL. flexjson
 * moves it to and from JSON. The three numeric setters take strings and convert them, so values
 * given as text fill int fields. Only the file link getter rewrites its value, adding https: when
 * no scheme is present.
 */
package com.ralbevik.mobi.object;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class AppVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    private int AppVersionID;

    private int AppID;

    private String AppVersionCode;

    private String AppVersionName;

    private String AppPackage;

    private String AppVersionQRCode;

    private String AppVersionFile;

    private String AppVersionFileLink;

    /**
     * Lower and upper platform bounds; each reads 0 when its setter received null.
     */
    private int AppVersionPlatformMin;

    private int AppVersionPlatformMax;

    private int CreatedByUserID;

    private String AppVersionSize;

    /**
     * Kept as text; no parsing or boolean conversion is done on it.
     */
    private String IsNew;

    private String ComicUrl;

    public int getAppVersionID() {
        return AppVersionID;
    }

    public void setAppVersionID(int appVersionID) {
        AppVersionID = appVersionID;
    }

    public int getAppID() {
        return AppID;
    }

    public void setAppID(int appID) {
        AppID = appID;
    }

    public String getAppVersionCode() {
        return AppVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        AppVersionCode = appVersionCode;
    }

    public String getAppVersionSize() {
        return AppVersionSize;
    }

    public void setAppVersionSize(String appVersionSize) {
        AppVersionSize = appVersionSize;
    }

    public String getAppPackage() {
        return AppPackage;
    }

    public void setAppPackage(String appPackage) {
        AppPackage = appPackage;
    }

    public String getAppVersionQRCode() {
        return AppVersionQRCode;
    }

    public void setAppVersionQRCode(String appVersionQRCode) {
        AppVersionQRCode = appVersionQRCode;
    }

    public String getAppVersionFile() {
        return AppVersionFile;
    }

    public void setAppVersionFile(String appVersionFile) {
        AppVersionFile = appVersionFile;
    }

    /**
     * Follows the same rule as the other link getters. Without an http: or https: prefix, the
     * returned string gains https:, and the field is not changed.
     */
    public String getAppVersionFileLink() {
        if (!AppVersionFileLink.startsWith("https:") && !AppVersionFileLink.startsWith("http:"))
            return "https:" + AppVersionFileLink;
        else
            return AppVersionFileLink;
    }

    public void setAppVersionFileLink(String appVersionFileLink) {
        AppVersionFileLink = appVersionFileLink;
    }

    public int getAppVersionPlatformMin() {
        return AppVersionPlatformMin;
    }

    /**
     * Converts text to int: "21" stores 21 and null stores 0. Text that is not a whole number
     * throws NumberFormatException from Integer.valueOf.
     */
    public void setAppVersionPlatformMin(String appVersionPlatformMin) {
        if (appVersionPlatformMin != null)
            AppVersionPlatformMin = Integer.valueOf(appVersionPlatformMin);
        else
            AppVersionPlatformMin = 0;

    }

    public int getAppVersionPlatformMax() {
        return AppVersionPlatformMax;
    }

    /**
     * Uses the same conversion as the minimum setter. A value beyond int range, such as
     * "3000000000", also throws NumberFormatException rather than wrapping.
     */
    public void setAppVersionPlatformMax(String appVersionPlatformMax) {
        if (appVersionPlatformMax != null)
            AppVersionPlatformMax = Integer.valueOf(appVersionPlatformMax);
        else
            AppVersionPlatformMax = 0;
    }

    public int getCreatedByUserID() {
        return CreatedByUserID;
    }

    /**
     * Accepts a string like the platform setters, so "7" gives 7 and null gives 0, while the
     * getter still returns an int.
     */
    public void setCreatedByUserID(String createdByUserID) {
        if (createdByUserID != null)
            CreatedByUserID = Integer.valueOf(createdByUserID);
        else
            CreatedByUserID = 0;
    }

    public String getAppVersionName() {
        return AppVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        AppVersionName = appVersionName;
    }

    public String getIsNew() {
        return IsNew;
    }

    public void setIsNew(String isNew) {
        IsNew = isNew;
    }

    public String getComicUrl() {
        return ComicUrl;
    }

    public void setComicUrl(String comicUrl) {
        ComicUrl = comicUrl;
    }

    public static AppVersion fromJsonToappversion(String json) {
        return new JSONDeserializer<AppVersion>()
                .use(null, AppVersion.class)
                .deserialize(json);
    }

    /**
     * Builds an ArrayList of instances from a JSON array, binding each element under "values" to
     * this class.
     */
    public static Collection<AppVersion> fromJsonArrayToappversions(String json) {
        return new JSONDeserializer<Collection<AppVersion>>()
                .use(null,
                        ArrayList.class)
                .use("values", AppVersion.class).deserialize(json);
    }

    public static String toJsonArray(Collection<AppVersion> appreqs) {
        return new JSONSerializer().exclude(new String[]{"*.class"})
                .serialize(appreqs);
    }

    public String toJson() {
        return new JSONSerializer().exclude(new String[]{"*.class"}).serialize(
                this);
    }
}
