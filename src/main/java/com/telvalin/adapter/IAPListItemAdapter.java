/*
 * Binds a list of IAPItem to rows of the store layout. Each row's views are looked up once and
 * kept in a ViewHolder tag, so recycled rows skip the lookups. getView fills the icon, coin text,
 * price and optional badge from the item at that position.
 */
package com.telvalin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvalin.activity.R;
import com.telvalin.entity.IAPItem;

import java.util.List;

/**
 * The coin packs of the store: icon, coins, price with the store currency and, for packs that
 * have one (badge id other than -1), the best-value badge with its discount text.
 */
public class IAPListItemAdapter extends BaseAdapter {

    /**
     * Used to resolve the string resources for the coin and price texts.
     */
    private Context context;
    private List<IAPItem> dataList;
    private LayoutInflater inflater;

    public IAPListItemAdapter(Context ctx, List<IAPItem> data) {
        context = ctx;
        dataList = data;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard here; the list only asks for positions below getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout's root layout params are not applied.
            convertView = inflater.inflate(R.layout.insta_iap_listitem, null);
            viewHolder.iconIV = (ImageView) convertView.findViewById(R.id.iap_item_icon_iv);
            viewHolder.coinsTV = (TextView) convertView.findViewById(R.id.iap_item_coins_tv);
            viewHolder.priceTV = (TextView) convertView.findViewById(R.id.iap_item_price_tv);
            viewHolder.badgeTV = (TextView) convertView.findViewById(R.id.iap_item_badge_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        IAPItem item = dataList.get(position);
        // A null item leaves a recycled row showing its previous content.
        if (item != null) {
            viewHolder.iconIV.setImageResource(item.getIapIconResId());
            viewHolder.coinsTV.setText(context.getString(R.string.ui_coins_amount, item.getIapCostcoins()));
            // The currency text and the price text are joined by a space, so "$" and "0.99" give
            // "$ 0.99".
            viewHolder.priceTV.setText(context.getString(R.string.iap_currency) + " " + context.getString(item.getIapPriceResId()));
            // A badge id of -1 means no badge. The else branch hides the badge, because a recycled
            // row may still show one.
            if (item.getIapDiscountBgResId() != -1) {
                viewHolder.badgeTV.setBackgroundResource(item.getIapDiscountBgResId());
                viewHolder.badgeTV.setText(item.getIapDecoundMsg());
                viewHolder.badgeTV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.badgeTV.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iconIV;
        TextView coinsTV;
        TextView priceTV;
        TextView badgeTV;
    }
}
