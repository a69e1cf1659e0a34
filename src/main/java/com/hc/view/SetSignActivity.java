/*
 * Lets the user set an account's signature: a picture plus a password entered twice. On creation,
 * a background thread asks the server for the current signature status, and a main-thread Handler
 * shows either a prompt or the returned picture and status. Tapping the image button launches the
 * camera to write /sdcard/image_positive.jpg, or opens DialogList when that file already exists.
 * onActivityResult rescales the captured file in place. onResume then decodes it into the button
 * preview and sets bitmap and current_image_path. Commit checks the passwords, sends the Base64 of
 * bitmap with the account and password, and finishes on success. onDestroy deletes the photo file.
 */
package com.hc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.controller.ScaleImage;
import com.hc.domain.BitmapSize;
import com.hc.domain.ConnectService;
import com.hc.domain.FetchSystemInfo;
import com.hc.domain.FileService;
import com.hc.domain.ImageTools;
import com.hc.domain.InitData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交签章信息
 * 
 */
public class SetSignActivity extends Activity implements OnClickListener {
	/**
	 * Static name of the file the image listener last chose; it is forwarded to DialogList as the
	 * ImageName extra.
	 */
	public static String name = ""; // 用于打开系统照相机保存照片的名字
	/**
	 * Empty means no usable photo is loaded; commit refuses to submit while it is empty, and both
	 * onResume and onActivityResult overwrite it.
	 */
	public static String current_image_path = "";

	ImageButton upLoadPlus;
	EditText pwd1, pwd2;

	/**
	 * Screen-scaled copy of the photo; commit Base64-encodes this bitmap, not the file, so it must
	 * be set by onResume or onActivityResult first.
	 */
	Bitmap bitmap;

	public static final int REQUEST_CODE = 1;
	ConnectService cs;

	int screenWidth;
	int screenHeight;

	ProgressDialog pd;

	FileService fs;

