/*
 * Holds an app update entry with name, publisher, image, latest size, latest version and file
 * link, plus a download count and a download flag, and reads and writes it as JSON with flexjson.
 * Two getters add an https: prefix to links that lack a scheme. The image getter also stores the
 * result, so later reads see the prefixed text. Dates in JSON are handled with the dd/MM/yy
 * transformer.
 */
package com.ralbevik.mobi.object;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;
import flexjson.transformer.DateTransformer;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class AppUpdate implements Serializable {

    private static final long serialVersionUID = 1L;

    private int AppDownload;
    private SeekBar pgDownload;
    private ImageView imgDownload;
    private RelativeLayout rlProgress;
    /**
     * Starts false until setIsDownload is called.
     */
    private boolean isDownload = false;
    private int AppID;
    private String AppName;
    private String PublisherName;
    private String AppImageUrl;
    private String AppSizeLatest;
    private String AppVersionLatest;
    private String AppVersionFileLink;
    private static final DateTransformer DATE_TRANSFORMER_1 = new DateTransformer(
            "yyyy-MM-dd hh:mm:ss");
    /**
     * Two-digit day, month and year separated by slashes. This is the transformer the JSON methods
     * below use.
     */
    private static final DateTransformer DATE_TRANSFORMER_2 = new DateTransformer(
            "dd/MM/yy");

    public int getAppDownload() {
        return AppDownload;
    }

    public void setAppDownload(int appDownload) {
        AppDownload = appDownload;
    }

    public int getAppID() {
        return AppID;
    }

    public void setAppID(int appID) {
        AppID = appID;
    }

    /**
     * Writes the prefixed value back into the field, so the rewrite happens once. A stored value
     * starting with two slashes becomes https: plus that value, and later calls take the else
     * branch until the setter replaces it. A null field throws NullPointerException.
     */
    public String getAppImageUrl() {
        if (!AppImageUrl.startsWith("https:") && !AppImageUrl.startsWith("http:")) {
            AppImageUrl = "https:" + AppImageUrl;
            return AppImageUrl;
        } else {
            return AppImageUrl;
        }

    }

    public void setAppImageUrl(String appImageUrl) {
        AppImageUrl = appImageUrl;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getAppSizeLatest() {
        return AppSizeLatest;
    }

    public void setAppSizeLatest(String appSizeLatest) {
        AppSizeLatest = appSizeLatest;
    }

    /**
     * Prefixes https: only in the returned string; the field keeps its original form, so each call
     * repeats the check.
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

    public String getAppVersionLatest() {
        return AppVersionLatest;
    }

    public void setAppVersionLatest(String appVersionLatest) {
        AppVersionLatest = appVersionLatest;
    }

    public String getPublisherName() {
        return PublisherName;
    }

    public void setPublisherName(String publisherName) {
        PublisherName = publisherName;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setIsDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * The explicit AppUpdate.class argument makes the top-level JSON object an instance of this
     * class, and any Date-typed value is parsed with the dd/MM/yy pattern.
     */
    public static AppUpdate fromJsonToapp(String json) {
        return new JSONDeserializer<AppUpdate>()
                .use(java.util.Date.class, DATE_TRANSFORMER_2)
                .deserialize(json, AppUpdate.class);
    }

    public static Collection<AppUpdate> fromJsonArrayToapps(String json) {
        return new JSONDeserializer<Collection<AppUpdate>>()
                .use(java.util.ArrayList.class, DATE_TRANSFORMER_2)
                .use("values", AppUpdate.class).deserialize(json, AppUpdate.class);
    }

    public static String toJsonArray(Collection<AppUpdate> apps) {
        return new JSONSerializer().exclude(new String[]{"*.class"})
                .transform(DATE_TRANSFORMER_2, "PublishedDate").serialize(apps);
    }

    public String toJson() {
        return new JSONSerializer().transform(
                DATE_TRANSFORMER_2, AppUpdate.class)
                .exclude(new String[]{"*.class"}).serialize(this);
    }
}
