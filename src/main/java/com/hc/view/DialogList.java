/*
 * Shows a four-row menu for the photo file named by the "ImageName" extra: take a new photo with
 * the camera, pick one from the gallery, delete the file under /sdcard/, or cancel. A camera
 * result comes back through onActivityResult, which turns it into a Bitmap and hands it with that
 * name to FileService.makeDirectory, then closes the screen. When the "isSign" extra is true,
 * taking or deleting a photo first clears the static SetSignActivity.current_image_path.
 */
package com.hc.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hc.adapter.PhotoAdapter;
import com.hc.domain.BitmapSize;
import com.hc.domain.ExitApp;
import com.hc.domain.FileService;

import java.io.File;

public class DialogList extends Activity {

	ListView listView;
	String infor;
	FileService fs;
	/**
	 * Passed to startActivityForResult for the camera; onActivityResult checks only the result
	 * code, not this value.
	 */
	public final static int REQUEST_CODE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.config2);
		ExitApp.getInstance().addActivity(this);
		listView = (ListView) findViewById(R.id.config_listview);
		PhotoAdapter adapter = new PhotoAdapter(DialogList.this);
		listView.setAdapter(adapter);
		// The file name reused by every action: passed on to the gallery, joined to /sdcard/ for
		// deletion and given to makeDirectory after a capture.
		infor = getIntent().getStringExtra("ImageName");
		fs = new FileService(DialogList.this);
			
		// 列表项点击方法
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the adapter's row order; any position outside 0 to 3 does
				// nothing.
				switch (position) {
				case 0: // 拍照
					new AlertDialog.Builder(DialogList.this)
					.setIcon(R.drawable.icon)
					.setTitle("提示：")
					.setMessage("是否确定删除原有照片？")
					.setPositiveButton("确认",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							if (getIntent().getBooleanExtra("isSign", false)) {
								SetSignActivity.current_image_path = "";
							}
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							startActivityForResult(intent, REQUEST_CODE);
						}
					})							
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Cancelling closes this whole menu screen, not just the dialog.
							DialogList.this.finish();
						}
					}).show();
					break;
				case 1: // 选取图片
					Intent mintent = new Intent();	    			
					mintent.putExtra("ImageName", infor);
			    	mintent.setClass(DialogList.this, GalleryActivity.class);
			    	startActivity(mintent);
			    	// Finishing right after the gallery starts keeps this menu out of the back
			    	// stack.
			    	finish();
					break;
				case 2: // 删除照片
					if (getIntent().getBooleanExtra("isSign", false)) {
						SetSignActivity.current_image_path = "";
					}
					// Built by string joining, so a missing "ImageName" extra gives the path
					// "/sdcard/null".
					File file = new File("/sdcard/"+infor);
					if (file.exists()) {
						file.delete();
					}
					finish();
					break;
				case 3: // 取消
					finish();
					break;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture leaves this screen open with nothing saved.
		if (resultCode == RESULT_OK) {
			/*-----------拍昭上传-------------*/
			Bundle bundle = data.getExtras();
			Bitmap bitmap;
			// A camera reply that carries extras holds its picture under "data".
			if (bundle != null) {                             //若拍照有数据保存，则表明为拍照保存。
	            bitmap = (Bitmap) bundle.get("data");
	        } else {                                        //若Intent内无数据保存则表明是获取文件进行编辑操作。
	        	Uri uri = data.getData();
	        	if (uri != null) {
					BitmapFactory.Options option = new BitmapFactory.Options();
					// Two-pass decode: the first pass reads only the image size into option,
					// computeSampleSize picks inSampleSize from that size, and the second pass
					// decodes the scaled bitmap.
					option.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(uri.getPath(), option);
					option.inSampleSize = BitmapSize.computeSampleSize(option, -1, 128 * 128);
					option.inJustDecodeBounds = false;
	        		try {
						bitmap = BitmapFactory.decodeFile(uri.getPath(), option);
	        		} catch (OutOfMemoryError e) {
						e.printStackTrace();
						bitmap = null;
					}
	        	} else {
					bitmap = null;
				}
	        }
			fs.makeDirectory(infor, bitmap);				
			finish();

			/*---------上传照片END-----------*/
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
