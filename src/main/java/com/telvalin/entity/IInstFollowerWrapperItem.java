/*
 * Maps one page of a follower list from JSON: a users list of IInstFollowerItem, a big_list flag,
 * a page size and a next_max_id value. The boxed fields and the list stay null when their keys are
 * missing, so callers check before use.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class IInstFollowerWrapperItem {

    @JsonProperty("users")
    private List<IInstFollowerItem> followerItemList;

    @JsonProperty("big_list")
    private Boolean isBigList;

    @JsonProperty("page_size")
    private Long pageSize;

    /**
     * Stored as the raw string from next_max_id; nothing here parses or validates it.
     */
    @JsonProperty("next_max_id")
    private String nextMaxId;

    /**
     * Bound to the JSON key username, so getStatus returns that key's value.
     */
    @JsonProperty("username")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNextMaxId() {
        return nextMaxId;
    }

    public void setNextMaxId(String nextMaxId) {
        this.nextMaxId = nextMaxId;
    }

    public Long getPageSize() {
        return pageSize;
    }

    public void setPageSize(Long pageSize) {
        this.pageSize = pageSize;
    }

    public Boolean getBigList() {
        return isBigList;
    }

    public void setBigList(Boolean bigList) {
        isBigList = bigList;
    }

    public List<IInstFollowerItem> getFollowerItemList() {
        return followerItemList;
    }

    public void setFollowerItemList(List<IInstFollowerItem> followerItemList) {
        this.followerItemList = followerItemList;
    }
}
