package com.telvalin.type;

/**
 * VIP plans by vipType: 1 is the 7-day plan with 1 photo slot, 2 the 30-day plan with 3 slots
 * (LoadResUtils.loadJoinVIPItems).
 */
public enum UserVipType {
    VIP_7DAYS(1, 1),
    VIP_30DAYS(2, 3);

    private int value;
    private int photoLimit;

    UserVipType(int value, int photoLimit) {
        this.value = value;
        this.photoLimit = photoLimit;
    }

    public int getPhotoLimit() {
        return photoLimit;
    }

    /**
     * The plan of a vipType value, or null for an unknown value.
     */
    public static UserVipType fromInt(int value) {
        for (UserVipType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
