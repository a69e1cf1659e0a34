/*
 * Static helpers that write one string, remove one key or clear every key in a given
 * SharedPreferences, each through its own editor that is committed synchronously before the method
 * returns.
 */
package com.hc.tools.comm;

import android.content.SharedPreferences;

public class SharedUtil
	{
		public static void commitInfo(SharedPreferences share, String name, String value)
			{
				SharedPreferences.Editor editor = share.edit(); // 取得编辑器
				editor.putString(name, value);
				editor.commit();
			}

		public static void clearInfo(SharedPreferences share)
			{
				SharedPreferences.Editor editor = share.edit();
				// 清除所有
				editor.clear();
				editor.commit();
			}

		public static void clearInfo(SharedPreferences share, String key)
			{
				SharedPreferences.Editor editor = share.edit();
				// 根据key清除
				editor.remove(key);
				editor.commit();
			}
	}
