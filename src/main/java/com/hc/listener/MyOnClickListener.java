/*
 * Click handler tied to one ViewPager and a page index fixed at construction; every click jumps
 * the pager straight to that page.
 */
package com.hc.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

//定义ViewPager滑动切换监听,用于当单击标签时,切换ViewPager中页面的内容
public class MyOnClickListener implements View.OnClickListener {
	int index=0;
	ViewPager viewPager;
	public MyOnClickListener(ViewPager pager,int i) {
		this.index=i;
		this.viewPager=pager;
	}
	
	@Override
	public void onClick(View v) {
		//使当前ViewPager内容切换为第index页,index默认为0,即第一页
		viewPager.setCurrentItem(index);
	}
	
}
