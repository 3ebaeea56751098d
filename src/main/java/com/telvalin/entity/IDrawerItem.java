/*
 * Pairs two int values for one drawer entry, an icon id and a text id, both 0 until set and stored
 * without any check.
 */
package com.telvalin.entity;

public class IDrawerItem {
    private int drawerItemIconResId;
    private int drawerItemTextResId;

    public int getDrawerItemIconResId() {
        return drawerItemIconResId;
    }

    public void setDrawerItemIconResId(int drawerItemIconResId) {
        this.drawerItemIconResId = drawerItemIconResId;
    }

    public int getDrawerItemTextResId() {
        return drawerItemTextResId;
    }

    public void setDrawerItemTextResId(int drawerItemTextResId) {
        this.drawerItemTextResId = drawerItemTextResId;
    }
}
