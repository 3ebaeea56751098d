/*
 * Carries six nullable values that Jackson reads from or writes to a JSON object under the keys
 * named in each annotation. It has plain getters and setters and no logic of its own, and
 * IGPSessionVo nests one under its "checkin" key.
 */
package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IGPCheckinVo {
    /**
     * Every field is a wrapper type, so a key absent from the JSON leaves the field null rather
     * than zero; unboxing it needs a null check first.
     */
    @JsonProperty("checkedDays")
    private Long checkedDays;
    @JsonProperty("checkinPhaseOneBase")
    private Long checkinPhaseOneBase;
    @JsonProperty("checkinPhaseTwoBase")
    private Long checkinPhaseTwoBase;
    @JsonProperty("checkinPhaseOneReward")
    private Long checkinPhaseOneReward;
    /**
     * The key is bound with exactly this spelling, which the field and accessor names share; JSON
     * using any other spelling does not fill this field.
     */
    @JsonProperty("checkinPahseTwoReward")
    private Long checkinPahseTwoReward;
    @JsonProperty("checkinAvailable")
    private Boolean checkinAvailable;

    public Long getCheckedDays() {
        return checkedDays;
    }

    public void setCheckedDays(Long checkedDays) {
        this.checkedDays = checkedDays;
    }

    public Long getCheckinPhaseOneBase() {
        return checkinPhaseOneBase;
    }

    public void setCheckinPhaseOneBase(Long checkinPhaseOneBase) {
        this.checkinPhaseOneBase = checkinPhaseOneBase;
    }

    public Long getCheckinPhaseTwoBase() {
        return checkinPhaseTwoBase;
    }

    public void setCheckinPhaseTwoBase(Long checkinPhaseTwoBase) {
        this.checkinPhaseTwoBase = checkinPhaseTwoBase;
    }

    public Long getCheckinPhaseOneReward() {
        return checkinPhaseOneReward;
    }

    public void setCheckinPhaseOneReward(Long checkinPhaseOneReward) {
        this.checkinPhaseOneReward = checkinPhaseOneReward;
    }

    public Long getCheckinPahseTwoReward() {
        return checkinPahseTwoReward;
    }

    public void setCheckinPahseTwoReward(Long checkinPahseTwoReward) {
        this.checkinPahseTwoReward = checkinPahseTwoReward;
    }

    public Boolean getCheckinAvailable() {
        return checkinAvailable;
    }

    public void setCheckinAvailable(Boolean checkinAvailable) {
        this.checkinAvailable = checkinAvailable;
    }
}
