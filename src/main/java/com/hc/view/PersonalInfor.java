/*
 * Login and registration screen built on a two-page ViewPager, with login at index 0 and register
 * at index 1, switched by the tab labels or by swiping. Each button checks its fields on the main
 * thread, stores them in the user, passwd and r_* fields, then runs LoginThread or RegisterThread
 * on a new thread. That thread calls UserInforConfig and sends a Bundle with a "Result" code to
 * loginHandler or registerHandler. The handlers run on the main thread: they close the progress
 * dialog, reset lt or rt so another attempt can start, and act on the code.
 */
package com.hc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hc.adapter.AllViewPagerAdapter;
import com.hc.controller.UserInforConfig;
import com.hc.controller.Validator;
import com.hc.domain.DialogConfig;
import com.hc.domain.ExitApp;
import com.hc.domain.WebConnectService;
import com.hc.listener.MyOnClickListener;
import com.hc.tools.comm.CheckUtil;
import com.hc.view.service.GetDataThread;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfor extends Activity{
	private TextView person_register_tab,person_login_tab;
	private ViewPager person_pagers;
	private List<View> person_list;
	private View person_login_view,person_register_view;
	/**
	 * sp is "Users", sp3 is "UserName" and keeps the last user name, and sp2 and shareName both
	 * open "EachInfo".
	 */
	SharedPreferences sp,sp2,sp3,shareName;
	android.content.SharedPreferences.Editor editor;
	SharedPreferences.Editor shareEditor;
	WebConnectService wcs;
	EditText user_edit,passwd_edit,register_phone,register_passwd,register_repasswd;
	Button login,register,login_button_fetch_passwd;
	String user,passwd,r_phone,r_passwd,r_repasswd;
	Gson gson;
	GetDataThread gdt;
	ProgressDialog pd,mProgressDialog;
	UserInforConfig uic;
	DialogConfig dc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal);
		ExitApp.getInstance().addActivity(this);
		uic = new UserInforConfig(this);
		gson = new Gson();
		person_register_tab = (TextView) this.findViewById(R.id.person_register);
		person_login_tab = (TextView) this.findViewById(R.id.person_login);
		person_pagers = (ViewPager) this.findViewById(R.id.person_pagers);
		
		LayoutInflater inflater = this.getLayoutInflater();
		person_login_view = inflater.inflate(R.layout.personal_page_login, null);
		person_register_view = inflater.inflate(R.layout.personal_page_register, null);
		
		person_list = new ArrayList<View>();
		person_list.add(person_login_view);
		person_list.add(person_register_view);
		
		sp = getSharedPreferences("Users", android.content.Context.MODE_PRIVATE);
		sp2 = getSharedPreferences("EachInfo", android.content.Context.MODE_PRIVATE);
		sp3 = getSharedPreferences("UserName",android.content.Context.MODE_PRIVATE);
		shareName = getSharedPreferences("EachInfo",android.content.Context.MODE_PRIVATE);
		wcs = new WebConnectService(this);
		dc = new DialogConfig(this);
		// This dialog is replaced at the end of onCreate by one from a second DialogConfig, and
		// the login handler dismisses that later one.
		mProgressDialog = dc.getProgressDialog();

		editor = sp.edit();
		shareEditor = shareName.edit();
		// The tab index passed here matches the order of person_list: 0 for login, 1 for register.
		person_login_tab.setOnClickListener(new MyOnClickListener(person_pagers, 0));
		person_register_tab.setOnClickListener(new MyOnClickListener(person_pagers, 1));
		person_pagers.setAdapter(new AllViewPagerAdapter(PersonalInfor.this,person_list));
		person_pagers.setCurrentItem(0);	
		person_pagers.setOnPageChangeListener(new PersonChangeListener());
		
		user_edit = (EditText)person_login_view.findViewById(R.id.login_edit_user);
		passwd_edit = (EditText)person_login_view.findViewById(R.id.login_edit_passwd);
		login_button_fetch_passwd = (Button)person_login_view.findViewById(R.id.login_button_fetch_passwd);
		// The login field is prefilled with the user name saved after the last successful login or
		// registration.
		user_edit.setText(sp3.getString("username", ""));

		register = (Button)person_register_view.findViewById(R.id.register_button);
		register_phone = (EditText)person_register_view.findViewById(R.id.register_edit_one);
		register_passwd = (EditText)person_register_view.findViewById(R.id.register_edit_two);
		register_repasswd = (EditText)person_register_view.findViewById(R.id.register_edit_three);

		login = (Button)person_login_view.findViewById(R.id.login_button_register);
		
		login.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				user = user_edit.getText().toString();
				passwd = passwd_edit.getText().toString();
				if (user.equals("")) {
					Toast.makeText(PersonalInfor.this, "用户名不可为空！", Toast.LENGTH_SHORT).show();
				}
				else if (passwd.equals("")) {
					Toast.makeText(PersonalInfor.this, "用户密码不可为空！", Toast.LENGTH_SHORT).show();
				}else if(!Validator.validate("^[a-z0-9_]{6,25}$", user )){
					Toast.makeText(PersonalInfor.this, "6-25位小写字母、数字、_下划线组合", Toast.LENGTH_SHORT).show();
				}else if(!Validator.validate("^[^\\s]{6,16}$", passwd)){
					Toast.makeText(PersonalInfor.this, "密码长度应为6-16位", Toast.LENGTH_SHORT).show();
				}
				else{
					// lt stays non-null until loginHandler runs, so repeated taps cannot start a
					// second login.
					if(lt == null){
					mProgressDialog.show();
					lt = new LoginThread();
					new Thread(lt).start();
					}
				}
			
			}
		});
		
		login_button_fetch_passwd.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i = new Intent(PersonalInfor.this,ForgotPwd.class);
				startActivity(i);
			}});
		//*************register click()*****************
		register.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Registration input is trimmed and checked only for emptiness and matching
				// passwords here; format problems come back from userRegister as the codes "3" and
				// "4".
				r_phone = register_phone.getText().toString().trim();
				r_passwd = register_passwd.getText().toString().trim();
				r_repasswd = register_repasswd.getText().toString().trim();
				if (r_phone.equals("")) {
					Toast.makeText(PersonalInfor.this, "用户名不可为空！", Toast.LENGTH_SHORT).show();
				}else if (r_passwd.equals("")) {
					Toast.makeText(PersonalInfor.this, "用户密码不可为空！", Toast.LENGTH_SHORT).show();
				}else if (r_repasswd.equals(""))
                {
					Toast.makeText(PersonalInfor.this, "确认密码不可为空！", Toast.LENGTH_SHORT).show();
                }else
                {
                	if (!r_repasswd.equals(r_passwd))
                    {
						Toast.makeText(PersonalInfor.this, "两次密码不一致！", Toast.LENGTH_SHORT).show();
                    }else{
                    	// rt works like lt: it blocks a second registration until registerHandler
                    	// clears it.
                    	if(rt == null){
                    	pd = new ProgressDialog(PersonalInfor.this);
                    	pd.setMessage("正在注册...");
                    	pd.setCanceledOnTouchOutside(false);
        				pd.show();
        				rt = new RegisterThread();
        				new Thread(rt).start();//执行注册服务
                    	}
                    }
                }
			}
		});
		
		// This local dc shadows the field; only mProgressDialog keeps the new dialog.
		DialogConfig dc = new DialogConfig(this);
		mProgressDialog = dc.getProgressDialog();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		new Thread(lt).interrupt();
		// Setting lt and rt to null resets the guards that the button handlers check.
		lt = null;
		
		
		new Thread(rt).interrupt();
		rt = null;
	
		
	}
	//---------------------------------------view page
	class PersonChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {				
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		@Override
		public void onPageSelected(int position) {
			// login2 marks the active tab and login3 the inactive one. Calling setCurrentItem also
			// keeps the pager in step when this is triggered by a tab click.
			switch (position) {
			case 0:
				person_pagers.setCurrentItem(0);
				person_register_tab.setBackgroundResource(R.drawable.login3);
				person_login_tab.setBackgroundResource(R.drawable.login2);
				break;
			case 1:
				person_pagers.setCurrentItem(1);
				person_register_tab.setBackgroundResource(R.drawable.login2);
				person_login_tab.setBackgroundResource(R.drawable.login3);
				break;
			}
		}
		
	}
	//*************************Login Thread*************************************
	
	LoginThread lt;
	
	/**
	 * Reads the user and passwd fields set by the click handler, so they must be assigned before
	 * this thread starts.
	 */
	class LoginThread implements Runnable{
		@Override
		public void run(){
			// 获取登陆结果
			boolean checkNet = CheckUtil.checkNet();
			Message message = new Message();
			Bundle data = new Bundle();
			if (checkNet) {
				String result = uic.userLogin(user,passwd);
			
				data.putString("Result", result);
				data.putString("username", user);
				message.setData(data);
				
			} else {
				// "3" is the login result reserved for no network; loginHandler turns it into the
				// network toast.
				data.putString("Result", "3");
				message.setData(data);
			}
			loginHandler.sendMessage(message);
			
		}
	}
