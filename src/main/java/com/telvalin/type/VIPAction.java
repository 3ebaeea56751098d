package com.telvalin.type;

/**
 * Actions on a VIP photo slot: add a photo to an empty slot, replace (update) or delete a slot's
 * photo, or refresh its like count.
 */
public enum VIPAction {
    ADD,
    UPDATE,
    DELETE,
    REFRESH
}
