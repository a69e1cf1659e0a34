/*
 * A screen for entering and submitting the vehicle fields hpzl, hphm and clsbdh. onCreate loads
 * the stored CarInfo and UserFullInfo. onCreateView fills the inputs from Intent extras when they
 * are present, otherwise from those stored objects. onResume draws the shared progress bar from
 * InitData.getScale. onClick checks the input, sends an "UpdateUserInfo" request on a worker
 * thread and hands the reply to a Handler on the UI thread, which starts GetDataThread on success
 * or shows the server's Msg.
 */
package com.hc.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.controller.Validator;
import com.hc.domain.ConnectService;
import com.hc.domain.InitData;
import com.hc.domain.InitPojo;
import com.hc.pojo.CarInfo;
import com.hc.pojo.UserFullInfo;
import com.hc.view.R;
import com.hc.view.UserPay;
import com.hc.view.service.GetDataThread;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCarFragment extends Fragment implements
		android.view.View.OnClickListener {
	Activity mActivity;
	View view;
	CarInfo carInfo;
	UserFullInfo ufi;
	ImageView progressbar_all,progressbar_scale;
	TextView scale;
	Button submit;
	EditText hphm,clsbdh;
	Spinner hpzl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the instance is retained, onCreate does not run again for it, so the stored
		// CarInfo and UserFullInfo are read only once.
		this.setRetainInstance(true);
		mActivity = this.getActivity();
		carInfo = InitPojo.getCarInfo(mActivity);
		ufi=InitPojo.getUserFullInfo(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.userbind_carfragment, null);
		
		progressbar_all=((ImageView) view.findViewById(R.id.progressbar_all));
		// The view is measured here, before layout, so that onResume can read getMeasuredWidth.
		progressbar_all.measure(UserPay.w,UserPay.h);
		progressbar_scale=(ImageView) view.findViewById(R.id.progressbar_scale);
		scale=(TextView) view.findViewById(R.id.scale);
		
		submit=(Button)view.findViewById(R.id.submit);
		submit.setOnClickListener(this);
		hphm=((EditText) view.findViewById(R.id.hphm));
		clsbdh=((EditText) view.findViewById(R.id.clsbdh));
		// One AllCaps filter array is shared by both fields, so typed letters are upper-cased to
		// fit the [A-Z0-9] patterns in checkInput.
		InputFilter[] FilterArray = new InputFilter[1];  
		FilterArray[0] = new InputFilter.AllCaps();
		hphm.setFilters(FilterArray);
		clsbdh.setFilters(FilterArray);
		hpzl=(Spinner) view.findViewById(R.id.hpzl);
		// The second spinner item is preselected.
		hpzl.setSelection(1);
		/***跳转后赋值*/
		if(mActivity.getIntent().getStringExtra("hphm")!=null){
			// Extras take priority over stored data, and the prompt and button text change to the
			// re-certification wording.
			hphm.setText(mActivity.getIntent().getStringExtra("hphm"));
			clsbdh.setText(mActivity.getIntent().getStringExtra("clsbdh"));
			((TextView)view.findViewById(R.id.msg)).setText("认证后，当前车辆信息将替代原有车辆信息。");
			submit.setText("确定认证 ");
		}else if(carInfo != null){
			// The hphm text comes from UserFullInfo, but this branch is entered only when CarInfo
			// is non-null.
			hphm.setText(ufi.getHphm());
			clsbdh.setText(carInfo.getCLSBDH());
		}
		// An empty hphm is prefilled with "新" and the cursor is placed after it, at offset 1, so
		// the user types the rest.
		if(hphm.getText().toString().equals("")){
			hphm.setText("新");
			Selection.setSelection(hphm.getEditableText(),hphm.getText().toString().trim().length());
		}
		return view;
 
	}
	@Override
	public void onResume(){
		super.onResume();
		float mscale=InitData.getScale(mActivity);
		// The scale view's width is the part of the full bar not yet reached: with width 300 and
		// mscale 0.4 it is 300 - 120 = 180, and the label shows 40%.
		progressbar_scale.getLayoutParams().width = progressbar_all.getMeasuredWidth()-(int)(progressbar_all.getMeasuredWidth()*mscale);
		scale.setText("当前进度："+(int)(mscale*100)+"%");
	}
	private boolean checkInput(){
		// Because && short-circuits, the checks stop at the first failure: emptiness is tested
		// before each pattern, hphm before clsbdh.
		return Validator.checkIsNull(mActivity, hphm, "车牌号")==false&&
				Validator.checkIsCorrect(mActivity, hphm, "^[\\u4e00-\\u9fa5]{1}[A-Z0-9]{6}$", "车牌号,如:新A12345")==true&&
				Validator.checkIsNull(mActivity, clsbdh, "车架号 或 车架号后6位")==false&&
				Validator.checkIsCorrect(mActivity, clsbdh, "^[A-Z0-9]{17}|[0-9]{6}$|^[A-Z0-9]{6}$", "车架号 或 车架号后6位")==true;
	}
	
	@Override
	public void onClick(View v) {
		if(checkInput()){
			final ProgressDialog pd=new ProgressDialog(mActivity);
			pd.setMessage("数据保存中...");
			pd.setCancelable(true);
			pd.setCanceledOnTouchOutside(false);//设置点击进度对话框外的区域对话框不消失
			pd.show();
			// Handler() binds to the looper of the thread that calls onClick, so handleMessage
			// updates the dialog and Toast on that thread.
			final Handler handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					pd.cancel();
					JSONObject jObj;
					try {
						// The dialog is already cancelled at this point, so it closes whatever the
						// reply is. A null reply becomes the string "null", which fails to parse
						// and is only logged.
						jObj = new JSONObject(String.valueOf(msg.obj));
						if(jObj.getInt("Result")==1){
							new Thread(new GetDataThread(mActivity)).start();
						}else
							Toast.makeText(mActivity, jObj.getString("Msg"), Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
				// If building the JSON throws here, no message is sent and the dialog stays until
				// the user cancels it.
				new Thread(){
					public void run() {
							JSONObject json=InitData.getInstance().getGeneralJSON(mActivity);
							JSONObject dataObj=new JSONObject();
							try {
								// Only the part of the spinner item before the first ":" is sent,
								// so "02:abc" becomes "02".
								dataObj.put("HPZL", hpzl.getSelectedItem().toString().split(":")[0]);//行驶证车辆号牌种类
								dataObj.put("HPHM", hphm.getText().toString());//车牌号码
								dataObj.put("CLSBDH", clsbdh.getText().toString());//车架识别号	
								json.put("Data", dataObj);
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
