/*
 * Lets the user bind an ID type and number. The form is prefilled from the stored UserFullInfo,
 * and a bar shows the profile completion ratio on each resume. Submit sends both values, inside
 * the Data field of the common request JSON, to the UpdateUserInfo service on a worker thread. A
 * Handler made on the main thread takes the reply, closes the progress dialog, and either starts
 * GetDataThread or shows the server message.
 */
package com.hc.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.controller.Validator;
import com.hc.domain.ConnectService;
import com.hc.domain.InitData;
import com.hc.domain.InitPojo;
import com.hc.pojo.UserFullInfo;
import com.hc.view.R;
import com.hc.view.UserPay;
import com.hc.view.service.GetDataThread;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份信息绑定：证件类型、证件号码
 */
public class IdentityFragment extends Fragment implements
		android.view.View.OnClickListener {
	Activity mActivity;
	View view;
	UserFullInfo ufi;
	ImageView progressbar_all,progressbar_scale;
	TextView scale;
	EditText sfzmhm;
	Spinner sfzmmc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is kept across configuration changes, so onCreate and the ufi load are not
		// repeated then, while onCreateView rebuilds the views.
		this.setRetainInstance(true);
		mActivity = this.getActivity();
		ufi=InitPojo.getUserFullInfo(mActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.userbind_identityfragment, null);

		progressbar_all=((ImageView) view.findViewById(R.id.progressbar_all));
		// Measured here so onResume can read getMeasuredWidth before any layout pass.
		progressbar_all.measure(UserPay.w,UserPay.h);
		progressbar_scale=(ImageView) view.findViewById(R.id.progressbar_scale);
		scale=(TextView) view.findViewById(R.id.scale);

		view.findViewById(R.id.submit).setOnClickListener(this);
		sfzmhm=(EditText) view.findViewById(R.id.sfzmhm);
		// Letters are uppercased as they are typed.
		sfzmhm.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		sfzmmc=(Spinner) view.findViewById(R.id.sfzmmc);
		// 已绑定的证件：选中其类型（"代码:名称"），填入号码
		if(ufi != null && ufi.getSfzmhm() != null){
			for (int i = 0; i < sfzmmc.getCount(); i++) {
				// Spinner items are "code:name", and the code before the colon is compared with
				// the stored type. The loop has no break, so the last match wins.
				if(sfzmmc.getItemAtPosition(i).toString().split(":")[0].equals(ufi.getSfzmmc()))
					sfzmmc.setSelection(i);
			}
			sfzmhm.setText(ufi.getSfzmhm());
		}
		return view;
	}
	@Override
	public void onResume(){
		super.onResume();
		float mscale=InitData.getScale(mActivity);
		// The scale bar's width is the full width minus the completed share: 300 px at scale 0.4
		// gives 300 − 120 = 180 px, and the label reads 40%.
		progressbar_scale.getLayoutParams().width = progressbar_all.getMeasuredWidth()-(int)(progressbar_all.getMeasuredWidth()*mscale);
		scale.setText("当前进度："+(int)(mscale*100)+"%");
	}
	private boolean checkInput(){
		// Submission goes ahead only when checkIsNull returns false.
		return Validator.checkIsNull(mActivity, sfzmhm, "证件号码")==false;
	}

	@Override
	public void onClick(View v) {
		if(checkInput()){
			final ProgressDialog pd=new ProgressDialog(mActivity);
			pd.setMessage("数据保存中...");
			pd.setCancelable(true);
			pd.setCanceledOnTouchOutside(false);//设置点击进度对话框外的区域对话框不消失
			pd.show();
			// Created in onClick on the main thread, so handleMessage runs there and can touch
			// views and show toasts.
			final Handler handler=new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// The dialog closes before parsing, so it goes away even when the reply is not
					// JSON.
					pd.cancel();
					JSONObject jObj;
					try {
						// A null reply becomes the text "null", which throws JSONException and is
						// only logged.
						jObj = new JSONObject(String.valueOf(msg.obj));
						// Result 1 starts GetDataThread; any other value shows the server's Msg.
						if(jObj.getInt("Result")==1){
							new Thread(new GetDataThread(mActivity)).start();
						}else
							Toast.makeText(mActivity, jObj.getString("Msg"), Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
				// The service call runs off the main thread, and its reply reaches the handler as
				// msg.obj.
				new Thread(){
					public void run() {
							JSONObject json=InitData.getInstance().getGeneralJSON(mActivity);
							JSONObject dataObj=new JSONObject();
							try {
								// Only the code before the colon is sent.
								dataObj.put("Sfzmmc", sfzmmc.getSelectedItem().toString().split(":")[0]);//身份证明名称
								dataObj.put("Sfzmhm", sfzmhm.getText().toString());//身份证明号码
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
