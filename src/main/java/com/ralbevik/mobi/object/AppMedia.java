/*
 * Holds one media entry of an app (owner id, URL and numeric type) and converts it to and from
 * JSON with flexjson. The static readers build one object or an ArrayList of them, and the writers
 * leave out the class property.
 */
package com.ralbevik.mobi.object;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class AppMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    private int AppID;

    private String AppMediaUrl;
    private int AppMediaType;

    public int getAppID() {
        return AppID;
    }

    public void setAppID(int appID) {
        AppID = appID;
    }

    /**
     * Adds "https:" before a URL that starts with neither http: nor https:, so a value beginning
     * with two slashes comes back with https: in front. The check is case-sensitive, the stored
     * field is left unchanged, and a null field makes startsWith throw NullPointerException.
     */
    public String getAppMediaUrl() {
        if (!AppMediaUrl.startsWith("https:") && !AppMediaUrl.startsWith("http:"))
            return "https:" + AppMediaUrl;
        else
            return AppMediaUrl;
    }

    public void setAppMediaUrl(String appMediaUrl) {
        AppMediaUrl = appMediaUrl;
    }

    public int getAppMediaType() {
        return AppMediaType;
    }

    public void setAppMediaType(int appMediaType) {
        AppMediaType = appMediaType;
    }

    public static AppMedia fromJsonToappmedia(String json) {
        return new JSONDeserializer<AppMedia>()
                .use(null, AppMedia.class)
                .deserialize(json);
    }

    public static Collection<AppMedia> fromJsonArrayToappmedias(String json) {
        return new JSONDeserializer<Collection<AppMedia>>()
                .use(null,
                        ArrayList.class)
                .use("values", AppMedia.class).deserialize(json);
    }

    public static String toJsonArray(Collection<AppMedia> appmedias) {
        return new JSONSerializer().exclude(new String[]{"*.class"})
                .serialize(appmedias);
    }

    public String toJson() {
        return new JSONSerializer().exclude(new String[]{"*.class"}).serialize(
                this);
    }
}
