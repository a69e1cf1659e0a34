/*
 * Wraps ksoap2 SOAP 1.1 calls to .NET services in the fixed service namespace, each sending its
 * payload as the androidData property. The method-named overload encrypts the payload with
 * AESInfo, sends it to the endpoint stored under "ip2" in "ipaddress" preferences (or the built-in
 * default) and decrypts the reply. The one-argument overload calls TodayInfo at the "Users" URL
 * without encryption, and only when the Connect flag is set. upload calls UpdateYwsqPic with an
 * encrypted payload and returns the reply undecrypted. All three return "" on any exception.
 */
package com.hc.domain;

import android.content.Context;
import android.content.SharedPreferences;

import com.hc.controller.AESInfo;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 调用webservice服务的通用类
 */
public class WebConnectService {
	Context context;
	SharedPreferences user;
	SharedPreferences ip;
	public WebConnectService(Context context) {
		this.context=context;
		user=context.getSharedPreferences("Users",Context.MODE_PRIVATE	);
		ip=context.getSharedPreferences("ipaddress",Context.MODE_PRIVATE	);
	}

	public String getDataFromService(String json,String methodName) {
		String result = "";
		
				 try { 
					 
					 // Request and reply both pass through AESInfo, so the server must use the
					 // same scheme.
					 json=AESInfo.encrypt(json);
					 SoapObject soapObject=new SoapObject("http://tempuri.org/",methodName);
					 soapObject.addProperty("androidData", json);
					 SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
					 envelope.bodyOut=soapObject;
					 // Makes ksoap2 encode the request the way .NET ASMX services expect.
					 envelope.dotNet = true;
					 envelope.setOutputSoapObject(soapObject);
					 // Timeout is in milliseconds, so this is 10 seconds.
					 HttpTransportSE ht=new HttpTransportSE(ip.getString("ip2","http://203.0.113.10:8088/services/androidservice.asmx"), 10*1000);
					 ht.debug=true;
					 String soapAction="http://tempuri.org/"+methodName;
					 // A blocking network call; on Android it must run off the main thread.
					 ht.call(soapAction, envelope);
					 Object obj=envelope.getResponse();
					 // Any failure, including a null response, leaves result as "".
					 result=AESInfo.decrypt(obj.toString());

				} catch (Exception e) { 
					e.printStackTrace(); 
				}
		
		
		return result;
	}
	
	public String getDataFromService(String json) {
		String url=user.getString("URL", "");
		String methodName="TodayInfo";
		String result = "";
		// When Connect is false no request is made and "" is returned.
		if (user.getBoolean("Connect", false)) {
			try {
				/*
				 * SoapObject is the representation of an object typically
				 * obtained from a SOAP request or response.
				 */
				SoapObject soapObject=new SoapObject("http://tempuri.org/",methodName);
				soapObject.addProperty("androidData", json);
				/*
				 * SoapSerializationEnvelope is a class that represents a SOAP
				 * envelope. A SOAP serialization envelope is a central point
				 * used to access all relevant information, i.e. the body
				 * parts for the method call and headers.
				 * 此类负责对象的网络序列化
				 */
				SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.bodyOut=soapObject;
				envelope.dotNet = true;
				
				//output the soap object
				envelope.setOutputSoapObject(soapObject); 
				// An empty stored URL makes the call throw, which is swallowed and gives "".
				HttpTransportSE ht=new HttpTransportSE(url, 10*1000);
				ht.debug=true;
				String soapAction="http://tempuri.org/"+methodName;
				ht.call(soapAction, envelope);
				Object obj=envelope.getResponse();
				// The reply is returned as received, matching the unencrypted request.
				result=obj.toString();
				
			} catch (Exception e) {

			}

		}
		
		return result;
	}
	
	//调用UpdateYwsqPic上传数据
	public String upload(String json) {
		String result="";
		  try {
				SoapObject soapObject=new SoapObject("http://tempuri.org/","UpdateYwsqPic");
				soapObject.addProperty("androidData", AESInfo.encrypt(json));
				SoapSerializationEnvelope envelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
				envelope.bodyOut=soapObject;
				envelope.dotNet = true;
				envelope.setOutputSoapObject(soapObject); 
				// This upload uses a 2-second timeout, shorter than the other calls.
				HttpTransportSE ht=new HttpTransportSE(ip.getString("ip2", "http://203.0.113.10:8088/services/androidservice.asmx"), 2000);
				ht.debug=true;
				String soapAction="http://tempuri.org/UpdateYwsqPic";
				ht.call(soapAction, envelope);
				Object obj=envelope.getResponse();
				result=obj.toString();
		  } catch (Exception e) { 
          }
		return result;
	}
}
