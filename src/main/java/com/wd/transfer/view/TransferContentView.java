/*
 * Base content pane for one transfer tab. It stacks a task list and an empty-folder placeholder,
 * both match-parent, and shows one of them depending on whether mCurrentTaskArray holds any tasks.
 * Subclasses fill the array with initCurrentTaskArray, set an adapter on showListView, and then
 * call showWhichView.
 */
package com.wd.transfer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.bean.CopyTaskInfoBean;
import com.wd.language.util.Strings;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

public class TransferContentView extends RelativeLayout{

	protected final int listViewId=10;
	protected final int emptyFolderViewId=11;
	protected LayoutInflater inflater;
	protected ListView showListView=null;
	private View showEmptyFolderView=null;
	private TextView folderEmptyllTv;
	/**
	 * Created once and then only cleared and refilled, so an adapter built on this instance shows
	 * the new contents after notifyDataSetChanged.
	 */
	protected List<CopyTaskInfoBean> mCurrentTaskArray;
	
	public TransferContentView(Context context){
		super(context);
		initLayout();
	}
	
	@SuppressLint("InflateParams")
	private void initLayout(){
		
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams
		(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		showListView = (ListView)inflater.inflate(R.layout.listview, null);
		this.addView(showListView, relativeParams);

		showEmptyFolderView = inflater.inflate(R.layout.emptyfolder_view, null);
		// Added after the list, so it draws on top until showWhichView hides one of the two.
		this.addView(showEmptyFolderView,relativeParams);

		folderEmptyllTv = (TextView)showEmptyFolderView.findViewById(R.id.folderEmptyll_tv);
		folderEmptyllTv.setText(Strings.getString(R.string.Explorer_MSG_Folder_Empty, getContext()));
	}
	
	/**
	 * Copies the given tasks into the shared list, replacing whatever it held before.
	 */
	public void initCurrentTaskArray(List<CopyTaskInfoBean> taskArray){
		if(null == mCurrentTaskArray){
			mCurrentTaskArray = new ArrayList<CopyTaskInfoBean>();
		}
		
		mCurrentTaskArray.clear();
		mCurrentTaskArray.addAll(taskArray);
	}
	
	public void alterCurrentTaskArray(List<CopyTaskInfoBean> taskArray){
		if(mCurrentTaskArray == null)
		{
			mCurrentTaskArray = new ArrayList<CopyTaskInfoBean>();
		}
		
		mCurrentTaskArray.clear();
		mCurrentTaskArray.addAll(taskArray);
	}

	/**
	 * Linear search for the first task whose id equals sessionID. With task ids [5, 8], sessionID
	 * 8 gives 1; no match, or no array yet, gives -1.
	 */
	public int getTaskListItemIdx(int sessionID){
		int result = -1;
		if(null == mCurrentTaskArray){
			return -1;
		}
		
		for(int i=0;i<mCurrentTaskArray.size();i++){
			if(sessionID==mCurrentTaskArray.get(i).getTaskID()){
				result = i;
				break;
			}
		}
	
		return result;
	}
	
	/**
	 * False both before any array is set and when it is empty.
	 */
	protected boolean isExistCopyTaskData(){
		boolean result = true;
		if(null == mCurrentTaskArray){
			result = false;
		}
		
		else if(mCurrentTaskArray.size() == 0){
			result = false;
		}
		
		return result;	
	}
	
	
	protected void showWhichView(){
		if(isExistCopyTaskData()){
			showListView();
		}else{
			showEmptyFolderView();
		}
	}
	protected void showListView(){
		showListView.setVisibility(View.VISIBLE);
		showEmptyFolderView.setVisibility(View.GONE);
	}
	protected void showEmptyFolderView(){
		showListView.setVisibility(View.GONE);
		showEmptyFolderView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Tests only GONE, the state showEmptyFolderView sets; INVISIBLE would count as shown.
	 */
	protected boolean isNotListViewShow(){
		return (showListView.getVisibility() == View.GONE);
	}
	
	public ListView getListView(){
		return showListView;
	}
}
