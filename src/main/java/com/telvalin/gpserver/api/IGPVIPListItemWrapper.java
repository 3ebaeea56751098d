/*
 * Wraps the JSON array under "likeVipList" as a list of IGPVIPListItem; an absent key leaves the
 * list null.
 */
package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class IGPVIPListItemWrapper {

    @JsonProperty("likeVipList")
    private List<IGPVIPListItem> vipItemList;

    public List<IGPVIPListItem> getVipItemList() {
        return vipItemList;
    }

    public void setVipItemList(List<IGPVIPListItem> vipItemList) {
        this.vipItemList = vipItemList;
    }
}
