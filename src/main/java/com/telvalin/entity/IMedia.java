/*
 * Carries one media item: its id, a media URL, low-res and standard image URLs, a like count kept
 * as a String, two boolean flags and an InstMediaType. The three URLs are stored independently,
 * and nothing here derives one from another or from mediaId.
 */
package com.telvalin.entity;

import com.telvalin.type.InstMediaType;

/**
 * Media wrapper. Integrate current likes, standard res image low res image
 */
public class IMedia {
    /**
     * Kept as a String, so the count is stored as given and never parsed or compared as a number
     * here.
     */
    private String currentLikes;
    private String lowResUrl;
    private String standardUrl;
    private String mediaId;
    private String mediaUrl;
    /**
     * Both booleans start false until a setter runs.
     */
    private boolean autoLoadMore;
    private boolean moreAvaiable;
    /**
     * Null until set, as are all the String fields.
     */
    private InstMediaType mediaType;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public boolean isAutoLoadMore() {
        return autoLoadMore;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isMoreAvaiable() {
        return moreAvaiable;
    }

    public void setMoreAvaiable(boolean moreAvaiable) {
        this.moreAvaiable = moreAvaiable;
    }

    public String getCurrentLikes() {
        return currentLikes;
    }

    public void setCurrentLikes(String currentLikes) {
        this.currentLikes = currentLikes;
    }

    public String getLowResUrl() {
        return lowResUrl;
    }

    public void setLowResUrl(String lowResUrl) {
        this.lowResUrl = lowResUrl;
    }

    public String getStandardUrl() {
        return standardUrl;
    }

    public void setStandardUrl(String standardUrl) {
        this.standardUrl = standardUrl;
    }

    public InstMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(InstMediaType mediaType) {
        this.mediaType = mediaType;
    }
}
