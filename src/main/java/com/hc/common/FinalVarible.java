/*
 * Constants shared across the app: service endpoints and namespaces, remote method names,
 * SharedPreferences file names and keys, image file names and paths, business-request method
 * names, login-state codes, a polling interval and an encryption seed. The controllers read these
 * instead of literals, so a request and the preference key it is stored under stay in step. Some
 * strings serve as both a remote method name and a preference key. Changing a value here changes
 * both the wire name and where earlier saved data is looked up.
 */
package com.hc.common;

public interface FinalVarible {
	
	//存放服务器地址
	public static final String SIGNURL = "http://192.168.0.33:8080/iSM_V3/";
	public static final String URL = "http://203.0.113.10/webservice/androidservice.asmx";
	public static final String WEBURL = "http://203.0.113.20:8088/services/androidservice.asmx";
	public static final String NAMESPACE = "http://webservice.example/";
	public static final String WEBNAMESPACE = "http://tempuri.org/";
	
	/**
	 * VD and STATUS are keys in the SHAREDNAME preferences: InitIndexData reads the saved
	 * violation reply from VD and the login state from STATUS.
	 */
	public static final String VD = "ViolationData";
	public static final String WEATHER = "TodayWeatherInfo";
	public static final String INFO = "Info";
	public static final String STATUS = "Status";
	
	/**
	 * RESULT is the field of a service reply that RemindServiceUtil tests for success before
	 * saving the reply.
	 */
	public static final String RESULT = "Result";
	public static final String REGISTER = "RegistAccount";
	public static final String LOGIN = "UserLoginCheck";
	public static final String USER = "Users";
	public static final String UPDATE = "UpdateUserInfo";
	public static final String UPDATE_PASSWORD = "UpdatePassword";
	public static final String WI = "WarningInfo";
	/**
	 * WINC is only a preference key in the shown code: it holds the Data part of the not-logged-in
	 * warning reply, which InitIndexData wraps back under DATA.
	 */
	public static final String WINC = "WarningInfoNoCheck";
	/**
	 * RemindServiceUtil passes GWI as the remote method name and then saves the whole reply under
	 * GWI, so renaming it moves both the call and the stored data.
	 */
	public static final String GWI = "GetWarnInfo";
	public static final String BI = "BuinessInfo";
	public static final String BUINESS = "Buiness";
	public static final String USERNAME = "UserName";
	public static final String CAR = "Car";
	public static final String DL = "DrivingLicense";
	public static final String DATA = "Data";
	public static final String QueryCarInfo = "QueryCarInfo";
	public static final String QueryDrivingLicenseInfo = "QueryDrivingLicenseInfo";
	public static final String QueryViolationInfoByCar = "QueryViolationInfoByCar"; 
	public static final String QueryYwByLsh = "QueryYwByLsh";
	public static final String QueryYwListBySfzmhm = "QueryYwListBySfzmhm";
	public static final String GETARTICLE = "GETARTICLE";
	public static final String GETVERSION = "CheckLaseVersion";
	
	public static final String USERINFO = "UserInfo";
	public static final String TODAY = "TodayInfo";
	public static final String PUBLIC_INFO = "public_info";
	public static final String PARNAME = "androidData";
	public static final String POSITIVE_ID = "image_positive.jpg";
	public static final String POSITIVE_ID_PATH = "/sdcard/image_positive.jpg";
	public static final String OPPOSITE_ID = "image_opposite.jpg";
	public static final String OPPOSITE_ID_PATH = "/sdcard/image_opposite.jpg";
	public static final String SIGN_ID = "sign.jpg";
	public static final String SIGN_ID_PATH = "/sdcard/sign.jpg";
	public static final String IMAGE_NAME = "IMAGE_NAME";
	
	
	public static final String SERVICE_PROCESS = "PROCESS";
	public static final String YWLX = "YWLX";            //业务类型
	public static final String YWFL = "YWFL";			 //业务分类
	
	/**
	 * Name of the private preferences file that InitIndexData and RemindServiceUtil both open, so
	 * they share the same saved replies and login state.
	 */
	public static final String SHAREDNAME = "EachInfo";
	public static final String FILENAME = "init.txt";
	public static final String BUINESS_ONE = "CreateYwsq_CLHP_XSZ";
	public static final String BUINESS_TWO = "CreateYwsq_JSZ";
	public static final String BUINESS_THREE = "CreateYwsq_CLLXFS";
	public static final String BUINESS_FOUR = "CreateYwsq_JZLXFS";
	public static final String BUINESS_FIVE = "CreateYwsq_JYHGZ";
	public static final String PHOTO_ONE = "PHOTO_ONE";
	public static final String PHOTO_TWO = "PHOTO_TWO";
	public static final String CARNAME = "CARNAME";
	public static final String HPHM_AREA = "新";
	public static final float OPTION_NUM = 4;
	
	public static final String UPLOAD_IMAGE = "UpdateYwsqPic";
	
	public static final Integer WEATHER_REQUESTCODE = 4569;
	public static final String NOTIFACTION_NAME = "MYFISRTNOTIFACTION";
	
	public static final String PACKAGE_NAME = "com.hc.view";
	
	public static final String WELCOME_IMG = "welcome.jpg";
	
	
//	database's tablename
	public static final String DB_NAME = "place";
	public static final String DB_PROVINCE = "province";
	public static final String DB_CITY = "city";
	
	public static final String IPSharedName = "ipaddress";  //存放IP地址的共享参数文件名
	
	
	
	
//	业务信息状态
	public static final int NOTLOGINSTATUS = 0;
	/**
	 * Code elsewhere reads STATUS with a default of 1 and treats any value above 1 as logged in.
	 * LOGINSTATUS (2) and BINDSTATUS (3) take the logged-in path, while NOTLOGINSTATUS (0) and a
	 * missing value (1) do not.
	 */
	public static final int LOGINSTATUS = 2;
	public static final int BINDSTATUS = 3;
	
	//定时请求业务信息数据的事件触发
	public static final int PERIODIC_EVENT_TIMEOUT = 5 * 60 * 1000;
	
	//加密的种子
	public static final String SEED = "0123456789ABCDEF";
}
