package com.telvalin.api;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.telvalin.entity.IInstFollowerItem;

import java.util.List;

/**
 * Jackson maps a snake_case JSON page here: "users" becomes the follower list, and "next_max_id",
 * "page_size" and "big_list" fill boxed fields that stay null when absent. The setter stores the
 * list reference it is given and the getter returns that same reference, so changes through either
 * are shared with the caller.
 */
public class IInstFollowerWrapperItem {
    @JsonProperty("users")
    private List<IInstFollowerItem> followerItemList;

    /**
     * The JSON key "username" is bound to the field named status, so getStatus returns that key's
     * value.
     */
    @JsonProperty("username")
    private String status;

    @JsonProperty("next_max_id")
    private Long nextMaxId;

    @JsonProperty("page_size")
    private Long pageSize;

    /**
     * A Boolean rather than a boolean, so callers must handle null before unboxing; the accessors
     * are named getBigList and setBigList.
     */
    @JsonProperty("big_list")
    private Boolean isBigList;

    public String getStatus() {
        return this.status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public Long getNextMaxId() {
        return this.nextMaxId;
    }

    public void setNextMaxId(final Long nextMaxId) {
        this.nextMaxId = nextMaxId;
    }

    public Long getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(final Long pageSize) {
        this.pageSize = pageSize;
    }

    public Boolean getBigList() {
        return this.isBigList;
    }

    public void setBigList(final Boolean bigList) {
        this.isBigList = bigList;
    }

    public List<IInstFollowerItem> getFollowerItemList() {
        return this.followerItemList;
    }

    public void setFollowerItemList(final List<IInstFollowerItem> followerItemList) {
        this.followerItemList = followerItemList;
    }
}
