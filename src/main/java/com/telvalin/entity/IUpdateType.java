/*
 * Three update levels, each tied to a fixed number that value() returns: FORCE 0, SUGGEST 1,
 * NO_NEED 2.
 */
package com.telvalin.entity;

public enum  IUpdateType {
    FORCE(0), SUGGEST(1), NO_NEED(2);

    private final Integer value;

    private IUpdateType(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return this.value;
    }
}
