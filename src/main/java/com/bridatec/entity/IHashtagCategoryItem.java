package com.bridatec.entity;

/**
 * One hashtag category: its icon drawable and its localized name (the name also keys the detail
 * list, see LoadResUtils).
 */
public class IHashtagCategoryItem {
    private int iconResId;
    private String name;

    public IHashtagCategoryItem(int iconResId, String name) {
        this.iconResId = iconResId;
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }
}
