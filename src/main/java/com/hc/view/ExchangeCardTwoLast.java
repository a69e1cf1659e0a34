/*
 * Second page of a driving-licence reissue or replacement request. It collects the reason, the
 * pickup method, the handling office and mailing contacts, takes two ID photos, and submits the
 * request. onCreate reads the stored login status and the "value" extra into clickId, then wires
 * the header, spinners, photo buttons and commit button and prefills the contact fields. A tap on
 * a photo button with no file yet opens the camera on a fixed /sdcard file, onActivityResult
 * shrinks and saves it, and onResume reloads both photos as thumbnails. On commit, uploadData
 * builds the JSON on the UI thread, ExchangeTwoThread sends it on a worker thread, and
 * exchangeTwoHandler handles the reply on the UI thread.
 */
package com.hc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.common.FinalVarible;
import com.hc.controller.ReasonMapUtil;
import com.hc.controller.ScaleImage;
import com.hc.domain.BitmapSize;
import com.hc.domain.DialogConfig;
import com.hc.domain.ExitApp;
import com.hc.domain.FileService;
import com.hc.domain.InitData;
import com.hc.domain.InitPojo;
import com.hc.pojo.UserFullInfo;
import com.hc.tools.ExchangeCardUtil;
import com.hc.tools.comm.CheckUtil;
import com.hc.view.service.UploadImage;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾驶证补换领(补领)第二页
 */
public class ExchangeCardTwoLast extends Activity {

	/**
	 * 标题栏
	 * */
	ImageView traffic_header_image;//返回按钮
	TextView traffic_header_title;//标题文本
	Button traffic_header_set;//设置按钮
	
	/**
	 * Preferences "EachInfo" are the source of the login Status and of the stored UserInfo that
	 * decides whether the contact fields are prefilled.
	 */
	SharedPreferences sp;//保存信息引用
	SharedPreferences.Editor editor;//编辑器对象引用
	/**
	 * Sent with every camera launch. onActivityResult does not compare it and only looks at the
	 * result code.
	 */
	public static final int REQUEST_CODE = 1;//请求码
	/**
	 * Static, so it is shared by every instance. The click handler sets it before opening the
	 * camera, and onActivityResult uses it as the name for saving the shrunk photo.
	 */
	public static String name = "";//图片名称
	String youji_address_infor;//邮寄地址信息
	String lianxigeren_infor;//联系人信息
	String lianxidianhua_infor;//联系电话
	FileService fs;//文件存储服务引用
	/**
	 * 0 selects the front photo path and 1 the back photo path in onActivityResult. It is set only
	 * when the camera is launched for one of these two buttons.
	 */
	int tag;
	private String ywfl = "驾驶证";
	private String ywlx = "补换领牌证";
	/**
	 * "Status" from EachInfo, 1 when absent. When it equals FinalVarible.LOGINSTATUS, the contact
	 * fields are hidden and the user is sent to complete their info.
	 */
	int status;//当前状态
	/**
	 * temp_Layout keeps a reference to the mail section while it is detached from rl_ly, so the
	 * same view can be added back later.
	 */
	LinearLayout temp_Layout,youji_Layout,rl_ly;//临时Layout、邮寄Layout、外层Layout
	
	Spinner buhuan_reason_spinner;//补换原因
	Spinner lingzheng_spinner;//领证方式
	
	
	
