package com.telvalin.type;

/**
 * Instagram media_type values: 1 photo, 2 video, 8 carousel (album).
 */
public enum InstMediaType {
    NORMAL_MEDIA(1),
    VIDEO_MEDIA(2),
    CAROUSEL_MEDIA(8);

    private int value;

    InstMediaType(int value) {
        this.value = value;
    }

    /**
     * The type of a media_type value, or null for null or an unknown value.
     */
    public static InstMediaType fromInt(Integer value) {
        for (InstMediaType type : values()) {
            if (value != null && type.value == value) {
                return type;
            }
        }
        return null;
    }
}
