/*
 * Creates an empty .apk file, named by the caller, inside a folder on external storage and returns
 * it for a download to fill.
 */
package com.hc.tools.comm;

import java.io.File;
import java.io.IOException;

import android.os.Environment;

/**
 * 下载文件的存放：SD卡上的PalmtopVehManager5目录
 */
public class FileUtil {

	/** 创建下载的安装包文件 name.apk */
	public static File createFile(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "PalmtopVehManager5");
		dir.mkdirs();
		File file = new File(dir, name + ".apk");
		try {
			// An existing file is kept as it is; a failure is only printed, so the File is
			// returned either way.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
}
