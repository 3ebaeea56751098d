package com.telvalin.api;

/**
 * Plain mutable record for one media entry with no JSON annotations: an id, three URL strings, a
 * like count held as text and two boolean flags. The Strings stay null and the booleans false
 * until set.
 */
public class IMedia {

    private String mediaId;
    private String mediaUrl;
    /**
     * The three URL fields are independent; nothing here falls back from one to another when one
     * is null.
     */
    private String lowResUrl;
    private String standardUrl;
    /**
     * Kept as a String, so callers must parse the count before comparing or adding to it.
     */
    private String currentLikes;
    /**
     * Both flags are primitive and start false, so a newly built IMedia reports neither unless
     * set.
     */
    private boolean autoLoadMore;
    private boolean moreAvaiable;

    public String getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(final String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    public void setMediaUrl(final String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public boolean isAutoLoadMore() {
        return this.autoLoadMore;
    }

    public void setAutoLoadMore(final boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isMoreAvaiable() {
        return this.moreAvaiable;
    }

    public void setMoreAvaiable(final boolean moreAvaiable) {
        this.moreAvaiable = moreAvaiable;
    }

    public String getCurrentLikes() {
        return this.currentLikes;
    }

    public void setCurrentLikes(final String currentLikes) {
        this.currentLikes = currentLikes;
    }

    public String getLowResUrl() {
        return this.lowResUrl;
    }

    public void setLowResUrl(final String lowResUrl) {
        this.lowResUrl = lowResUrl;
    }

    public String getStandardUrl() {
        return this.standardUrl;
    }

    public void setStandardUrl(final String standardUrl) {
        this.standardUrl = standardUrl;
    }
}
