/*
 * Full-screen demo of an ID photo: the IMAGE_NAME extra picks the back demo for PHOTO_TWO and the
 * front demo for anything else.
 */
package com.hc.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.hc.common.FinalVarible;
import com.hc.domain.ExitApp;

/**
 * 证件照片示例大图：IMAGE_NAME为PHOTO_ONE（正面）或PHOTO_TWO（反面）
 */
public class ImageZoom extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_zoom);
		ExitApp.getInstance().addActivity(this);
		// A missing extra gives null, which the constant-first equals treats as not PHOTO_TWO, so
		// the front demo shows.
		String name = getIntent().getStringExtra(FinalVarible.IMAGE_NAME);
		((ImageView) findViewById(R.id.image)).setImageResource(
				FinalVarible.PHOTO_TWO.equals(name) ? R.drawable.photo_demo_two : R.drawable.photo_demo_one);
	}
}
