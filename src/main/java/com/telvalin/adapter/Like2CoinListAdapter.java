/*
 * Lists like packages with their stone price and, when the price beats two stones per like, how
 * many stones the package saves. Rows are reused through a ViewHolder, and a recycled row has its
 * savings line cleared and hidden before it is bound, because that line is set only when the
 * saving is positive.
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
import com.telvalin.entity.ILike2Coin;

import java.util.ArrayList;

public class Like2CoinListAdapter extends BaseAdapter {
	private ArrayList<ILike2Coin> data;
	private LayoutInflater inflater;

	public Like2CoinListAdapter(Context ctx, ArrayList<ILike2Coin> likes) {
		this.data = likes;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list gives null here, while getView still indexes the list directly.
		return data == null ? null : data.get(position);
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
			convertView = inflater.inflate(R.layout.insta_like2coin_listitem, null);
			viewHolder.likeView = (TextView) convertView.findViewById(R.id.likenum);
			viewHolder.gstoneView = (TextView) convertView.findViewById(R.id.likecoinnum);
			viewHolder.savedStoneView = (TextView) convertView.findViewById(R.id.savedstones);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// This reset runs only for recycled rows; a freshly inflated row takes the savings
			// view's state from the layout.
			viewHolder.savedStoneView.setText("");
			viewHolder.savedStoneView.setVisibility(View.INVISIBLE);
		}

		ILike2Coin like2Coin = data.get(position);
		if (like2Coin != null) {
			String likeNum = like2Coin.getLikeNum();
			String stoneNum = like2Coin.getGstoneNum();
			viewHolder.likeView.setText(" x " + likeNum);
			viewHolder.gstoneView.setText(stoneNum);
			// For example, with likeNum "100" and stoneNum "150", saved = 100 * 2 - 150 = 50, so
			// the savings text ends in " 50". If either value cannot be parsed, the exception is
			// swallowed and the savings stay hidden.
			try {
				// each like costs two stones at the regular rate
				int saved = Integer.valueOf(likeNum) * 2
						- Integer.valueOf(stoneNum);
				// A zero or negative saving leaves the line blank and invisible.
				if (saved > 0) {
					viewHolder.savedStoneView
							.setText(convertView.getResources().getString(R.string.stone_saved_str)
									+ " " + saved);
					viewHolder.savedStoneView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView likeView;
		TextView gstoneView;
		TextView savedStoneView;
	}
}
