/*
 * Builds an expandable list whose groups are the entries that ParserResuceHelpXMLHandler reads
 * from the raw XML resource emergencyrescue. onCreate parses the resource, turns the list into the
 * groups array and clears a TreeViewAdapter. initdata then wraps each group in a TreeNode with one
 * empty child, installs the nodes and attaches the adapter. Group clicks are handled by hand using
 * lastClick, so clicking keeps at most one group open.
 */
package com.hc.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.hc.adapter.TreeViewAdapter;
import com.hc.dao.ResuceOrCarInfo;
import com.hc.domain.ExitApp;
import com.hc.domain.ParserResuceHelpXMLHandler;

import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RentVel extends Activity{
	TreeViewAdapter adapter;
	ExpandableListView expandableList;
    public ResuceOrCarInfo[] emInfos,car_shape,groups;
    /**
     * -1 means no group has been clicked yet.
     */
    private int lastClick=-1;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rent_vel);
		ExitApp.getInstance().addActivity(this);
		List<ResuceOrCarInfo> list = null;
        try{
        	//init the expandable list
        	SAXParserFactory factory = SAXParserFactory.newInstance();//create a parser factory
        	SAXParser parser = factory.newSAXParser();//get an XMl parser
        	XMLReader xmlReader = parser.getXMLReader();//get an xml reader
        	ParserResuceHelpXMLHandler myHandler = new ParserResuceHelpXMLHandler();
        	xmlReader.setContentHandler(myHandler);
       
        	InputSource source = new InputSource(this.getResources().openRawResource(R.raw.emergencyrescue));
        	xmlReader.parse(source);//load rescue xml data from raw folder
        	// The handler collects entries during parse, so its list is read only after parse
        	// returns.
        	list = myHandler.getList();//get data from parser   	       	
        	source.getByteStream().close();
        }catch (Exception e) {
        	e.printStackTrace();//print the wrong message
        }
        // The array keeps the parse order, which becomes the group order in the list.
        emInfos = list.toArray(new ResuceOrCarInfo[list.size()]);
        //------------for car -------------------------
        int flag = 0;
        // flag is 0, so groups is always the parsed entries alone.
        if(flag == 1){
        car_shape = new ResuceOrCarInfo[2];
        groups = new ResuceOrCarInfo[car_shape.length+emInfos.length];
        System.arraycopy(car_shape, 0, groups, 0, car_shape.length);
        System.arraycopy(emInfos, 0, groups, car_shape.length, emInfos.length);
        }else{
        	groups =emInfos;
        }
      //------------for car end------------------------------------------------------    
        expandableList = (ExpandableListView) this.findViewById(R.id.ExpandableListView04);//get expandablelist
        expandableList.setGroupIndicator(null);
        //notice: TreeViewAdapter is an object in the project
        adapter = new TreeViewAdapter(RentVel.this, 4, groups);
       
        // The adapter is emptied before initdata appends nodes, so each group appears once.
        adapter.RemoveAll();
        
        adapter.notifyDataSetChanged();//update
       
        initdata();
	}

	//-----------------------------------------------------
	private void initdata(){
        // Nodes are appended to the adapter's own list and then passed back through UpdateTreeNode
        // before the adapter is attached.
        List<TreeViewAdapter.TreeNode> treeNode = adapter.GetTreeNode();//获得treeNode
    
        // Each group gets exactly one empty child string, so every group opens to a single child
        // row.
        for(int i=0;i<groups.length;i++){
        	TreeViewAdapter.TreeNode node = new TreeViewAdapter.TreeNode();
        	node.parent = groups[i];
        	//add the child name 
        	node.childs.add("");
        	//add node to treenode
        	  treeNode.add(node);
          }
        adapter.UpdateTreeNode(treeNode);
        //set adpater to achieve create element
        expandableList.setAdapter(adapter);
       //handler
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {		
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				return false;
			}	
		});
        
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View itemView,
					int groupPosition, long id) {
				// Example: clicking group 2 first expands it. Clicking group 5 next collapses 2
				// and expands 5. Clicking 5 again collapses it, and a further click reopens it.
				if(lastClick==-1){
					expandableList.expandGroup(groupPosition);		
				}
				//如果本次点击的位置和上次不一样则将之前的伸展隐藏，同时将本次的组展开
				else if((lastClick!=-1)&&(lastClick!=groupPosition)){
					expandableList.collapseGroup(lastClick);
					expandableList.expandGroup(groupPosition);
				}
				//如果同一个组连续点击则切换本组的展开状态
				else if(lastClick==groupPosition){
					if(expandableList.isGroupExpanded(groupPosition))//本组已经展开
                		expandableList.collapseGroup(groupPosition);//将本组收起
                	else if(!expandableList.isGroupExpanded(groupPosition))//如果没有展开
						expandableList.expandGroup(groupPosition);//将本组展开			
				}
				
				//保留本次的点击，供下次使用
                lastClick = groupPosition;
				// Returning true tells the list the click is handled, so its default expand or
				// collapse does not also run.
				return true;
			}		
		  });
   
}
}
