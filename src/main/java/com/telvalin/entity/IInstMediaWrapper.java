/*
 * Maps one page of media from JSON: an items array of IInstMedia plus next_max_id, num_results and
 * more_available. Each boxed field and the array are null when their key is missing, so a check on
 * moreAvailable must handle null before unboxing.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IInstMediaWrapper {

    /**
     * The field name nextMaxMediaId differs from its key; the annotation fixes the key as
     * next_max_id.
     */
    @JsonProperty("next_max_id")
    private String nextMaxMediaId;

    @JsonProperty("num_results")
    private Integer numResults;

    @JsonProperty("more_available")
    private Boolean moreAvailable;

    @JsonProperty("items")
    private IInstMedia[] items;

    public String getNextMaxMediaId() {
        return nextMaxMediaId;
    }

    public void setNextMaxMediaId(String nextMaxMediaId) {
        this.nextMaxMediaId = nextMaxMediaId;
    }

    public Integer getNumResults() {
        return numResults;
    }

    public void setNumResults(Integer numResults) {
        this.numResults = numResults;
    }

    public Boolean getMoreAvailable() {
        return moreAvailable;
    }

    public void setMoreAvailable(Boolean moreAvailable) {
        this.moreAvailable = moreAvailable;
    }

    public IInstMedia[] getItems() {
        return items;
    }

    public void setItems(IInstMedia[] items) {
        this.items = items;
    }

}
