/*
 * Records the installed app's version code and version name in static fields when the process
 * starts. onCreate stores the code in localVersion through getSystemVersionCode and the name in
 * versionName, while newVersion and downloadDir keep their initial values here.
 */
package com.hc.view;

import android.app.Application;
import android.content.pm.PackageManager;

public class MyApplication extends  Application{
	//表示版本标识
	public static int localVersion=1;
	public static int newVersion=0;
	//表示下载路径
	public static String downloadDir="apk/";
	//版本名称
	public static String versionName="";
	@Override
	public void onCreate() {
		super.onCreate();
		getSystemVersionCode();
		versionName=getSystemVersionName();
	}
	//获得App的版本号
	public int getSystemVersionCode()
	{
		PackageManager pm=this.getPackageManager();
		  try {
			 // The assignment updates localVersion as well as returning the code; if the lookup
			 // fails, localVersion keeps its earlier value and 1 is returned.
			 return localVersion=pm.getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			//捕获一个异常
			return 1;
		}
	}
	//获得App的版本名称
	public String getSystemVersionName(){
		PackageManager pm=this.getPackageManager();
		try{
			 return  pm.getPackageInfo(this.getPackageName(), 0).versionName;
		}catch(PackageManager.NameNotFoundException e)
		{
			return "";
			}
		
	}

}
