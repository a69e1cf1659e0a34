/*
 * Wraps calls to a SOAP web service. Each method builds a .NET-style SOAP 1.1 request whose action
 * is the namespace plus the method name. It posts the request to the address stored under ip1 in
 * the ipaddress preferences, or to a built-in default, and returns the response text. Methods
 * without a 2 suffix decrypt the reply through AESInfo, and those that send a parameter encrypt it
 * first; the two with a 2 suffix send and return plain text. Three methods run only when the Users
 * preference Connect is true, and every method returns "" on failure instead of throwing.
 */
package com.hc.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hc.controller.AESInfo;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 1,主要用于连接
 */
public class ConnectService {

	Context context;

	/**
	 * user supplies the Connect flag that gates three calls; ip supplies the endpoint override.
	 */
	SharedPreferences user, ip;

	public ConnectService(Context context) {
		this.context = context;
		// 用户登录信息SharedPreferences引用

		user = context.getSharedPreferences("Users", Context.MODE_PRIVATE);

		// IP地址
		ip = context.getSharedPreferences("ipaddress", Context.MODE_PRIVATE);
	}

	/**
	 * 连接webService获取数据
	 */
	public String getDataFromService(String parameter, String methodName) {
		String result = "";
		try {
			parameter = AESInfo.encrypt(parameter);
			SoapObject soapObject = new SoapObject("http://ws.example/",
					methodName);
			soapObject.addProperty("androidData", parameter);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = soapObject;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			// The endpoint is read on every call, so changing ip1 takes effect on the next
			// request; 10000 is the transport timeout in milliseconds.
			HttpTransportSE ht = new HttpTransportSE(ip.getString("ip1",
					"http://203.0.113.10/webservice/androidservice.asmx"), 10000);
			ht.debug = true;
			String SoapAction = "http://ws.example/" + methodName;
			ht.call(SoapAction, envelope);
			Object response = envelope.getResponse();
			result = AESInfo.decrypt(response.toString());
		} catch (Exception e) {
			e.printStackTrace();
			// The toast is posted to the main looper so it can be shown even when this method runs
			// on a background thread; the caller still receives "".
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					Toast.makeText(context, "连接异常，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			});

		}
		return result;
	}
	/**
	 * 连接webService获取数据
	 */
	public String getDataFromService2(String parameter, String methodName) {
		// Sends the same request as the two-argument getDataFromService but skips encryption and
		// decryption, and shows no toast on failure.
		String result = "";
		try {
			SoapObject soapObject = new SoapObject("http://ws.example/",
					methodName);
			soapObject.addProperty("androidData", parameter);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = soapObject;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			HttpTransportSE ht = new HttpTransportSE(ip.getString("ip1",
					"http://203.0.113.10/webservice/androidservice.asmx"), 10000);
			ht.debug = true;
			String SoapAction = "http://ws.example/" + methodName;
			ht.call(SoapAction, envelope);
			Object response = envelope.getResponse();
			result =  response.toString();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * 连接webService获取数据
	 */
	public String getDataFromService(String parameter) {
		// If encryption throws, parameter keeps its plain value and the request is still sent; the
		// SOAP method is fixed to TodayInfo.
		try {
			parameter = AESInfo.encrypt(parameter);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String methodName = "TodayInfo";
		String result = "";
		try {
			SoapObject soapObject = new SoapObject("http://ws.example/",
					methodName);
			soapObject.addProperty("androidData", parameter);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = soapObject;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);
			HttpTransportSE ht = new HttpTransportSE(ip.getString("ip1", "http://203.0.113.10/webservice/androidservice.asmx"), 10000);
			ht.debug = true;
			String SoapAction = "http://ws.example/" + methodName;
			ht.call(SoapAction, envelope);
			Object response = envelope.getResponse();
			result = AESInfo.decrypt(response.toString());
		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * 得到hosting服务器的版本号
	 */
	public String getDataFromService() {
		String result = "";
		String methodName = "CheckLaseVersion";
		// No properties are sent; when Connect is false no request is made and "" is returned.
		if (user.getBoolean("Connect", false)) {

			try {
				SoapObject soapObject = new SoapObject(
						"http://ws.example/", methodName);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.bodyOut = soapObject;
				envelope.dotNet = true;
				envelope.setOutputSoapObject(soapObject);
				HttpTransportSE ht = new HttpTransportSE(ip.getString("ip1", "http://203.0.113.10/webservice/androidservice.asmx"), 10000);
				ht.debug = true;
				String SoapAction = "http://ws.example/" + methodName;
				ht.call(SoapAction, envelope);
				Object response = envelope.getResponse();
				result = AESInfo.decrypt(response.toString());
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		return result;
	}

	/**
	 * 离线业务上传图片
	 */
	public String upload(String parameter) {
		String result = "";
		String methodName = "UpdateYwsqPic";
		// Uses a 2000 ms timeout instead of 10000, and exceptions are swallowed without logging. A
		// timeout, a refused connection and a Connect flag of false all therefore return "".
		if (user.getBoolean("Connect", false)) {
			try {

				SoapObject soapObject = new SoapObject(
						"http://ws.example/", methodName);
				soapObject.addProperty("androidData",
						AESInfo.encrypt(parameter));
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.bodyOut = soapObject;
				envelope.dotNet = true;
				envelope.setOutputSoapObject(soapObject);
				HttpTransportSE ht = new HttpTransportSE(ip.getString("ip1", "http://203.0.113.10/webservice/androidservice.asmx"), 2000);
				ht.debug = true;
				String SoapAction = "http://ws.example/" + methodName;
				ht.call(SoapAction, envelope);
				Object response = envelope.getResponse();
				result = AESInfo.decrypt(response.toString());
			} catch (Exception e) {

			}
		}
		return result;
	}
	
	

	
	/**
	 * Fetches GETARTICLE with no parameters and returns the raw, undecrypted response text, under
	 * the same Connect gate and 2000 ms timeout as upload.
	 */
	public String getDataFromService2() {
		String result = "";
		String methodName = "GETARTICLE";
		if (user.getBoolean("Connect", false)) {
			try {
				SoapObject soapObject = new SoapObject(
						"http://ws.example/", methodName);
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.bodyOut = soapObject;
				envelope.dotNet = true;
				envelope.setOutputSoapObject(soapObject);
				HttpTransportSE ht = new HttpTransportSE(ip.getString("ip1", "http://203.0.113.10/webservice/androidservice.asmx"), 2000);
				ht.debug = true;
				String SoapAction = "http://ws.example/" + methodName;
				ht.call(SoapAction, envelope);
				Object response = envelope.getResponse();
				result = response.toString();
			} catch (Exception e) {
			}
		}
		return result;
	}

}
