/*
 * Home screen with a rotating news banner, a list of activity entries and four buttons that open
 * service screens. initWidget finds the views and then starts two requests through MHandler, each
 * built from InitData's general JSON with a different Marker. The banner reply fills a Gallery,
 * and a Timer advances it every three seconds by posting the next index to a Handler. The entry
 * reply is turned into rows built in code by getAdLayout. The timer field is shared: initGallery
 * replaces it and onDestroy cancels it.
 */
package com.hc.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hc.adapter.GalleryAdapter;
import com.hc.domain.ConnectService;
import com.hc.domain.DialogConfig;
import com.hc.domain.InitData;
import com.hc.tools.MHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsHome extends Activity implements
		View.OnClickListener {
	Gallery gallery;
	TextView gallery_num;
	TextView gallery_text;
	/**
	 * Set from the length of the banner reply. It stays 0 until a successful reply arrives.
	 */
	int IMAGE_COUNT = 0;// 图片数量
	/**
	 * Only one rotation timer is kept; a new banner reply cancels and replaces it.
	 */
	Timer timer;
	ConnectService cs;
	DialogConfig ed;
	ImageLoader imageLoader = ImageLoader.getInstance();
	LinearLayout sale_ly;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_home);
		initWidget();
	}

	/**
	 * 实例化组件
	 */
	private void initWidget() {
		gallery = (Gallery) findViewById(R.id.gallery);
		gallery_num = (TextView) findViewById(R.id.gallery_num);
		gallery_text = (TextView) findViewById(R.id.gallery_text);
		sale_ly = (LinearLayout) findViewById(R.id.sale_ly);
		cs = new ConnectService(FriendsHome.this);
		ed = new DialogConfig(this);
		findViewById(R.id.to_new_fourservice).setOnClickListener(this);
		findViewById(R.id.to_maintain).setOnClickListener(this);
		findViewById(R.id.to_drivingschool).setOnClickListener(this);
		findViewById(R.id.to_rentcar).setOnClickListener(this);
		// Both requests start only after the views are found, because their callbacks write into
		// gallery, the two captions and sale_ly.
		initGallery();
		initSale();
	}

	/**
	 * 初始化轮播
	 */
	private void initGallery(){
		JSONObject jObj = InitData.getInstance().getGeneralJSON(this);
		try {
			jObj.put("Marker", "SN01");
			// The callback gets the raw reply text. A parse failure is only printed, so the banner
			// stays empty.
			new MHandler(this, jObj.toString(), "PowerShop", 1, new MHandler.DataCallBack() {
				
				@Override
				public void dataLoaded(String data) {
					try {
						JSONObject jObj = new JSONObject(data);
						// A Result of 0 fills the banner; any other value only shows a failure
						// toast.
						if (jObj.getInt("Result") == 0) {
							JSONArray jAry = jObj.getJSONArray("Data");
							final String[] imgs = new String[jAry.length()];
							final String[] titles = new String[jAry.length()];
							int[] ids = new int[jAry.length()];
							// Pictures, titles and ids go into three arrays with the same index,
							// so entry i of each belongs to the same news item.
							for (int i = 0; i < jAry.length(); i++) {
								JSONObject obj = jAry.getJSONObject(i);
								imgs[i] = obj.getString("PicUrl");
								titles[i] = obj.getString("Title");
								ids[i] = obj.getInt("NewsID");
							}
							
							IMAGE_COUNT = imgs.length;
							if (IMAGE_COUNT == 0) // no news: no picture or title to show, nothing to rotate
								return;
							
							final GalleryAdapter ga = new GalleryAdapter(
									FriendsHome.this, imgs, ids);
							gallery.setAdapter(ga);
							final Animation am = AnimationUtils
									.loadAnimation(FriendsHome.this,
											R.anim.alpha_enter);
							// msg.what is the index to show: it selects that item and sets its
							// title and a counter. For example, what 2 with 5 titles shows "3/5".
							final Handler webHandler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									super.handleMessage(msg);
									gallery.setAnimation(am);
									gallery.setSelection(msg.what);
									gallery_text
											.setText(titles[msg.what]);
									gallery_num.setText((msg.what + 1) + "/"
											+ titles.length);
								}
							};
							
							TimerTask tt = new TimerTask() {
								@Override
								public void run() {
									// Next index, wrapping to the first. With 3 images and item 2
									// selected, position becomes 3, equals imgs.length, and 0 is
									// sent.
									int position = gallery
											.getSelectedItemPosition() + 1;
									webHandler.sendEmptyMessage(position == imgs.length ? 0
											: position);
								}
							};
							
							// The captions for item 0 are set at once, because the first timer
							// tick only comes after three seconds.
							gallery_text.setText(titles[0]);
							gallery_num.setText("1/" + titles.length);
							// Cancelling first keeps a repeated reply from leaving two timers
							// advancing the same gallery.
							if (timer != null)
								timer.cancel();
							timer = new Timer();
							timer.schedule(tt, 3000, 3000);
						}else {
							Toast.makeText(FriendsHome.this, "新闻获取失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			},"SN01");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_new_fourservice:
			startActivity(new Intent(FriendsHome.this, NewFourService.class));
			break;
		case R.id.to_maintain:
			// Maintenance, driving school and rent car all open FourServiceListActivity, told
			// apart only by the "data" extra ("2", "3", "4") and a title string.
			startActivity(new Intent(FriendsHome.this, FourServiceListActivity.class).putExtra("data", "2").putExtra("title", getResources().getString(R.string.tab_text_maintain)));
			break;
		case R.id.to_drivingschool:
			startActivity(new Intent(FriendsHome.this, FourServiceListActivity.class).putExtra("data", "3").putExtra("title", getResources().getString(R.string.tab_text_drivingschool)));
			break;
		case R.id.to_rentcar:
			startActivity(new Intent(FriendsHome.this, FourServiceListActivity.class).putExtra("data", "4").putExtra("title", getResources().getString(R.string.tab_text_rentcar)));
			break;
		}
	}
	private void initSale() {
		// Rows show the loading drawable until their picture arrives, and pictures are cached on
		// disc.
		final DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading).cacheOnDisc(true).build();
		JSONObject jObj = InitData.getInstance().getGeneralJSON(this);
		try {
			jObj.put("Marker", "SN03");
			jObj.put("Data", 2);
			new MHandler(this, jObj.toString(), "PowerShop", 1, new MHandler.DataCallBack() {

				@Override
				public void dataLoaded(String data) {
					// Old rows are cleared first, so a repeated reply replaces the list rather
					// than adding to it.
					sale_ly.removeAllViews();
					try {
						// Result is not checked here. A reply without a Data array throws, leaving
						// the list empty.
						JSONArray jObj = new JSONObject(data).getJSONArray("Data");
						for (int i = 0; i < jObj.length(); i++) {
							final JSONObject obj = jObj.getJSONObject(i);
							// Each row is a fresh layout whose children are found by the fixed ids
							// that getAdLayout assigns: 1 picture, 2 title, 3 summary.
							View view = getAdLayout();
							((TextView)view.findViewById(2)).setText(obj.getString("Title"));
							((TextView)view.findViewById(3)).setText(obj.getString("Summary"));
							imageLoader.displayImage(obj.getString("PicUrl"), (ImageView)view.findViewById(1), options);
							
							// obj is final per loop pass, so each row opens the NewsID of its own
							// entry.
							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										startActivity(new Intent(FriendsHome.this, FourServiceNews.class).putExtra("title", "首页活动").putExtra("NewsID", obj.getInt("NewsID")));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
							sale_ly.addView(view);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			},"SN03");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

	/**
	 * 构建活动条目布局：图片id为1，标题id为2，摘要id为3
	 */
	private View getAdLayout() {
		RelativeLayout rl = new RelativeLayout(this);
		// Zero height with weight 1 makes rows share the length of sale_ly equally instead of
		// sizing to their content.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f);
		lp.setMargins(0, 2, 0, 0);
		rl.setLayoutParams(lp);
		rl.setBackgroundResource(R.drawable.friends_home_tab_bg);
		
		LinearLayout ll = new LinearLayout(this);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		ll.setGravity(Gravity.CENTER_VERTICAL);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView iv = new ImageView(this);
		// The picture has weight 2 against 5 for the text column, so it gets 2/7 of the row width.
		iv.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
		iv.setId(1);
		
		LinearLayout ll2 = new LinearLayout(this);
		ll2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 5.0f));
		ll2.setGravity(Gravity.CENTER_VERTICAL);
		ll2.setOrientation(LinearLayout.VERTICAL);
		ll2.setPadding(10, 0, 0, 0);
		
		TextView tv = new TextView(this);
		// Title and summary each have weight 1, so they split the text column's height in half.
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1.0f));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setTextColor(getResources().getColor(R.color.red));
		tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		tv.setSingleLine(true);
		tv.setId(2);
		
		TextView tv2 = new TextView(this);
		tv2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1.0f));
		tv2.setGravity(Gravity.CENTER_VERTICAL);
		tv2.setTextColor(getResources().getColor(R.color.grey));
		tv2.setMaxLines(2);
		tv2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		tv2.setId(3);
		
		ImageView iv2 = new ImageView(this);
		iv2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// Only rl is returned; the caller reaches the inner views through the ids set above.
		rl.addView(ll);
		ll.addView(iv);
		ll.addView(ll2);
		ll2.addView(tv);
		ll2.addView(tv2);
		
		return rl;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		// Back is consumed on key down to show the exit dialog instead of closing the screen;
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ed.showInfoExit();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The rotation runs while the screen lives and stops with it.
		if (timer != null)
			timer.cancel();
	}
}
