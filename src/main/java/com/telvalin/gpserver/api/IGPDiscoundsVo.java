/*
 * Holds two Booleans and two Longs bound by Jackson to the keys in their annotations, with no
 * logic; IGPSessionVo nests it under its "discounds" key.
 */
package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IGPDiscoundsVo {
    /**
     * These Boolean wrappers can be null as well as true or false, so unboxing one in an if test
     * throws when its key was missing.
     */
    @JsonProperty("discoundsEnabled")
    private Boolean discoundsEnabled;
    @JsonProperty("discoundsIsTiming")
    private Boolean discoundsIsTiming;
    @JsonProperty("discoundsTimeLeft")
    private Long discoundsTimeLeft;
    @JsonProperty("discoundsTypeId")
    private Long discoundsTypeId;

    public Long getDiscoundsTypeId() {
        return discoundsTypeId;
    }

    public void setDiscoundsTypeId(Long discoundsTypeId) {
        this.discoundsTypeId = discoundsTypeId;
    }

    public Long getDiscoundsTimeLeft() {
        return discoundsTimeLeft;
    }

    public void setDiscoundsTimeLeft(Long discoundsTimeLeft) {
        this.discoundsTimeLeft = discoundsTimeLeft;
    }

    public Boolean getDiscoundsEnabled() {
        return discoundsEnabled;
    }

    public void setDiscoundsEnabled(Boolean discoundsEnabled) {
        this.discoundsEnabled = discoundsEnabled;
    }

    public Boolean getDiscoundsIsTiming() {
        return discoundsIsTiming;
    }

    public void setDiscoundsIsTiming(Boolean discoundsIsTiming) {
        this.discoundsIsTiming = discoundsIsTiming;
    }
}
