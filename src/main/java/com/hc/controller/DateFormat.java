/*
 * Formats the current time either as local text or as a .NET JSON date. .NET dates are turned back
 * into text by adding a fixed hour offset.
 */
package com.hc.controller;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间转换：本地时间与.NET的 "/Date(毫秒+0800)/" 格式
 */
public class DateFormat {

	/** 当前本地时间 yyyy-MM-dd HH:mm:ss */
	public static String GetLocalTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 当前时间的.NET格式，如 /Date(1369634086046+0800)/ */
	public static String LocalTime2GreenwishTime() {
		Date now = new Date();
		// The Z pattern gives the device's zone offset as a sign plus four digits.
		return "/Date(" + now.getTime() + new SimpleDateFormat("Z").format(now) + ")/";
	}

	/** .NET格式的格林时间加上hours小时，得到 yyyy-MM-dd HH:mm:ss */
	public static String GreenwishTime2LocalTime(String time, int hours) {
		return GreenwishTime2LocalTimeByFormat(time, hours, "yyyy-MM-dd HH:mm:ss");
	}

	/** 同上，按pattern格式化；不是.NET格式时原样返回 */
	public static String GreenwishTime2LocalTimeByFormat(String time, int hours, String pattern) {
		// Only the millisecond number is read; any zone suffix in the text is ignored.
		Matcher m = Pattern.compile("Date\\((-?\\d+)").matcher(time);
		if (!m.find())
			return time;
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		// Formatting in GMT and adding the hours by hand gives the same result on every device.
		// With hours 8, the printed clock time is 8 hours ahead of GMT.
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f.format(new Date(Long.parseLong(m.group(1)) + hours * 3600000L));
	}
}
