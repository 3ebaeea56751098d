package com.telvalin.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for the VIP carousel. It keeps the item width in pixels, the index of the item
 * shown and the last scroll state, which the hosting fragment reads for its snapping and index
 * dots.
 */
public class CustomRecyclerView extends RecyclerView {

    private int mItemWith;
    private int mCurrentItemIndex;
    private int mPreviousState = SCROLL_STATE_IDLE;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Width of one item in pixels; adapters size their items to it.
     */
    public int getItemWith() {
        return mItemWith;
    }

    public void setItemWith(int itemWith) {
        mItemWith = itemWith;
    }

    public int getCurrentItemIndex() {
        return mCurrentItemIndex;
    }

    public void setCurrentItemIndex(int currentItemIndex) {
        mCurrentItemIndex = currentItemIndex;
    }

    public int getPreviousState() {
        return mPreviousState;
    }

    public void setPreviousState(int previousState) {
        mPreviousState = previousState;
    }
}
