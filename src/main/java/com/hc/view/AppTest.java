/*
 * Instrumentation test that only prints the local time and its DateFormat conversion to standard
 * output; it asserts nothing.
 */
package com.hc.view;

import android.test.AndroidTestCase;

import com.hc.controller.DateFormat;

public class AppTest extends AndroidTestCase
	{

		public void testService() throws Throwable
			{
				System.out.println("目前时间：" + DateFormat.GetLocalTime());
				String d = DateFormat.LocalTime2GreenwishTime();

				System.out.println("本地时间转化为格林时间：" + d);
			}

	}
