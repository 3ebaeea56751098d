/*
 * Binds each IJoinVIPItem of the list to one inflated plan row. Most texts come from the item's
 * string resource ids, the details line is formatted from four counts, and the old price is
 * wrapped in a strikethrough span. The button label is picked at bind time from the isVip flag, so
 * after setVip the caller must rebind the rows to see the new label. A click passes the bound item
 * to the renew listener, if one was given.
 */
package com.telvalin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvalin.activity.R;
import com.telvalin.component.ColorStrikethroughSpan;
import com.telvalin.component.JoinVIPRenewListener;
import com.telvalin.entity.IJoinVIPItem;

import java.util.List;

/**
 * The VIP plans: title, description, rights, what the plan gives, the struck-out old price, the
 * new price and a button that hands the plan to the renew listener. The button reads "renew"
 * while the user is VIP, otherwise "join".
 */
public class JoinVIPListItemAdapter extends RecyclerView.Adapter<JoinVIPListItemAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null, which getItemCount reports as zero rows; the adapter keeps the reference it was
     * given rather than a copy of its own.
     */
    private List<IJoinVIPItem> dataList;
    private JoinVIPRenewListener mRenewListener;
    /**
     * Starts false, so rows show the join label until setVip(true) is called and the rows are
     * bound again.
     */
    private boolean isVip;

    public JoinVIPListItemAdapter(Context ctx, List<IJoinVIPItem> data, JoinVIPRenewListener listener) {
        context = ctx;
        dataList = data;
        mRenewListener = listener;
    }

    /**
     * Chooses the button label; does not notify.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context, and attachToRoot is false because RecyclerView adds
        // the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.insta_joinvip_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final IJoinVIPItem item = dataList.get(position);
        // A null entry is skipped without setting any view or listener.
        if (item == null) {
            return;
        }
        holder.titleTV.setText(item.getJoinVIPTitleResId());
        holder.descriptionTV.setText(item.getJoinVIPDesResId());
        holder.rightsTV.setText(item.getJoinVIPRightsResId());
        // The argument order must match the placeholders of ui_joinvip_details: photo count, like
        // count, follower count, then duration count.
        holder.detailsTV.setText(context.getString(R.string.ui_joinvip_details, item.getJoinVIPDesPhotoCnt(),
                item.getJoinVIPDesLikeCnt(), item.getJoinVIPDesFollowerCnt(), item.getJoinVIPDesDurationCnt()));
        SpannableString originPrice = new SpannableString(context.getString(item.getJoinVIPPriceOriginResId()));
        // The span runs from 0 to length, so it covers the whole price string; EXCLUSIVE_EXCLUSIVE
        // keeps it from spreading to text inserted at either end.
        originPrice.setSpan(new ColorStrikethroughSpan(), 0, originPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.priceOriginTV.setText(originPrice);
        holder.priceNewTV.setText(item.getJoinVIPPriceNewResId());
        holder.renewBtn.setText(isVip ? R.string.join_vip_renew : R.string.join_vip_title_name);
        // A new listener is set on every bind so the click captures the final item of the latest
        // bind, not one from an earlier row that used this holder.
        holder.renewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing.
                if (mRenewListener != null) {
                    mRenewListener.onRenewClicked(item);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTV;
        TextView descriptionTV;
        TextView rightsTV;
        TextView detailsTV;
        TextView priceOriginTV;
        TextView priceNewTV;
        Button renewBtn;

        ViewHolder(View itemView) {
            super(itemView);
            titleTV = (TextView) itemView.findViewById(R.id.joinvip_item_title_tv);
            descriptionTV = (TextView) itemView.findViewById(R.id.joinvip_item_description_tv);
            rightsTV = (TextView) itemView.findViewById(R.id.joinvip_item_rights_tv);
            detailsTV = (TextView) itemView.findViewById(R.id.joinvip_item_details_tv);
            priceOriginTV = (TextView) itemView.findViewById(R.id.joinvip_item_price_origin_tv);
            priceNewTV = (TextView) itemView.findViewById(R.id.joinvip_item_price_new_tv);
            renewBtn = (Button) itemView.findViewById(R.id.joinvip_item_renew_btn);
        }
    }
}
