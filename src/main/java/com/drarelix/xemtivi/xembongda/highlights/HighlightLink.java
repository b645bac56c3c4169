/*
 * One playLinks entry: link holds a URL or an iframe snippet for the player, and title is the
 * label shown in the link list.
 */
package com.drarelix.xemtivi.xembongda.highlights;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HighlightLink implements Serializable {

    @SerializedName("link")
    public String link;

    @SerializedName("title")
    public String title;

    @SerializedName("type")
    public String type;

    @SerializedName("referer")
    public String referer;
}
