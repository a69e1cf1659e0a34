/*
 * Lets the user pick a car brand from the names in GetCarMap's brand-to-icon map and returns the
 * choice. onCreate sorts the names with a Chinese collator and prefixes each with the pinyin
 * initials of its characters to form a key. It records key to name in map and gathers the distinct
 * first letters, after a leading "#", into indexLetterArray. The adapter receives the keys, the
 * key map and the icon map. A tap maps the tapped key back to its brand name and returns it as
 * "CARNAME".
 */
package com.hc.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hc.adapter.ChangeCarAdapter;
import com.hc.domain.GetCarMap;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ChangeCar extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener {
	/**
	 * 这个类是用来选择车的品牌的
	 */

	private ArrayList<String> pinyinKeys = new ArrayList<String>();// 要显示的拼音
	private ArrayList<String> initials = new ArrayList<String>();// 用来装首字母
	private ArrayList<String> indexLetters = new ArrayList<String>();// 装上面2个arraylist中的数据，最后将他作数组，传进滑块上面去显示
	private Map<String, String> map = new HashMap<String, String>();// 用来存储中文，拼音的键值对
	Map<String,Long> car_icon_map=new HashMap<String,Long>();	//car_name-->car_icon

	private ListView listMain;
	private String[] stringArr;
	private String[] indexLetterArray ={};// 索引字母数组
	private ChangeCarAdapter listAdapter; // Adapter


	/**
	 * 将汉字转换成拼音首字母，出错时返回null
	 * 
	 * @param hanzi
	 */
	public String converterToPinYin(String hanzi) {
		String pinyinStr = "";
		char[] charArray = hanzi.toCharArray(); // 将汉字转成字符数组
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		try {
			for (int i = 0; i < charArray.length; i++) {
				// Chars above 128 take the first letter of their first pinyin reading and the rest
				// are copied, so "奥迪A4" becomes "adA4".
				if (charArray[i] > 128) { // 判断是否为汉字
					pinyinStr += PinyinHelper.toHanyuPinyinStringArray(charArray[i], format)[0].charAt(0);
				} else {
					pinyinStr += charArray[i];
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
			return null;
		}
		return pinyinStr;
	}
	
	/**
	 * 将字符串各字符的编码拼接后转成整数
	 */
	public static int character2ASCII(String s) {
        // Each char's decimal code is appended, so "AB" gives "6566" and then 6566. An empty
        // string, or five letters such as "ABCDE" giving "6566676869" (beyond the int maximum
        // 2147483647), makes parseInt throw NumberFormatException.
        char[] tempChars = s.toCharArray();
        StringBuilder result = new StringBuilder();
        for (char tempChar : tempChars) {
            result.append((int)tempChar);
        }
        return Integer.parseInt(result.toString());
    }
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.change_car);
		
		car_icon_map=GetCarMap.getCarIconMap();
		stringArr=car_icon_map.keySet().toArray(new String[car_icon_map.size()]);
	
		// 对String数组进行拼音排序
		Comparator<Object> comparator = Collator.getInstance(Locale.CHINA);
		// The brand names are sorted by Chinese collation before the keys are built, so the keys,
		// and the list positions, follow this order.
		Arrays.sort(stringArr, comparator);// 排好顺序的String数组

		int i;
		// 将排好序的String数组转换成ArrayList
		for (i = 0; i < stringArr.length; i++) {
			String pinyinKey = converterToPinYin(stringArr[i]) + stringArr[i];//转换成拼音，后接品牌名
			pinyinKeys.add(pinyinKey);
			// Each distinct first character is added once, in the order first seen in the sorted
			// names.
			if (!initials.contains(pinyinKey.substring(0, 1))) {
				initials.add(pinyinKey.substring(0, 1));// 将字母添加到initials
			}
			// Keyed by pinyin initials followed by the name, so two brands with the same initials
			// each keep their own entry.
			map.put(pinyinKey, stringArr[i]);
		}
		// Since the sizes match, toArray reuses stringArr, and positions now hold the pinyin keys
		// in sorted order.
		stringArr = pinyinKeys.toArray(stringArr);// 转成拼音数组

		/**
		 * 将数据重新设定，添加#到indexLetters中作数据源
		 */
		indexLetters.add("#");
		// Initials from pinyin are lower case; they are upper-cased only for the index, while the
		// keys keep their case.
		for (i = 0; i < initials.size(); i++) {
			String temp = initials.get(i);
			indexLetters.add(temp.toUpperCase());
		}
		indexLetterArray = indexLetters.toArray(indexLetterArray);

		listAdapter = new ChangeCarAdapter(this, stringArr, this, map, car_icon_map);
		listMain = (ListView) findViewById(R.id.listInfo);
		
		listMain.setOnItemClickListener(this);
		listMain.setAdapter(listAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes stringArr, the same array of keys handed to the adapter, and map
		// turns that key back into the brand name.
		String changecar=map.get(stringArr[position]);
		Intent intent=new Intent(ChangeCar.this,EmergencyRescue.class);
		intent.putExtra("CARNAME", changecar);
		// resultCode is the field below, 1, which is not Activity.RESULT_OK (-1), so the caller
		// must test for 1.
		setResult(resultCode, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
	}
	int resultCode=1;
}
