/*
 * Asks the server for the latest app version number and returns it as an int. It returns 0 when
 * the reply is empty, Result is not "1", Data is empty or the JSON cannot be read.
 */
package com.hc.controller;

import android.content.Context;

import com.hc.domain.ConnectService;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 获取PalmtopVeh最新版本号
 */
public class PalmtopVehVersionUtil {
	
	Context mContext;
	ConnectService cs;

	public PalmtopVehVersionUtil(Context context) {
		this.mContext = context;
		cs = new ConnectService(mContext);
	}
	
	
	public int getVersionFromWeb() {
		
		int version = 0;
		//从服务器获取最新版本信息
		String temp = cs.getDataFromService();
		if(temp.equals(""))
			return version;
		try {
			JSONObject jsonResponse = new JSONObject(temp);
			String result =  jsonResponse.getString("Result");
			// Data is read as text and parsed a second time to reach LastVersion.
			if(result.equals("1")) {
				String data = jsonResponse.getString("Data");
				if(data.equals("") || data == null)
					return version;
				else {
					JSONObject json = new JSONObject(data);
					version = json.getInt("LastVersion");
				}
			}
			
		} catch (JSONException e2) {
		}
		return version;
	}

}
