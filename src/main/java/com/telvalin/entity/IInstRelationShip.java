/*
 * Maps four relationship flags from JSON into Boolean fields that stay null when a key is absent.
 * The isPrivate field is read and written through getPrivate and setPrivate.
 */
package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IInstRelationShip {
    @JsonProperty("following")
    private Boolean following;

    @JsonProperty("is_private")
    private Boolean isPrivate;

    @JsonProperty("incoming_request")
    private Boolean incomingRequest;

    /**
     * Annotated, so Jackson can fill it straight from outgoing_request without an accessor.
     */
    @JsonProperty("outgoing_request")
    private Boolean outgoingRequest;

    public Boolean getFollowing() {
        return following;
    }

    public void setFollowing(Boolean following) {
        this.following = following;
    }

    public Boolean getPrivate() {
        return isPrivate;
    }

    public void setPrivate(Boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public Boolean getIncomingRequest() {
        return incomingRequest;
    }

    public void setIncomingRequest(Boolean incomingRequest) {
        this.incomingRequest = incomingRequest;
    }
}
