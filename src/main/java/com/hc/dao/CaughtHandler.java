/*
 * Records uncaught exceptions. A single shared instance is installed by init as the default
 * handler. It appends the time, device model, Android release, thread name and stack trace to the
 * private file crash.log, then passes the exception to the handler it replaced.
 */
package com.hc.dao;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import android.content.Context;
import android.os.Build;

import com.hc.controller.DateFormat;

/**
 * 未捕获异常的处理：把崩溃信息追加到私有文件crash.log，再交给原来的处理器
 */
public class CaughtHandler implements Thread.UncaughtExceptionHandler {

	private static final CaughtHandler instance = new CaughtHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public static CaughtHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		// The check stops a second init call from saving this handler as its own fallback, which
		// would recurse without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// A write failure is only printed, so the previous handler still runs afterwards.
		try {
			PrintWriter pw = new PrintWriter(new OutputStreamWriter(
					context.openFileOutput("crash.log", Context.MODE_APPEND), "UTF-8"));
			pw.println(DateFormat.GetLocalTime() + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
					+ " thread " + thread.getName());
			ex.printStackTrace(pw);
			pw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}
}
