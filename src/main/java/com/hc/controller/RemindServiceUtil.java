/*
 * Requests warning data for the current user and saves the reply in the SHAREDNAME preferences,
 * where InitIndexData reads it. Logged-in users (STATUS above 1) send stored credentials to GWI
 * and the whole reply is kept. Otherwise the user name saved in the USER preferences is sent to
 * the NOCHECK method and only its Data part is kept. The result is "1" on success, the server's
 * Msg on a refused request, or "" if input is missing, the reply is empty or parsing fails.
 */
package com.hc.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.common.FinalVarible;
import com.hc.domain.ConnectService;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 执行用户绑定的车辆违章信息的查询
 */
public class RemindServiceUtil {
	
	/**
	 * Remote method used when the user is not logged in; it is not stored as a preference key.
	 */
	private static final String NOCHECK = "WarnViolationInfoNoCheck";
	SharedPreferences sp;
	SharedPreferences.Editor editor;
	SharedPreferences user;
	Context mContext;
	ConnectService cs;
	String userName;
	
	public RemindServiceUtil(Context context) {
		this.mContext = context;
		sp = mContext
				.getSharedPreferences(FinalVarible.SHAREDNAME, Context.MODE_PRIVATE);
		editor = sp.edit();
		user = mContext.getSharedPreferences(FinalVarible.USER, Context.MODE_PRIVATE);
		userName = "";
		cs = new ConnectService(mContext);
	}
	
	//GetWarnInfo 
	public String getWarningData() {
		
		String result = "";
		// A missing STATUS reads as 1, which takes the not-logged-in branch.
		int loginStatus = sp.getInt(FinalVarible.STATUS, 1);
		if(loginStatus > 1) {
			String temp = sp.getString(FinalVarible.USERINFO, "");
			if(temp.equals(""))
				return result;
			
			try {
				// The stored USERINFO text must come out of AESInfo.decrypt as JSON with PhoneNO,
				// Password and UserID; any failure here lands in the catch and returns "".
				JSONObject userInfo = new JSONObject(AESInfo.decrypt(temp));
				JSONObject json = new JSONObject();
				json.put("PhoneNO", userInfo.getString("PhoneNO"));
				json.put("Password", userInfo.getString("Password"));
				json.put("UserID", userInfo.getString("UserID"));
				json.put("Data", "");
				temp = cs.getDataFromService(json.toString(), FinalVarible.GWI);
				if(temp.equals(""))
					return result;
				
				json = new JSONObject(temp);
				// This method signals success with "0", while the NOCHECK branch below expects
				// "1".
				if(json.getString(FinalVarible.RESULT).equals("0")) {
					editor.putString(FinalVarible.GWI, json.toString());
					editor.commit();
					result = "1";
				} else {
					result = json.getString("Msg");
				}
				
				
			} catch (Exception e) {
			}
			
		} else {
			// Uses the name saved as "User"; with no saved name, no request is made.
			userName = user.getString("User", "");
			if(userName.equals(""))
				return result;
			
			JSONObject json = new JSONObject();
			try {
				json.put("phoneNO", userName);
				json.put("password", "");
				json.put("UserID", "0");
				json.put("Data", "");
				String data = cs.getDataFromService(json.toString(),NOCHECK);
				if(data.equals(""))
					return result;
				
				json = new JSONObject(data);
				if(json.getString(FinalVarible.RESULT).equals("1")) {
					data = json.getString(FinalVarible.DATA);
					editor.putString(FinalVarible.WINC, data);
					editor.commit();
					result = "1";
				} else {
					result = json.getString("Msg");
				}
			} catch (JSONException e2) {
			}
		}
		return result;
	}

}
