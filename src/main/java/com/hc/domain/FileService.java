/*
 * Saves ID photos as JPEG files under /sdcard and reads them back. It also reads cached home-page
 * data from app-private storage. The readAll and close helpers always close their stream.
 */
package com.hc.domain;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;

import com.hc.common.FinalVarible;

/**
 * 文件存储：SD卡上的证件照片、私有目录中缓存的首页数据
 */
public class FileService {

	Context context;

	public FileService(Context context) {
		this.context = context;
	}

	/** 把图片以JPEG保存为 /sdcard/name */
	public void makeDirectory(String name, Bitmap bitmap) {
		// A null bitmap writes nothing, not even an empty file.
		if (bitmap == null)
			return;
		File file = new File("/sdcard/" + name);
		// Creates any folders in the name; for example, "a/b.jpg" creates /sdcard/a.
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/** 已保存的证件照片（正面、反面）中存在的文件路径 */
	public List<String> getImageAddress() {
		List<String> list = new ArrayList<String>();
		// Keeps front-then-back order and skips missing files. ImageAdapter positions and
		// judgeImagePosition both depend on this order.
		for (String path : new String[] { FinalVarible.POSITIVE_ID_PATH, FinalVarible.OPPOSITE_ID_PATH })
			if (new File(path).exists())
				list.add(path);
		return list;
	}

	/** 图片名称在getImageAddress中的位置，没有时为0 */
	public int judgeImagePosition(String imageName) {
		// indexOf returns -1 for a missing name, and max turns that into the first position.
		return Math.max(0, getImageAddress().indexOf("/sdcard/" + imageName));
	}

	/** 读取SD卡上的文件 */
	public byte[] readFromSD(String path) throws IOException {
		return readAll(new FileInputStream(path));
	}

	/** 私有目录中缓存的首页数据（FinalVarible.FILENAME），没有时为"" */
	public String read() {
		try {
			return new String(readAll(context.openFileInput(FinalVarible.FILENAME)), "UTF-8");
		} catch (IOException e) {
			// A cache that was never written raises FileNotFoundException, which is an
			// IOException, so the result is "".
			return "";
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads until read signals the end with -1.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			// The stream is closed even when reading fails.
			close(in);
		}
	}

	private static void close(Closeable c) {
		if (c != null)
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
}
