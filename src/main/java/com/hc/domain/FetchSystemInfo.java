/*
 * Collects device, app and stored-user details used to build service requests and adjust the UI.
 * The static methods open the private "EachInfo" preferences from the context they are given and
 * store them in the shared static sp on each call. The location, file and task-status methods
 * instead use the static mContext set by the constructor, so one instance must be constructed
 * before they are used. User ID, account and password all come from the single "UserInfo" value,
 * which is decrypted with AESInfo and then parsed as JSON.
 */
package com.hc.domain;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings.ZoomDensity;

import com.hc.controller.AESInfo;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

//获取系统信息
public class FetchSystemInfo {
	static SharedPreferences sp;
	static Context mContext;
/**
 * Both fields are static, so each new instance replaces the context and preferences seen by every
 * existing instance.
 */
public FetchSystemInfo(Context mContext){
	this.mContext=mContext;
	sp=mContext.getSharedPreferences("EachInfo", Context.MODE_PRIVATE);
}
	
	/**
	 * Reads versionCode of the app's own package; if the lookup throws NameNotFoundException, the
	 * default of 1 is returned.
	 */
	public static int getSystemVersion(Context mContext){
		int version = 1;
		PackageManager packageManager = mContext.getPackageManager();
		
		// getPackageName()包名
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
			
			version = packInfo.versionCode;
		} catch (NameNotFoundException e) {
		}
		
		return version;
	}
	 
	public static String getVerifyCode(Context mContext){
		sp=mContext.getSharedPreferences("EachInfo", Context.MODE_PRIVATE	);
		// Joins four parts with "|": the stored VerifyCode (empty if none), device model, OS
		// release and app version code. With no stored code the result starts with "|".
		return sp.getString("VerifyCode", "") +"|"+Build.MODEL+"|"+android.os.Build.VERSION.RELEASE+"|"+FetchSystemInfo.getSystemVersion(mContext);
	}
	//判断网络定位是否开启
	public  boolean getLocationConfig() {
		// Only the network provider is checked, so GPS being on or off does not change the result.
		LocationManager locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
		// 返回开启
		return locationManager
			.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
	//获取sdk版本
	public int getSDKVersion(){
		int version=0;
		try {
			version=Build.VERSION.SDK_INT;
		} catch (Exception e) {
		}
		
		return version;
	}
	
	//判断文件是否存在
	public boolean isExist(String filename){
		boolean exist=false;
		// The name is resolved inside the app's private files directory, not against an absolute
		// path.
		String path=mContext.getFilesDir().getPath();
		File file=new File(path,filename);
		if (file.exists()) {
			exist=true;
		}else {
			exist=false;
		}
		return exist;
	}

/*获取当前app的状态  返回顶端的应用程序，是AndroidManifest.xml中配置的包名*/
	public String getApplicationStatus(){
		String status="";
		ActivityManager am = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE); 
		java.util.List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(100);
		// Every branch breaks, so only the first task returned is examined. It gives "top" when
		// that task's top activity is in package com.hc.view and "back" otherwise; "" is returned
		// only when the list is empty.
		for (RunningTaskInfo runningTaskInfo : runningTaskInfos) 
		{ 
		if (runningTaskInfo.topActivity.getPackageName().equals("com.hc.view"))
		{ 
		status="top";
		break;
		}
		
		if(runningTaskInfo.baseActivity.getPackageName().equals("com.hc.view")){
			status="back";
			break;
			}
		
		status="back";
		break;
		}

	return status;	
	}
	
	//根据不同的屏幕分辨率，设置webView的显示比例
	public static ZoomDensity getZoomDensity(Context context){
		int density= context.getResources().getDisplayMetrics().densityDpi;
		ZoomDensity zoomDensity=ZoomDensity.MEDIUM;
		// High density maps to FAR and low to CLOSE; medium and any other value, such as an
		// extra-high density, keep the MEDIUM default.
		switch(density){
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity=ZoomDensity.FAR;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity=ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity=ZoomDensity.CLOSE;
			break;
		}
		return zoomDensity;
	}
	
	//取得用户ID
	public static Long getUserId(Context context){
		sp=context.getSharedPreferences("EachInfo",Context.MODE_PRIVATE);
		try{
		// Returns 0 both when no UserInfo is stored and when decryption, parsing or reading UserID
		// throws.
		if(!sp.getString("UserInfo", "").equals("")){
			String userinfo=AESInfo.decrypt(sp.getString("UserInfo", ""));
			// 取得当前用户信息中的UserID 
			JSONObject json =new JSONObject(userinfo);
			return json.getLong("UserID");
		}
	}catch(Exception e){
		e.printStackTrace();
		return 0L;
	}
			return 0L;
	
	
		
	}
	public static String getAccount(Context context){
		sp=context.getSharedPreferences("EachInfo",Context.MODE_PRIVATE);
		try {
			String account="";
			// Yields "" when nothing is stored or when any step fails.
			if(!sp.getString("UserInfo", "").equals("")){
				account=new JSONObject(AESInfo.decrypt(sp.getString("UserInfo", ""))).getString("Account");
			}
			return account;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	public static   String getPwd(Context mContext){
		sp=mContext.getSharedPreferences("EachInfo",Context.MODE_PRIVATE);
		try {
			// Tests with contains rather than an empty check, so a stored empty value still goes
			// to decrypt; any exception then gives "".
			return sp.contains("UserInfo")?new JSONObject(AESInfo.decrypt(sp.getString("UserInfo", ""))).getString("Password"):"";
		} catch (JSONException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
			
		}
		return "";
	}
	
	//获取本机电话号码
	public static  String getPHONENUM(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService (Context.TELEPHONY_SERVICE);
		// The platform may return null when the line number is unknown.
		return telephonyManager.getLine1Number();
	}
	
}
