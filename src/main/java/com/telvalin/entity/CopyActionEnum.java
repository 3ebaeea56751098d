/*
 * Names four copy actions: a plain copy and three variants that each name a target service.
 */
package com.telvalin.entity;

public enum CopyActionEnum {
    COPY,
    COPY_INSTAGRAM,
    COPY_FACEBOOK,
    COPY_TWITTER
}
