/*
 * Records a platform version entry (id, float code, int name and creating user id) with flexjson
 * helpers that turn one object or a list into JSON and back. The accessors pass values through
 * unchanged.
 */
package com.ralbevik.mobi.object;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ApppLatformVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    private int AppPlatformVersionID;
    /**
     * Stored as a float, so a code such as 4.4 keeps its fraction. The name field below is an int
     * and holds only whole numbers.
     */
    private float AppPlatformVersionCode;
    private int AppPlatformVersionName;
    private int CreatedByUserID;

    public int getAppPlatformVersionID() {
        return AppPlatformVersionID;
    }

    public void setAppPlatformVersionID(int appPlatformVersionID) {
        AppPlatformVersionID = appPlatformVersionID;
    }

    public float getAppPlatformVersionCode() {
        return AppPlatformVersionCode;
    }

    public void setAppPlatformVersionCode(float appPlatformVersionCode) {
        AppPlatformVersionCode = appPlatformVersionCode;
    }

    public int getAppPlatformVersionName() {
        return AppPlatformVersionName;
    }

    public void setAppPlatformVersionName(int appPlatformVersionName) {
        AppPlatformVersionName = appPlatformVersionName;
    }

    public int getCreatedByUserID() {
        return CreatedByUserID;
    }

    public void setCreatedByUserID(int createdByUserID) {
        CreatedByUserID = createdByUserID;
    }

    public static ApppLatformVersion fromJsonToappplatformversion(String json) {
        return new JSONDeserializer<ApppLatformVersion>()
                .use(null, ApppLatformVersion.class)
                .deserialize(json);
    }

    /**
     * The "values" path types each array element as this class inside an ArrayList root.
     */
    public static Collection<ApppLatformVersion> fromJsonArrayToappplatformversions(String json) {
        return new JSONDeserializer<Collection<ApppLatformVersion>>()
                .use(null,
                        ArrayList.class)
                .use("values", ApppLatformVersion.class).deserialize(json);
    }

    /**
     * Drops the class property from each element before writing the array.
     */
    public static String toJsonArray(Collection<ApppLatformVersion> appreqs) {
        return new JSONSerializer().exclude(new String[]{"*.class"})
                .serialize(appreqs);
    }

    /**
     * Serializes this single object the same way, without its class property.
     */
    public String toJson() {
        return new JSONSerializer().exclude(new String[]{"*.class"}).serialize(
                this);
    }
}
