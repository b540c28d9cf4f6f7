/*
 * Fills the grid with twelve thumbnails. Each cell is either inflated from item_gallery_image or a
 * recycled cell is reused, and its image is set from mThumbIds at that position.
 */
package com.pribezo.liveWallpaper.waterfall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The wallpaper images, shown as grid cells; an item is its drawable's id.
 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Array order fixes every position: grid position 4 is pribezo5, because the list runs
	 * pribezo00, pribezo2, pribezo3 and so on.
	 */
	public Integer[] mThumbIds = {
			R.drawable.pribezo00, R.drawable.pribezo2, R.drawable.pribezo3,
			R.drawable.pribezo4, R.drawable.pribezo5, R.drawable.pribezo6,
			R.drawable.pribezo7, R.drawable.pribezo8, R.drawable.pribezo9,
			R.drawable.pribezo10, R.drawable.pribezo11, R.drawable.pribezo12 };

	public ImageAdapter(Context c) {
		mContext = c;
	}

	@Override
	public int getCount() {
		return mThumbIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mThumbIds[position];
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they stay stable only while the array keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A non-null convertView is a cell the grid is recycling. Inflating only when it is null
		// avoids building a new layout for each cell shown.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_gallery_image, parent, false);
		}
		ImageView imageView = view.findViewById(R.id.image);
		imageView.setImageResource(mThumbIds[position]);
		return view;
	}
}
