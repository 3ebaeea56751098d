/*
 * Jackson binds the width, height and url keys of one image candidate to these fields, and the
 * accessors return them unchanged.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One image size of an Instagram media (an entry of image_versions2.candidates).
 */
public class IInstMediaImageCandidate {

    /**
     * A primitive int, so a candidate without width or height reads as 0.
     */
    @JsonProperty("width")
    private int width;

    @JsonProperty("height")
    private int height;

    @JsonProperty("url")
    private String url;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
