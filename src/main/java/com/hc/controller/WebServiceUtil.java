/*
 * Builds and sends two encrypted web-service requests from stored preferences: an upload of up to
 * two card images for an offline business application, and a city-based request for initial data.
 * The constructor opens the EachInfo, Buiness and Users preference files. uploadImageToService
 * reads its credentials, serial number and business codes from them. The constructor also creates
 * the FileService and ConnectService that the methods use.
 */
package com.hc.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.hc.base64.BASE64Encoder;
import com.hc.domain.ConnectService;
import com.hc.domain.FetchSystemInfo;
import com.hc.domain.FileService;
import com.hc.domain.InitData;
import com.hc.domain.WebConnectService;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceUtil
{
	ConnectService cs;
	FileService fs;
	SharedPreferences sp, user, bussinessSP;
	SharedPreferences.Editor editor;
	BASE64Encoder encoder;
	Context mContext;

	/**
	 * Each construction rewrites the EachInfo Key entry to "0" with a synchronous commit, so
	 * creating an instance resets that value for every other reader of the same file.
	 */
	public WebServiceUtil(Context context)
	{
		mContext = context;
		fs = new FileService(mContext);
		sp = mContext.getSharedPreferences("EachInfo", Context.MODE_PRIVATE);
		bussinessSP = mContext.getSharedPreferences("Buiness", Context.MODE_PRIVATE);
		editor = sp.edit();
		editor.putString("Key", "0");
		editor.commit();
		user = mContext.getSharedPreferences("Users", Context.MODE_PRIVATE);
		encoder = new BASE64Encoder();
		cs = new ConnectService(mContext);
	}

	/**
	 * Returns "" when there are no image addresses or no stored UserInfo. It returns "1" when the
	 * decrypted reply has Result "1", and the server's Msg for any other Result. It returns the
	 * failure text when the reply is empty or any step throws, including decryption or a missing
	 * user field.
	 */
	public String uploadImageToService()
	{

		String data = "";
		List<String> list = fs.getImageAddress();
		if (list.size()>=1)
		{
			JSONObject json = new JSONObject();
			JSONObject images = new JSONObject();
			JSONObject content = new JSONObject();

			String userInfoStr = sp.getString("UserInfo", "");
			try
			{
				if (!userInfoStr.equals(""))
				{
					// UserInfo is stored encrypted; its PhoneNO fills both Account and PhoneNO,
					// the same key names CommonJsonInfo uses.
					JSONObject userInfo = new JSONObject(AESInfo.decrypt(userInfoStr));

					// 帐号
					json.put("Account", userInfo.getString("PhoneNO"));
					json.put("PhoneNO", userInfo.getString("PhoneNO"));
					// 密码
					json.put("Password", userInfo.getString("Password"));
					// 验证吗
					json.put("VerifyCode", sp.getString("VerifyCode", "") + "|" + Build.MODEL
						+ "|" + Build.VERSION.RELEASE+"|"
						+ FetchSystemInfo.getSystemVersion(mContext));
					// 版本信息
					json.put("VersionInfo", FetchSystemInfo.getSystemVersion(mContext));
					// 当前时间
					String currentTime = DateFormat.LocalTime2GreenwishTime();
					json.put("CurrentTime", currentTime);
					// 个人ID
					json.put("UserID", userInfo.get("UserID"));

					// 初始化图片信息
					images.put("B1", "");
					images.put("B2", "");

					// B1 and B2 were pre-set to empty strings, so both keys are always sent even
					// when an image is absent. Only the two fixed card paths map to a key; any
					// other listed path is skipped without being read, and each matched file is
					// Base64-encoded whole.
					for (String temp : list)
					{
						String imageKey = "";
						if (temp.equals("/sdcard/image_positive.jpg"))
						{
							imageKey = "B1";
						}
						else if (temp.equals("/sdcard/image_opposite.jpg"))
						{
							imageKey = "B2";
						}
						else
						{
							continue;
						}
						byte[] value = fs.readFromSD(temp);
						String encode = encoder.encode(value);
						images.put(imageKey, encode);
					}
					// 离线申请流水号
					content.put("Lsh", user.getString("CurrentLsh", ""));
					// 业务分类
					content.put("Ywfl", bussinessSP.getString("YWFL", ""));
					// 业务类型
					content.put("Ywlx", bussinessSP.getString("YWLX", ""));
					// 证件名称
					content.put("Sfzmmc", userInfo.getString("Sfzmmc"));
					// 证件号码
					content.put("Sfzmhm", userInfo.getString("Sfzmhm"));
					// 号牌种类
					content.put("Hpzl", userInfo.getString("Hpzl"));
					// 号牌号码
					content.put("Hphm", userInfo.getString("Hphm"));
					// 图片信息
					content.put("PicBase64Str", images);
					json.put("Data", content);
					// A copy of the unencrypted request is written to image.txt before sending,
					// replacing any earlier copy.
					saveToPrivateFile("image.txt", json.toString());
					
					WebConnectService wcs = new WebConnectService(mContext);
					String result = wcs.upload(json.toString());
					// An empty reply counts as failure before parsing; a non-empty one is
					// decrypted and must contain a Result field, or the catch reports failure.
					if (result.equals(""))
					{
						return "图片上传失败";
					}
					
					JSONObject jsonResult = new JSONObject(AESInfo.decrypt(result));
					if (jsonResult.getString("Result").equals("1"))
					{
						data = "1";
					}
					else
					{
						data = jsonResult.getString("Msg");
					}
				}
			}
			catch (Exception e)
			{
				data = "图片上传失败";
			}

		}
		return data;
	}

	/**
	 * Writes content as UTF-8 to an app-private file, replacing its earlier contents. A write
	 * error is only logged and a close error is ignored, so callers get no signal of failure.
	 */
	private void saveToPrivateFile(String name, String content)
	{
		FileOutputStream out = null;
		try
		{
			out = mContext.openFileOutput(name, Context.MODE_PRIVATE);
			out.write(content.getBytes("UTF-8"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	/**
	 * Puts a city name under Data in the common request JSON from InitData and sends it through
	 * the single-argument ConnectService call. It returns that call's decrypted reply, or "" if
	 * the JSON cannot be built.
	 */
	public String getInitData(Context context, String methodName, String cityName)
	{
		String data = "";
		JSONObject json;
		try
		{
			json = InitData.getInstance().getGeneralJSON(mContext);
			// With no city given, the saved CurrentAddress is used, falling back to the built-in
			// default city, and every 市 character is removed, so "北京市" becomes "北京".
			if (cityName == null)
			{
				json.put(
					"Data",
					context.getSharedPreferences("address", Context.MODE_PRIVATE).getString(
						"CurrentAddress", "乌鲁木齐").replace("市", ""));
			}
			else
			{
				json.put("Data", cityName);
			}


		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
			return data;
	
		}
		data = cs.getDataFromService(json.toString());
		return data;
	}

}
