/*
 * A lazily created singleton that fetches server data. It loads the tips article into a map keyed
 * by string resource IDs and builds the common credential JSON used by web service calls. It also
 * looks up a default department on a background thread and shows the result in a TextView/Spinner
 * pair. getScale reports how complete the stored profile is.
 */
package com.hc.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.hc.controller.AESInfo;
import com.hc.controller.DateFormat;
import com.hc.pojo.CarInfo;
import com.hc.pojo.ContactInfo;
import com.hc.pojo.DrivingLicenseInfo;
import com.hc.pojo.UserFullInfo;
import com.hc.tools.comm.CheckUtil;
import com.hc.view.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**初始化需要从网络取得的数据对象，以单例出现
 *
 */
public class InitData {

	Map<Object,String> map_article; 
	private static InitData instance;

	/**
	 * Synchronized, so concurrent first calls cannot create two instances.
	 */
	public static synchronized InitData getInstance()
	{
		if(instance == null)
			instance = new InitData();
		
		return instance;
	}
	
	/* 获得应急驾驶处置小贴士的数据
	 */
	public Map<Object,String> initDriverSkillArticleData(Context context)
	{
		// A fresh map on each call leaves maps returned earlier unchanged.
		map_article = new HashMap<Object,String>();
		String result = null;
		
		
		// When the check fails or the reply is empty, result stays null or empty and an empty map
		// is returned.
		if (CheckUtil.checkNet()) {
			ConnectService cs = new ConnectService(context);
			result = cs.getDataFromService2();
		}

		if(result != null && !result.equals("")){
			JSONObject json;
			try {
				json = new JSONObject(result);
				// Only Result "1" with a non-empty DATA fills the map. If CONTENT is missing, the
				// exception leaves a map holding only the title.
				if (json.getString("Result").equals("1")) {
					if(!json.getString("DATA").equals("")) {
						JSONObject json1 = json.getJSONObject("DATA");
						String title = json1.getString("TITLE");
						map_article.put(R.string.title, title);
						
						String content = json1.getString("CONTENT");
						map_article.put(R.string.content, content);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}
		
		return map_article;
	}
	/**
	 * 功能描述：生成调用webService时使用的通用JSON
	 * 入口参数：Context context 上下文
	 * 出口参数：通用JSON对象，出错时为null
	 */
	public JSONObject getGeneralJSON(Context context) {
		// Returns null if any put throws; in practice only the password decrypt can throw here,
		// because the helper calls return defaults instead. UserID is 0 when no user is stored.
		SharedPreferences sp=context.getSharedPreferences("EachInfo",Context.MODE_PRIVATE);
		JSONObject jObj=new JSONObject();
		
		
			try {
				jObj.put("Account", FetchSystemInfo.getAccount(context));
				jObj.put("Password", sp.contains("UserInfo")?new JSONObject(AESInfo.decrypt(sp.getString("UserInfo", ""))).getString("Password"):"");
				jObj.put("UserID", FetchSystemInfo.getUserId(context));
				jObj.put("VerifyCode", FetchSystemInfo.getVerifyCode(context));
				jObj.put("VersionInfo", FetchSystemInfo.getSystemVersion(context));
				jObj.put("CurrentTime", DateFormat.LocalTime2GreenwishTime());
				return jObj;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
			
		
	}

	Context mContext;
	Spinner spinner;
	TextView txt;
	/**
	 * These fields hold only the latest call's arguments. Each overload sets the other overload's
	 * fields to null so the thread knows which values to take from the stored user.
	 */
	String hpzl="";
	String hphm="";
	String clsbdh="";
	String zjlx="";
	String zjhm="";

	/**
	 * 初始化乘保单位（根据号牌取得）
	 * @param context  上下文
	 * @param txt  乘保单位标签
	 * @param spinner 下拉列表
	 */
	public void initChengbandanwei(Context context,TextView txt, Spinner spinner,String hpzl,String hphm,String clsbdh) {
		this.mContext = context;
		this.txt=txt;
		this.spinner=spinner;
		// Arguments are trimmed, so they must be non-null.
		this.hpzl=hpzl.trim();
		this.hphm=hphm.trim();
		this.clsbdh=clsbdh.trim();
		this.zjlx=null;
		this.zjhm=null;
		new SearchThread().start();
	}
	/**
	 * 初始化乘保单位（根据证件号码取得）
	 * @param context  上下文
	 * @param txt  乘保单位标签
	 * @param spinner 下拉列表
	 */
	public void initChengbandanwei(Context context,TextView txt, Spinner spinner,String zjlx,String zjhm) {
		this.mContext = context;
		this.txt=txt;
		this.spinner=spinner;
		this.zjlx=zjlx.trim();
		this.zjhm=zjhm.trim();
		this.hpzl=null;
		this.hphm=null;
		this.clsbdh=null;
		new SearchThread().start();
	}
	
	/**
	 * The no-argument Handler binds to the creating thread's Looper, so initChengbandanwei must be
	 * called from a thread with a Looper, normally the main thread, for the view updates to run
	 * there.
	 */
	class SearchThread extends Thread {
		// 创建时取下本次调用的参数，之后再调用initChengbandanwei改写单例的字段也不影响本线程
		Context mContext=InitData.this.mContext;
		TextView txt=InitData.this.txt;
		Spinner spinner=InitData.this.spinner;
		String hpzl=InitData.this.hpzl, hphm=InitData.this.hphm, clsbdh=InitData.this.clsbdh, zjlx=InitData.this.zjlx, zjhm=InitData.this.zjhm;

		// 在创建线程的调用方线程上处理查询结果
		Handler handleSearch = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					// A failed service call delivers "", which makes the JSONObject constructor
					// throw, and the views are left unchanged.
					JSONObject temp = new JSONObject(String.valueOf(msg.obj));
					boolean error = false;
				
						if (temp.getInt("Result") == 1) {
							JSONObject jObj = temp.getJSONObject("Data");
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,android.R.layout.simple_spinner_item);
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
							
							// The lookup counts as failed only when both name and code are empty.
							// Otherwise the spinner shows the single department name and keeps its
							// code in the tag for later reads.
							if(jObj.getString("GLBMMC").equals("")&&jObj.getString("GLBM").equals("")){
								error=true;
							}else{
								txt.setVisibility(View.GONE);
								spinner.setVisibility(View.VISIBLE);
								
								adapter.add(jObj.getString("GLBMMC"));
								spinner.setTag(jObj.getString("GLBM"));
								spinner.setAdapter(adapter);
							}
						} else {
							error = true;
						}
						if (error) {
							txt.setVisibility(View.VISIBLE);
							spinner.setVisibility(View.GONE);
						}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		@Override
		public void run() {
			WebConnectService cs = new WebConnectService(mContext);
			// When credentials cannot be built, the thread ends without posting, so the views keep
			// their current state.
			JSONObject jObj=InitData.getInstance().getGeneralJSON(mContext);
			if(jObj==null)
				return;
			UserFullInfo ufi=InitPojo.getUserFullInfo(mContext);
			JSONObject dataJSON=new JSONObject();
			try {
				//优先使用传入的数据，为null时从当前用户信息中取出
				dataJSON.put("HPZL", hpzl==null?ufi.getHpzl():hpzl);
				dataJSON.put("HPHM",hphm==null? ufi.getHphm():hphm);
				dataJSON.put("CLSBDH", clsbdh==null?ufi.getClsbdh():clsbdh);
				dataJSON.put("SFZMMC", zjlx==null?ufi.getSfzmmc():zjlx);
				dataJSON.put("SFZMHM", zjhm==null?ufi.getSfzmhm():zjhm);
				jObj.put("Data", dataJSON);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Message msg = handleSearch.obtainMessage();
			// The decrypted reply, or "" on failure, is passed to the handler as msg.obj.
			msg.obj = cs.getDataFromService(jObj.toString(),"GetDefaultDepartment");
			handleSearch.sendMessage(msg);
		}
	}

	/* 得到本机电话号码
	 */
	public static  String getPHONENUM(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService (Context.TELEPHONY_SERVICE);
		return telephonyManager.getLine1Number();
	}

	
	/**
	 * Counts four profile parts: a user with an ID number, car info, a licence, and a contact with
	 * a non-empty phone. For example, user and car only gives 2/4 = 0.5.
	 */
	public static float getScale(Context context){
		int m=0;
		UserFullInfo ufi=InitPojo.getUserFullInfo(context);
		if(ufi!=null&&ufi.getSfzmhm()!=null)
			m++;
		CarInfo ci=InitPojo.getCarInfo(context);
		if(ci!=null)
			m++;
		DrivingLicenseInfo dli=InitPojo.getDrivingLicenseInfo(context);
		if(dli!=null)
			m++;
		ContactInfo cti=InitPojo.getContactInfo(context);
		if(cti!=null&&!cti.getPhoneNO().equals(""))
			m++;
		return (float)m/4;
	}

}
