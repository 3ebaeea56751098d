/*
 * Binds a list of IFollowMakeOrderItem to follower-package rows. Each row's three text views are
 * looked up once and kept in a ViewHolder tag for reuse. getView fills the formatted follower
 * count, the coin price and, only when present, the promotion label.
 */
package com.telvalin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvalin.activity.R;
import com.telvalin.entity.IFollowMakeOrderItem;

import java.util.List;

/**
 * The follower packages: follower count, coin price and, where set, the promotion label.
 */
public class InstaFollowMakeOrderItemAdapter extends BaseAdapter {

    /**
     * Used to resolve the count and price format strings.
     */
    private Context context;
    private List<IFollowMakeOrderItem> dataList;
    private LayoutInflater inflater;

    public InstaFollowMakeOrderItemAdapter(Context ctx, List<IFollowMakeOrderItem> data) {
        context = ctx;
        dataList = data;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are built.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard; callers only pass positions below getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout's root layout params are ignored.
            convertView = inflater.inflate(R.layout.insta_follow_order_listitem, null);
            viewHolder.countTV = (TextView) convertView.findViewById(R.id.follow_order_item_count_tv);
            viewHolder.priceTV = (TextView) convertView.findViewById(R.id.follow_order_item_price_tv);
            viewHolder.promotionTV = (TextView) convertView.findViewById(R.id.follow_order_item_promotion_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        IFollowMakeOrderItem item = dataList.get(position);
        // A null item leaves a recycled row showing the previous package.
        if (item != null) {
            // The follower count is formatted into a string resource; the price on the next line
            // uses the shared coin-amount text.
            viewHolder.countTV.setText(context.getString(R.string.ui_follow_order_count, item.getOrderFollowCnt()));
            viewHolder.priceTV.setText(context.getString(R.string.ui_coins_amount, item.getOrderFollowPrice()));
            // Only packages with a promotion text show the label; recycled rows are reset.
            if (item.getPromotionDes() != null) {
                viewHolder.promotionTV.setText(item.getPromotionDes());
                viewHolder.promotionTV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.promotionTV.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView countTV;
        TextView priceTV;
        TextView promotionTV;
    }
}
