/*
 * Lists the user's business records. onCreate shows a progress dialog and starts a runnable that
 * checks the network and asks SelectBuinessUtil for a result, or uses "3" when offline. The
 * handler maps that result to a toast or, for "1", installs a MyBuinessAdapter on the list.
 * buinessThread also works as a flag: the handler clears it when a reply arrives, and onDestroy
 * clears it first.
 */
package com.hc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.hc.adapter.MyBuinessAdapter;
import com.hc.controller.SelectBuinessUtil;
import com.hc.domain.DialogConfig;
import com.hc.domain.ExitApp;
import com.hc.tools.comm.CheckUtil;

/**
 * 业务办理记录查询界面
 */
public class BuinessSelect extends Activity{
	SelectBuinessUtil sbu;//查询具体业务的工具类
	BuinessThread buinessThread;
	ProgressDialog mProgressDialog;
	ListView mListView;
	MyBuinessAdapter mba;
	SharedPreferences user;
	DialogConfig dc;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_list);
		ExitApp.getInstance().addActivity(this);
		dc=new DialogConfig(this);
		sbu=new SelectBuinessUtil(this);
		user=getSharedPreferences("Users", MODE_PRIVATE);
		mProgressDialog=dc.getProgressDialog();
		if (buinessThread==null) {
			mProgressDialog.show();
			buinessThread=new BuinessThread();
			new Thread(buinessThread).start();
		}
		// Assigned after the runnable starts; this is safe for the handler, which cannot run
		// before onCreate returns on the main thread.
		mListView=(ListView) findViewById(R.id.select_listView);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (buinessThread!=null) {
			new Thread(buinessThread).interrupt();
			buinessThread=null;
			// The dialog is dismissed here only when no reply has arrived yet; otherwise the
			// handler has already dismissed it and cleared the field.
			mProgressDialog.dismiss();
		}
	}
	/*后台线程：查询业务办理记录*/
	class BuinessThread implements Runnable{
		@Override
		public void run() {
			boolean connected=CheckUtil.checkNet();
			Message msg=new Message();
			Bundle bundle=new Bundle();
			if (connected) {
				// The returned string is passed on unchanged and read by the handler as a code or
				// as message text.
				String result=sbu.getSelectedResult(BuinessSelect.this);
				bundle.putString("Result", result);
				msg.setData(bundle);
			}else {
				bundle.putString("Result", "3");//网络连接失败
				msg.setData(bundle);
			}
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
			} else {
				// onDestroy cleared it: the screen is gone, so its late reply is dropped.
				return;
			}
			mProgressDialog.dismiss();
			String temp=msg.getData().getString("Result");
			// "3" is the runnable's offline marker, "1" shows the list, an empty string means
			// there are no records, and any other text is shown to the user as is.
			if (temp.equals("3")) {//网络连接失败
				Toast.makeText(BuinessSelect.this, "请检查网络", Toast.LENGTH_LONG).show();
			}else if (temp.equals("1")) {
				mba=new MyBuinessAdapter(BuinessSelect.this);
				mListView.setAdapter(mba);
			}else if (temp.equals("")) {
				Toast.makeText(BuinessSelect.this, "无业务办理记录！", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(BuinessSelect.this, temp, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
