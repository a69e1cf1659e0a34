/*
 * Shows the two-dimensional code image for one record, named by the "Lsh" intent extra. A
 * background runnable first looks for a cached Base64 string in a SharedPreferences file named
 * after that value. Only when nothing is cached and the network check passes does it ask
 * SelectBuinessUtil, caching the "TwoDCode" field of a successful reply. Either way it posts the
 * string, possibly empty, to buinessHandler, which decodes it on the main thread, sizes it against
 * the screen width and shows it, or closes the screen when nothing decodes.
 */
package com.hc.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hc.base64.BASE64Decoder;
import com.hc.controller.SelectBuinessUtil;
import com.hc.domain.ExitApp;
import com.hc.tools.comm.CheckUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BuinessInfo extends Activity{
	SelectBuinessUtil sbu;
	SharedPreferences user,twoDCodeSP;
	 String lsh;
	 ImageView mImageView;
	BuinessThread buinessThread;
	 BASE64Decoder decode;
	 LinearLayout linearLayout;
	 SharedPreferences.Editor twoDcodeEditor;
	
	 int screenWidth,screenHeight;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.buiness_info_list);
		ExitApp.getInstance().addActivity(this);
		sbu=new SelectBuinessUtil(this);
		user=getSharedPreferences("Users", MODE_PRIVATE);
		lsh=getIntent().getStringExtra("Lsh");
		// The preferences file name and the key inside it are both the record's Lsh value, so each
		// record keeps its own cache file.
		twoDCodeSP=this.getSharedPreferences(lsh, MODE_PRIVATE);
		
		//初始化线程
		if (buinessThread==null) {
			// The runnable reads lsh, twoDCodeSP and sbu, which are all assigned above, so it must
			// start after them. mImageView and decode are set afterwards, but only the handler
			// uses them, and it cannot run until onCreate returns because it shares the main
			// thread.
			buinessThread=new BuinessThread();
			new Thread(buinessThread).start();
		}
		//初始化控件
		mImageView=(ImageView) findViewById(R.id.buiness_info_image);
		decode = new BASE64Decoder();
		//获取手机分辨率
		   DisplayMetrics dm = new DisplayMetrics(); 
		   getWindowManager().getDefaultDisplay().getMetrics(dm); 
		    // screenWidth is what the handler later scales the bitmap against.
		    screenWidth = dm.widthPixels; 
		    screenHeight = dm.heightPixels; 
	}
	 
    
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (buinessThread!=null) {
			new Thread(buinessThread).interrupt();
			buinessThread=null;
		}
	}
	/*后台线程：读取缓存或从网络获取二维码*/
	class BuinessThread implements Runnable{
		@Override
		public void run() {
			String twoDcodeString;
			// An empty string means nothing is cached; any non-empty cached value skips the
			// network request entirely.
			twoDcodeString=twoDCodeSP.getString(lsh, "");
			if (twoDcodeString.equals("")) {
				boolean connected=CheckUtil.checkNet();//调用连接网络检测工具
				if (connected) {
					String resp=sbu.getImageFromNumber(lsh);
					JSONObject json;
					try {
						json = new JSONObject(resp);
						String result=json.getString("Result");
						// Only a Result of "1" counts as success. Any other value, or a
						// JSONException, leaves twoDcodeString empty and caches nothing.
						if (result!=null&&result.equals("1")){
							JSONObject jsonObject=json.getJSONObject("Data");
							twoDcodeString=jsonObject.getString("TwoDCode");
							//存储二维码图片字符串
							if (twoDCodeSP==null) {
								twoDCodeSP=getSharedPreferences(lsh, MODE_PRIVATE);	
							}
							twoDcodeEditor=twoDCodeSP.edit();
							twoDcodeEditor.putString(lsh, twoDcodeString);
							twoDcodeEditor.commit();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			Message msg=new Message();
			Bundle bundle=new Bundle();
			bundle.putString("Result", twoDcodeString);
			msg.setData(bundle);
			// The message is sent whatever the outcome, so the handler runs once per runnable,
			// with an empty string when no code was found.
			buinessHandler.sendMessage(msg);
		}
	}
	Handler buinessHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (buinessThread!=null) {
				new Thread(buinessThread).interrupt();
				buinessThread=null;
			}
			String twoDcodeString=msg.getData().getString("Result");
			try {
				Toast.makeText(BuinessInfo.this, "请将屏幕水平置于二维码扫描仪上", Toast.LENGTH_LONG).show();
				byte[] image=null;
				image= decode.decodeBuffer(twoDcodeString);
				// BitmapFactory returns null when the bytes are not a recognisable image; that
				// case closes the screen below.
				Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0,image.length);//二维码图片
				if (bitmap==null) {
					Toast.makeText(BuinessInfo.this, "二维码为空", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				/*动态调整ImageView大小*/
				int width = bitmap.getWidth();      
				int height = bitmap.getHeight();   
				// Both scales use the screen width, so the output is a square half the screen wide
				// whatever the bitmap's shape. For example, a 1080-pixel screen and a 300x200
				// bitmap give scales of 1.8 and 2.7, and a 540x540 result.
				float scaleWidth = (float) screenWidth/(width*2);   
				float scaleHeight  = (float) screenWidth/(height*2); 
				Matrix matrix = new Matrix();    
				matrix.postScale(scaleWidth , scaleHeight);  
				Bitmap newMap=Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
				mImageView.setImageBitmap(newMap);
			}catch (IOException e) {
				e.printStackTrace();
				// A decoding failure is reported with the same empty-code message and closes the
				// screen, like a null bitmap.
				Toast.makeText(BuinessInfo.this, "二维码为空", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};
	
}
