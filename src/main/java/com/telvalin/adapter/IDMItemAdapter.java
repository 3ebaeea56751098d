/*
 * Binds a list of follower items to rows that show an avatar, a user name and a checkbox, and
 * reuses rows through a ViewHolder kept in each view's tag. Avatars load through the shared
 * ImageLoader, and the user placeholder shows while loading and on failure. The checkbox only
 * reflects the item's isDmChecked and is never written back, so callers change the items and then
 * call setSelected to redraw. setDataList swaps the list without notifying, so a redraw must
 * follow it.
 */
package com.telvalin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvalin.activity.R;
import com.telvalin.entity.IInstFollowerItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/***
 * Adapter for a list of followers that can be checked for direct messages.
 */
public class IDMItemAdapter extends BaseAdapter {
	private Context context;
	private List<IInstFollowerItem> dataList;
	/**
	 * Caches on disk but not in memory, and honours EXIF orientation.
	 */
	private DisplayImageOptions mediaOptions;
	private LayoutInflater inflater;

	public IDMItemAdapter(Context ctx, List<IInstFollowerItem> data) {
		context = ctx;
		dataList = data;
		mediaOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.getcoins_user)
				.showImageOnFail(R.drawable.getcoins_user).cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * The position is ignored; every visible row is redrawn from its item.
	 */
	public void setSelected(int position) {
		notifyDataSetChanged();
	}

	public void setDataList(List<IInstFollowerItem> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows, but getItem and getView still assume a non-null list.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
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
			// The inflater is looked up once and kept for later rows.
			if (inflater == null) {
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			// Inflated with no parent, so the layout's root layout parameters are not applied.
			convertView = inflater.inflate(R.layout.insta_invitefriends_listitem, null);
			viewHolder.followerProfileIV = (RoundedImageView) convertView.findViewById(R.id.dm_follower_avatar);
			viewHolder.followerUserNameTV = (TextView) convertView.findViewById(R.id.dm_follower_username);
			viewHolder.followerCB = (CheckBox) convertView.findViewById(R.id.dm_item_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		IInstFollowerItem followerItem = dataList.get(position);
		// A null item leaves a recycled row showing the previous follower's avatar, name and check
		// state.
		if (followerItem != null) {
			if (followerItem.getProfileUrl() != null) {
				ImageLoader.getInstance().displayImage(followerItem.getProfileUrl(), viewHolder.followerProfileIV,
						mediaOptions);
			} else {
				// A recycled row drops the previous follower's picture and pending load.
				ImageLoader.getInstance().cancelDisplayTask(viewHolder.followerProfileIV);
				viewHolder.followerProfileIV.setImageResource(R.drawable.getcoins_user);
			}
			viewHolder.followerUserNameTV.setText(followerItem.getUserName());
			viewHolder.followerCB.setChecked(followerItem.isDmChecked());
		}
		return convertView;
	}

	/**
	 * Holds the looked-up child views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		RoundedImageView followerProfileIV;
		TextView followerUserNameTV;
		CheckBox followerCB;
	}
}
