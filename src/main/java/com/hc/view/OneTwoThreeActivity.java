/*
 * Shows the page whose address arrives in the LinkUrl extra in a WebView with JavaScript turned
 * on, and registers itself with ExitApp. The Back key closes the screen instead of stepping
 * through the page history.
 */
package com.hc.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import com.hc.domain.ExitApp;

public class OneTwoThreeActivity extends Activity {
	private WebView webview;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.onetwothree);
		ExitApp.getInstance().addActivity(this);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true); //设置浏览器支持JavaScript脚本
		webview.loadUrl(this.getIntent().getStringExtra("LinkUrl")); //加载一个网页
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { //按下返回键退出
			// goBack is followed at once by finish, so Back always closes this screen.
			webview.goBack();
			finish();
			return true;
		}
		// Other keys return false without calling super.onKeyDown.
		return false;
	}
}
