/*
 * Holds one news entry as Gson fills it from the JSON keys named in the annotations; being
 * Serializable, instances can be put into Bundles or Intent extras.
 */
package com.drarelix.xemtivi.xembongda.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsItem implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("date")
    public String date;

    @SerializedName("desc")
    public String desc;
    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("content")
    public String content;

    @SerializedName("contentUrl")
    public String contentUrl;
}
