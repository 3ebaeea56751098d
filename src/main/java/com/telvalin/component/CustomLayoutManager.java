package com.telvalin.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Layout manager of the VIP carousel: a LinearLayoutManager (the fragment sets it horizontal)
 * whose items, one screen wide each, are snapped by the fragment's scroll listener.
 */
public class CustomLayoutManager extends LinearLayoutManager {

    public CustomLayoutManager(Context context) {
        super(context);
    }
}
