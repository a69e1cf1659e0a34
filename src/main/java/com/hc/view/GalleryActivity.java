/*
 * Full-screen image viewer. It opens at the image named by the "ImageName" extra, with the same
 * name passed to the adapter, and starts with a scale animation.
 */
package com.hc.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hc.adapter.ImageAdapter;
import com.hc.controller.GalleryExt;
import com.hc.domain.FileService;

/**
 * 图片详情
 * 
 */
public class GalleryActivity extends Activity {

	private DisplayMetrics dm;

	FileService fs;
	public String imageName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery);
		// 窗口尺寸
		dm = new DisplayMetrics();
		// 实例化FileService
		fs = new FileService(this);
		// 获得窗口信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取Gallery
		GalleryExt gallery = (GalleryExt) findViewById(R.id.gallery);
		// 获得图片名称
		imageName = this.getIntent().getStringExtra("ImageName");
		// 声明ImageAdapter
		ImageAdapter ia = new ImageAdapter(this, imageName);
		// The adapter gets the name, and FileService then gives the index to select, so the first
		// picture shown matches that name.
		gallery.setAdapter(ia);
		// 获得图片位置
		int position = fs.judgeImagePosition(imageName);
		gallery.setSelection(position);
		Animation an = AnimationUtils.loadAnimation(this, R.anim.scale);
		gallery.setAnimation(an);
	}
}
