/*
 * Builds a screen that lists emergency-rescue entries from a bundled raw XML resource in an
 * expandable list, keeping at most one group open. onCreate parses the XML with a SAX handler into
 * emInfos, then sets groups to those entries. It wraps groups in a TreeViewAdapter and calls
 * initdata, which gives each group one empty-string child and installs the click listeners.
 * lastClick carries the previously clicked group from one click to the next.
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

public class VelInsurance extends Activity {
	ExpandableListView expandableList;
	TreeViewAdapter adapter;
	public ResuceOrCarInfo[] car_shape;
	public ResuceOrCarInfo[] groups;
	public ResuceOrCarInfo[] emInfos;
	/**
	 * Index of the group clicked last, or -1 before any click; the group-click listener reads it
	 * to decide which group to collapse.
	 */
	private int lastClick = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vel_insurance);
		ExitApp.getInstance().addActivity(this);
		int flag = 0;
		List<ResuceOrCarInfo> list = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			ParserResuceHelpXMLHandler myHandler = new ParserResuceHelpXMLHandler();
			xmlReader.setContentHandler(myHandler);
			// The raw resource stream is wrapped so the SAX reader can parse it. The handler
			// collects entries during parse, so getList must be called after parse returns.
			InputSource source = new InputSource(getResources().openRawResource(R.raw.emergencyrescue));
			xmlReader.parse(source);
			list = myHandler.getList();
			source.getByteStream().close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Turns the parsed list into an array of exactly its size; for example, 5 parsed entries
		// give a 5-slot array.
		emInfos = list.toArray(new ResuceOrCarInfo[list.size()]);
		// flag is set to 0 above and never changed, so the else branch runs and groups is the same
		// array as emInfos. The other branch would put two null slots ahead of the parsed entries.
		if (flag == 1) {
			car_shape = new ResuceOrCarInfo[2];
			groups = new ResuceOrCarInfo[car_shape.length+emInfos.length];
			System.arraycopy(car_shape, 0, groups, 0, car_shape.length);
			System.arraycopy(emInfos, 0, groups, car_shape.length, emInfos.length);
		} else {
			groups = emInfos;
		}
		expandableList = (ExpandableListView) findViewById(R.id.ExpandableListView03);
		expandableList.setGroupIndicator(null);
		adapter = new TreeViewAdapter(this, 4, groups);
		// Empties the adapter's node list before initdata appends one node per group.
		adapter.RemoveAll();
		adapter.notifyDataSetChanged();
		initdata();
	}
	
	private void initdata() {
		List<TreeNode> treeNode = adapter.GetTreeNode();
		TreeNode node ;
		for (int i = 0; i < groups.length; i++) {
			node = new TreeNode();
			node.parent = groups[i];
			// Each group gets a single empty-string child, so it has a row to expand into.
			node.childs.add("");			
			treeNode.add(node);		
		}
		adapter.UpdateTreeNode(treeNode);
		expandableList.setAdapter(adapter);		
		expandableList.setOnChildClickListener(new OnChildClickListener() {
						@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {			
					return false;
			}
		});
		expandableList.setOnGroupClickListener(new OnGroupClickListener() {
			public boolean onGroupClick(final ExpandableListView parent,
					final View v, int groupPosition, final long id) {
				
				// There are three cases. The first click expands the group. A click on a different
				// group collapses the previous one and expands the new one. A click on the same
				// group toggles it. For example, clicks on 2, 5 and 5 expand 2, switch to 5, then
				// collapse 5.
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
				// Returning true marks the click as handled, so the list's default toggle does not
				// also run and undo the expand or collapse above.
				return true;
			}
		});
	}
}
