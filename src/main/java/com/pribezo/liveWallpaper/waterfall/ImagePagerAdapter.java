/*
 * Pages a fixed list of ready-made ImageViews. instantiateItem adds a position's view to the pager
 * and returns that view as the page key, so isViewFromObject compares by identity and destroyItem
 * removes the same view.
 */
package com.pribezo.liveWallpaper.waterfall;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows the given image views one page each.
 */
public class ImagePagerAdapter extends PagerAdapter {
	private List<ImageView> mImages;

	public ImagePagerAdapter(List<ImageView> images) {
		mImages = images;
	}

	@Override
	public int getCount() {
		return mImages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so destroyItem must have removed this view before it is
		// added again.
		ImageView imageView = mImages.get(position);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
