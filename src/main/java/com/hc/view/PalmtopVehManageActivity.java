/*
 * Shows the start screen, starts the ServiceListener and TimingRemindService services, saves
 * default server addresses into the "Users" preferences, and then starts a VersionUpdate. While
 * the screen is resumed, a receiver for "com.get.progress" broadcasts drives the horizontal dialog
 * built by createProgressDialog; the receiver and the dialog share the progress field. Pausing
 * unregisters that receiver and finishes the activity. The back key opens an exit dialog instead
 * of closing the screen. verifyWelcomeImg picks a background from a saved file or a bundled
 * drawable, then fetches an image on a background task.
 */
package com.hc.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;

import com.hc.domain.BitmapSize;
import com.hc.domain.DialogConfig;
import com.hc.domain.ExitApp;
import com.hc.tools.VersionUpdate;
import com.hc.view.service.ServiceListener;
import com.hc.view.service.TimingRemindService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PalmtopVehManageActivity extends Activity {
	DialogConfig dc;
	SharedPreferences user;
	SharedPreferences.Editor user_edit;
	MyReceive mr;
	/**
	 * Last percentage received from a broadcast; the dialog starts at this value when built.
	 */
	int progress = 0;
	ProgressDialog mProgressDialog;
	public void createProgressDialog(){
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("提示"); 
        // With a maximum of 100, the "Progress" extra is read directly as a percentage.
        mProgressDialog.setMax(100);
        mProgressDialog.setProgress(progress);
        mProgressDialog.setSecondaryProgress(0);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(true);
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.palmtop);
		ExitApp.getInstance().addActivity(this);
		dc = new DialogConfig(this);
		createProgressDialog();
        // Both services are started before the preferences are touched, so they run even if the
        // later steps fail.
        Intent serviceProt = new Intent(this,ServiceListener.class);
    	startService(serviceProt);
    	
		Intent i = new Intent(this,TimingRemindService.class);
		startService(i);
		
		user = this.getSharedPreferences("Users", Context.MODE_PRIVATE);
		user_edit = user.edit();
		String url = user.getString("URL", null);
		String url2 = user.getString("URL2",null);
		// Defaults are written only when a key is missing, so a saved address is never overwritten
		// on later launches.
		if(url ==null){
			user_edit.putString("URL", this.getResources().getString(R.string.service_one));
			user_edit.commit();
		}
		if(url2 ==null){
			user_edit.putString("URL2", this.getResources().getString(R.string.service_two));
			user_edit.commit();
		}
		//------------------update------------begin-------------------------------------------
		VersionUpdate vUpdate = new VersionUpdate(this,this,BottomMenu.class);
		// The update check runs after both address keys are guaranteed to exist in "Users".
		vUpdate.startUpdate();
		//------------------update------------end-------------------------------------------
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter ift = new IntentFilter("com.get.progress");
		// The null check keeps a second resume from registering a second receiver.
		if(mr == null){
			mr = new MyReceive();
			registerReceiver(mr, ift);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		this.unregisterReceiver(mr);
		// The activity finishes as soon as it leaves the foreground, so it never comes back from
		// the back stack.
		this.finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// Returning true consumes the back press, so the screen stays open until the user confirms
		// in DialogConfig's exit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {    
			dc.showInfoExit();     
			returnValue = true;
		}else{
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
	//-------------------------------------background-----------setter---------------------------------------------
private void verifyWelcomeImg(){
		
		FrameLayout fl = (FrameLayout)findViewById(R.id.welcome_ly);
		
		   		try {
		   			String localPath = this.getFilesDir().getAbsolutePath();
		   			File welcomeimg = new File(localPath,"welcome.jpg");
		   	    		// A welcome.jpg saved in the app's files directory takes priority;
		   	    		// otherwise, or when decoding fails, the bundled palmtop_bg is shown.
		   	    		if(welcomeimg.exists()){
		   	    			try {								
		   	    				String absolutePath = this.getFilesDir().getAbsolutePath();
		   	    				fl.setBackgroundDrawable(new BitmapDrawable(BitmapSize.getBitmapByPath(
		   	    						absolutePath+"/"+"welcome.jpg", null, 0, 0)).getCurrent());

		   	    			} catch (FileNotFoundException e) {
		   	    				fl.setBackgroundResource(R.drawable.palmtop_bg);
		   							e.printStackTrace();
							}
		   	    		}
		   	    		else{	
			    			fl.setBackgroundResource(R.drawable.palmtop_bg);
		   	    		}
	    			} catch (Exception e) {
	    				// Any other failure while loading the file also falls back to the bundled
	    				// background.
	    				fl.setBackgroundResource(R.drawable.palmtop_bg);
	    			}
	    

	    
	   // Opens an HTTP connection to the address passed to execute and decodes the response off
	   // the main thread; errors are printed and the task returns null.
	   AsyncTask<String, Integer, String>	at = new AsyncTask<String, Integer, String>(){

				@Override
				protected String doInBackground(String... params) {
					try {
						URL url =  new URL(params[0]);
						HttpURLConnection conn = (HttpURLConnection)url.openConnection();
						conn.setDoInput(true);
						conn.connect();
						InputStream is = conn.getInputStream();
						BitmapFactory.decodeStream(is);
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					return null;
				}
	   		
	   	};
		at.execute("http://pic.6188.com/upload_6188s/flashAll/s800/20130823/1377221503BIp88N.jpg");
}
	
 class MyReceive extends BroadcastReceiver{
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		// A broadcast without "Progress" counts as 100, so it shows the dialog and closes it
    		// at once. For example, Progress 40 shows the bar at 40%, and a later 100 cancels it.
    		progress = intent.getIntExtra("Progress", 100);
    		mProgressDialog.show();
    		mProgressDialog.setProgress(progress);
    		if(progress == 100){
    		 	mProgressDialog.cancel();
    		}
    	}
    }
}
