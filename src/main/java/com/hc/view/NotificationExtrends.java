/*
 * Posts one fixed notification that opens BottomMenu when tapped. showNotification builds a
 * Notification with the app icon and a custom RemoteViews layout that shows the app name and the
 * apply_text_one string. Its tap target is a PendingIntent that starts BottomMenu as a launcher
 * MAIN intent. It is posted under the fixed id MOOD_NOTIFICATIONS, so a repeat call replaces the
 * shown notification rather than adding a second one.
 */
package com.hc.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
* 
* class NotificationExtrends
*通知提示的扩展类
* 
*/

public class NotificationExtrends {
	//表示Activity的上下文关系
	private Context context;
	//定义一个私有的自定义通知
	private static int MOOD_NOTIFICATIONS = 0x02;
	/**
	 * The context is kept for the notification service, the package name and string resources.
	 */
	public NotificationExtrends(Context c)
	{
		//初始化
		context=c;
	}
	
	/**
	* @Description Q:显示App推送的消息通知
	*/
	public  void  showNotification()
	{
		//定义一个通知的实例
		Notification notification = new Notification(
				R.drawable.icon,
				"",
				System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_SOUND;//告诉系统传入默认的声音
		notification.flags = Notification.FLAG_ONGOING_EVENT;//表示常驻通知

		notification.flags |= Notification.FLAG_AUTO_CANCEL;//表示点击后自动清除通知
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;//表示打开灯显示
		notification.defaults = Notification.DEFAULT_LIGHTS;//显示默认的灯光效果
		// Opaque blue in ARGB form.
		notification.ledARGB = 0xff0000ff;
		notification.ledOnMS = 5000;//表示灯亮闪的时间
		//创建一个通知管理者,表示App的通知的管理者
		NotificationManager  notificationManager=(NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		//创建一个通知点击提示的转跳浮动意图
		Intent mIntent=new Intent();
		//消息通知提示所显示的Activity
		mIntent.setClass(context,BottomMenu.class);
		mIntent.setAction(Intent.ACTION_MAIN);
		mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// SINGLE_TOP reuses BottomMenu if it is already at the top of its task instead of stacking
		// a new copy.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);//表示执行单一的顶层
		//PendingIntent提供一个Intent当它执行的时候(注册点击通知窗上方法的之后)
		PendingIntent mPendingIntent=PendingIntent.getActivity(context, 0,mIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);//已存在的PendingIntent会更新其中的数据
		
		//创建通知文本
		RemoteViews mRemoteViews_text=new RemoteViews(
				context.getPackageName(),
				R.layout.notifaction_style);//有风格形式样式,展示到通知窗口上去
		//通过R.layout布局绑定控件
		mRemoteViews_text.setTextViewText(
				R.id.nf_title,
				context.getResources().getString(R.string.app_name));//消息标题
		//设置消息内容
		mRemoteViews_text.setTextViewText(
				R.id.text_value,
				context.getResources().getString(R.string.apply_text_one));
		notification.contentView = mRemoteViews_text;//定义文本的样式
		notification.contentIntent=mPendingIntent;//执行意图
		//执行通知的管理者进行开启通知
		notificationManager.notify(MOOD_NOTIFICATIONS,notification);
		
	}
}
