/*
 * Maps one media entry from JSON. Its image_versions2 key gives an IInstMediaImageV2 holding
 * candidates, and carousel_media gives an array of IInstMediaCarousel that each wrap their own
 * IInstMediaImageV2, so image data sits one level deeper for carousel entries.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IInstMedia {
    @JsonProperty("id")
    private String mediaId;

    @JsonProperty("carousel_media")
    private IInstMediaCarousel[] carousel;

    /**
     * An Integer, so a missing media_type key leaves null; nothing here interprets the number.
     */
    @JsonProperty("media_type")
    private Integer mediaType;

    @JsonProperty("image_versions2")
    private IInstMediaImageV2 imageVersion2;

    @JsonProperty("like_count")
    private Long likeCount;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public IInstMediaCarousel[] getCarousel() {
        return carousel;
    }

    public void setCarousel(IInstMediaCarousel[] carousel) {
        this.carousel = carousel;
    }

    public IInstMediaImageV2 getImageVersion2() {
        return imageVersion2;
    }

    public void setImageVersion2(IInstMediaImageV2 imageVersion2) {
        this.imageVersion2 = imageVersion2;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }
}
