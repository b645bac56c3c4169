/*
 * Gson-mapped record of one football highlight, Serializable so it can travel as the "match"
 * Intent extra; each field binds to the JSON key of the same name, and the detail request later
 * fills content, desc and playLinks.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Highlight implements Serializable {
    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("date")
    public Date date;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("isHot")
    public boolean isHot;

    @SerializedName("content")
    public String content;

    @SerializedName("desc")
    public String desc;

    @SerializedName("playLinks")
    public List<HighlightLink> playLinks;


}