//*************************************Login Thread End****************************

//*************************************Login Handler *****************

	Handler loginHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed before the result is examined, so it closes on every
			// outcome.
			mProgressDialog.dismiss();
			if(lt!=null){
			new Thread(lt).interrupt();
			lt=null;
			}
			Bundle bundle = msg.getData();
			String temp = bundle.getString("Result");
			if (temp.equals("3")) {
				Toast.makeText(PersonalInfor.this, "请检查网络", Toast.LENGTH_LONG).show();
			} else if (temp.equals("1")) {
				
				// On "1", the name goes into "UserName" for prefilling next time and under "User"
				// in "Users". The user field holds the value from the click, because a new login
				// cannot start until lt is cleared.
				sp3.edit().putString("username", bundle.getString("username")).commit();
				editor.putString("User",user);
				editor.commit();
				Toast.makeText(PersonalInfor.this, "登录成功！", Toast.LENGTH_SHORT).show();
				if(gdt == null){
				gdt = new GetDataThread(PersonalInfor.this);
				}
				// The same GetDataThread instance is reused, but each successful login runs it on
				// a fresh Thread.
				new Thread(gdt).start();
			} else{
				// An empty result becomes a generic failure message. Any other text from userLogin
				// is shown as is, and the password field is cleared.
				if (temp.equals("")) {
					temp = "登录失败,请检查用户名或密码是否正确。";
				}
				Toast.makeText(PersonalInfor.this, temp, Toast.LENGTH_SHORT).show();
				passwd_edit.setText("");
			}
		}
	 };
	 
