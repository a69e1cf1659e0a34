/*
 * Formats the millisecond part of a .NET date as yyyy-MM-dd HH:mm:ss, in the zone given by its
 * offset.
 */
package com.hc.domain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期格式化：.NET日期括号中的 "毫秒+0800"
 */
public class DateInfor {

	/** 按其中的时区（没有时按本地时区）得到 yyyy-MM-dd HH:mm:ss；无法识别时原样返回 */
	public static String formatDate(String date) {
		Matcher m = Pattern.compile("(-?\\d+)([+-]\\d{4})?").matcher(date);
		// lookingAt needs the digits at the very start, so any "/Date(" prefix must already be
		// removed.
		if (!m.lookingAt())
			return date;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (m.group(2) != null)
			f.setTimeZone(TimeZone.getTimeZone("GMT" + m.group(2)));
		return f.format(new Date(Long.parseLong(m.group(1))));
	}
}
