/*
 * Wraps one carousel entry's image_versions2 object, the same IInstMediaImageV2 type that a media
 * entry holds directly.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IInstMediaCarousel {
    @JsonProperty("image_versions2")
    private IInstMediaImageV2 imageVersions2;

    public IInstMediaImageV2 getImageVersions2() {
        return imageVersions2;
    }

    public void setImageVersions2(IInstMediaImageV2 imageVersions2) {
        this.imageVersions2 = imageVersions2;
    }
}
