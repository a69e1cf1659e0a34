/*
 * Loads remote images as Drawables in two ways: through the universal image loader, or through its
 * own path. That path uses a soft-reference cache keyed by URL, a background thread that downloads
 * and decodes on a miss, and a Handler that hands the result to an ImgCallback. Soft references
 * let cached images be reclaimed under memory pressure, after which the next request downloads
 * again.
 */
package com.hc.domain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

public class AsyncImgLoader
{
	Context context;

	ConcurrentHashMap<String, SoftReference<Drawable>> imgCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();

	ImageLoader imgLoader;

	public AsyncImgLoader(Context context)
	{
		this.context = context;
		imgLoader = ImageLoader.getInstance();
	}

	/**
	 * On a bad URL, connection or decode error this returns a drawable wrapping a null bitmap
	 * rather than null, so callers must check getBitmap().
	 */
	public Drawable loadImgFromPath(String path)
	{
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try
		{
			myFileUrl = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setDoInput(true);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return new BitmapDrawable(bitmap).getCurrent();
	}

	public void loadDrawable(final String imgPath, ImageView iv)
	{
		imgLoader.displayImage(imgPath, iv);
	}

	public Drawable loadDrawable2(final String imgPath, ImgCallback imgCallBack)
	{
		// The Handler binds to the calling thread's Looper, so loadDrawable2 must be called from a
		// thread that has one, and the callback runs on that thread.
		final Handler handler = new Handler()
		{
			public void handleMessage(Message message)
			{
				if (imgCallBack != null)
				{
					imgCallBack.imageLoaded((Drawable) message.obj, imgPath);
				}
			}
		};

		if (imgCache.containsKey(imgPath))
		{
			SoftReference<Drawable> img = imgCache.get(imgPath);
			Drawable drawable = img.get();

			// A cleared soft reference falls through to a fresh download; on a hit the drawable is
			// returned at once and the callback still fires afterwards.
			if (drawable != null)
			{
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);

				return drawable;
			}
		}

		new Thread()
		{

			public void run()
			{
				Drawable drawable = loadImgFromPath(imgPath);
				// 下载失败得到的空图不缓存，下次再取
				if (((BitmapDrawable) drawable).getBitmap() != null)
					imgCache.put(imgPath, new SoftReference<Drawable>(drawable));
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();

		// Null here means the image arrives only through the callback once the thread finishes.
		return null;
	}

	/** 图片回调接口 */
	public interface ImgCallback
	{
		public void imageLoaded(Drawable imgDrawable, String imgPath);
	}
}
