/*
 * A screen for editing the contact fields lxdz, yzbm, dzyx and dhhm. onCreateView fills them from
 * the stored ContactInfo, and onResume sizes the shared progress bar from InitData.getScale.
 * onClick validates the fields, sends them as "UpdateUserInfo" from a worker thread and returns
 * the reply through a Handler. That Handler starts GetDataThread when Result is 1 and otherwise
 * shows the server's Msg.
 */
package com.hc.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.controller.Validator;
import com.hc.domain.ConnectService;
import com.hc.domain.InitData;
import com.hc.domain.InitPojo;
import com.hc.pojo.CarInfo;
import com.hc.pojo.ContactInfo;
import com.hc.view.R;
import com.hc.view.UserPay;
import com.hc.view.service.GetDataThread;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactFragment extends Fragment implements
		android.view.View.OnClickListener {
	Activity mActivity;
	View view;
	CarInfo carInfo;
	ContactInfo cti;
	EditText lxdz,yzbm,dzyx,dhhm;
	ImageView progressbar_all,progressbar_scale;
	TextView scale;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps mActivity from the first onCreate.
		this.setRetainInstance(true);
		mActivity = this.getActivity();
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.userbind_optionfragment, null);
		lxdz=(EditText) view.findViewById(R.id.lxdz);
		yzbm=(EditText) view.findViewById(R.id.yzbm);
		dzyx=(EditText) view.findViewById(R.id.dzyx);
		dhhm=(EditText) view.findViewById(R.id.dhhm);
		
		progressbar_all=((ImageView) view.findViewById(R.id.progressbar_all));
		// The bar is measured here so that onResume can use its measured width before layout has
		// happened.
		progressbar_all.measure(UserPay.w,UserPay.h);
		progressbar_scale=(ImageView) view.findViewById(R.id.progressbar_scale);
		scale=(TextView) view.findViewById(R.id.scale);
		
		view.findViewById(R.id.submit).setOnClickListener(this);
		// ContactInfo is read on every onCreateView, unlike the fields in onCreate. A null value
		// leaves the inputs empty.
		cti=InitPojo.getContactInfo(mActivity);
		if(cti != null){
			lxdz.setText(cti.getAddress());
			yzbm.setText(cti.getZipCode());
			dzyx.setText(cti.getEmail());
			dhhm.setText(cti.getPhoneNO());
		}
		return view;
 
	}
	@Override
	public void onResume(){
		super.onResume();
		float mscale=InitData.getScale(mActivity);
		// The remaining width is the measured width minus the completed fraction, so 200 wide at
		// 0.25 gives 150, and the label shows 25%.
		progressbar_scale.getLayoutParams().width = progressbar_all.getMeasuredWidth()-(int)(progressbar_all.getMeasuredWidth()*mscale);
		scale.setText("当前进度："+(int)(mscale*100)+"%");
	}
	private boolean checkInput(){
		// The checks run in order and stop at the first failure. The zip pattern needs a leading
		// 1-9 and then five digits, as in "100080". The phone pattern accepts an area code with a
		// dash or space, as in "010-12345678", a parenthesised area code, a 6-8 digit local
		// number, or an 11-digit number.
		return 	Validator.checkIsNull(mActivity, lxdz, "联系地址")==false
				&&Validator.checkIsNull(mActivity, yzbm, "邮政编码")==false
				&&Validator.checkIsCorrect(mActivity, yzbm, "[1-9]\\d{5}(?!\\d)", "邮政编码")==true
				
				&&Validator.checkIsNull(mActivity, dzyx, "电子邮箱")==false
				&&Validator.checkIsCorrect(mActivity, dzyx, "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*", "电子邮箱")==true
				
				&&Validator.checkIsNull(mActivity, dhhm, "电话号码")==false
				&&Validator.checkIsCorrect(mActivity, dhhm, "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$", "电话号码")==true;
	}
	@Override
	public void onClick(View v) {
		if(checkInput()){
			// The dialog can be dismissed with back but not by a touch outside it, and dismissing
			// it does not stop the request thread.
			final ProgressDialog pd=new ProgressDialog(mActivity);
			pd.setMessage("数据保存中...");
			pd.setCancelable(true);
			pd.setCanceledOnTouchOutside(false);//设置点击进度对话框外的区域对话框不消失
			pd.show();
			final Handler handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					pd.cancel();
					JSONObject jObj;
					try {
						// Parsing a null or non-object reply throws JSONException, which is only
						// printed, and the dialog has already been cancelled.
						jObj = new JSONObject(String.valueOf(msg.obj));
						if(jObj.getInt("Result")==1){
							  new Thread(new GetDataThread(mActivity)).start();//请求服务器数据								
						}else{
							Toast.makeText(mActivity, jObj.getString("Msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
				new Thread(){
					public void run() {
							// The common request JSON from InitData is wrapped around the four
							// contact values under "Data".
							JSONObject json=InitData.getInstance().getGeneralJSON(mActivity);
							JSONObject dataObj=new JSONObject();
							try {
								dataObj.put("Address", lxdz.getText().toString());//联系地址
								dataObj.put("ZipCode",yzbm.getText().toString());//邮政编码
								dataObj.put("Email", dzyx.getText().toString());//电子邮箱	
								dataObj.put("PhoneNO", dhhm.getText().toString());//电话号码
								json.put("Data", dataObj);
								// The network call blocks this worker thread, and its result
								// travels to handleMessage as msg.obj.
								Message msg=handler.obtainMessage();
								msg.obj=new ConnectService(mActivity).getDataFromService(json.toString(), "UpdateUserInfo");
								handler.sendMessage(msg);
							} catch (JSONException e) {
								e.printStackTrace();
							}
					};
				}.start();			
			}
		}

}
