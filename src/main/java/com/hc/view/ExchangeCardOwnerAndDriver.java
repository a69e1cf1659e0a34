/*
 * Collects and submits a request to change the contact details on record, either for a vehicle
 * owner or for a driver, chosen by the "value" intent extra (0 means owner). onCreate fills the
 * form from stored profile data through InitPojo, and if the identity, vehicle or licence fields
 * are still empty it forces the user to the profile screen. Commit validates the contact fields,
 * builds the request JSON in uploadData and runs ExchangeThreeThread off the UI thread. Its
 * outcome returns through exchangeHandler, which flags the submission, starts the image upload
 * service and opens the success screen. Two photos are taken with the camera to fixed sdcard
 * paths, shrunk in onActivityResult and shown as thumbnails in onResume.
 */
package com.hc.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.controller.ReasonMapUtil;
import com.hc.controller.ScaleImage;
import com.hc.controller.Validator;
import com.hc.domain.BitmapSize;
import com.hc.domain.DialogConfig;
import com.hc.domain.ExitApp;
import com.hc.domain.FileService;
import com.hc.domain.InitData;
import com.hc.domain.InitPojo;
import com.hc.pojo.CarInfo;
import com.hc.pojo.ContactInfo;
import com.hc.pojo.DrivingLicenseInfo;
import com.hc.pojo.UserFullInfo;
import com.hc.tools.ExchangeCardUtil;
import com.hc.tools.comm.CheckUtil;
import com.hc.view.service.UploadImage;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 变更机动车或驾驶证联系方式业务提交界面
 */
