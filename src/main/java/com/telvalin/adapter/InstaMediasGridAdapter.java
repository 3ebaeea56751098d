/*
 * Shows media thumbnails in a grid, with each one's like count and a marker for carousel media.
 * The class extends SimpleAdapter, but getCount, getItem and getView are overridden, so the
 * resource, from and to arguments have no effect on the rows built here. Each row reads the IMedia
 * stored under TEXT_KEY in its map. The adapter keeps its own reference to the list, and
 * setDataList replaces only that reference, not the data passed to the superclass. Thumbnails come
 * from the low-resolution URL through the shared ImageLoader.
 */
package com.telvalin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.telvalin.activity.R;
import com.telvalin.entity.IMedia;
import com.telvalin.type.InstMediaType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.HashMap;
import java.util.List;

/***
 * Grid adapter showing media thumbnails with their current like counts.
 */
@SuppressLint("InflateParams")
public class InstaMediasGridAdapter extends SimpleAdapter {
	/**
	 * Every map in the list must hold its media under this key, or the row is left unbound.
	 */
	public static final String TEXT_KEY = "instamediagrids";
	private Context context;
	private List<HashMap<String, IMedia>> dataList;
	private DisplayImageOptions mediaOptions;
	private LayoutInflater inflater;

	public InstaMediasGridAdapter(Context ctx, List<HashMap<String, IMedia>> data, int resource,
			String[] from, int[] to) {
		super(ctx, data, resource, from, to);
		context = ctx;
		dataList = data;
		// Shows the photo background placeholder while loading and on failure, and uses only the
		// disk cache.
		mediaOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.getcoins_photobackground)
				.showImageOnFail(R.drawable.getcoins_photobackground).cacheInMemory(false).cacheOnDisk(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * The position is unused; the call only redraws the grid.
	 */
	public void setSelected(int position) {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Counts this adapter's list, so after setDataList the count follows the new list.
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
			if (inflater == null) {
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			convertView = inflater.inflate(R.layout.insta_medias_gird_item, null);
			viewHolder.mediaView = (ImageView) convertView.findViewById(R.id.mediagridviewItem);
			viewHolder.currentLikes = (TextView) convertView.findViewById(R.id.currentliksnum);
			viewHolder.mediaTypeView = (ImageView) convertView.findViewById(R.id.media_type);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A missing key gives null, and the like count and thumbnail of a recycled cell then stay
		// as they were.
		IMedia myMedia = dataList.get(position).get(TEXT_KEY);
		if (myMedia != null) {
			viewHolder.currentLikes.setText(myMedia.getCurrentLikes());
			ImageLoader.getInstance().displayImage(myMedia.getLowResUrl(), viewHolder.mediaView, mediaOptions);
		}

		// The marker is shown only for carousel media and is hidden again on recycled cells, so a
		// cell reused after a carousel item does not keep it.
		if (myMedia != null && myMedia.getMediaType() == InstMediaType.CAROUSEL_MEDIA) {
			viewHolder.mediaTypeView.setVisibility(View.VISIBLE);
		} else if (viewHolder.mediaTypeView.getVisibility() == View.VISIBLE) {
			viewHolder.mediaTypeView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Returns the same list the adapter reads, so changes to it show after the next notify.
	 */
	public List<HashMap<String, IMedia>> getDataList() {
		return dataList;
	}

	public void setDataList(List<HashMap<String, IMedia>> dataList) {
		this.dataList = dataList;
	}

	class ViewHolder {
		ImageView mediaView;
		ImageView mediaTypeView;
		TextView currentLikes;
	}
}