//==================================Login Handler End===========
	 
//----------------------------------Register Thread-----------------------	 
	 RegisterThread rt;
	 /**
	  * Same pattern as LoginThread, but "3" is the name-format code here, so no network sends
	  * the message itself; otherwise the server result goes to registerHandler.
	  */
	 class RegisterThread implements Runnable{
			@Override
			public void run(){
				// Unlike login, a missing network is reported by putting the message text itself
				// in "Result".
				boolean checkNet = CheckUtil.checkNet();
				Message message = new Message();
				Bundle data = new Bundle();
				if (checkNet) {
					// 获取注册结果
					String result = uic.userRegister(r_phone,r_passwd,r_repasswd);	
					data.putString("Result", result);
					data.putString("username", r_phone);
					message.setData(data);
				} else {
					// This text falls to registerHandler's last branch and is shown as a toast.
					data.putString("Result", "请检查网络");
					message.setData(data);
				}
				registerHandler.sendMessage(message);
			}
			
		}
//-------------------------------------Register Handler-----------------------
		Handler registerHandler = new Handler(){
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// pd was created by the register click that started this run, so it is non-null
				// here.
				pd.cancel();
				if(rt!=null){
				new Thread(rt).interrupt();
				rt=null;
				}
				Bundle bundle = msg.getData();
				String temp = bundle.getString("Result");
				// On "1", the new name is saved and copied into the login field, the pager
				// switches to login, and all register fields are cleared.
				if(temp.equals("1")){//注册成功
					sp3.edit().putString("username", bundle.getString("username")).commit();
					Toast.makeText(PersonalInfor.this,"注册成功，请登录...",Toast.LENGTH_SHORT).show();
					user_edit.setText(bundle.getString("username"));
					person_pagers.setCurrentItem(0);//切换到登录界面
					register_phone.setText("");
					register_passwd.setText("");
					register_repasswd.setText("");
				}else if(temp.equals("4")){
					Toast.makeText(PersonalInfor.this,"密码长度应为6-16位,不能有空格",Toast.LENGTH_LONG).show();	
				}else if(temp.equals("3")){
					Toast.makeText(PersonalInfor.this,"用户名应为6-25位小写字母、数字、下划线组成...",Toast.LENGTH_LONG).show();
				}else if(temp.equals("2")){
					Toast.makeText(PersonalInfor.this,"此用户名已被注册",Toast.LENGTH_LONG).show();	
				}else{
					// Any other result clears the password fields and shows its message.
					register_passwd.setText("");
					register_repasswd.setText("");
					if(!temp.equals("")){
						Toast.makeText(PersonalInfor.this, temp, Toast.LENGTH_SHORT).show();
					}
				}
		}};
//----------------------------------Register Handler End---------------------------------	
}