	ProgressDialog mProgressDialog;//加载进度条
	DialogConfig dc;//对话配置对象引用
	int screenWidth;
	int screenHeight;
	TextView reason;//补换原因文本
	SharedPreferences user;//保存用户信息
	SharedPreferences.Editor user_editor;//编辑器对象
	ExchangeCardUtil ecu;//业务工具类
	EditText youji_address_edit;//邮寄地址编辑框
	EditText lianxigeren_edit;//联系人编辑框
	EditText lianxidianhua_edit;//联系电话编辑框
	EditText bianma_edit;//邮政编码编辑框
	TextView lianxigeren;//联系人文本
	TextView lianxidianhua;//联系电话文本
	/**
	 * Assigned on the UI thread before the worker thread is started. Thread.start makes this value
	 * visible to the thread that reads it.
	 */
	JSONObject result;//待上传数据
	ImageButton upLoadPlus;//证件正面图片
	ImageButton upLoad;//证件反面图片
	Button commit;//提交
	int clickId;//0为补证，其他为换证
	Spinner chengbandanwei_spinner;
	/**
	 * Non-null only while a submission is running. The commit handler checks it so a second tap
	 * does not start another upload, and exchangeTwoHandler clears it.
	 */
	ExchangeTwoThread eot;
	SharedPreferences sp2,sp3;
	public String current_image_path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exchangecardonelast);
		/**把当前打开的Activity加入到ExitApp中，方便退出客户端时直接销毁所有Activity*/
		ExitApp.getInstance().addActivity(this);
		sp = this.getSharedPreferences("EachInfo", MODE_PRIVATE);
		status = sp.getInt("Status", 1);
		fs = new FileService(this);//创建文件存储服务对象
		dc = new DialogConfig(this);
		mProgressDialog = dc.getProgressDialog();
		rl_ly = (LinearLayout)findViewById(R.id.rl_tempLy);//获取外层Layout									
		youji_Layout = (LinearLayout)findViewById(R.id.rl_three);//获取内层邮箱Layout
		user = this.getSharedPreferences("Users", MODE_PRIVATE);//创建对应模式的偏好设置对象
		user_editor = user.edit();//获取用户编辑器对象
		ecu = new ExchangeCardUtil(this);
		// 0 means reissue. Any other value means replacement for the labels and the reason list,
		// but uploadData reads a reason only for 0 and 1.
		clickId = getIntent().getIntExtra("value", 0);
		// Order matters: initSpinner must assign lingzheng_spinner before the listener below is
		// attached, and the commit listener in initImageButton reads all three spinners.
		initHeader();
		initTextView();
		initSpinner();
		//领证方式监听
		lingzheng_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// For an ArrayAdapter the item id equals the position, so id 1 is the second
				// pickup method. That choice detaches the mail section from rl_ly, and any other
				// choice puts it back.
				if(lingzheng_spinner.getSelectedItemId() == 1){
					youji_Layout = (LinearLayout)findViewById(R.id.rl_three);
					youji_Layout = temp_Layout;
					rl_ly.removeView(youji_Layout);
						
		        }else{
		        	temp_Layout = youji_Layout;
		        	// The view is added only when rl_ly is empty, that is, while the mail section
		        	// is detached. Repeated selections therefore never add it twice.
		        	if(rl_ly.getChildCount() == 0){
		        		rl_ly.addView(youji_Layout);
		        	}
		        	 	
		        }	
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}});
		initImageButton();
		initTextview_Edit();
	}
	
	/**
	 * 初始化补换原因文本 
	 * */
	private void initTextView(){
		// The same label shows either the reissue reason or the replacement reason, depending on
		// clickId.
		reason = (TextView)findViewById(R.id.buhuan);
		buhuan_reason_spinner = (Spinner)findViewById(R.id.buhuan_reason_spinner);
		if(clickId == 0 ){
			reason.setText(R.string.change_one_tab_three_text6);//补证原因
		}else{
			reason.setText(R.string.change_one_tab_three_text61);//换证原因
		}	
	}
	
	private void initTextview_Edit(){
		lianxigeren = (TextView)findViewById(R.id.lianxiren);
		lianxidianhua = (TextView)findViewById(R.id.lianxidianhua);
		lianxigeren_edit = (EditText)findViewById(R.id.lianxi_geren_edit);
		lianxidianhua_edit = (EditText)findViewById(R.id.lianxi_dianhua_edit);
		youji_address_edit = (EditText)findViewById(R.id.youji_address_edit);
		bianma_edit = (EditText)findViewById(R.id.bianma_edit);
		if(status == FinalVarible.LOGINSTATUS){
			//给出提示信息
			lianxigeren.setVisibility(TextView.INVISIBLE);
			lianxidianhua.setVisibility(TextView.INVISIBLE);
			lianxigeren_edit.setVisibility(EditText.INVISIBLE);
			lianxidianhua_edit.setVisibility(EditText.INVISIBLE);
			Toast.makeText(this, "请先完善信息！", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this,TrafficBuiness.class));
		}else{
			//获取登陆用户信息
			if(!(sp.getString("UserInfo", "")).equals("")){
				UserFullInfo ufi = InitPojo.getUserFullInfo(this);
				String temp = ufi.getPhoneNO();
				// A missing phone number or real name (null or the text "null") leaves its field
				// empty. The zip code is filled only inside this branch.
				if(temp != null && !temp.equals("null")){
					lianxidianhua_edit.setText(temp);
					temp = ufi.getZipCode();
					bianma_edit.setText(temp);
				}else{
					lianxidianhua_edit.setText("");
				}
				temp =  ufi.getRealName();
				if(temp != null && !temp.equals("null")){
					lianxigeren_edit.setText(temp);
				}else{
					lianxigeren_edit.setText("");
				}
			}
		}
	}
	
    private void initImageButton(){
        
        
    	
    	upLoadPlus = (ImageButton)findViewById(R.id.upLoadPlus);
        // Both photo buttons share one listener class. The constructor argument is not stored, and
        // onClick picks the file by the view's id.
        upLoadPlus.setOnClickListener(new ImageOnClickListener("image_positive.jpg"));
        upLoad = (ImageButton)findViewById(R.id.upLoad);
        upLoad.setOnClickListener(new ImageOnClickListener("image_opposite.jpg"));
        commit = (Button)findViewById(R.id.commit);
        commit.setOnClickListener(new View.OnClickListener(){


			@Override
			public void onClick(View v) {
				// Pickup method id 1 needs no mailing data, so it submits without checks. Other
				// methods require a non-empty address (compared untrimmed) and a zip code that is
				// non-empty after trimming.
				if(lingzheng_spinner.getSelectedItemId() == 1){
					result = uploadData();
					// The progress dialog and the worker start only when no submission is in
					// flight.
					if(eot == null){
						mProgressDialog.show();
						eot = new ExchangeTwoThread();
						new Thread(eot).start();
					}
					
				}else{
					if(youji_address_edit.getText().toString().equals("")){
						Toast.makeText(ExchangeCardTwoLast.this, "请输入邮寄地址", Toast.LENGTH_SHORT).show();
					}else if(bianma_edit.getText().toString().trim().equals("")){
						Toast.makeText(ExchangeCardTwoLast.this, "请输入邮政编码", Toast.LENGTH_SHORT).show();
					}else{
						result = uploadData();
						if(eot == null){
							mProgressDialog.show();
							eot = new ExchangeTwoThread();
							new Thread(eot).start();
						}
						
					}
					
				}
			}
			
		});
        
        
    }
    /**
     * Starts from InitData's general request JSON and attaches a "Data" object. Business codes
     * come from ReasonMapUtil lookups, the reason and pickup codes come from spinner text,
     * applicant data comes from the stored user profile, and recipient data comes from the edit
     * boxes.
     */
    public JSONObject uploadData(){
    	String ywyy = null;
    	// The Chinese business labels are turned into codes. A label missing from the map gives
    	// null, and org.json then removes the key on put instead of storing a value.
    	String ywfl = ReasonMapUtil.getInstance().getMapForYWFL().get(this.ywfl);
    	String ywlx = ReasonMapUtil.getInstance().getMapForYWLX().get(this.ywlx); 
    	//补证
    	String temp;
    	// For clickId other than 0 or 1, ywyy stays null, so the YWYY key is left out of dataJson.
    	if(clickId == 0){
    		temp = buhuan_reason_spinner.getSelectedItem().toString();
    		// Spinner entries are expected to have the form "code:text", and the code before the
    		// first ':' is sent. For example "A:遗失" gives "A". An entry without ':'
    		// makes indexOf return -1 and substring throw.
    		ywyy = temp.substring(0, temp.indexOf(':'));
    	}else if(clickId == 1){//换证
    		temp = buhuan_reason_spinner.getSelectedItem().toString();
    		ywyy = temp.substring(0, temp.indexOf(':'));
    	}
    	JSONObject jsonObject = InitData.getInstance().getGeneralJSON(ExchangeCardTwoLast.this);
    	try{
    		JSONObject dataJson = new JSONObject();
    		dataJson.put("LSH", "");
    		dataJson.put("YWFL", ywfl);
    		dataJson.put("YWLX", ywlx);
    		// The same business codes are also saved synchronously to the "Buiness" preferences,
    		// separate from the request JSON.
    		getSharedPreferences("Buiness", MODE_PRIVATE).edit().putString("YWFL", ywfl).putString("YWLX", ywlx).commit();
    		dataJson.put("YWYY", ywyy);
    		dataJson.put("SQYY", "");
    		dataJson.put("SQSJ", "");
    		dataJson.put("LCZT", "A");
    		String lqfs = lingzheng_spinner.getSelectedItem().toString();
    		// Uses the same "code:text" split as the reason: "1:邮寄" would give "1".
    		lqfs = lqfs.substring(0, lqfs.indexOf(':'));
    		//领证方式
    		dataJson.put("LQFS", lqfs);
    		// The applicant fields below (LXDZ, LXDH, SJHM, SYR and others) come from the stored
    		// profile, not from the edit boxes on this page. Only the SJR* recipient fields use
    		// what the user typed.
    		UserFullInfo ufi = InitPojo.getUserFullInfo(this);
    		//联系地址
    		dataJson.put("LXDZ", ufi.getAddress());
    		//手机号码
    		dataJson.put("LXDH", ufi.getMobilePhone());
    		//邮政编码
    		dataJson.put("YZBM", ufi.getZipCode());
    		//手机号码
    		dataJson.put("SJHM", ufi.getMobilePhone());
    		//用户姓名
    		dataJson.put("SYR", ufi.getRealName());
    		//邮箱地址
    		dataJson.put("DZYX", ufi.getEmail());
    		//出生日期：身份证号中的yyyyMMdd；没有号码时为空
    		String csrq = ufi.getCsrq();
    		//对date对象格式化
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    		try{
    			// If parsing fails, the raw characters (none without an ID number) are sent unchanged.
    			csrq = sdf.format(new SimpleDateFormat("yyyyMMdd").parse(csrq));
    		}catch(ParseException e){
    			e.printStackTrace();
    		}
    		dataJson.put("CSRQ",csrq);
    		//申请用户
    		dataJson.put("SQYH", ufi.getRealName());
    		//收件人姓名
    		dataJson.put("SJRXM", lianxigeren_edit.getText().toString().trim());
    		//收件人地址
    		dataJson.put("SJRDZ", youji_address_edit.getText().toString().trim());
    		//收件人联系电话
    		dataJson.put("SJRLXDH", lianxidianhua_edit.getText().toString().trim());
    		//收件人邮政编码
    		dataJson.put("SJRYZBM", bianma_edit.getText().toString().trim());
    		//收件人行政区划
    		dataJson.put("SJRXZQH", "");
    		//管理部门
    		dataJson.put("GLBM", String.valueOf(this.chengbandanwei_spinner.getTag()));
    		//区划
    		dataJson.put("XZQH", "");
    		//号牌种类
    		dataJson.put("HPZL", "");
    		//号牌号码
    		dataJson.put("HPHM", "");
    		//车辆识别代号
    		dataJson.put("CLSBDH", "");
    		//证件名称
    		dataJson.put("SFZMMC", ufi.getSfzmmc());
    		//证件号码
    		dataJson.put("SFZMHM", ufi.getSfzmhm());

    		dataJson.put("CGXH", "");
    		dataJson.put("FDJH", "");
    		dataJson.put("EMS", "");
    		dataJson.put("LY", "4");
    		dataJson.put("LXGLBM", "");
    		dataJson.put("YDGLBM", "");
    		dataJson.put("FZJG", "");
    		dataJson.put("GXSJ", "");
    		dataJson.put("DABH", "");
    		dataJson.put("ZXBH", "");
    		dataJson.put("DJZSBH", "");
    		dataJson.put("XSZBH", "");
    		//照片
    		dataJson.put("photo","");
    		// Any JSONException from a put above skips the rest of the block, and the general JSON
    		// is returned without a "Data" object.
    		jsonObject.put("Data",dataJson);
	    }catch(JSONException e){
	    	e.printStackTrace();
	    }
	    return jsonObject;
    }
	//点击图片监听器
	class ImageOnClickListener implements View.OnClickListener{
		public ImageOnClickListener(String imageName){
			
		}
		@Override
		public void onClick(View v) {
			// An existing photo file opens DialogList with the file name. A missing one starts the
			// camera writing straight to that file, and the result comes back in onActivityResult.
			switch(v.getId()){
			case R.id.upLoadPlus:
				name = "image_positive.jpg";
				File file = new File("/sdcard/image_positive.jpg");
				if(file.exists()){
	    			
	    			Intent intent = new Intent();
	    			intent.putExtra("ImageName", name);
	    			intent.setClass(ExchangeCardTwoLast.this, DialogList.class);
	    			startActivity(intent);
	    		}else{
	    			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(file);
					// Records which photo is being taken, so onActivityResult can decode the
					// matching path.
					tag = 0;
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
	    			
	    		} 
				break;
			case R.id.exchange_one_image_three:
				name = "sign.jpg";
				File file1 = new File("/sdcard/sign.jpg");
				if(file1.exists()){
	    			//点击图片弹出的提示框
	    			Intent intent = new Intent();
	    			intent.putExtra("ImageName", name);
	    			intent.setClass(ExchangeCardTwoLast.this, DialogList.class);
	    			startActivity(intent);
	    		}else{
	    			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(file1);
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
	    			
	    		}
				break;
			case R.id.upLoad:
				name = "image_opposite.jpg";
				File file2 = new File("/sdcard/image_opposite.jpg");
				if(file2.exists()){
	    			//点击图片弹出的提示框
	    			Intent intent = new Intent();
	    			intent.putExtra("ImageName", name);
	    			intent.setClass(ExchangeCardTwoLast.this, DialogList.class);
	    			startActivity(intent);
	    		}else{
	    			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(file2);
					tag = 1;
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
	    			
	    		} 
				break;
			}
		}
		
	}
	//获取返回结果
  	@Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data){
  		super.onActivityResult(requestCode, resultCode, data);
  		// Only a successful capture is processed, and a cancelled camera leaves everything
  		// unchanged.
  		if(resultCode == RESULT_OK){
  			Bitmap bitmap = null;
  			if(tag == 0){
  				current_image_path = "/sdcard/image_positive.jpg";
  			}else if(tag == 1){
  				current_image_path = "/sdcard/image_opposite.jpg";
  			}
  			// The path chosen by tag and the saved name can differ if tag is stale. decodeFile
  			// returns null on a missing or unreadable file: then there is nothing to scale or save.
  			bitmap = BitmapFactory.decodeFile(current_image_path);
			if(bitmap == null)
				return;
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			int maxwidth = 480, maxheight = 640;
			// Example: a 960x1280 shot gives scale 2.0 and is resized to 480x640, which is then
			// not cropped. A 480x1000 shot is not resized but is cropped to the top 480x640. A
			// 400x600 shot fails this test and is left as the camera wrote it.
			if(bitmapWidth >= maxwidth || bitmapHeight >= maxheight){
				if(bitmapWidth > maxwidth){
					int width;
					int height;
					width = maxwidth;
					double scale = bitmapWidth * 1.0 / maxwidth;
					height = (int)Math.floor(bitmapHeight / scale);
					//维持比例调整尺寸
					bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);  
				}
				// Read again because resizing may have changed the height.
				bitmapHeight = bitmap.getHeight();
				if(bitmapHeight > maxheight){
					//高度大于maxheight时从顶部裁剪
					int width;
					int height;
					height = maxheight;
					width = bitmap.getWidth();
					bitmap = Bitmap.createBitmap(bitmap,0,0,width,height);
				}
				// The result is saved through FileService under the static name set by the click
				// handler, not under current_image_path.
				fs.makeDirectory(name, bitmap);
			}		
  		}
  	}
	
    private void initSpinner(){
    	buhuan_reason_spinner = (Spinner)findViewById(R.id.buhuan_reason_spinner);
    	lingzheng_spinner = (Spinner)findViewById(R.id.lingzheng_spinner);
    	chengbandanwei_spinner = (Spinner)findViewById(R.id.chengbandanwei_spinner);
    	if(clickId == 0){//获取补证原因
    		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(ExchangeCardTwoLast.this, R.array.buling_jsz, android.R.layout.simple_spinner_item);
    		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	buhuan_reason_spinner.setAdapter(adapter);
    	}else{//获取换证原因
    		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(ExchangeCardTwoLast.this, R.array.huanling_jsz, android.R.layout.simple_spinner_item);
    		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        	buhuan_reason_spinner.setAdapter(adapter);
    	}
    }	
	private void initHeader(){
		//返回首页
		traffic_header_image = (ImageView)findViewById(R.id.traffic_header_image);
		traffic_header_image.setOnClickListener(new View.OnClickListener(){

			
			@Override
			public void onClick(View v) {
				ExchangeCardTwoLast.this.finish();
				
			}
			
		});
		//当前页面标题
		traffic_header_title = (TextView)findViewById(R.id.traffic_header_title);
		traffic_header_title.setText(getIntent().getStringExtra("title"));
		traffic_header_set = (Button)findViewById(R.id.traffic_header_set);
		traffic_header_set.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//获取设置界面
				startActivity(new Intent(ExchangeCardTwoLast.this, 
						Config.class));
			}
			
		});
	}
	
	@Override
	protected void onResume() {
		//获取展示上一次的上传图片
		super.onResume();
		// The display size is the bound passed to ScaleImage for both thumbnails.
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		//本地加载图片  
		BitmapFactory.Options options1 = new BitmapFactory.Options();
		// The first pass decodes only the header to fill the size fields, which computeSampleSize
		// needs before the real decode.
		options1.inJustDecodeBounds = true;  
		BitmapFactory.decodeFile("/sdcard/image_positive.jpg",options1);  
        options1.inSampleSize = BitmapSize.computeSampleSize(options1, -1, 4096);  
        options1.inJustDecodeBounds = false;  
		Bitmap bitmap_positive = null;
		// An OutOfMemoryError is caught and leaves the bitmap null, which leads to the placeholder
		// below.
		try {  			
			bitmap_positive = BitmapFactory.decodeFile("/sdcard/image_positive.jpg",options1);  
		} catch (OutOfMemoryError e) {  
		    e.printStackTrace();  
		}  
		
		Bitmap bitmap = ScaleImage.scaleImage(bitmap_positive, screenWidth, screenHeight);
		// When scaling yields null, the bundled photo drawable is shown instead, scaled the same
		// way.
		if (bitmap != null) {
			upLoadPlus.setImageBitmap(bitmap);
		}else{
			
			Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),  
					R.drawable.photo);
			Bitmap scaleBitmap = ScaleImage.scaleImage(bitmap1, screenWidth, screenHeight);
			upLoadPlus.setImageBitmap(scaleBitmap);
		}
		//本地加载图片
		BitmapFactory.Options options2 = new BitmapFactory.Options();
		options2.inJustDecodeBounds = true;  
		BitmapFactory.decodeFile("/sdcard/image_opposite.jpg",options2);  
        options2.inSampleSize = BitmapSize.computeSampleSize(options2, -1, 4096);  
        options2.inJustDecodeBounds = false;  
		Bitmap bitmap_opposite = null;
		try {  			
			bitmap_opposite = BitmapFactory.decodeFile("/sdcard/image_opposite.jpg",options2);  
		} catch (OutOfMemoryError e) {  
		    e.printStackTrace();  
		}  
		bitmap = ScaleImage.scaleImage(bitmap_opposite, screenWidth, screenHeight);
		if (bitmap != null) {
			upLoad.setImageBitmap(bitmap);
		}else{
			
			Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),  
					R.drawable.photo);
			Bitmap scaleBitmap = ScaleImage.scaleImage(bitmap1, screenWidth, screenHeight);
			upLoad.setImageBitmap(scaleBitmap);
		}
	}
	class ExchangeTwoThread implements Runnable{
		@Override
		public void run() {
			// Runs off the UI thread. "3" is the code for no network, and the handler checks for
			// exactly that code.
			boolean connected = CheckUtil.checkNet();
			Message msg = new Message();
			Bundle bundle = new Bundle();
			if(connected){
				// Whatever string submitExchangeTwo returns is passed through unchanged for the
				// handler to interpret.
				bundle.putString("Result", ecu.submitExchangeTwo(result));
				msg.setData(bundle);	
			}else{
				bundle.putString("Result","3");
				msg.setData(bundle);
			}
			// Hands the result to the UI thread, where the dialog is dismissed and the outcome is
			// shown.
			exchangeTwoHandler.sendMessage(msg);
		}
		
	}
	/**
	 * Created in a field initializer while the Activity is being constructed on the main thread,
	 * so it binds to the main looper and handleMessage may touch views.
	 */
	Handler exchangeTwoHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//销毁线程资源
			if(eot != null){
				new Thread(eot).interrupt();
				eot = null;
			}
			//隐藏Dialog
			mProgressDialog.dismiss();
			String temp = msg.getData().getString("Result");
			// "3" means no network. "1" means the request was accepted: a flag is stored, photo
			// upload starts as a service, and the success page replaces this one. Any other text
			// is shown as the server's message.
			if(temp.equals("3")){
				Toast.makeText(ExchangeCardTwoLast.this, "请检查网络", Toast.LENGTH_LONG).show();
			}else if(temp.equals("1")){//成功
				// Marks in the "Users" preferences that a business request was submitted.
				user_editor.putString("SubmitBuiness", "1");
        		user_editor.commit();
        		//调用服务上传图片
        		startService(new Intent(ExchangeCardTwoLast.this,UploadImage.class));
        		Intent intent = new Intent();
				intent.putExtra("Title", ExchangeCardTwoLast.this.getResources().getString(R.string.buiness_button_text_one));
				intent.setClass(ExchangeCardTwoLast.this, BuinessSuccess.class);
				startActivity(intent);
				finish();
			}else{
				// An empty reply is replaced with a generic upload-failed message before it is
				// shown.
				if(temp.equals("")){
					temp = "数据上传失败";
				}
				Toast.makeText(ExchangeCardTwoLast.this, temp, Toast.LENGTH_SHORT).show();
			}
			
		}
		
	};

}
