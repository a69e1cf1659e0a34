/*
 * A lazily created singleton that collects Activities. exit finishes every one of them and empties
 * the list. An activity stays in the list until exit, because nothing removes one earlier.
 */
package com.hc.domain;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * 退出客户端：记录打开的Activity，退出时全部关闭
 */
public class ExitApp {

	private static ExitApp instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ExitApp getInstance() {
		if (instance == null)
			instance = new ExitApp();
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities)
			activity.finish();
		activities.clear();
	}
}
