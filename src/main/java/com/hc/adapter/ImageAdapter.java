/*
 * Supplies a Gallery with the saved ID photos listed by FileService.getImageAddress, each decoded
 * at a reduced size that fits the screen's pixel count. The path list is read once, in the
 * constructor, so photos saved afterwards appear only in a new adapter.
 */
package com.hc.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.hc.domain.BitmapSize;
import com.hc.domain.FileService;

import java.util.List;

/**
 * 已保存的证件照片（顺序同FileService.getImageAddress，当前照片的位置由judgeImagePosition给出）
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private List<String> images;

	public ImageAdapter(Context context, String imageName) {
		this.context = context;
		images = new FileService(context).getImageAddress();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled ImageView from the Gallery is reused rather than creating a new one.
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass only fills outWidth and outHeight for
		// computeSampleSize and allocates no bitmap.
		BitmapFactory.decodeFile(images.get(position), options);
		// 按屏幕大小缩小采样，避免内存溢出
		options.inSampleSize = BitmapSize.computeSampleSize(options, -1, dm.widthPixels * dm.heightPixels);
		options.inJustDecodeBounds = false;
		// The second pass decodes the pixels at the chosen sample size.
		imageView.setImageBitmap(BitmapFactory.decodeFile(images.get(position), options));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}
}
