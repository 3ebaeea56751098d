/*
 * Pairs one IGPMedia with one IGPUserVIPInfo under the keys "media" and "vipInfo", holding a
 * single media object where IGPUserVIP holds a list.
 */
package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IGPUserVIPSingle {

    /**
     * Either object is null when its key is absent.
     */
    @JsonProperty("media")
    private IGPMedia media;

    @JsonProperty("vipInfo")
    private IGPUserVIPInfo userVIPInfo;

    public IGPMedia getMedia() {
        return media;
    }

    public void setMedia(IGPMedia media) {
        this.media = media;
    }

    public IGPUserVIPInfo getUserVIPInfo() {
        return userVIPInfo;
    }

    public void setUserVIPInfo(IGPUserVIPInfo userVIPInfo) {
        this.userVIPInfo = userVIPInfo;
    }
}
