/*
 * Feeds an endless image gallery. The count is Integer.MAX_VALUE, and each position wraps onto
 * mImages and mIds by modulo. One RelativeLayout per image URL is cached in map and reused when it
 * is not currently attached. A tap opens FourServiceNews with the wrapped id as "NewsID" and the
 * assistant tab text as "title", unless CheckUtil.isFastClick() returns true. mImages and mIds
 * must not be empty, or the modulo throws ArithmeticException.
 */
package com.hc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hc.tools.comm.CheckUtil;
import com.hc.view.FourServiceNews;
import com.hc.view.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class GalleryAdapter extends BaseAdapter {
	private static final int IMAGE_PX_HEIGHT = 198;
	private String[] mImages;
	/**
	 * Wrapped by its own length, so an id pairs with the image at the same index only when both
	 * arrays have equal length.
	 */
	private int[] mIds;
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading).cacheInMemory(true)
			.cacheOnDisc(true)
			.build();

	/**
	 * Holds one layout per distinct URL, so duplicate URLs share a single cache entry.
	 */
	private Map<String, RelativeLayout> map;

	public GalleryAdapter(Context context, String[] imgs, int[] ids) {
		this.context = context;
		mImages = imgs;
		mIds = ids;
		map = new HashMap<String, RelativeLayout>();
	}

	@Override
	public int getCount() {
		// An effectively endless count lets the gallery scroll on; every index below is taken
		// modulo the array length.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw position, not an image or id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RelativeLayout rl;
		// Views are cached per image URL so the endless gallery reuses them; a cached view still
		// shown at another position is not reused, and this position gets a view of its own
		if (!map.containsKey(mImages[position % mImages.length]) || map.get(mImages[position % mImages.length]).getParent() != null) {
			rl = new RelativeLayout(context);
			ImageView imageView = new ImageView(context);

			imageView.setTag(mImages[position % mImages.length]);
			imageLoader.displayImage(mImages[position % mImages.length],imageView, options);
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// FIT_XY stretches the image to fill the layout, ignoring its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			rl.addView(imageView);

			// The listener captures the position the layout was created for, so later positions
			// that reuse this cached layout open the id computed from that first position.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!CheckUtil.isFastClick()) {
						Intent i = new Intent(context, FourServiceNews.class);
						System.out.println(GalleryAdapter.class.getName()+"_"+mIds[position%mIds.length]);
						// The extras are built from mIds[position % mIds.length] and the
						// tab_text_assistant string resource.
						i.putExtra("NewsID", mIds[position%mIds.length]).putExtra(
								"title",
								context.getResources().getString(
										R.string.tab_text_assistant));
						context.startActivity(i);
					}
				}
			});

			// A layout newly made because the cached one was attached replaces it in the map, so
			// the map keeps the newest layout for each URL.
			map.put(mImages[position % mImages.length], rl);
		} else {
			rl = map.get(mImages[position % mImages.length]);
		}

		// convertView is ignored; the returned layout always comes from the cache or is newly
		// built.
		return rl;
	}
}
