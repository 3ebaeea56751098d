/*
 * Supplies a custom action-bar view for a menu item that shows a swappable image badge and passes
 * taps to a listener along with a stored item id. The menu framework calls onCreateActionView,
 * which inflates the layout and keeps a reference to the badge image. setBadge has an effect only
 * after that call. setOnClickListener can run before or after it, because the click handler reads
 * the fields only when tapped.
 */
package com.telvalin.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.design.R;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BadgeActionProvider extends ActionProvider {
    private Context mContext;
    private ImageView menuIconBadgeIV;
    private int mClickedItemId;
    private OnMenuItemClickListener mOnClickListener;

    public BadgeActionProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        // Sizes the view as a square whose side is the default material action bar height, taken
        // from the design support resources.
        int iconSize = getContext().getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        ViewGroup.LayoutParams iconScale = new ViewGroup.LayoutParams(iconSize, iconSize);
        View view = LayoutInflater.from(mContext).inflate(com.telvalin.activity.R.layout.menu_custom_badge, null, false);
        menuIconBadgeIV = (ImageView) view.findViewById(com.telvalin.activity.R.id.menu_badge_iv);
        view.setLayoutParams(iconScale);
        view.setOnClickListener(onViewClickListener);
        return view;
    }

    private View.OnClickListener onViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, taps are dropped.
            if (mOnClickListener != null) {
                mOnClickListener.onMenuItemClicked(mClickedItemId);
            }
        }
    };

    public void setOnClickListener(int itemId, OnMenuItemClickListener listener) {
        mClickedItemId = itemId;
        mOnClickListener = listener;
    }

    public void setBadge(@DrawableRes int badgeRes) {
        // Before the view is created the badge request is ignored, not stored, so it must be set
        // again after creation.
        if (menuIconBadgeIV != null) {
            menuIconBadgeIV.setImageResource(badgeRes);
        }
    }
    public interface OnMenuItemClickListener {
        void onMenuItemClicked(int itemId);
    }
}
