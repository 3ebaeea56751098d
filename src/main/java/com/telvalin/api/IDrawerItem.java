package com.telvalin.api;

/**
 * Pairs two int identifiers, one for an icon and one for text, with plain accessors; both stay 0
 * until set.
 */
public class IDrawerItem {
    private int drawerItemIconResId;
    private int drawerItemTextResId;

    public int getDrawerItemIconResId() {
        return this.drawerItemIconResId;
    }

    public void setDrawerItemIconResId(final int drawerItemIconResId) {
        this.drawerItemIconResId = drawerItemIconResId;
    }

    public int getDrawerItemTextResId() {
        return this.drawerItemTextResId;
    }

    public void setDrawerItemTextResId(final int drawerItemTextResId) {
        this.drawerItemTextResId = drawerItemTextResId;
    }
}