	/**
	 * Chooses the file onActivityResult rescales: 0 for image_positive.jpg, 1 for
	 * image_opposite.jpg; set just before each camera launch that needs it.
	 */
	int tag;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setsign);
		cs = new ConnectService(this);

		pd = new ProgressDialog(this);
		pd.setMessage("正在检查签章信息...");
		pd.setCanceledOnTouchOutside(false);
		// checkSigned shows the dialog and returns at once, with its request on a worker thread;
		// initImgBtn runs next so upLoadPlus is bound before onResume uses it.
		checkSigned();
		initImgBtn();
	}

	/**
	 * 向服务器查询签章状态并显示
	 */

	private void checkSigned() {
		pd.show();
		// Created on the main thread, so handleMessage runs there and may touch views and the
		// dialog that the worker thread must not.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					JSONObject jObj = new JSONObject(String.valueOf(msg.obj));

					// Result 1 is success; a Status of "0" means nothing is set yet, and any other
					// status replaces the sign_ly contents with the returned picture and a status
					// line.
					if (jObj.getInt("Result") == 1) {
						if (jObj.getJSONObject("Data").getString("Status")
								.equals("0")) {
							Toast.makeText(SetSignActivity.this, "请设置签章图片和签章密码",
									Toast.LENGTH_SHORT).show();
						} else {
							LinearLayout s_ly = (LinearLayout) findViewById(R.id.sign_ly);
							s_ly.removeAllViews();

							TextView tv = new TextView(getBaseContext());
							tv.setPadding(0, 10, 0, 0);
							tv.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
							tv.setGravity(Gravity.CENTER);
							tv.setTextColor(getResources().getColor(R.color.red));
							tv.setText("签章状态："
									+ jObj.getJSONObject("Data").getString(
											"Status"));

							ImageView iv = new ImageView(getBaseContext());
							iv.setPadding(0, 10, 0, 0);
							// SignetPic comes back as Base64 text and is decoded into a bitmap for
							// display.
							iv.setImageBitmap(ImageTools.Base64ToBitmap(jObj
									.getJSONObject("Data")
									.getString("SignetPic")));

							s_ly.addView(iv);
							s_ly.addView(tv);
						}
					} else {
						Toast.makeText(SetSignActivity.this,
								jObj.getString("Msg"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Closes the progress dialog whether or not the reply parsed as JSON.
					pd.cancel();
				}
			}
		};

		Thread thread = new Thread() {
			@Override
			public void run() {
				// Request body is the common JSON from InitData with a Data object holding only
				// the account.
				JSONObject json = InitData.getInstance().getGeneralJSON(
						SetSignActivity.this);
				JSONObject dataObj = new JSONObject();
				try {
					dataObj.put("Account",
							FetchSystemInfo.getAccount(SetSignActivity.this));

					json.put("Data", dataObj);

					Message msg = handler.obtainMessage();

					// The network call runs on this worker thread; the raw reply string travels to
					// the handler in msg.obj.
					String result = cs.getDataFromService(json.toString(),
							"QuerySignet");

					msg.obj = result;

					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		thread.start();
	}

	private void initImgBtn() {
		upLoadPlus = (ImageButton) findViewById(R.id.upLoadPlus);
		upLoadPlus.setOnClickListener(new ImageOnClickListener(
				"image_positive.jpg"));

		findViewById(R.id.commit).setOnClickListener(this);
		pwd1 = (EditText) findViewById(R.id.pwd1);
		pwd2 = (EditText) findViewById(R.id.pwd2);

		fs = new FileService(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onresumtForImg();
	}

	private void onresumtForImg() {
		super.onResume();

		Bitmap bitmap_positive = null;

		Display currentDisplay = getWindowManager().getDefaultDisplay();
		screenWidth = currentDisplay.getWidth();
		screenHeight = currentDisplay.getHeight();

		BitmapFactory.Options opts = new BitmapFactory.Options();

		// First pass fills only the image dimensions into opts; computeSampleSize uses them to
		// choose inSampleSize, and the second pass decodes the subsampled pixels.
		opts.inJustDecodeBounds = true;

		BitmapFactory.decodeFile("/sdcard/image_positive.jpg", opts);

		opts.inSampleSize = BitmapSize.computeSampleSize(opts, -1, 4096);

		opts.inJustDecodeBounds = false;
		try {
			bitmap_positive = BitmapFactory.decodeFile(
					"/sdcard/image_positive.jpg", opts);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		Bitmap temp = ScaleImage.scaleImage(bitmap_positive, screenWidth,
				screenHeight);

		// current_image_path is set only when the file decoded; otherwise the default photo
		// drawable is shown and there is no photo to submit.
		if (temp != null) {
			current_image_path = "/sdcard/image_positive.jpg";
			bitmap = temp;
			upLoadPlus.setImageBitmap(temp);
		} else {
			current_image_path = "";
			Bitmap bt = BitmapFactory.decodeResource(getResources(),
					R.drawable.photo);
			upLoadPlus.setImageBitmap(ScaleImage.scaleImage(bt, screenWidth,
					screenHeight));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture leaves the file and bitmap as they were.
		if (resultCode == RESULT_OK) {
			try {
				if (tag == 0) {
					current_image_path = "/sdcard/image_positive.jpg";
				} else if (tag == 1) {
					current_image_path = "/sdcard/image_opposite.jpg";
				}

				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;

				// Bounds-only pass again; getBitmapByPath then decodes the file scaled toward the
				// current screen width and height.
				BitmapFactory.decodeFile(current_image_path, opts);
				bitmap = BitmapSize.getBitmapByPath(
						current_image_path, opts, getWindowManager()
								.getDefaultDisplay().getWidth(),
						getWindowManager().getDefaultDisplay().getHeight());
				FileOutputStream m_fileOutPutStream = null;
				try {
					// Overwrites the captured file with the scaled bitmap. onResume runs after
					// this callback and decodes the smaller file for the preview.
					m_fileOutPutStream = new FileOutputStream(
							current_image_path);
					// Writes PNG data under the .jpg name; the quality value 100 has no effect for
					// PNG, which is lossless.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100,
							m_fileOutPutStream);
					try {
						m_fileOutPutStream.flush();
						m_fileOutPutStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.commit:
			final ProgressDialog pd = new ProgressDialog(this);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage("签章信息提交中...");
			pd.show();
			// Accepted only when pwd1 is not blank after trimming and matches pwd2 exactly without
			// trimming; for example "abc " against "abc" is refused.
			if (!pwd1.getText().toString().trim().equals("")
					&& pwd1.getText().toString()
							.equals(pwd2.getText().toString())) {
				// 如果有原图片信息
				if (upLoadPlus.getDrawable() != null
						&& !current_image_path.equals("")) {

					// 原图片的base64编码
					final String mImageBase64 = ImageTools
							.bitmapToBase64(bitmap);

					// Closes the dialog first; a Result other than 1 shows the server's Msg, while
					// success shows a toast and finishes the activity.
					final Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							pd.cancel();
							try {
								JSONObject jObj = new JSONObject(
										String.valueOf(msg.obj));

								if (jObj.getInt("Result") != 1) {
									Toast.makeText(SetSignActivity.this,
											jObj.getString("Msg"),Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(SetSignActivity.this,
											"签章信息提交成功", Toast.LENGTH_SHORT)
											.show();
									finish();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					};

					Thread thread = new Thread() {
						@Override
						public void run() {
							super.run();

							JSONObject json = InitData.getInstance()
									.getGeneralJSON(SetSignActivity.this);

							// Data carries Account, Password (the untrimmed pwd1 text) and
							// SignetPic, the Base64 image prepared before the thread started.
							JSONObject jData = new JSONObject();
							try {
								jData.put("Account", FetchSystemInfo
										.getAccount(SetSignActivity.this));
								jData.put("Password", pwd1.getText().toString());
								jData.put("SignetPic", mImageBase64);

								json.put("Data", jData);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							Message msg = handler.obtainMessage();

							// Sent as "SubmitSignet" from this worker thread; the reply reaches
							// the handler as msg.obj.
							msg.obj = cs.getDataFromService(json.toString(),
									"SubmitSignet");

							handler.sendMessage(msg);
						}
					};
					thread.start();

				} else {
					// The dialog was shown before validation, so each rejection path cancels it
					// before showing its toast.
					pd.cancel();
					Toast.makeText(SetSignActivity.this, "请拍摄签章图片",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				pd.cancel();
				Toast.makeText(SetSignActivity.this, "密码填写有误",
						Toast.LENGTH_SHORT).show();
			}

			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removing the photo means the next visit has no file, so tapping the button opens the
		// camera again instead of DialogList.
		File temp = new File("/sdcard/image_positive.jpg");
		if (temp.exists()) {
			temp.delete();
		}
	}

	/**
	 * Each case sets name. If the target file exists it opens DialogList with that name; otherwise
	 * it starts the camera with EXTRA_OUTPUT pointing at the file.
	 */
	class ImageOnClickListener implements OnClickListener {

		public ImageOnClickListener(String imageName) {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.upLoadPlus:
				name = "image_positive.jpg";
				File file_one = new File("/sdcard/image_positive.jpg");
				if (file_one.exists()) {
					Intent i = new Intent();
					i.putExtra("ImageName", name);
					// Only this case adds isSign=true to the DialogList intent.
					i.putExtra("isSign", true);
					i.setClass(SetSignActivity.this, DialogList.class);
					startActivity(i);
				} else {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(file_one);
					// tag 0 makes onActivityResult rescale image_positive.jpg once the camera
					// returns.
					tag = 0;
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
				}
				break;

			case R.id.exchange_one_image_three:
				name = "sign.jpg";
				File img2 = new File("/sdcard/sign.jpg");
				if (img2.exists()) {
					Intent i = new Intent();
					i.putExtra("ImageName", name);
					i.setClass(SetSignActivity.this, DialogList.class);
					startActivity(i);
				} else {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(img2);
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
				}
				break;

			case R.id.upLoad:
				name = "image_opposite.jpg";
				File opposite = new File("/sdcard/image_opposite.jpg");
				if (opposite.exists()) {
					Intent i = new Intent();
					i.putExtra("ImageName", name);
					i.setClass(SetSignActivity.this, DialogList.class);
					startActivity(i);
				} else {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(opposite);
					// tag 1 makes onActivityResult rescale image_opposite.jpg instead.
					tag = 1;
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
				}
				break;
			}
		}
	}
}
