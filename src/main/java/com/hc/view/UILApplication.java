/*
 * Process-wide setup that runs once when the app starts. onCreate first stores the static
 * instance, then creates and initialises the Baidu map manager with the SDK key, then sets up the
 * global Universal Image Loader. MyGeneralListener turns map SDK network and permission callbacks
 * into toasts. It also records in m_bKeyRight whether the key was accepted, reading the
 * application through getInstance.
 */
package com.hc.view;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.hc.controller.UncaughtApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class UILApplication extends UncaughtApplication {
	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	private static UILApplication mInstance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// The instance is stored before map setup because both the init-failure toast and the
		// listener callbacks reach the context through getInstance(), which returns null until
		// this line runs.
		mInstance = this;
		initEngineManager(this);
		// initialize ImageLoader with configuration, should do only once
		iniLoaderImg();
	}

	/**
	 * This starts true and changes only in onGetPermissionState: a nonzero error code sets it
	 * false, and zero sets it back to true.
	 */
	public boolean m_bKeyRight = true;
	public BMapManager mBMapManager = null;

	public static UILApplication getInstance() {
		return mInstance;
	}

	// 百度地图SDK密钥
	public static final String strKey = "YOUR_BAIDU_MAP_KEY";

	public void initEngineManager(Context context) {
		// An existing manager is reused, but init is still called with the key every time this
		// method runs.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		// When init returns false, a long toast reports the failure and startup continues with the
		// manager as it is.
		if (!mBMapManager.init(strKey, new MyGeneralListener())) {
			Toast.makeText(UILApplication.getInstance().getApplicationContext(),
					"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
		}
	}

	void iniLoaderImg() {

		newinitImageLoader(getApplicationContext());
	}

	public static void newinitImageLoader(Context context) {
		// The loader threads run at NORM_PRIORITY - 2 (5 - 2 = 3), so they yield to the UI. The
		// memory cache keeps only one size per image. Disk cache files are named by an MD5 hash.
		// LIFO ordering loads the most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		// 调用Application实例化ImageLoader使用全局配置使用源码中的单例
		ImageLoader.getInstance().init(config);
	}

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			// Only codes 2 and 3 produce a toast; all other network codes are ignored.
			if (iError == 2) {
				Toast.makeText(
						UILApplication.getInstance().getApplicationContext(),
						"您的网络出错啦！", Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(
						UILApplication.getInstance().getApplicationContext(),
						"输入正确的检索条件！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError != 0) {
				Toast.makeText(
						UILApplication
								.getInstance()
								.getApplicationContext(),
						"请在 DemoApplication.java文件输入正确的授权Key,并检查您的网络连接是否正常！error: "
								+ iError, Toast.LENGTH_LONG).show();
				UILApplication.getInstance().m_bKeyRight = false;

			} else {
				UILApplication.getInstance().m_bKeyRight = true;
			}
		}
	}

}
