/*
 * Maps a JSON object whose keys are the fixed numbers 10, 25, 50, 100, 200, 500, 1000, 1500 and
 * 2000 onto nine String fields, one per key, for the "like2Conins" entry of IGPSessionVo.
 */
package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IGPLike2CoinsVo {

    /**
     * Each annotation names the exact key text, so a key written as "010" or "10.0" does not
     * match, and any number outside these nine has no field here.
     */
    @JsonProperty("10")
    private String m10Likes;
    @JsonProperty("25")
    private String m25Likes;
    @JsonProperty("50")
    private String m50Likes;
    @JsonProperty("100")
    private String m100Likes;
    @JsonProperty("200")
    private String m200Likes;
    @JsonProperty("500")
    private String m500Likes;
    @JsonProperty("1000")
    private String m1000Likes;
    @JsonProperty("1500")
    private String m1500Likes;
    @JsonProperty("2000")
    private String m2000Likes;

    /**
     * Getters return the stored text as is and nothing here parses it; for example {"10":"5"}
     * gives getM10Likes() "5" and getM25Likes() null.
     */
    public String getM10Likes() {
        return m10Likes;
    }

    public void setM10Likes(String m10Likes) {
        this.m10Likes = m10Likes;
    }

    public String getM25Likes() {
        return m25Likes;
    }

    public void setM25Likes(String m25Likes) {
        this.m25Likes = m25Likes;
    }

    public String getM50Likes() {
        return m50Likes;
    }

    public void setM50Likes(String m50Likes) {
        this.m50Likes = m50Likes;
    }

    public String getM100Likes() {
        return m100Likes;
    }

    public void setM100Likes(String m100Likes) {
        this.m100Likes = m100Likes;
    }

    public String getM200Likes() {
        return m200Likes;
    }

    public void setM200Likes(String m200Likes) {
        this.m200Likes = m200Likes;
    }

    public String getM500Likes() {
        return m500Likes;
    }

    public void setM500Likes(String m500Likes) {
        this.m500Likes = m500Likes;
    }

    public String getM1000Likes() {
        return m1000Likes;
    }

    public void setM1000Likes(String m1000Likes) {
        this.m1000Likes = m1000Likes;
    }

    public String getM1500Likes() {
        return m1500Likes;
    }

    public void setM1500Likes(String m1500Likes) {
        this.m1500Likes = m1500Likes;
    }

    public String getM2000Likes() {
        return m2000Likes;
    }

    public void setM2000Likes(String m2000Likes) {
        this.m2000Likes = m2000Likes;
    }
}
