/*
 * Binds a list of tag groups to list rows, each with a title, the hashtag text and four copy
 * buttons. Each row's views are looked up once and cached in a ViewHolder stored as the row's tag,
 * together with the hashtag text the row currently shows. The button listeners are attached only
 * when a row is inflated, so they read that cached text at click time. A click forwards the text
 * to IActionCallbackListener with one of four CopyActionEnum values.
 */
package com.bridatec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bridatec.activity.R;
import com.bridatec.entity.IHashtagDetailItem;
import com.telvalin.api.IActionCallbackListener;
import com.telvalin.entity.CopyActionEnum;

import java.util.List;

/**
 * Rows of one hashtag category: the tag group title, its hashtags, and four buttons that hand the
 * hashtags to the listener with the matching copy action.
 */
public class HashtagDetailAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0, so no rows are ever bound.
     */
    private List<IHashtagDetailItem> data;
    private LayoutInflater inflater;
    private IActionCallbackListener actionCallbackListener;

    public HashtagDetailAdapter(Context ctx, List<IHashtagDetailItem> items, IActionCallbackListener listener) {
        this.data = items;
        this.actionCallbackListener = listener;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row gets its views looked up and its four buttons wired once; a reused row takes
        // all of this from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hashtag_detail_listitem, parent, false);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.hashtag_detail_title_tv);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.hashtag_detail_tags_tv);
            bindCopyButton(convertView, R.id.hashtag_detail_copy_btn, CopyActionEnum.COPY, viewHolder);
            bindCopyButton(convertView, R.id.hashtag_detail_instagram_btn, CopyActionEnum.COPY_INSTAGRAM, viewHolder);
            bindCopyButton(convertView, R.id.hashtag_detail_facebook_btn, CopyActionEnum.COPY_FACEBOOK, viewHolder);
            bindCopyButton(convertView, R.id.hashtag_detail_twitter_btn, CopyActionEnum.COPY_TWITTER, viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        IHashtagDetailItem item = data.get(position);
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.detailView.setText(item.getDetail());
        // This must be refreshed on every bind, reused rows included, because the listeners set at
        // inflation read it when clicked. For example, a row first bound to position 0 and later
        // reused for position 7 copies position 7's hashtags.
        viewHolder.detail = item.getDetail();
        return convertView;
    }

    /**
     * The button reads the hashtags of the row it currently shows from the holder, so recycled
     * rows copy the right text.
     */
    private void bindCopyButton(View row, int buttonId, final CopyActionEnum actionEnum, final ViewHolder viewHolder) {
        Button button = (Button) row.findViewById(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the buttons do nothing.
                if (actionCallbackListener != null) {
                    actionCallbackListener.onActionDone(actionEnum, viewHolder.detail);
                }
            }
        });
    }

    /**
     * Per-row cache kept as the row's tag; detail is the text the row's buttons pass on.
     */
    class ViewHolder {
        TextView titleView;
        TextView detailView;
        String detail;
    }
}
