/*
 * Runs the final step of a card reissue or exchange request: it fills the form from stored user
 * data, lets the user photograph two documents to fixed files on external storage, and submits the
 * request. onCreate reads the preferences, builds the header, reason text and spinners, wires the
 * pickup-method spinner to show or hide the mailing block, then sets up the photo and commit
 * buttons and the contact fields. A commit builds a JSON envelope with uploadData on the main
 * thread and stores it in result. It then runs ExchangeOneThread, which submits it and posts the
 * reply to exchangeOneHandler. The handler shows the outcome and clears eot so another commit can
 * start. Camera launches set the shared tag and the static name first, because onActivityResult
 * relies on them to find and store the new photo.
 */
package com.hc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeCardOneLast extends Activity {
	/**
	 * Passed with every camera launch; onActivityResult does not compare requestCode, so any
	 * returning activity with RESULT_OK is treated as a photo.
	 */
	public static final int REQUEST_CODE = 1;

	ImageView traffic_header_image;
	TextView traffic_header_title;
	Button traffic_header_set;

	EditText buling_reason_edit,youji_address_edit;
	EditText chengbandanwei_edit;
	EditText lingzheng_fangshi_edit;
	
	DialogConfig dc;
	ProgressDialog mProgressDialog;
	ExchangeCardUtil ecu;
	// 引入本地配置文件
	SharedPreferences sp,bussinessSp;
	SharedPreferences.Editor bussinessEditor;
	FileService fs;
	ImageButton upLoadPlus, upLoad;
	// 提交按钮
	Button commit;

	// 当前照片路径
	public String current_image_path;
	
	ImageView uploadplus_bj;
	// 屏幕宽度
	int screenWidth;
	// 屏幕高度
	int screenHeight;
	// 当前照片文件名
	public static String name = "";
	// 当前拍摄的照片：0为正面，1为反面
	int tag;
	// 联系人
	TextView lianxigeren;
	// 联系电话
	TextView lianxidianhua;
	// 补换原因
	TextView reason;
	// 联系人编辑框
	EditText lianxigeren_edit;
	// 联系电话编辑框
	EditText lianxidianhua_edit;
	// 邮寄地址
	TextView youji_address;
	EditText bianma_edit;
	
	// 领证方式
	Spinner lingzheng_spinner;
	// 承办单位
	Spinner chengbandanwei_spinner;
	
	/**
	 * Taken from the launching intent's "value" extra (0 when absent). 0 to 3 select one of the
	 * four business reason labels below; 0 and 2 share one reason text and reason list, 1 and 3
	 * the other.
	 */
	int clickId;
	/**
	 * Written on the main thread by the commit listener before the worker thread starts, then read
	 * by ExchangeOneThread.
	 */
	JSONObject result;

	private String buling_haopai="补领号牌证";
	private String huanling_haopai="换领号牌证";
	private String buling_xsz="补领行驶证";
	private String huanling_xsz="换领行驶证";
	private String ywfl="机动车";
	private String ywlx="补换证";
	
	LinearLayout temp_Layout;
	LinearLayout rl_ly;
	LinearLayout youji_Layout;   //邮寄布局
	
	// 补换原因
	Spinner buhuan_reason_spinner;

	// 提交线程
	ExchangeOneThread eot;

	SharedPreferences user;
	SharedPreferences.Editor user_editor;
	
	// 状态
	int status;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.exchangecardonelast);
		ExitApp.getInstance().addActivity(this);
		
		sp=getSharedPreferences("EachInfo",Context.MODE_PRIVATE);

		// When the key is absent, 1 is used; initTextview_Edit compares this value with
		// FinalVarible.LOGINSTATUS to decide whether to hide the contact fields.
		status=sp.getInt("Status", 1);
		
		bussinessSp = getSharedPreferences("Buiness", Context.MODE_PRIVATE);
		
		fs = new FileService(this);

		dc = new DialogConfig(this);
		mProgressDialog = dc.getProgressDialog();
		
		
		rl_ly=(LinearLayout) findViewById(R.id.rl_tempLy);
		youji_Layout=(LinearLayout) findViewById(R.id.rl_three);
		
		user=getSharedPreferences("Users", Context.MODE_PRIVATE);
		user_editor=user.edit();
		
		ecu=new ExchangeCardUtil(this);
		
		clickId=getIntent().getIntExtra("value", 0);
		initHeader();
		initTextView();
		initSpinner();
		
		// Item id 1 removes the mailing-address block from rl_ly; any other item puts it back. The
		// child-count check keeps the same view from being added twice when the selection changes
		// between non-1 items.
		lingzheng_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if(lingzheng_spinner.getSelectedItemId()==1){
							youji_Layout=(LinearLayout) findViewById(R.id.rl_three);
							youji_Layout=temp_Layout;
						rl_ly.removeView(youji_Layout);
						}else{
						temp_Layout=youji_Layout;
							if(rl_ly.getChildCount()==0){
							rl_ly.addView(youji_Layout);
							}
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

		
		
		initImageButton();
		// 初始化文本编辑框
		initTextview_Edit();
		
		uploadplus_bj = (ImageView) findViewById(R.id.upLoadPlus_bj);
	}

	private void initTextView() {
		reason=(TextView) findViewById(R.id.buhuan);
		if(clickId==0||clickId==2){
			reason.setText(R.string.change_one_tab_three_text6);
		}else{
			reason.setText(R.string.change_one_tab_three_text61);
		}
	}

	private void initTextview_Edit() {
		lianxigeren = (TextView) findViewById(R.id.lianxiren);
		lianxidianhua = (TextView) findViewById(R.id.lianxidianhua);
		lianxigeren_edit = (EditText) findViewById(R.id.lianxi_geren_edit);
		lianxidianhua_edit = (EditText) findViewById(R.id.lianxi_dianhua_edit);
		youji_address_edit=(EditText) findViewById(R.id.youji_address_edit);
		bianma_edit=(EditText) findViewById(R.id.bianma_edit);
		
		// In this state the contact row is hidden and the user is sent to TrafficBuiness to
		// complete their profile; this screen stays on the back stack.
		if(status==FinalVarible.LOGINSTATUS){
			lianxigeren.setVisibility(View.INVISIBLE);
			lianxidianhua.setVisibility(View.INVISIBLE);
			lianxigeren_edit.setVisibility(View.INVISIBLE);
			lianxidianhua_edit.setVisibility(View.INVISIBLE);
			Toast.makeText(this, "请先完善信息！", Toast.LENGTH_SHORT).show();
			
			startActivity(new Intent(this,TrafficBuiness.class));
		}else{
			// 获取登录用户数据
			if(!sp.getString("UserInfo", "").equals("")){
				UserFullInfo ufi=InitPojo.getUserFullInfo(this);
				String temp=ufi.getPhoneNO();
				if(temp!=null&&!temp.equals("null")){
					lianxidianhua_edit.setText(temp);
					bianma_edit.setText(ufi.getZipCode());
				}else{
					lianxidianhua_edit.setText("");
					bianma_edit.setHint("请输入邮政编码");
				}
				temp=ufi.getRealName();
				if(temp!=null&&!temp.equals("null")){
					lianxigeren_edit.setText(temp);
				}else{
					lianxigeren_edit.setText("");
				}
			}
		}
	}

	private void initImageButton() {
		// 上传行驶证
		upLoadPlus = (ImageButton) findViewById(R.id.upLoadPlus);
		// 添加监听器
		upLoadPlus
				.setOnClickListener(new ImageOnClickListener("image_positive.jpg"));

		uploadplus_bj = (ImageView) findViewById(R.id.upLoadPlus_bj);

		upLoad = (ImageButton) findViewById(R.id.upLoad);
		upLoad.setOnClickListener(new ImageOnClickListener("image_opposite.jpg"));

		commit = (Button) findViewById(R.id.commit);
		commit.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// An address is required unless pickup item id 1 is selected. The eot null
						// check means a second tap while a submission is running rebuilds result
						// but starts no new thread.
						if(lingzheng_spinner.getSelectedItemId()!=1){
							if(youji_address_edit.getText().toString().equals("")){
								Toast.makeText(ExchangeCardOneLast.this, "请输入邮寄地址", Toast.LENGTH_SHORT).show();
							}else{
								result=uploadData();
								if (eot == null) {
									mProgressDialog.show();
									eot = new ExchangeOneThread();
									new Thread(eot).start();
								}
							}
						}else{
							result=uploadData();
							if (eot == null) {
								mProgressDialog.show();
								eot = new ExchangeOneThread();
								new Thread(eot).start();
							}
						}
					}
				});
	}

	/**
	 * 组装上传的数据
	 */
	public JSONObject uploadData() {
		// Stays null when clickId is outside 0 to 3. org.json's put removes a key when given null,
		// so YWYY is then left out of the payload.
		String ywyy = null;
		// ReasonMapUtil turns the fixed Chinese labels in the fields above into the codes that are
		// sent. The local names hide the fields, so this.ywfl and this.ywlx are needed to read the
		// labels.
		String ywfl=	ReasonMapUtil.getInstance().getMapForYWFL().get(this.ywfl);
		String ywlx=ReasonMapUtil.getInstance().getMapForYWLX().get(this.ywlx);
		if(clickId==0){
			ywyy=ReasonMapUtil.getInstance().getMapForReason().get(buling_haopai);
		}else if(clickId==1){
			ywyy=ReasonMapUtil.getInstance().getMapForReason().get(huanling_haopai);
		}else if(clickId==2){
			ywyy=ReasonMapUtil.getInstance().getMapForReason().get(buling_xsz);
		}else if(clickId==3){
			ywyy=ReasonMapUtil.getInstance().getMapForReason().get(huanling_xsz);
		}
		
		String temp=buhuan_reason_spinner.getSelectedItem().toString();
		// Spinner items are expected as "code:label", and only the part before the first ':' is
		// sent; for "A:xxx" that is "A". An item without ':' makes indexOf return -1, and
		// substring then throws outside the try block.
		String sqyy=temp.substring(0,temp.indexOf(':'));
		//生成的json
		JSONObject jsonObject= InitData.getInstance().getGeneralJSON(this);
		try {
			JSONObject dataJson=InitData.getInstance().getGeneralJSON(this);
			
			dataJson.put("LSH", "");
			//业务分类
			dataJson.put("YWFL", ywfl);
			//业务类型
			dataJson.put("YWLX", ywlx);
			//业务原因
			dataJson.put("YWYY", ywyy);
			//申请原因
			dataJson.put("SQYY", sqyy);
			if(bussinessSp==null){
				bussinessSp = getSharedPreferences("Buiness", Context.MODE_PRIVATE);
			}
			// The category and type codes are also saved to the "Buiness" preferences, before the
			// request is sent.
			bussinessEditor=bussinessSp.edit();
			bussinessEditor.putString("YWFL", ywfl);
			bussinessEditor.putString("YWLX", ywlx);
			bussinessEditor.commit();
			//申请时间
			dataJson.put("SQSJ", "");
			dataJson.put("LCZT", "A");

			temp=lingzheng_spinner.getSelectedItem().toString();
			//领取方式
			String lqfs=temp.substring(0,temp.indexOf(':'));
			dataJson.put("LQFS", lqfs);
			UserFullInfo ufi=InitPojo.getUserFullInfo(this);
			//联系地址
			dataJson.put("LXDZ", ufi.getAddress());
			//联系电话
			dataJson.put("LXDH", ufi.getMobilePhone());
			//邮政编码
			dataJson.put("YZBM",ufi.getZipCode() );
			//手机号码
			dataJson.put("SJHM", ufi.getMobilePhone());
			//申请人
			dataJson.put("SYR", ufi.getRealName());
			//电子邮箱
			dataJson.put("DZYX", ufi.getEmail());
			//出生日期，取自证件号码（yyyyMMdd）；没有号码时为空
			String csrq=ufi.getCsrq();
			// Turns an eight-digit yyyyMMdd value into ISO form, e.g. "19900101" becomes
			// "1990-01-01". An empty value stays empty, and any non-empty value shorter than eight
			// characters throws.
			csrq = csrq.equals("") ? csrq : csrq.substring(0, 4) + "-" + csrq.substring(4, 6) + "-" + csrq.substring(6, 8);
			dataJson.put("CSRQ", csrq);
			dataJson.put("SQYH", ufi.getRealName());
			//收件人姓名
			dataJson.put("SJRXM", lianxigeren_edit.getText().toString().trim());
			//邮寄地址
			dataJson.put("SJRDZ",youji_address_edit.getText().toString().trim());
			//邮寄电话
			dataJson.put("SJRLXDH", lianxidianhua_edit.getText().toString().trim());
			//邮寄邮编
			dataJson.put("SJRYZBM", bianma_edit.getText().toString().trim());
			//邮寄县
			dataJson.put("SJRXZQH", "");
			//管理编码
			dataJson.put("GLBM", String.valueOf(chengbandanwei_spinner.getTag()));
			//行政区划
			dataJson.put("XZQH", "");
			
			dataJson.put("HPZL", ufi.getHpzl());
			dataJson.put("HPHM", ufi.getHphm());
			dataJson.put("CLSBDH", ufi.getClsbdh());
			dataJson.put("SFZMMC", ufi.getSfzmmc());
			dataJson.put("SFZMHM", ufi.getSfzmhm());
			dataJson.put("CGXH", "");
			dataJson.put("FDJH", "");
			dataJson.put("EMS", "");
			dataJson.put("LY", "4");
			dataJson.put("LXGLBM", "");
			dataJson.put("YDGLBM", "");
			//签发机关
			dataJson.put("FZJG", "");
			//更新时间
			dataJson.put("GXSJ", "");
			dataJson.put("DABH", "");
			dataJson.put("ZXBH","");
			
			dataJson.put("DJZSBH", "");
			dataJson.put("XSZBH", "");
			dataJson.put("photo", "");
			jsonObject.put("Data", dataJson);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 处理拍照返回的图像
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// A cancelled capture (any result but RESULT_OK) leaves the file untouched. tag
			// tells which side was just photographed, so it must be set before the camera is
			// launched.
			if (resultCode == RESULT_OK) {
				// tag is 0 for the front and 1 for the back. The signature capture does not change
				// it, so that case reuses whichever path was set last.
				if (tag == 0) {
					current_image_path = "/sdcard/image_positive.jpg";
				} else if (tag == 1) {
					current_image_path = "/sdcard/image_opposite.jpg";
				}

				// 得到图片资源
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at one third of each dimension to save memory before the size checks
				// below.
				options.inSampleSize = 3;
				InputStream is = null;
				try {
					is = new FileInputStream(new File(current_image_path));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
				is.close();

				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();

				int maxwidth = 480;
				int maxheight = 640;

				// Example: a 1000x1500 decode is wider than 480, so scale is about 2.083 and
				// height becomes floor(1500/2.083) = 720. Since 720 exceeds 640, the top 640 rows
				// are kept, giving 480x640. Images under both limits are neither resized nor saved
				// here.
				if (bitmapWidth >= maxwidth || bitmapHeight >= maxheight) {

					int width = bitmapWidth;
					int height = bitmapHeight;

					if (bitmapWidth > maxwidth) {
						width = maxwidth;
						double scale = (bitmapWidth * 1.0) / (maxwidth * 1.0);
						height = (int) Math.floor(bitmapHeight / scale);
						bitmap = Bitmap.createScaledBitmap(bitmap, width,
								height, false);
					}

					if (height > maxheight) {
						height = maxheight;
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
								height);
					}

					fs.makeDirectory(name, bitmap);

					// Recycling right after saving frees the pixel memory at once; the bitmap must
					// not be used after this.
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
					System.gc();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One instance is attached to each photo button; onClick branches on the view id.
	 */
	class ImageOnClickListener implements OnClickListener {

		public ImageOnClickListener(String imageName) {

		}

		public void onClick(View v) {
			File file;
			switch (v.getId()) {
			case R.id.upLoadPlus:
				name = "image_positive.jpg";
				file = new File("/sdcard/" + name);
				// An existing photo opens DialogList with its file name instead of retaking it.
				// Only a missing file launches the camera, which writes straight to that path
				// through EXTRA_OUTPUT.
				if (file.exists()) {
					Intent intent = new Intent();
					intent.putExtra("ImageName", name);
					intent.setClass(ExchangeCardOneLast.this, DialogList.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定照片存放的位置
					Uri uri = Uri.fromFile(file);
					// Must be set before startActivityForResult so onActivityResult picks the
					// front-side path.
					tag = 0;
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
				}
				break;
			case R.id.upLoad:
				name = "image_opposite.jpg";
				file = new File("/sdcard/" + name);
				if (file.exists()) {
					Intent intent = new Intent();
					intent.putExtra("ImageName", name);
					intent.setClass(ExchangeCardOneLast.this, DialogList.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定照片存放的位置
					Uri uri = Uri.fromFile(file);
					// Marks the back side for onActivityResult.
					tag = 1;
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
				}
				break;
			// No view wired in this class has this id, so this branch only runs if the listener is
			// attached elsewhere.
			case R.id.exchange_one_image_three:
				name = "sign.jpg";
				file = new File("/sdcard/" + name);
				if (file.exists()) {
					Intent intent = new Intent();
					intent.putExtra("ImageName", name);
					intent.setClass(ExchangeCardOneLast.this, DialogList.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定照片存放的位置
					Uri uri = Uri.fromFile(file);
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 初始化Spinner数据源
	 */
	private void initSpinner() {
		// Of the three spinners, only the reason spinner gets an adapter here, chosen by clickId
		// the same way as the reason text.
		buhuan_reason_spinner = (Spinner) findViewById(R.id.buhuan_reason_spinner);
		lingzheng_spinner = (Spinner) findViewById(R.id.lingzheng_spinner);
		// 创建ArrayAdapter对象
		chengbandanwei_spinner = (Spinner) findViewById(R.id.chengbandanwei_spinner);
		if(clickId==0||clickId==2){
			ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(
					this, R.array.change_one_tab_three_reason_one1,
					android.R.layout.simple_spinner_item);
			arrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			buhuan_reason_spinner.setAdapter(arrayAdapter);
		}else{
			ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(
					this, R.array.change_one_tab_three_reason_one2,
					android.R.layout.simple_spinner_item);
			arrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			buhuan_reason_spinner.setAdapter(arrayAdapter);
		}
		
	}

	/**
	 * 标题栏
	 */
	private void initHeader() {
		traffic_header_image = (ImageView) findViewById(R.id.traffic_header_image);
		traffic_header_image.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					finish();
			}
		});
		traffic_header_title = (TextView) findViewById(R.id.traffic_header_title);
		// 接收传过来的标题
		traffic_header_title.setText(getIntent().getStringExtra("title"));

		traffic_header_set = (Button) findViewById(R.id.traffic_header_set);
		traffic_header_set.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ExchangeCardOneLast.this, Config.class));

			}
		});
	}

	/**
	 * 重写onResume方法，为了在重启Activity的时候刷新图片的显示。
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Screen size is read on every resume and used by ScaleImage to fit both previews.
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		{
			Bitmap bitmap = null, bitmap2;
			// 加载行车证正面照
			BitmapFactory.Options option = new BitmapFactory.Options();
			// First pass reads only the bounds so BitmapSize can pick a sample size before the
			// full decode.
			option.inJustDecodeBounds = true;

			BitmapFactory.decodeFile("/sdcard/image_positive.jpg",
					option);
			option.inSampleSize = BitmapSize.computeSampleSize(
					option, -1, 4096);
			option.inJustDecodeBounds = false;
			// An OutOfMemoryError during decoding is caught and leaves bitmap null, so the
			// placeholder below is shown instead.
			try {
				bitmap = BitmapFactory.decodeFile(
						"/sdcard/image_positive.jpg", option);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			bitmap2 = ScaleImage
					.scaleImage(bitmap, screenWidth, screenHeight);

			// A missing or unreadable file leads to the drawable.photo placeholder, so the button
			// always shows some image after resume.
			if (bitmap2 != null) {
				upLoadPlus.setImageBitmap(bitmap2);
			} else {
				bitmap2 = BitmapFactory.decodeResource(getResources(),
						R.drawable.photo);
				upLoadPlus.setImageBitmap(ScaleImage
						.scaleImage(bitmap2, screenWidth, screenHeight));
			}

		}

		{
			// 加载行车证反面照
			Bitmap bitmap3 = null, bitmap4;
			BitmapFactory.Options option2 = new BitmapFactory.Options();
			// The back-side preview uses the same two-pass decode and placeholder fallback as the
			// front.
			option2.inJustDecodeBounds = true;
			BitmapFactory.decodeFile("/sdcard/image_opposite.jpg",
					option2);
			option2.inSampleSize = BitmapSize.computeSampleSize(
					option2, -1, 4096);
			option2.inJustDecodeBounds = false;
			try {
				bitmap3 = BitmapFactory.decodeFile(
						"/sdcard/image_opposite.jpg", option2);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			bitmap4 = ScaleImage
					.scaleImage(bitmap3, screenWidth, screenHeight);
			if (bitmap4 != null) {
				upLoad.setImageBitmap(bitmap4);
			} else {
				bitmap4 = BitmapFactory.decodeResource(getResources(),
						R.drawable.photo);
				upLoad.setImageBitmap(ScaleImage
						.scaleImage(bitmap4, screenWidth, screenHeight));
			}
		}
	}

	class ExchangeOneThread implements Runnable {
		public void run() {
			// Runs off the main thread, so the network call cannot block the UI. The reply always
			// goes back through exchangeOneHandler, where the UI is touched.
			boolean connected = CheckUtil.checkNet();
			Message msg = new Message();
			Bundle bundle = new Bundle();
			if (connected) {
				// Whatever string submitExchangeOne returns is passed on unchanged; the handler
				// reads "1" as success and any other value except "3" as an error message.
				bundle.putString("Result", ecu.submitExchangeOne(result));
				msg.setData(bundle);
			} else {
				// 3为网络不可用
				bundle.putString("Result", "3");
				msg.setData(bundle);
			}
			exchangeOneHandler.sendMessage(msg);
		}
	}

	Handler exchangeOneHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Clearing eot is what lets the commit button start another submission after any
			// reply, success or not.
			if (eot != null) {
				new Thread(eot).interrupt();
				eot = null;
			}

			// 停止进度条
			mProgressDialog.dismiss();

			String temp = msg.getData().getString("Result");
			// 网络环境错误
			if (temp.equals("3")) {
				Toast.makeText(ExchangeCardOneLast.this, "请检查网络",
						Toast.LENGTH_LONG).show();
			} else if (temp.equals("1")) {// 成功
				// Marks in the "Users" preferences that a business request was submitted, before
				// the image upload service is started.
				user_editor.putString("SubmitBuiness", "1");
				user_editor.commit();
				
				//开启上传图片服务
				startService(new Intent(ExchangeCardOneLast.this,UploadImage.class));
				Intent intent = new Intent();
				intent.setClass(ExchangeCardOneLast.this, BuinessSuccess.class);
				startActivity(intent);
				finish();
			} else {// 失败
				// An empty reply is replaced with a generic upload-failed message; any other text
				// is shown to the user as it was returned.
				if (temp.equals("")) {
					temp = "数据上传失败";
				}
				Toast.makeText(ExchangeCardOneLast.this, temp,
						Toast.LENGTH_SHORT).show();
			}
		}
	};
}
