/*
 * Holds a short app summary (id, float rating, name, publisher name, image URL and package name)
 * and converts it to and from JSON with flexjson. Unlike the media and update holders, its image
 * URL getter returns the stored text with no scheme added.
 */
package com.ralbevik.mobi.object;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class AppSpecial implements Serializable {

    private static final long serialVersionUID = 1L;

    private int AppID;
    /**
     * Kept as a float, so a JSON rating with a fraction such as 4.5 keeps its decimal part, unlike
     * the int id.
     */
    private float AppRate;
    private String AppName;
    private String PublisherName;
    private String AppImageUrl;
    private String AppPackage;

    public int getAppID() {
        return AppID;
    }

    public void setAppID(int appID) {
        AppID = appID;
    }

    public String getAppImageUrl() {
        return AppImageUrl;
    }

    public void setAppImageUrl(String appImageUrl) {
        AppImageUrl = appImageUrl;
    }

    public String getPublisherName() {
        return PublisherName;
    }

    public void setPublisherName(String publisherName) {
        PublisherName = publisherName;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public float getAppRate() {
        return AppRate;
    }

    public void setAppRate(float appRate) {
        AppRate = appRate;
    }

    public String getAppPackage() {
        return AppPackage;
    }

    public void setAppPackage(String appPackage) {
        AppPackage = appPackage;
    }

    public static AppSpecial fromJsonToAppSpecial(String json) {
        return new JSONDeserializer<AppSpecial>()
                .use(null, AppSpecial.class)
                .deserialize(json);
    }

    /**
     * The root is an ArrayList whose "values" entries become instances of this class, so a JSON
     * array of three objects yields a list of three.
     */
    public static Collection<AppSpecial> fromJsonArrayToAppSpecials(String json) {
        return new JSONDeserializer<Collection<AppSpecial>>()
                .use(null,
                        ArrayList.class)
                .use("values", AppSpecial.class).deserialize(json);
    }

    /**
     * Serializes every element without its class property; an empty collection gives "[]".
     */
    public static String toJsonArray(Collection<AppSpecial> appreqs) {
        return new JSONSerializer().exclude(new String[]{"*.class"})
                .serialize(appreqs);
    }

    public String toJson() {
        return new JSONSerializer().exclude(new String[]{"*.class"}).serialize(
                this);
    }
}
