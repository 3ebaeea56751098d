package com.telvalin.api;

/**
 * Three update kinds, each carrying an Integer code: FORCE is 0, SUGGEST is 1 and NO_NEED is 2.
 */
public enum IUpdateType {
    FORCE(0),
    SUGGEST(1),
    NO_NEED(2);

    private final Integer value;

    private IUpdateType(Integer value) {
        this.value = value;
    }

    /**
     * Returns the boxed code; no lookup from a code back to a constant exists here.
     */
    public Integer value() {
        return this.value;
    }
}
