/*
 * Shows a list of IGPMedia as fixed-width slots of the VIP carousel. Each slot takes its width
 * from the hosting CustomRecyclerView when it is created. At bind time its look depends on whether
 * the media has an id. Its four buttons share one click handler in the ViewHolder. A click goes
 * through onSlotAction, which looks the media up again by the holder's current adapter position
 * and passes the action and the media id (null for an empty slot) to the VIPActionListener.
 */
package com.telvalin.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.telvalin.activity.R;
import com.telvalin.component.CustomRecyclerView;
import com.telvalin.component.VIPActionListener;
import com.telvalin.gpserver.api.IGPMedia;
import com.telvalin.type.VIPAction;

import java.util.List;

/**
 * The VIP photo slots of the carousel. An empty slot (no media id) offers ADD; a filled slot shows
 * the photo and its like count and offers UPDATE (replace), DELETE and REFRESH, each reported to
 * the listener with the slot's media id.
 */
public class VIPDisplayItemAdapter extends RecyclerView.Adapter<VIPDisplayItemAdapter.ViewHolder> {

    private List<IGPMedia> dataList;
    private VIPActionListener mListener;
    private DisplayImageOptions mediaOptions;

    public VIPDisplayItemAdapter(List<IGPMedia> data, VIPActionListener listener) {
        dataList = data;
        mListener = listener;
        // Loading and failed photos both show the slot placeholder; images are cached on disk but
        // not in memory, and EXIF orientation is applied when decoding.
        mediaOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.getcoins_photobackground)
                .showImageOnFail(R.drawable.getcoins_photobackground).cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
    }

    /**
     * Does not notify, so the caller must call notifyDataSetChanged.
     */
    public void setData(List<IGPMedia> data) {
        dataList = data;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.insta_vip_display_item, parent, false);
        // Each slot is as wide as the carousel's item width, which its snapping assumes.
        if (parent instanceof CustomRecyclerView && ((CustomRecyclerView) parent).getItemWith() > 0) {
            // The params are changed before the holder is returned, so the width is in place at
            // the first layout; with a width of 0 or a plain RecyclerView parent, the inflated
            // width stays.
            view.getLayoutParams().width = ((CustomRecyclerView) parent).getItemWith();
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IGPMedia media = dataList.get(position);
        // A null entry and a media without an id both count as empty, so such entries show as ADD
        // slots.
        boolean isEmpty = media == null || media.getMediaId() == null;
        if (isEmpty) {
            // Every view's visibility is set in both branches because a holder can be recycled
            // from a filled slot to an empty one and back.
            holder.photoIV.setImageResource(R.drawable.getcoins_photobackground);
            holder.likesTV.setVisibility(View.GONE);
            holder.addBtn.setVisibility(View.VISIBLE);
            holder.actionsView.setVisibility(View.GONE);
        } else {
            // Prefers the standard resolution URL and falls back to the low resolution one only
            // when the standard one is null.
            String url = media.getStandardResolutionUrl() != null ? media.getStandardResolutionUrl() : media.getLowResolutionUrl();
            ImageLoader.getInstance().displayImage(url, holder.photoIV, mediaOptions);
            // A null like count is shown as 0; the number goes into ui_vip_display_likes as a
            // string, e.g. a count of 42 becomes the argument "42".
            holder.likesTV.setText(holder.itemView.getContext().getString(R.string.ui_vip_display_likes,
                    String.valueOf(media.getLikeCount() == null ? 0L : media.getLikeCount())));
            holder.likesTV.setVisibility(View.VISIBLE);
            holder.addBtn.setVisibility(View.GONE);
            holder.actionsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports the action for the slot at the holder's current position.
     */
    private void onSlotAction(ViewHolder holder, VIPAction action) {
        // The position is read at click time instead of being captured at bind, so it follows
        // moves; NO_POSITION is returned while the holder's position is unknown, for instance
        // after notifyDataSetChanged until the next layout.
        int position = holder.getAdapterPosition();
        // The upper bound check covers a click handled after setData swapped in a shorter list.
        if (mListener != null && position != RecyclerView.NO_POSITION && position < getItemCount()) {
            IGPMedia media = dataList.get(position);
            mListener.onAction(action, media == null ? null : media.getMediaId());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView photoIV;
        TextView likesTV;
        Button addBtn;
        View actionsView;
        Button replaceBtn;
        Button deleteBtn;
        Button refreshBtn;

        ViewHolder(View itemView) {
            super(itemView);
            photoIV = (ImageView) itemView.findViewById(R.id.vip_display_item_photo_iv);
            likesTV = (TextView) itemView.findViewById(R.id.vip_display_item_likes_tv);
            addBtn = (Button) itemView.findViewById(R.id.vip_display_item_add_btn);
            actionsView = itemView.findViewById(R.id.vip_display_item_actions_ll);
            replaceBtn = (Button) itemView.findViewById(R.id.vip_display_item_replace_btn);
            deleteBtn = (Button) itemView.findViewById(R.id.vip_display_item_delete_btn);
            refreshBtn = (Button) itemView.findViewById(R.id.vip_display_item_refresh_btn);
            // Listeners are attached once per holder, which works because onSlotAction reads the
            // position at click time and needs nothing captured per bind.
            addBtn.setOnClickListener(this);
            replaceBtn.setOnClickListener(this);
            deleteBtn.setOnClickListener(this);
            refreshBtn.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Views are compared by identity; a click from any other view does nothing.
            if (v == addBtn) {
                onSlotAction(this, VIPAction.ADD);
            } else if (v == replaceBtn) {
                onSlotAction(this, VIPAction.UPDATE);
            } else if (v == deleteBtn) {
                onSlotAction(this, VIPAction.DELETE);
            } else if (v == refreshBtn) {
                onSlotAction(this, VIPAction.REFRESH);
            }
        }
    }
}
