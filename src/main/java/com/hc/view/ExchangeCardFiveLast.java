/*
 * Collects a vehicle certificate reissue or replacement request on one screen, takes front and
 * back card photos with the camera, and submits the request off the UI thread. clickId, read from
 * the launching intent, picks the reason label, the reason list and the reason code sent, so those
 * three always agree. The static name and the field tag carry which photo was requested from the
 * click listener into onActivityResult. On commit, uploadData builds the JSON into result; a
 * Runnable reads result and posts one message to exchangeFiveHandler, which clears eot and reports
 * the outcome.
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

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeCardFiveLast extends Activity {
	/**
	 * These texts are lookup keys into ReasonMapUtil maps; uploadData sends the codes they map to,
	 * so each must match a map key exactly.
	 */
	private String buling_hgz="补领合格证";
	private String huanling_hgz="换领合格证";
	private String ywfl="机动车";
	private String ywlx="补换证";
	ImageView traffic_header_image;
	Button traffic_header_set;
	TextView traffic_header_title,reason;// 标题
	/**
	 * Spinner items are read as "code:label" text; uploadData sends only the part before the first
	 * ':'.
	 */
	Spinner buhuan_reason_spinner, lingzheng_spinner,chengbandanwei_spinner;// 换证申请原因,领回证件的方式

	TextView lianxigeren;// 联系方式
	TextView lianxidianhua;// 联系电话
	EditText lianxigeren_edit;// 联系人姓名
	EditText lianxidianhua_edit;// 联系电话号码
	EditText youji_address_edit;// 邮寄地址
	EditText bianma_edit;// 编码
	String youji_address_infor;
	String lianxigeren_infor;// 联系人姓名
	String lianxidianhua_infor;// 联系电话
	DialogConfig dc;
	ImageButton upLoadPlus,upLoad;
	/**
	 * Set in onActivityResult from tag to the path of the photo just taken.
	 */
	public String current_image_path;
	FileService fs;
	SharedPreferences.Editor editor;
	ProgressDialog mProgressDialog;
	/**
	 * Static, so it is shared across instances; the click listener sets it before launching the
	 * camera, and onActivityResult saves the scaled bitmap under it.
	 */
	public static String name = "";// 在拍摄之后所生成的图片名称和保存图片到sd之后的图片名称保持一致
	public static final int REQUEST_CODE = 1;
	int screenWidth, screenHeight;
	Button commit;
	SharedPreferences sp, user, sp2, sp3;
	SharedPreferences.Editor user_editor;
	ExchangeCardUtil ecu;
	/**
	 * Non-null while a submission is running; the commit button starts no new worker until the
	 * handler resets it to null.
	 */
	ExchangeFiveThread eot;
	/**
	 * Built on the UI thread by uploadData before the worker starts; the worker only reads it.
	 */
	JSONObject result;
	/**
	 * Read from "EachInfo" under "Status", defaulting to 1 when never stored, and compared with
	 * FinalVarible.LOGINSTATUS.
	 */
	int status;// 判断是否填写了信息
	LinearLayout rl_ly;
	LinearLayout youji_Layout;
	/**
	 * Holds the mailing-address layout while it is detached from rl_ly, so it can be added back
	 * later.
	 */
	LinearLayout temp_Layout;// 定义一个临时的布局，可以让邮寄地址布局消失
	/**
	 * Read from the "value" intent extra, defaulting to 0; 0 and 2 select the reissue path, any
	 * other value the replacement path.
	 */
	int clickId;
	/**
	 * Only the two card-photo cases of ImageOnClickListener set it; the sign.jpg case leaves it
	 * unchanged.
	 */
	int tag;// 0：正面照片，1：反面照片

	/**
	 * The init calls must run in this order: initSpinner creates lingzheng_spinner before the
	 * listener is attached to it, and initTextView and initSpinner both need clickId, which is
	 * read first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exchangecardonelast);
		ExitApp.getInstance().addActivity(this);
		sp = getSharedPreferences("EachInfo", Context.MODE_PRIVATE);
		status = sp.getInt("Status", 1);
		fs = new FileService(this);
		dc = new DialogConfig(this);
		mProgressDialog = dc.getProgressDialog();

		rl_ly = (LinearLayout) findViewById(R.id.rl_tempLy);
		youji_Layout = (LinearLayout) findViewById(R.id.rl_three);
		user = getSharedPreferences("Users", Context.MODE_PRIVATE);
		user_editor = user.edit();
		ecu = new ExchangeCardUtil(this);
		clickId = getIntent().getIntExtra("value", 0);
		initHeader();
		initTextView();
		initSpinner();
		// 根据领证方式显示或隐藏邮寄地址
		lingzheng_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// With an adapter, the item id is the position; position 1 means pick-up at the
				// window, so the mailing-address layout is taken off rl_ly.
				if (lingzheng_spinner.getSelectedItemId() == 1) {// 选择领取到窗口
					youji_Layout = (LinearLayout) findViewById(R.id.rl_three);
					youji_Layout = temp_Layout;
					rl_ly.removeView(youji_Layout);
				} else {
					temp_Layout = youji_Layout;
					// The layout is added back only when rl_ly is empty, so selecting a mailing
					// option again does not add the same view a second time.
					if (rl_ly.getChildCount() == 0) {
						rl_ly.addView(youji_Layout);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Creates upLoadPlus and upLoad here, during onCreate; onResume runs later and sets their
		// images.
		initImageButton();
		initTextview_Edit();
	}

	/*
	 * 初始化文本资源
	 */
	private void initTextView() {
		reason=(TextView) findViewById(R.id.buhuan);
		// Same clickId split as initSpinner and uploadData: 0 or 2 shows the reissue label.
		if (clickId == 0 || clickId == 2) {
			reason.setText(R.string.change_one_tab_three_text6);
		}else{
			reason.setText(R.string.change_one_tab_three_text61);
		}
		
	}

	/*
	 * 初始化联系人和联系方式的资源
	 */
	private void initTextview_Edit() {
		lianxigeren = (TextView) findViewById(R.id.lianxiren);
		lianxidianhua = (TextView) findViewById(R.id.lianxidianhua);
		lianxigeren_edit = (EditText) findViewById(R.id.lianxi_geren_edit);
		lianxidianhua_edit = (EditText) findViewById(R.id.lianxi_dianhua_edit);
		youji_address_edit = (EditText) findViewById(R.id.youji_address_edit);
		bianma_edit = (EditText) findViewById(R.id.bianma_edit);// 编码

		// A status equal to LOGINSTATUS hides the contact fields and opens TrafficBuiness to
		// complete the profile; this activity is not finished, so it stays on the back stack.
		if (status == FinalVarible.LOGINSTATUS) {
			lianxigeren.setVisibility(View.INVISIBLE);
			lianxidianhua.setVisibility(View.INVISIBLE);
			lianxigeren_edit.setVisibility(View.INVISIBLE);
			lianxidianhua_edit.setVisibility(View.INVISIBLE);
			Toast.makeText(ExchangeCardFiveLast.this, "请先完善信息！",
					Toast.LENGTH_SHORT).show();
			startActivity(new Intent(ExchangeCardFiveLast.this,
					TrafficBuiness.class));
		} else {
			// The fields are prefilled only when "EachInfo" holds a non-empty "UserInfo" string;
			// otherwise they keep their layout defaults.
			if (!sp.getString("UserInfo", "").equals("")) {
				UserFullInfo ufi = InitPojo.getUserFullInfo(this);
				String temp = ufi.getPhoneNO();
				// The literal text "null" counts as missing, like null; the zip code is filled
				// only on this branch, so it stays untouched when the phone is missing.
				if (temp != null && !temp.equals("null")) {
					lianxidianhua_edit.setText(temp);
					bianma_edit.setText(ufi.getZipCode());
				} else {
					lianxidianhua_edit.setText("");
				}

				temp = ufi.getRealName();
				// As with the phone, a missing real name (null or "null") leaves the field empty.
				if (temp != null && !temp.equals("null")) {
					lianxigeren_edit.setText(temp);
				} else {
					lianxigeren_edit.setText("");
				}

			}
		}
	}

	/**
	 * Both image buttons share ImageOnClickListener, which picks the photo file from the clicked
	 * view's id.
	 */
	private void initImageButton() {
		upLoadPlus = (ImageButton) this.findViewById(R.id.upLoadPlus);
		upLoadPlus.setOnClickListener(new ImageOnClickListener(
				"image_positive.jpg"));

		upLoad = (ImageButton) this.findViewById(R.id.upLoad);
		upLoad.setOnClickListener(new ImageOnClickListener("image_opposite.jpg"));

		commit = (Button) findViewById(R.id.commit);
		commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any choice other than position 1 means mailing, so an empty address blocks
				// submission; the window pick-up branch submits without checking the address.
				if (lingzheng_spinner.getSelectedItemId() != 1) {
					if (youji_address_edit.getText().toString().equals("")) {
						Toast.makeText(ExchangeCardFiveLast.this, "请输入邮寄地址",
								Toast.LENGTH_SHORT).show();
					} else {
						// 提交业务数据
						result = uploadData();
						// While eot is set, a further tap rebuilds result but starts no second
						// worker or progress dialog.
						if (eot == null) {
							mProgressDialog.show();
							eot = new ExchangeFiveThread();
							new Thread(eot).start();
						}
					}
				} else{
					// 提交业务数据
					result = uploadData();
					if (eot == null) {
						mProgressDialog.show();
						eot = new ExchangeFiveThread();
						new Thread(eot).start();
					}
				}
			}
		});
	}
	
	/**
	 * Builds the request as the general JSON from InitData with a "Data" object holding codes,
	 * spinner choices, stored user profile fields and the edited contact fields; on JSONException
	 * the trace is printed and the object is returned with whatever was put before the failure.
	 */
	public JSONObject uploadData() {
		//从Map中取出ywfl、ywlx、ywyy对应的代码，打包上传的是代码，而不是字符串
		String ywfl1=ReasonMapUtil.getInstance().getMapForYWFL().get(ywfl);

		String ywlx1=ReasonMapUtil.getInstance().getMapForYWLX().get(ywlx);

		String ywyy1=null;
		// clickId 0 and 2 map to the reissue reason and every other value to the replacement
		// reason, as for the texts and reasons the screen shows.
		if (clickId==0 || clickId==2) {
			ywyy1=ReasonMapUtil.getInstance().getMapForReason().get(buling_hgz);
		}else{
			ywyy1=ReasonMapUtil.getInstance().getMapForReason().get(huanling_hgz);
		}

		// Example: an item "A:lost" gives "A"; an item without ':' makes indexOf return -1, and
		// substring(0, -1) throws.
		String temp = buhuan_reason_spinner.getSelectedItem().toString();
		String sqyy1 = temp.substring(0, temp.indexOf(':'));

		// 通用部分的JSON
		JSONObject jsonObject = InitData.getInstance().getGeneralJSON(this);
		try {
			JSONObject dataJson = new JSONObject();
			dataJson.put("LSH", "");
			dataJson.put("YWFL", ywfl1);
			dataJson.put("YWLX", ywlx1);
			// Also stores the two codes in the "Buiness" preferences, written synchronously by
			// commit().
			getSharedPreferences("Buiness", Context.MODE_PRIVATE).edit().putString("YWFL", ywfl1).putString("YWLX", ywlx1).commit();
			dataJson.put("YWYY", ywyy1);
			dataJson.put("SQYY", sqyy1);
			dataJson.put("SQSJ", "");
			dataJson.put("LCZT", "A");
			String lqfs = lingzheng_spinner.getSelectedItem().toString();
			// Same "code:label" split as the reason spinner; the window pick-up item must also
			// contain ':'.
			lqfs = lqfs.substring(0, lqfs.indexOf(':'));
			dataJson.put("LQFS", lqfs);
			UserFullInfo ufi = InitPojo.getUserFullInfo(this);
			dataJson.put("LXDZ", ufi.getAddress());
			dataJson.put("LXDH", ufi.getMobilePhone());
			dataJson.put("YZBM", ufi.getZipCode());
			dataJson.put("SJHM", ufi.getMobilePhone());
			dataJson.put("SYR", ufi.getRealName());
			dataJson.put("DZYX", ufi.getEmail());
			// 出生日期取自身份证号（yyyyMMdd）；没有号码时为空
			String csrq = ufi.getCsrq();
			// Example: "19850312" becomes "1985-03-12"; an empty value is kept as is, and any
			// other value shorter than 8 characters makes substring throw.
			csrq = csrq.equals("") ? csrq : csrq.substring(0, 4) + "-" + csrq.substring(4, 6) + "-" + csrq.substring(6, 8);
			dataJson.put("CSRQ", csrq);
			dataJson.put("SQYH", ufi.getRealName());
			dataJson.put("SJRXM", lianxigeren_edit.getText().toString().trim());
			dataJson.put("SJRDZ", youji_address_edit.getText().toString().trim());
			dataJson.put("SJRLXDH", lianxidianhua_edit.getText().toString().trim());
			dataJson.put("SJRYZBM", bianma_edit.getText().toString().trim());
			dataJson.put("SJRXZQH", "");
			// String.valueOf turns a missing tag into the text "null" instead of throwing.
			dataJson.put("GLBM", String.valueOf(chengbandanwei_spinner.getTag()));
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
			dataJson.put("FZJG", "");
			dataJson.put("GXSJ", "");
			dataJson.put("DABH", "");
			dataJson.put("ZXBH", "");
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
	 * Runs on a plain thread, so the network call stays off the UI thread; each run posts exactly
	 * one message whose "Result" is "3" when CheckUtil reports no network, otherwise the string
	 * returned by submitExchangeFive.
	 */
	class ExchangeFiveThread implements Runnable {
		@Override
		public void run() {
			// 网络检测
			boolean connected = CheckUtil.checkNet();
			Message msg = new Message();
			Bundle bundle = new Bundle();
			if (connected) {
				bundle.putString("Result", ecu.submitExchangeFive(result));
				msg.setData(bundle);
			} else {
				bundle.putString("Result", "3");
				msg.setData(bundle);
			}
			exchangeFiveHandler.sendMessage(msg);
		}
	}

	/**
	 * Created as a field on the main thread, so messages from the worker are handled there, where
	 * the dialog, toasts and activity changes happen.
	 */
	Handler exchangeFiveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (eot != null) {
				new Thread(eot).interrupt();
				// Resetting eot lets the commit button start a new submission after any outcome.
				eot = null;
			}
			// The dialog is dismissed before branching, so it closes on success, no network and
			// server errors alike.
			mProgressDialog.dismiss();
			String temp = msg.getData().getString("Result");
			if (temp.equals("3")) {
				Toast.makeText(ExchangeCardFiveLast.this, "请检查网络",
						Toast.LENGTH_LONG).show();
			} else if (temp.equals("1")) {
				// 跳转到办理业务成功页面
				user_editor.putString("SubmitBuiness", "1");
				user_editor.commit();
				startService(new Intent(ExchangeCardFiveLast.this,
						UploadImage.class));
				Intent intent = new Intent();
				intent.putExtra("Title",
						getResources().getString(R.string.buiness_button_text_one));
				intent.setClass(ExchangeCardFiveLast.this, BuinessSuccess.class);
				startActivity(intent);
				finish();
			} else {
				// An empty reply is shown as a generic upload-failure message; the text "null"
				// shows nothing.
				if (temp.equals("")) {
					temp = "数据上传失败";
				}
				if (temp != null && !temp.equals("null")) {
					Toast.makeText(ExchangeCardFiveLast.this, temp,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * For each photo, an existing file opens DialogList with its name; otherwise the camera is
	 * launched to write straight into that fixed file under /sdcard, with REQUEST_CODE.
	 */
	class ImageOnClickListener implements View.OnClickListener {
		public ImageOnClickListener(String imageName) {
		}

		@Override
		public void onClick(View v) {
			Intent intent;
			Uri uri;
			switch (v.getId()) {
			case R.id.upLoadPlus:
				// name is set before either branch, so DialogList and onActivityResult both see
				// the file chosen here.
				name = "image_positive.jpg";
				File file = new File("/sdcard/" + name);
				if (file.exists()) {
					Intent intent1 = new Intent();
					intent1.putExtra("ImageName", name);
					intent1.setClass(ExchangeCardFiveLast.this, DialogList.class);
					startActivity(intent1);
				} else {
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					uri = Uri.fromFile(file);
					tag = 0;
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
				}
				break;
			case R.id.exchange_one_image_three:
				name = "sign.jpg";
				File file1 = new File("/sdcard/" + name);
				if (file1.exists()) {
					Intent intent1 = new Intent();
					intent1.putExtra("ImageName", name);
					intent1.setClass(ExchangeCardFiveLast.this, DialogList.class);
					startActivity(intent1);
				} else {
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					uri = Uri.fromFile(file1);
					intent.putExtra("orientation", 0);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, REQUEST_CODE);
				}
				break;
			case R.id.upLoad:
				name = "image_opposite.jpg";
				File file2 = new File("/sdcard/" + name);
				if (file2.exists()) {
					Intent intent1 = new Intent();
					intent1.putExtra("ImageName", name);
					intent1.setClass(ExchangeCardFiveLast.this, DialogList.class);
					startActivity(intent1);
				} else {
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					uri = Uri.fromFile(file2);
					tag = 1;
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
	 * Acts only on RESULT_OK and does not check requestCode; tag chooses which file to reload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (tag == 0) {
				current_image_path = "/sdcard/" + "image_positive.jpg";
			} else if (tag == 1) {
				current_image_path = "/sdcard/" + "image_opposite.jpg";
			}
			Bitmap bitmap = BitmapFactory.decodeFile(current_image_path);
			// decodeFile returns null if the camera wrote nothing readable: nothing to scale or save.
			if (bitmap == null)
				return;
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			int maxwidth = 480;
			int maxheight = 640;
			// Example 960x1280: the width is over 480, so scale is 2.0 and the height becomes
			// floor(1280/2.0) = 640, giving 480x640 with no crop. Example 480x1000: the width is
			// not over 480, so no scaling, but the height is over 640, so the top 480x640 is kept.
			// Photos under both limits are not saved again.
			if (bitmapWidth >= maxwidth || bitmapHeight >= maxheight) {
				int width = bitmapWidth;
				int height = bitmapHeight;
				if (bitmapWidth > maxwidth) {
					width = maxwidth;
					double scale = (bitmapWidth * 1.0) / maxwidth;
					height = (int) Math.floor(bitmapHeight / scale);
					bitmap = Bitmap.createScaledBitmap(bitmap, width, height,
							false);
				}
				if (height > maxheight) {
					height = maxheight;
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
				}
				// Saves the result through FileService under name, the file chosen in the click
				// listener.
				fs.makeDirectory(name, bitmap);
			}

		}
	}

	/*
	 * 初始化三个Spinner，并设置补换原因的选项
	 */
	private void initSpinner() {
		// Only buhuan_reason_spinner gets an adapter here; its item array follows clickId like the
		// reason code in uploadData.
		buhuan_reason_spinner = (Spinner) findViewById(R.id.buhuan_reason_spinner);
		lingzheng_spinner = (Spinner) findViewById(R.id.lingzheng_spinner);
		chengbandanwei_spinner = (Spinner) findViewById(R.id.chengbandanwei_spinner);
		if (clickId == 0 || clickId == 2)// 如果是补填合格证
		{
			// 初始化补换原因
			ArrayAdapter<CharSequence> adapter_buhuan_reason = ArrayAdapter
					.createFromResource(this,
							R.array.change_one_tab_three_reason_one1,
							android.R.layout.simple_spinner_item);
			adapter_buhuan_reason
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			buhuan_reason_spinner.setAdapter(adapter_buhuan_reason);
		} else {
			ArrayAdapter<CharSequence> adapter_buhuan_reason = ArrayAdapter
					.createFromResource(this,
							R.array.change_one_tab_three_reason_one2,
							android.R.layout.simple_spinner_item);
			adapter_buhuan_reason
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			buhuan_reason_spinner.setAdapter(adapter_buhuan_reason);
		}
	}

	/*
	 * 设置公共部分的资源文件
	 */
	private void initHeader() {
		// 返回到上一个Activity
		traffic_header_image = (ImageView) findViewById(R.id.traffic_header_image);
		// The back image only finishes this screen; it passes no data back.
		traffic_header_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 传递指定Title
		traffic_header_title = (TextView) findViewById(R.id.traffic_header_title);
		// The title comes from the "title" intent extra and is null if the caller left it out.
		traffic_header_title.setText(getIntent().getStringExtra("title"));

		traffic_header_set = (Button) findViewById(R.id.traffic_header_set);
		// Opens Config on top of this screen.
		traffic_header_set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ExchangeCardFiveLast.this,
						Config.class));
			}
		});
	}

	/**
	 * Reloads both photo files each time the screen returns, so the buttons show new camera shots
	 * or changes made in DialogList; a file that is missing, unreadable or runs out of memory
	 * gives a null bitmap, and the placeholder drawable is shown instead.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Bitmap bitmap1 = null;
		Bitmap bitmap2 = null;
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		BitmapFactory.Options opts1 = new BitmapFactory.Options();
		// This first decode only reads the image size into opts1; computeSampleSize then uses it
		// to pick a sample size before the real decode.
		opts1.inJustDecodeBounds = true;
		BitmapFactory.decodeFile("/sdcard/image_positive.jpg", opts1);
		opts1.inSampleSize = BitmapSize.computeSampleSize(opts1, -1, 4096);
		opts1.inJustDecodeBounds = false;
		try {
			bitmap1 = BitmapFactory.decodeFile("/sdcard/image_positive.jpg", opts1);
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		}
		bitmap1 = ScaleImage.scaleImage(bitmap1, screenWidth, screenHeight);
		if (bitmap1 != null) {
			upLoadPlus.setImageBitmap(bitmap1);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.photo);
			bitmap = ScaleImage.scaleImage(bitmap, screenWidth, screenHeight);
			upLoadPlus.setImageBitmap(bitmap);
		}

		// Same two-pass decode for the back photo.
		BitmapFactory.Options opts2 = new BitmapFactory.Options();
		opts2.inJustDecodeBounds = true;
		BitmapFactory.decodeFile("/sdcard/image_opposite.jpg", opts2);
		opts2.inSampleSize = BitmapSize.computeSampleSize(opts2, -1, 4096);
		opts2.inJustDecodeBounds = false;
		try {
			bitmap2 = BitmapFactory.decodeFile("/sdcard/image_opposite.jpg", opts2);
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
		}
		bitmap2 = ScaleImage.scaleImage(bitmap2, screenWidth, screenHeight);
		if (bitmap2 != null) {
			upLoad.setImageBitmap(bitmap2);
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.photo);
			bitmap = ScaleImage.scaleImage(bitmap, screenWidth, screenHeight);
			upLoad.setImageBitmap(bitmap);
		}

	}
}
