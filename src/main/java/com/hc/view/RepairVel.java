/*
 * Two-level list screen whose groups are read from the raw XML resource emergencyrescue, the same
 * resource the rescue screen reads. onCreate parses the resource with a SAX reader and
 * ParserResuceHelpXMLHandler into an array, and builds a TreeViewAdapter over it. initdata then
 * fills the adapter with one node per entry and installs a group click handler. That handler keeps
 * at most one group open at a time, using lastClick to remember the last group tapped.
 */
package com.hc.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;

import com.hc.adapter.TreeViewAdapter;
import com.hc.adapter.TreeViewAdapter.TreeNode;
import com.hc.dao.ResuceOrCarInfo;
import com.hc.domain.ExitApp;
import com.hc.domain.ParserResuceHelpXMLHandler;

import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 *
 * 车辆维修界面
 *
 */
public class RepairVel extends Activity{

	public ResuceOrCarInfo[] emInfos;
	public ResuceOrCarInfo[] car_shape;
	public ResuceOrCarInfo[] groups;
	ExpandableListView expandableList;
	TreeViewAdapter adapter;
	
	/**
	 * Position of the last group tapped, or -1 before the first tap; it is the only state the
	 * group click handler shares between calls.
	 */
	private int lastClick = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repair_vel);
		ExitApp.getInstance().addActivity(this);
		
		///解析xml文件
		 List<ResuceOrCarInfo>list = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parse = factory.newSAXParser();
			XMLReader reader = parse.getXMLReader();
			ParserResuceHelpXMLHandler myhandler = new ParserResuceHelpXMLHandler();
			reader.setContentHandler(myhandler);
			
			// The handler gathers entries while the reader streams the resource, so getList is
			// read only after parse returns.
			reader.parse(new InputSource(getResources().openRawResource(R.raw.emergencyrescue)));
		    list = myhandler.getList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		emInfos = list.toArray(new ResuceOrCarInfo[list.size()]);
		
		int flag = 0;
		if(flag == 1){
			car_shape = new ResuceOrCarInfo[2];
			
			// 合并两个列表
			groups = new ResuceOrCarInfo[car_shape.length + emInfos.length];
			System.arraycopy(car_shape, 0, groups, 0, car_shape.length);
			System.arraycopy(emInfos, 0, groups, car_shape.length, emInfos.length);
		}else{
			
			groups = emInfos;
		}
		
		expandableList = (ExpandableListView) findViewById(R.id.ExpandableListView05);
		expandableList.setGroupIndicator(null);
		// groups is the array the adapter is built with, and initdata walks the same array, so
		// both see the same entries in the same order.
		adapter = new TreeViewAdapter(this, 4, groups);
		// Empties the adapter's node list so initdata starts from zero nodes and adds exactly one
		// per group.
		adapter.RemoveAll();
		adapter.notifyDataSetChanged();
		
		initdata();
	}

	private void initdata() {
		List<TreeNode> treeNode = adapter.GetTreeNode();

		for (int i = 0; i < groups.length; i++) {
			TreeNode node = new TreeNode();
			node.parent = groups[i];
			// Each group gets one empty-string child, so every group has exactly one child row and
			// can be expanded.
			node.childs.add("");
			treeNode.add(node);
		}

		adapter.UpdateTreeNode(treeNode);
		expandableList.setAdapter(adapter);

		// 为子控件创建监听器
		expandableList.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				return false;
			
			}
		});

		expandableList.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Example: tap group 2 and it opens; tap group 3 and group 2 closes while 3 opens;
				// tap group 3 again and it closes; a fourth tap on 3 opens it.
				if (lastClick == -1) {
					expandableList.expandGroup(groupPosition);
				} else if (lastClick != -1 && lastClick != groupPosition) {

					expandableList.collapseGroup(lastClick);
					expandableList.expandGroup(groupPosition);
				} else if (lastClick == groupPosition) {
					if (expandableList.isGroupExpanded(groupPosition)) {
						expandableList.collapseGroup(groupPosition);
					} else if (!expandableList.isGroupExpanded(groupPosition)) {
						expandableList.expandGroup(groupPosition);
					}
				}
				lastClick = groupPosition;

				// Returning true consumes the click, so the list's own expand/collapse toggle does
				// not also run on top of the calls above.
				return true;
			}
		});
	}


}
