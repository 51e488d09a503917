/*
 * Carries a publisher's id, name, image, phone, email, address and creating user id, and maps it
 * to and from JSON through flexjson. The accessors do no conversion, so values pass through
 * unchanged. The static readers create one object or a list, and the writers drop the class
 * property.
 */
package com.ralbevik.mobi.object;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class AppPubLisher implements Serializable {

    private static final long serialVersionUID = 1L;

    private int AppPublisherID;
    private String AppPublisherName;
    private String AppPublisherImage;
    private String AppPublisherPhone;
    private String AppPublisherEmail;
    private String AppPublisherAddress;
    private int CreatedByUserID;

    public int getAppPublisherID() {
        return AppPublisherID;
    }

    public void setAppPublisherID(int appPublisherID) {
        AppPublisherID = appPublisherID;
    }

    public String getAppPublisherName() {
        return AppPublisherName;
    }

    public void setAppPublisherName(String appPublisherName) {
        AppPublisherName = appPublisherName;
    }

    public String getAppPublisherImage() {
        return AppPublisherImage;
    }

    public void setAppPublisherImage(String appPublisherImage) {
        AppPublisherImage = appPublisherImage;
    }

    public String getAppPublisherPhone() {
        return AppPublisherPhone;
    }

    public void setAppPublisherPhone(String appPublisherPhone) {
        AppPublisherPhone = appPublisherPhone;
    }

    public String getAppPublisherEmail() {
        return AppPublisherEmail;
    }

    public void setAppPublisherEmail(String appPublisherEmail) {
        AppPublisherEmail = appPublisherEmail;
    }

    public String getAppPublisherAddress() {
        return AppPublisherAddress;
    }

    public void setAppPublisherAddress(String appPublisherAddress) {
        AppPublisherAddress = appPublisherAddress;
    }

    public int getCreatedByUserID() {
        return CreatedByUserID;
    }

    public void setCreatedByUserID(int createdByUserID) {
        CreatedByUserID = createdByUserID;
    }

    /**
     * Sets the root type to this class, so the JSON object is bound onto a new instance through
     * its setters.
     */
    public static AppPubLisher fromJsonToapppublisher(String json) {
        return new JSONDeserializer<AppPubLisher>()
                .use(null, AppPubLisher.class)
                .deserialize(json);
    }

    /**
     * Tells flexjson to build the top-level array as an ArrayList and each element, addressed by
     * the "values" path, as this class. An empty JSON array yields an empty list.
     */
    public static Collection<AppPubLisher> fromJsonArrayToapppublishers(String json) {
        return new JSONDeserializer<Collection<AppPubLisher>>()
                .use(null,
                        ArrayList.class)
                .use("values", AppPubLisher.class).deserialize(json);
    }

    /**
     * Excluding "*.class" keeps the Java type name out of every element, so the output carries
     * only the bean properties.
     */
    public static String toJsonArray(Collection<AppPubLisher> appreqs) {
        return new JSONSerializer().exclude(new String[]{"*.class"})
                .serialize(appreqs);
    }

    public String toJson() {
        return new JSONSerializer().exclude(new String[]{"*.class"}).serialize(
                this);
    }
}
