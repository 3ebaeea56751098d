package com.telvalin.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the Instagram user info call; user stays null when the key is absent.
 */
public class IUserWrapper {

    @JsonProperty("user")
    private IUser user;

    public IUser getUser() {
        return user;
    }

    public void setUser(IUser user) {
        this.user = user;
    }
}
