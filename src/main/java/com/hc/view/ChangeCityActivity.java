/*
 * Starts place selection by copying the bundled "place" SQLite database out of assets on first
 * use, then listing every row of its province table. The list is filled only when the screen is
 * started with intent extra flag 0; otherwise a toast is shown. When a screen started from here
 * with request code 123 returns RESULT_OK, its intent is passed back to this screen's caller and
 * this screen finishes. The database is opened in onCreate and closed in onPause.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.hc.adapter.ChangeCityAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeCityActivity extends Activity{
	ListView lv;
	SQLiteDatabase db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.actvt_changecity);
		// checkDB must run before openOrCreateDatabase. Otherwise an empty "place" file would be
		// created, the existence check would then skip the copy, and the province table would be
		// missing.
		checkDB();
		db = this.openOrCreateDatabase("place", Context.MODE_PRIVATE, null);
		lv=(ListView) findViewById(R.id.changecity_listview);
		if (this.getIntent().getIntExtra("flag", -1)==0) {
			lv.setAdapter(new ChangeCityAdapter(this, getProvince(),0));
		}else {
			Toast.makeText(this, "参数传入错误...", 1000).show();
		}
	}
	/**
	 * 检查数据库是否存在,不存在的话就new File dbfile，然后写数据
	 */
	private void checkDB() {
		// The copy goes to this app's databases folder, where openOrCreateDatabase("place") looks.
		String DB_PATH = getDatabasePath("place").getParent() + "/"; 
		String  DB_NAME = "place";
		File dbfile = new File(DB_PATH + DB_NAME);
		// The copy is made only when no file exists, so an existing file is never refreshed from
		// the asset.
		if (!dbfile.exists()) {
			File f = new File(DB_PATH);
			if (!f.exists()) {
				f.mkdir();
			}
			try {
				InputStream is = this.getBaseContext().getAssets().open(DB_NAME); // 数据库文件放在assets目录下
				OutputStream os = new FileOutputStream(DB_PATH + DB_NAME);
				byte[] buffer = new byte[5120]; // 取长度为1024的整数倍
				while (true) {
					// read returns -1 at the end of the stream. Each chunk of up to 5120 bytes is
					// written with its actual length.
					int length = is.read(buffer);
					if (length <= 0) {
						break;
					}
					os.write(buffer, 0, length);
				}
				os.flush();
				os.close();
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private List<Map<String,Object>> getProvince() {
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		Cursor c = db.query("province", null, null, null, null, null, null);
		while(c.moveToNext()){
			// Each row becomes a map with a "name" string and a "no" int.
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("name", c.getString(c.getColumnIndex("name")));
			map.put("no", c.getInt(c.getColumnIndex("no")));
			list.add(map);
		}
		c.close();
		return list;
	}
	

	/**
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 * 获得下级页面返回的数据,然后返给上上级页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode==Activity.RESULT_OK) {
			switch (requestCode) {
			case 123:
				// The selection from the screen below is handed on unchanged, and finishing here
				// takes the user back to the caller.
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		db.close();
	}
}
