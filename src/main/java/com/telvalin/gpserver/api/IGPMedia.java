/*
 * Holds one media item's id, like count and three image URLs, bound to JSON by Jackson. copyFrom
 * overwrites every field from another instance and clearObj resets it, so one instance can be
 * reused.
 */
package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IGPMedia {
    @JsonProperty("media_id")
    private String mediaId;
    /**
     * This field has no annotation, so Jackson takes the key "likeCount" from the getLikeCount and
     * setLikeCount accessors.
     */
    private Long likeCount;
    @JsonProperty("low_resolution_url")
    private String lowResolutionUrl;
    @JsonProperty("standard_resolution_url")
    private String standardResolutionUrl;
    @JsonProperty("thumbnail_url")
    private String thumbnailResolutionUrl;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getLowResolutionUrl() {
        return lowResolutionUrl;
    }

    public void setLowResolutionUrl(String lowResolutionUrl) {
        this.lowResolutionUrl = lowResolutionUrl;
    }

    public String getStandardResolutionUrl() {
        return standardResolutionUrl;
    }

    public void setStandardResolutionUrl(String standardResolutionUrl) {
        this.standardResolutionUrl = standardResolutionUrl;
    }

    public String getThumbnailResolutionUrl() {
        return thumbnailResolutionUrl;
    }

    public void setThumbnailResolutionUrl(String thumbnailResolutionUrl) {
        this.thumbnailResolutionUrl = thumbnailResolutionUrl;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Copies all five field references from src; a null src leaves this object unchanged rather
     * than clearing it, so call clearObj first if stale values must not survive.
     */
    public void copyFrom(IGPMedia src) {

        if (src != null) {
            this.mediaId = src.getMediaId();
            this.likeCount = src.likeCount;
            this.lowResolutionUrl = src.lowResolutionUrl;
            this.standardResolutionUrl = src.standardResolutionUrl;
            this.thumbnailResolutionUrl = src.thumbnailResolutionUrl;
        }
    }

    /**
     * Resets the strings to null but likeCount to 0L, so a cleared object reports a count of 0
     * while a freshly built one reports null.
     */
    public void clearObj() {
        this.mediaId = null;
        this.likeCount = 0L;
        this.lowResolutionUrl = null;
        this.standardResolutionUrl = null;
        this.thumbnailResolutionUrl = null;
    }
}
