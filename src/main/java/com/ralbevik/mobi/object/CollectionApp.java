/*
 * Models an app collection: id, name and description with EN variants, three image URLs, a total
 * count and a package name, with flexjson conversion to and from JSON. Each image getter adds
 * https: when its URL lacks a scheme and stores the result back in the field. The first read
 * therefore changes the object, and later reads return the prefixed text. Reading an image URL
 * that is null throws NullPointerException.
 */
package com.ralbevik.mobi.object;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class CollectionApp implements Serializable {

    private static final long serialVersionUID = 1L;

    private int AppCollectionID;
    private String AppCollectionName;
    private String AppCollectionDescription;
    private String AppCollectionImageRecUrl;
    private String AppCollectionImageRectUrl;
    /**
     * Set directly from JSON or the setter; nothing in this class derives or checks it.
     */
    private int AppCollectionTotal;
    private String AppPackage;
    private String AppCollectionDescriptionEN;
    private String AppCollectionNameEN;
    private String AppCollectionImageUrl;

    public int getAppCollectionID() {
        return AppCollectionID;
    }

    public void setAppCollectionID(int appCollectionID) {
        AppCollectionID = appCollectionID;
    }

    public String getAppCollectionName() {
        return AppCollectionName;
    }

    public void setAppCollectionName(String appCollectionName) {
        AppCollectionName = appCollectionName;
    }

    public String getAppCollectionDescription() {
        return AppCollectionDescription;
    }

    public void setAppCollectionDescription(String appCollectionDescription) {
        AppCollectionDescription = appCollectionDescription;
    }

    public String getAppCollectionImageRecUrl() {
        if (!AppCollectionImageRecUrl.startsWith("https:") && !AppCollectionImageRecUrl.startsWith("http:")) {
            AppCollectionImageRecUrl = "https:" + AppCollectionImageRecUrl;
            return AppCollectionImageRecUrl;
        } else {
            return AppCollectionImageRecUrl;
        }

    }

    public void setAppCollectionImageRecUrl(String appCollectionImageRecUrl) {
        AppCollectionImageRecUrl = appCollectionImageRecUrl;
    }

    /**
     * Applies the same rule as the Rec getter to the separate Rect field; the two fields are
     * independent even though their names differ by one letter.
     */
    public String getAppCollectionImageRectUrl() {
        if (!AppCollectionImageRectUrl.startsWith("https:") && !AppCollectionImageRectUrl.startsWith("http:")) {
            AppCollectionImageRectUrl = "https:" + AppCollectionImageRectUrl;
            return AppCollectionImageRectUrl;
        } else {
            return AppCollectionImageRectUrl;
        }

    }

    public void setAppCollectionImageRectUrl(String appCollectionImageRectUrl) {
        AppCollectionImageRectUrl = appCollectionImageRectUrl;
    }

    public int getAppCollectionTotal() {
        return AppCollectionTotal;
    }

    public void setAppCollectionTotal(int appCollectionTotal) {
        AppCollectionTotal = appCollectionTotal;
    }

    public String getAppPackage() {
        return AppPackage;
    }

    public void setAppPackage(String appPackage) {
        AppPackage = appPackage;
    }

    public String getAppCollectionDescriptionEN() {
        return AppCollectionDescriptionEN;
    }

    public void setAppCollectionDescriptionEN(String appCollectionDescriptionEN) {
        AppCollectionDescriptionEN = appCollectionDescriptionEN;
    }

    public String getAppCollectionNameEN() {
        return AppCollectionNameEN;
    }

    public void setAppCollectionNameEN(String appCollectionNameEN) {
        AppCollectionNameEN = appCollectionNameEN;
    }

    /**
     * Also rewrites its field in place. A value already starting with http: keeps its plain-http
     * scheme rather than being upgraded.
     */
    public String getAppCollectionImageUrl() {
        if (!AppCollectionImageUrl.startsWith("https:") && !AppCollectionImageUrl.startsWith("http:")) {
            AppCollectionImageUrl = "https:" + AppCollectionImageUrl;
            return AppCollectionImageUrl;
        } else {
            return AppCollectionImageUrl;
        }
    }

    public void setAppCollectionImageUrl(String appCollectionImageUrl) {
        AppCollectionImageUrl = appCollectionImageUrl;
    }

    /**
     * The root type is set twice, by use(null, ...) and by the class argument, both naming this
     * class, so the JSON object becomes one instance.
     */
    public static CollectionApp fromJsonToapp(String json) {
        return new JSONDeserializer<CollectionApp>()
                .use(null, CollectionApp.class)
                .deserialize(json, CollectionApp.class);
    }

    /**
     * Returns an ArrayList whose elements, reached through the "values" path, are instances of
     * this class.
     */
    public static Collection<CollectionApp> fromJsonArrayToapps(String json) {
        return new JSONDeserializer<Collection<CollectionApp>>()
                .use(null,
                        ArrayList.class)
                .use("values", CollectionApp.class).deserialize(json);
    }

    public static String toJsonArray(Collection<CollectionApp> apps) {
        return new JSONSerializer().exclude(new String[]{"*.class"})
                .serialize(apps);
    }

    public String toJson() {
        return new JSONSerializer().exclude(new String[]{"*.class"}).serialize(
                this);
    }
}
