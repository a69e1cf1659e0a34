/*
 * Lists the cities of one province from the same "place" database, copying it from assets first if
 * it is not there yet. The province number comes from the "provinceNo" extra, with 31129 used when
 * the extra is absent. It selects the city rows with a matching provinceNo column, and each row
 * becomes a name-and-no map for ChangeCityAdapter in mode 1.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.hc.adapter.ChangeCityAdapter;
import com.hc.domain.ExitApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectActivity extends Activity {
	ListView lv;
	SQLiteDatabase db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.actvt_changecity);
		ExitApp.getInstance().addActivity(this);
		// The copy has to happen before the database is opened, or opening would create an empty
		// file and the copy would then be skipped.
		checkDB();
		db = this.openOrCreateDatabase("place", Context.MODE_PRIVATE, null);

		lv = (ListView) findViewById(R.id.changecity_listview);
		int provinceNo = this.getIntent().getIntExtra("provinceNo", 31129);
		lv.setAdapter(new ChangeCityAdapter(this, getCitys(provinceNo), 1));
	}


	/** 获得城市的信息：name、no */
	private List<Map<String, Object>> getCitys(int provinceNo) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// The number is built into the where clause as text, for example 5 gives "provinceNo = 5".
		// Since it is an int, it can only hold digits and a sign. When no row matches, the list is
		// empty.
		Cursor c = db.query("city", null, "provinceNo = " + provinceNo, null, null, null, null);
		while (c.moveToNext()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", c.getString(c.getColumnIndex("name")));
			map.put("no", c.getInt(c.getColumnIndex("no")));
			list.add(map);
		}
		c.close();
		return list;
	}

	/** 检查数据库是否存在,不存在的话就new File dbfile，然后写数据 */
	private void checkDB() {
		String DB_PATH = getDatabasePath("place").getParent() + "/";
		String DB_NAME = "place";
		File dbfile = new File(DB_PATH + DB_NAME);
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

	@Override
	protected void onPause() {
		super.onPause();
		// This closes the connection opened in onCreate.
		db.close();
	}
}
