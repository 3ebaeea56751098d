package com.bridatec.entity;

/**
 * One tag group of a category: the row title and the hashtag text that is copied.
 */
public class IHashtagDetailItem {
    private String title;
    private String detail;

    public IHashtagDetailItem(String title, String detail) {
        this.title = title;
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
