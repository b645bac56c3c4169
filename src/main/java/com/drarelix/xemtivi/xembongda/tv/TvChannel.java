/*
 * Holds one channel as Gson parses it from the JSON keys name, id, thumbnail, group and streams;
 * it is Serializable so it can travel in the intent extra the player reads.
 */
package com.drarelix.xemtivi.xembongda.tv;

import com.drarelix.xemtivi.xembongda.highlights.HighlightLink;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TvChannel implements Serializable{
    @SerializedName("name")
    public String channelName;
    @SerializedName("id")
    public String channelId;
    @SerializedName("thumbnail")
    public String thumbnailUrl;
    @SerializedName("group")
    public String groupName;
    @SerializedName("streams")
    public List<HighlightLink> streams;

}