public class ExchangeCardOwnerAndDriver extends Activity implements
		OnClickListener {

	/**
	 * Passed with every camera launch; onActivityResult does not check it and tells the two photos
	 * apart through tag instead.
	 */
	final public static int REQUEST_CODE = 1;
	SharedPreferences sp, sp2, sp3;
	/**
	 * Static, so it is shared by every instance. It holds the file name last chosen in
	 * ImageOnClickListener, and onActivityResult saves the shrunk photo under it.
	 */
	public static String name = "";
	int status;
	// 车辆信息UI
	EditText hphm_edit, clsbdh_edit;
	Spinner hpzl_spinner;
	/**
	 * Non-null while a submission is pending. Commit only starts a thread when this is null, and
	 * exchangeHandler clears it, so repeated taps during one upload do not start a second request.
	 */
	ExchangeThreeThread eot;
	ProgressDialog mProgressDialog;
	DialogConfig dc;
	// 业务分类、业务类型、号牌种类、号牌号码
	String ywfl, ywlx, hpzl, hphm;
	String jdc_ywfl = "机动车", jdc_ywlx = "变更机动车联系方式", jsz_ywfl = "驾驶证",
			jsz_ywlx = "变更驾驶证联系方式";
	SharedPreferences user;
	SharedPreferences.Editor user_editor;
	Spinner zjlx_spinner, cbdw_spinner;
	EditText zjhm_edit;
	EditText jszh_edit, dabh_edit;
	EditText current_telephone_edit, email_edit;
	EditText yzbm_edit, address_edit;
	TextView traffic_header_title;
	ImageButton upLoadPlus, upLoad;
	public String current_image_path;
	FileService fs;//存储图片
	ImageView uploadplus_bj, upload_bj;
	int tag;// 拍照目标：0 正面，1 反面
	Button commit;
	/**
	 * Request built by uploadData on the UI thread and read by the worker thread in
	 * ExchangeThreeThread.
	 */
	JSONObject result;
	int tagFromIntent;// 0 为机动车车主，其它为驾驶人
	ImageView traffic_header_image;
	Button traffic_header_set;
	int screenWidth, screenHeight;
	ExchangeCardUtil ecu;//调用卡片变更工具类
	SharedPreferences bussinessSp;
	TextView cbdwts;
	
	SharedPreferences.Editor bussinessEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: initHeader and the two branches read tagFromIntent, and
		// initContactInfo runs last because prepareDataForOwner/Driver read the spinners and
		// fields filled by the earlier init methods.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exchangecardthreelast);
		// 退出程序时使用
		ExitApp.getInstance().addActivity(this);
		tagFromIntent = getIntent().getIntExtra("value", 0);
		sp = this.getSharedPreferences("EachInfo", MODE_PRIVATE);
		fs = new FileService(this);
		dc = new DialogConfig(this);
		mProgressDialog = dc.getProgressDialog();
		user = this.getSharedPreferences("Users", Context.MODE_PRIVATE);
		user_editor = user.edit();
		ecu = new ExchangeCardUtil(this);
		this.initHeader();
		this.initImageButton();
		// 加载个人基本信息-身份证信息
		this.initUserFullInfo();
		// The emptiness checks run right after prefill, so an empty field here means the stored
		// profile lacked that value. The dialog that follows cannot be dismissed and leaves this
		// screen.
		if (tagFromIntent == 0) {
			findViewById(R.id.clxx).setVisibility(View.VISIBLE);
			this.initCarInfo();
			if (Validator.checkIsNull(zjhm_edit)
					|| Validator.checkIsNull(hphm_edit)
					|| Validator.checkIsNull(clsbdh_edit)) {
				showUncancleDialog();
			}
		} else {
			findViewById(R.id.jszxx).setVisibility(View.VISIBLE);
			this.initDriverInfo();
			if(Validator.checkIsNull(zjhm_edit)||Validator.checkIsNull(jszh_edit)||Validator.checkIsNull(dabh_edit)){
				showUncancleDialog();
			}
		}
		this.initContactInfo();		
	}

	/**
	 * Initialised when the instance is created, so it already refers to this activity when
	 * onCreate and the dialog and listener code use it.
	 */
	private Context mContext=this;

	private void kill() {
		finish();
	}

	/**
	 * 弹出不可取消的提示窗口，跳转去完善个人基本信息
	 */
	private void showUncancleDialog()
	{
		// Because it is not cancelable, the only way out is the button, which opens UserPay and
		// finishes this activity so the user cannot go back to the incomplete form.
		new AlertDialog.Builder(mContext)
			.setTitle("温馨提示")
			.setMessage("请先完善个人基本信息")
			.setCancelable(false)
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog,int which)
						{
							
							Intent intent = new Intent(mContext,
									UserPay.class);
							mContext.startActivity(intent);
							kill();
						}
					}
			).show();
	}
	/**
	 * 加载个人基本信息-身份证信息
	 */
	private void initUserFullInfo() {
		zjlx_spinner = (Spinner) findViewById(R.id.zjlx_spinner);
		String[] datas = getResources().getStringArray(
				R.array.change_one_tab_one_spinner_identifer);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, datas);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		zjlx_spinner.setAdapter(adapter);
		zjhm_edit = (EditText) findViewById(R.id.zjhm_edit);

		// The ID number prefilled here is later reused as the driver licence number in
		// initDriverInfo and checked for emptiness in onCreate.
		UserFullInfo fullInfo = InitPojo.getUserFullInfo(this);
		if (fullInfo != null) {
			zjhm_edit.setText(fullInfo.getSfzmhm());
		}
	}

	/**
	 * 加载个人基本信息-车辆信息
	 */
	private void initCarInfo() {
		hpzl_spinner = (Spinner) findViewById(R.id.hpzl_spinner);
		String[] datas = getResources().getStringArray(
				R.array.register_spinner_data);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, datas);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		hpzl_spinner.setAdapter(adapter);
		// Preselects the second entry. prepareDataForOwner reads the selection once at startup, so
		// this index decides the plate type first used to load the handling-office list.
		hpzl_spinner.setSelection(1);

		hphm_edit = (EditText) findViewById(R.id.hphm_edit);
		clsbdh_edit = (EditText) findViewById(R.id.clsbdh_edit);

		CarInfo info = InitPojo.getCarInfo(this);
		if (info != null) {
			// Adds the "新" prefix when the stored plate lacks it, e.g. "A12345" becomes "新A12345";
			// a plate already containing it is shown unchanged.
			if (!info.getHPHM().contains("新")) {
				hphm_edit.setText("新" + info.getHPHM());
			} else {
				hphm_edit.setText(info.getHPHM());
			}
			// Shows the characters at indexes 11 to 16, six in all, which for a 17-character value
			// are its last six; the stored value must be at least 17 characters long.
			clsbdh_edit.setText(info.getCLSBDH().substring(11, 17));
		}

	}

	/**
	 * 加载个人基本信息-驾驶证信息
	 */
	private void initDriverInfo() {
		jszh_edit = (EditText) findViewById(R.id.jszh_edit);
		dabh_edit = (EditText) findViewById(R.id.dabh_edit);
		InputFilter[] FilterArray = new InputFilter[1];
		// AllCaps turns typed letters into upper case; one filter array is shared by both fields.
		FilterArray[0] = new InputFilter.AllCaps();
		jszh_edit.setFilters(FilterArray);
		dabh_edit.setFilters(FilterArray);

		DrivingLicenseInfo info = InitPojo.getDrivingLicenseInfo(this);
		UserFullInfo fullInfo = InitPojo.getUserFullInfo(this);
		if (fullInfo != null) {
			// The licence number field is prefilled with the ID document number, not with a field
			// from the driving licence record.
			jszh_edit.setText(fullInfo.getSfzmhm());
		}
		if (info != null) {
			dabh_edit.setText(info.getDABH());
		}

	}

	/**
	 * 加载个人基本信息-联系方式
	 */
	private void initContactInfo() {
		cbdwts = (TextView) findViewById(R.id.cbdwts);
		current_telephone_edit = (EditText) findViewById(R.id.current_telephone_edit);
		email_edit = (EditText) findViewById(R.id.email_edit);
		yzbm_edit = (EditText) findViewById(R.id.yzbm_edit);
		address_edit = (EditText) findViewById(R.id.address_edit);
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.AllCaps();

		// The email field gets no AllCaps filter, so its case is kept as typed.
		current_telephone_edit.setFilters(FilterArray);
		yzbm_edit.setFilters(FilterArray);
		address_edit.setFilters(FilterArray);

		// 联系人方式信息
		ContactInfo ci = InitPojo.getContactInfo(this);
		if (ci != null) {
			current_telephone_edit.setText(ci.getPhoneNO());
			email_edit.setText(ci.getEmail());
			yzbm_edit.setText(ci.getZipCode());
			address_edit.setText(ci.getAddress());
		}

		cbdw_spinner = (Spinner) findViewById(R.id.chengbandanwei_spinner);
		// The handling-office spinner is loaded from the vehicle data for owners and from the ID
		// type and number for drivers; its tag later becomes GLBM in uploadData.
		if (tagFromIntent == 0) {
			prepareDataForOwner();
		} else {
			prepareDataForDriver();
		}

	}

	private boolean checkInput() {
		// The chain short-circuits, so validation stops at the first empty or badly formed field.
		// Phone accepts an area code and number such as "0991-1234567", a 6 to 8 digit local
		// number, or 11 digits such as "13812345678". The postcode must be six digits not starting
		// with 0, e.g. "830000".
		return !Validator.checkIsNull(mContext, current_telephone_edit, "电话号码")
				&& Validator.checkIsCorrect(mContext, current_telephone_edit,
						"^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|" +
		  		"^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$", "电话号码")
				&& !Validator.checkIsNull(mContext, email_edit, "电子邮件")
				&& Validator
						.checkIsCorrect(mContext, email_edit,
								"\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*",
								"电子邮件")
				&& !Validator.checkIsNull(mContext, yzbm_edit, "邮政编码")
					&& Validator
							.checkIsCorrect(mContext, yzbm_edit,
									"[1-9]\\d{5}(?!\\d)", "邮政编码")
					&& !Validator.checkIsNull(mContext, address_edit, "联系地址");
	}

	/**
	 * 加载页面图片功能
	 */
	private void initImageButton() {
		upLoadPlus = (ImageButton) findViewById(R.id.upLoadPlus);
		// Each button uses its view id in ImageOnClickListener to pick its photo file; the name
		// passed to the constructor is not kept.
		upLoadPlus
				.setOnClickListener(new ImageOnClickListener("image_positive.jpg"));
		uploadplus_bj = (ImageView) findViewById(R.id.upLoadPlus_bj);
		upload_bj = (ImageView) findViewById(R.id.upLoad_bj);
		uploadplus_bj.setOnClickListener(this);
		upload_bj.setOnClickListener(this);
		upLoad = (ImageButton) findViewById(R.id.upLoad);
		upLoad.setOnClickListener(new ImageOnClickListener("image_opposite.jpg"));

		commit = (Button) findViewById(R.id.commit);
		commit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					// The request JSON is built before the thread starts, so the worker sends the
					// form as it was at the moment of the tap.
					if (checkInput()) {
						result = uploadData();
						if (eot == null) {
							mProgressDialog.show();
							eot = new ExchangeThreeThread();
							new Thread(eot).start();
						}
					}	
			}
		});
	}

	/**
	 * 加载头部信息
	 */
	private void initHeader() {
		traffic_header_image = (ImageView) findViewById(R.id.traffic_header_image);
		traffic_header_image.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		traffic_header_title = (TextView) findViewById(R.id.traffic_header_title);

		if (tagFromIntent == 0) {
			traffic_header_title
					.setText(R.string.ChangeVehiclesOwnersContactInformation);
		} else {
			traffic_header_title
					.setText(R.string.ChangeDriversContactInformation);
		}

		traffic_header_set = (Button) findViewById(R.id.traffic_header_set);
		traffic_header_set.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ExchangeCardOwnerAndDriver.this,
						Config.class));
			}
		});

	}

	/**
	 * Runs after the camera returns. tag, set just before the camera was launched, chooses which
	 * sdcard file to read, and a cancelled capture leaves everything as it was.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			// If the camera is cancelled, nothing happens.
			if (resultCode == RESULT_OK) {
				if (tag == 0) {
					current_image_path = "/sdcard/image_positive.jpg";

				} else if (tag == 1) {
					// 反面
					current_image_path = "/sdcard/image_opposite.jpg";

				}

				BitmapFactory.Options options = new BitmapFactory.Options();
				// No bounds have been decoded into options, so the sample size comes out as 1 and
				// the photo decodes at full size for the 480x640 resize below.
				options.inSampleSize = BitmapSize.computeSampleSize(options, -1,
						128 * 128);
				Bitmap bitmap = BitmapFactory.decodeFile(current_image_path,
						options);
				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();
				int maxwidth = 480;
				int maxheight = 640;

				// The photo is shrunk and saved only when it reaches 480 wide or 640 high.
				// Example: 960x2000 gives scale 2.0, so it becomes 480x1000 and is then cut to its
				// top 480x640. For 400x700 the width is kept and the height is cut to 640.
				if (bitmapWidth >= maxwidth || bitmapHeight >= maxheight) {
					int width = bitmapWidth;
					int height = bitmapHeight;

					if (bitmapWidth > maxwidth) {
						width = maxwidth;
						// The scale keeps the aspect ratio: 960x1280 gives 2.0, so 480x640, and no
						// crop is needed.
						double scale = (bitmapWidth * 1.0) / maxwidth;
						height = (int) Math.floor(bitmapHeight / scale);
						bitmap = Bitmap.createScaledBitmap(bitmap, width,
								height, false);
					}
					if (height > maxheight) {
						height = maxheight;
						// Crops from the top-left corner, so the lower part of a tall photo is
						// dropped rather than scaled.
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
								height);
					}
					// 图片保存的时候
					fs.makeDirectory(name, bitmap);
					// 内存回收
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
						System.gc();
					}
				}
			}
		} catch (OutOfMemoryError e) {
			// Both catches only log, so a photo that fails to decode or save leaves the screen
			// unchanged with no message.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the request on top of the shared header JSON from InitData, filling the "Data"
	 * object. Business class and type come from ReasonMapUtil lookups keyed by the Chinese labels
	 * in the fields above. It also writes them to the "Buiness" preferences before the request is
	 * sent.
	 */
	public JSONObject uploadData() {
		if (tagFromIntent == 0) {
			ywfl = ReasonMapUtil.getInstance().getMapForYWFL().get(jdc_ywfl);
			ywlx = ReasonMapUtil.getInstance().getMapForYWLX().get(jdc_ywlx);
		} else {
			ywfl = ReasonMapUtil.getInstance().getMapForYWFL().get(jsz_ywfl);
			ywlx = ReasonMapUtil.getInstance().getMapForYWLX().get(jsz_ywlx);
		}
		JSONObject jsonObject = InitData.getInstance().getGeneralJSON(this);
		UserFullInfo ufi = InitPojo.getUserFullInfo(this);
		try {
			JSONObject dataJson = new JSONObject();
			dataJson.put("LSH", "");
			dataJson.put("YWFL", ywfl); 
			dataJson.put("YWLX", ywlx);
			dataJson.put("YWYY", "");
			dataJson.put("SQYY", "");
			
			// 将业务类型存储至本地文件
			if(bussinessSp == null)
				bussinessSp = this.getSharedPreferences("Buiness", Context.MODE_PRIVATE);
			bussinessEditor = bussinessSp.edit();
			bussinessEditor.putString("YWFL",ywfl);
			bussinessEditor.putString("YWLX", ywlx);	
			bussinessEditor.commit();
			
			dataJson.put("SQSJ", "");
			dataJson.put("LCZT", "A");
			dataJson.put("LQFS", "");
			dataJson.put("LXDZ", address_edit.getText().toString().trim());
			dataJson.put("LXDH", current_telephone_edit.getText().toString().trim());
			dataJson.put("YZBM", yzbm_edit.getText().toString().trim());
			dataJson.put("SJHM", current_telephone_edit.getText().toString().trim());
			dataJson.put("SYR", ufi.getRealName());
			dataJson.put("DZYX", email_edit.getText().toString().trim());
			
			// 出生日期取自身份证号（yyyyMMdd）
			String csrq = "";
			if(ufi.getSfzmhm()!=null){
				csrq = ufi.getCsrq();
		        // Birth date comes from getCsrq in yyyyMMdd form and is rewritten with dashes,
		        // e.g. "19900315" becomes "1990-03-15". The guard checks the ID number, so the
		        // birth date string must hold at least eight characters whenever an ID number is
		        // present.
		        csrq = csrq.substring(0, 4) + "-" + csrq.substring(4, 6) + "-" + csrq.substring(6, 8);   
			}
			
			dataJson.put("CSRQ", csrq);
			dataJson.put("SQYH", ufi.getRealName());
			
			dataJson.put("SJRXM", "");
			dataJson.put("SJRDZ", "");
			dataJson.put("SJRLXDH", "");
			dataJson.put("SJRYZBM", "");
			dataJson.put("SJRXZQH", "");
			// The office code is read from the spinner's tag, not from its selected item;
			// String.valueOf turns a missing tag into the text "null".
			dataJson.put("GLBM", String.valueOf(cbdw_spinner.getTag()));
			dataJson.put("XZQH", "");
			if (tagFromIntent==0) {
				// Only the part before the first colon of the selected spinner entry is sent, so
				// an entry "X:Y" yields "X".
				dataJson.put("HPZL", hpzl_spinner.getSelectedItem().toString().split(":")[0]);
				dataJson.put("HPHM",hphm_edit.getText().toString().trim());
				dataJson.put("CLSBDH", clsbdh_edit.getText().toString().trim());
			} else {
				dataJson.put("HPZL", "");
				dataJson.put("HPHM", "");
				dataJson.put("CLSBDH", "");
			}
			
			dataJson.put("SFZMMC", ufi.getSfzmmc());
			dataJson.put("SFZMHM", ufi.getSfzmhm());
			dataJson.put("CGXH", "");
			dataJson.put("FDJH", "");
			dataJson.put("EMS", "");
			dataJson.put("LY", "4");
			dataJson.put("LXGLBM", "");
			dataJson.put("YDGLBM", "");
			dataJson.put("FZJG", "");
			dataJson.put("GXSJ", "");
			// Owners send vehicle fields and empty licence fields, and drivers do the reverse, so
			// the server can always read the same set of keys.
			if (tagFromIntent == 0) {
				dataJson.put("XSZBH", "");
				dataJson.put("DABH", "");
			} else {
				dataJson.put("XSZBH", jszh_edit.getText());
				dataJson.put("DABH", dabh_edit.getText());
			}
			dataJson.put("ZXBH", "");
			dataJson.put("DJZSBH", "");

			dataJson.put("photo", "");
			jsonObject.put("Data", dataJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread and may touch views. The
	 * "Result" string decides the outcome: "3" means no network, "1" means success, an empty
	 * string shows a generic failure, and any other text is shown as the error.
	 */
	Handler exchangeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (eot != null) {
				new Thread(eot).interrupt();
				// Clearing eot lets the commit button start a new submission after this one ends,
				// whatever its outcome.
				eot = null;
			}
			mProgressDialog.dismiss();
			String temp = msg.getData().getString("Result");
			if (temp.equals("3"))
				Toast.makeText(ExchangeCardOwnerAndDriver.this,
				"请检查网络", Toast.LENGTH_LONG)
				.show();
			else if (temp.equals("1")) {
				// Records in the "Users" preferences that a business request was submitted.
				user_editor.putString("SubmitBuiness", "1");
				user_editor.commit();
				// 上传图片
				List<String> list = fs.getImageAddress();
				// The upload service is started only when FileService reports stored image paths;
				// the success screen opens in either case.
				if (list.size() != 0)
					startService(new Intent(ExchangeCardOwnerAndDriver.this,
							UploadImage.class));
				Intent intent = new Intent();
				if(tagFromIntent==0){
					intent.putExtra("Title", getResources().getString(R.string.buiness_button_text_four));
				}else{
					intent.putExtra("Title", getResources().getString(R.string.buiness_button_text_five));
				}
				intent.setClass(ExchangeCardOwnerAndDriver.this,BuinessSuccess.class);
				ExchangeCardOwnerAndDriver.this.startActivity(intent);
				finish();
			} else {
				temp = temp.equals("") ? "数据上传失败" : temp;
				Toast.makeText(ExchangeCardOwnerAndDriver.this,
				temp, Toast.LENGTH_SHORT).show();
			}
		}

	};

	/**
	 * 向服务器发送数据线程
	 */
	class ExchangeThreeThread implements Runnable {
		@Override
		public void run() {
			// Runs on a background thread so network calls stay off the UI thread. No connection
			// is reported as "3", the same code the handler turns into the network message. Owners
			// submit through submitExchangeThree and drivers through submitExchangeFour.
			boolean connected = CheckUtil.checkNet();
			Message msg = new Message();
			Bundle bundle = new Bundle();
			if (connected) {
				if (tagFromIntent == 0) {
					bundle.putString("Result",
							ecu.submitExchangeThree(result));
					msg.setData(bundle);
				} else {
					bundle.putString("Result", ecu.submitExchangeFour(result));
					msg.setData(bundle);
				}
			} else {
				bundle.putString("Result", "3");
				msg.setData(bundle);
			}
			exchangeHandler.sendMessage(msg);
		}
	}

	/**
	 * 拍照上传（文件上传）
	 */
	class ImageOnClickListener implements OnClickListener {

		public ImageOnClickListener(String imageName) {

		}

		/**
		 * An existing photo opens the DialogList action list for it; otherwise the camera is
		 * started to write straight to the sdcard path.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.upLoadPlus:
				name = "image_positive.jpg";
				// 图片已存在则打开图片操作列表
				File file = new File("/sdcard/image_positive.jpg");
				if (file.exists()) {
					Intent intent = new Intent();
					intent.putExtra("ImageName", name);
					intent.setClass(ExchangeCardOwnerAndDriver.this,
							DialogList.class);
					startActivity(intent);
				} else {
					// 到相机上拍照
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(file);
					// Stored before the camera starts so onActivityResult knows which file to read
					// when the result comes back.
					tag = 0;
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
				}
				break;
			case R.id.upLoad:
				name = "image_opposite.jpg";
				File file1 = new File("/sdcard/image_opposite.jpg");
				if (file1.exists()) {
					Intent intent = new Intent();
					intent.putExtra("ImageName", name);
					intent.setClass(ExchangeCardOwnerAndDriver.this,
							DialogList.class);
					startActivity(intent);
				} else {
					// 到相机上拍照
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(file1);
					tag = 1;
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
				}
				break;
			// The signature case does not change tag, so onActivityResult reads the path chosen by
			// the last value of tag.
			case R.id.exchange_one_image_three:
				name = "sign.jpg";
				File file2 = new File("/sdcard/sign.jpg");
				if (file2.exists()) {
					Intent intent = new Intent();
					intent.putExtra("ImageName", name);
					intent.setClass(ExchangeCardOwnerAndDriver.this,
							DialogList.class);
					startActivity(intent);
				} else {
					// 到相机上拍照
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri uri = Uri.fromFile(file2);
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
	 * Reloads both thumbnails on every resume, so a photo just taken, or changed through
	 * DialogList, shows up. Each file is first decoded for bounds only, then decoded with a sample
	 * size from BitmapSize under a 64*64 limit.
	 */
	protected void onResume() {
		super.onResume();
		Bitmap bitmap = null, bitmap1 = null;
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		bitmap1 = BitmapFactory.decodeFile("/sdcard/image_positive.jpg", option);
		option.inSampleSize = BitmapSize.computeSampleSize(option, -1,
				64 * 64);
		option.inJustDecodeBounds = false;
		try {
			bitmap = BitmapFactory.decodeFile("/sdcard/image_positive.jpg",
					option);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// When no bitmap could be made, e.g. the file does not exist yet, the placeholder drawable
		// is scaled and shown instead.
		bitmap1 = ScaleImage.scaleImage(bitmap, screenWidth, screenHeight);
		if (bitmap1 != null) {
			upLoadPlus.setImageBitmap(bitmap1);
		} else {
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.photo);
			upLoadPlus.setImageBitmap(ScaleImage.scaleImage(bitmap1,
					screenWidth, screenHeight));
		}

		BitmapFactory.Options option1 = new BitmapFactory.Options();
		option1.inJustDecodeBounds = true;
		bitmap1 = BitmapFactory.decodeFile("/sdcard/image_opposite.jpg",
				option1);
		option1.inSampleSize = BitmapSize.computeSampleSize(option1, -1,
				64 * 64);
		option1.inJustDecodeBounds = false;
		bitmap = null;
		try {
			bitmap = BitmapFactory
					.decodeFile("/sdcard/image_opposite.jpg", option1);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		bitmap1 = ScaleImage.scaleImage(bitmap, screenWidth, screenHeight);
		if (bitmap1 != null) {
			upLoad.setImageBitmap(bitmap1);
		} else {
			bitmap1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.photo);
			upLoad.setImageBitmap(ScaleImage.scaleImage(bitmap1,
					screenWidth, screenHeight));
		}

	}

	/**
	 * Handles taps on the two overlay images; each opens ImageZoom with a key naming which photo
	 * to show.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.upLoadPlus_bj:
			startActivity(new Intent(this, ImageZoom.class).putExtra(
					"IMAGE_NAME", "PHOTO_ONE"));
			break;

		case R.id.upLoad_bj:
			startActivity(new Intent(this, ImageZoom.class).putExtra(
					"IMAGE_NAME", "PHOTO_TWO"));
			break;

		}
	}
	
	/**
	 * Reads the plate type selected at startup and the prefilled plate and vehicle codes, so the
	 * office list matches the stored vehicle rather than later edits.
	 */
	private void prepareDataForOwner() {
		String hpzl = hpzl_spinner.getSelectedItem()
						.toString().split(":")[0];
		InitData
				.getInstance()
				.initChengbandanwei(mContext, cbdwts, cbdw_spinner, hpzl,
						hphm_edit.getText() + "", clsbdh_edit.getText() + "");
	}
	
	/**
	 * Uses the code part of the selected ID type and the prefilled ID number to load the office
	 * list for drivers.
	 */
	private void prepareDataForDriver() {
		String zjlx = zjlx_spinner.getSelectedItem()
		.toString().split(":")[0];
		InitData
				.getInstance()
				.initChengbandanwei(mContext, cbdwts, cbdw_spinner, zjlx,
						zjhm_edit.getText() + "");
	}

}
