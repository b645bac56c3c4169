/*
 * Gson-mapped live match that travels between screens as a Serializable extra. The JSON key id
 * fills matchId. getMatchTitle joins the team names, e.g. "A" and "B" give "A - B", and a missing
 * name prints as "null".
 */
package com.drarelix.xemtivi.xembongda.model;

import com.drarelix.xemtivi.xembongda.highlights.HighlightLink;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A live match, passed whole as the "match" extra. content and playLinks come again from the
 * detail request.
 */
public class Match implements Serializable {
    @SerializedName("id")
    public String matchId;
    @SerializedName("homeTeamName")
    public String homeTeamName;
    @SerializedName("awayTeamName")
    public String awayTeamName;
    @SerializedName("content")
    public String content;
    @SerializedName("playLinks")
    public List<HighlightLink> playLinks;

    public String getMatchTitle() {
        return homeTeamName + " - " + awayTeamName;
    }
}
