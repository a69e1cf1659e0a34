/*
 * Feeds an endless image gallery: the count is Integer.MAX_VALUE and each position wraps onto
 * mImages by modulo. One RelativeLayout per image URL is cached in map and reused while it is not
 * attached to a parent. Images load through the shared ImageLoader with disc caching and a loading
 * placeholder. A new View is created for each call only to carry the layout in its tag, and that
 * layout is what getView returns.
 */
package com.hc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hc.view.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class IndexGalleryAdapter extends BaseAdapter {

	private static final int IMAGE_PX_HEIGHT = 198;
	private String[] mImages;
	private String[] mLinks;
	private Context context;
	private ImageLoader imgLoader;
	private DisplayImageOptions options ;
	/**
	 * Keyed by image URL, so every position that wraps to the same URL shares one entry.
	 */
	private Map<String, RelativeLayout> map;

	public IndexGalleryAdapter(Context context, String[] imgs, String[] links) {
		this.context = context;
		mImages = imgs;
		mLinks = links;
		imgLoader = ImageLoader.getInstance();
		map = new HashMap<String, RelativeLayout>();
		// These options cache on disc but not in memory.
		options = new DisplayImageOptions.Builder()
		.cacheOnDisc(true)
		.showImageOnLoading(R.drawable.loading)
		.build();
	}

	@Override
	public int getCount() {
		// The count makes the gallery effectively endless; mImages must not be empty, or the
		// modulo throws ArithmeticException.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// This throwaway view only carries the chosen layout in its tag, which is read back at
			// the return below.
			View repeat = new View(context);
			RelativeLayout rl;
			// A cached layout still shown for another position is not reused: that position gets
			// a layout of its own.
			if (!map.containsKey(mImages[position % mImages.length]) || map.get(mImages[position % mImages.length]).getParent() != null) {
				rl = new RelativeLayout(context);
				ImageView imageView = new ImageView(context);
				// The placeholder is shown at once, before the loader starts fetching the URL.
				imageView.setImageResource(R.drawable.loading);
				imageView.setTag(mImages[position % mImages.length]);
				imgLoader.displayImage(mImages[position % mImages.length], imageView, options);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				rl.addView(imageView);
				map.put(mImages[position % mImages.length], rl);
			} else {
				rl = map.get(mImages[position % mImages.length]);
			}

			repeat.setTag(rl);
			convertView = repeat;
		} else {
			return (RelativeLayout) convertView.getTag();
		}

		// Returns the cached or newly built layout, not the carrier view.
		return (RelativeLayout) convertView.getTag();
	}
}
