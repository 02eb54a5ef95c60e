package com.wd.basicframe.listadapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import ratocnew.wd.activities.R;

/**
 * this is the Adapter For FileTree, for showing the FIleTree Items, need to the parent class
 * 
 *
 */
public class BasicListAdapter extends ArrayAdapter<Object> {

	/**
	 * Indexed by position % 2, so even rows are white and odd rows gray.
	 */
	private int[] backgroundOfListItem = {
		R.drawable.draw_listwhitebackground,
		R.drawable.draw_listgraybackground
	};
	/** the Context */
	protected Context mContext;
	/** the FileNode List  */
	protected List<Object> mListObjects;
	/** this is the command Handler, if Click send message to the handler */
	protected Handler mCmdHandler;
	
	/**
	 * 
	 * @param context the Context
	 * @param objects the List Node of File Objects show in the ListAdapter
	 * @param cmdHandler the command Handler, if Click send message to the handler
	 */
	public BasicListAdapter(Context context,final List<Object> objects,final Handler cmdHandler) {

		// getView below never calls super, so this resource id is not used to build rows here.
		super(context, android.R.id.text1,objects);
		mContext = context;
		// The same list reference the base adapter holds, so changes made through either one are
		// seen by both.
		mListObjects = objects;
		mCmdHandler = cmdHandler;
	}
	

	/**
	 * update the ItemView 
	 * @param nPos
	 */
	public void updateItemView(int nPos, int updateType) {
		// Returns quietly for a null or empty list, or for an index past the end.
		if( null == mListObjects || mListObjects.size() == 0 || mListObjects.size() <= nPos ){
			return;
		}	
		
		// The base getShowViewFromPosition returns null, so here the method stops at the next
		// check. Subclasses supply the view.
		View itemView =  getShowViewFromPosition(nPos);
		if( itemView == null || mListObjects.size() <= nPos){
			return ;
		}
		Object object = mListObjects.get(nPos);
	}
	
	/**
	 * this is the interface, if you needs to the view, please
	 * use this function, DO not use the getView ...
	 * @param itemIndex the item Index of the ListView
	 * @return the View under this Index
	 */
	public View getShowViewFromPosition(int itemIndex){
		// Callers must handle a null result.
		return null;
		
	}
	
		
	/**
	 * when there shows a view in this position looks like you can see
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if( null == mListObjects ){
			return convertView;
		}
		
		// For an empty list or a position past the end, convertView is returned unchanged.
		int nSize = mListObjects.size();
		if( nSize == 0){
			return convertView;
		}
		
		if(nSize <= position  ){
			return convertView;
		}
		Object object = mListObjects.get(position);
		
		// A view is created only when no recycled one is passed in. Reused views are rebound
		// below.
		if (null == convertView) {//create a new if the convertView is null
				convertView = newShowListItemView(position, object);
				
		}
		// The background is reset every time because a recycled view still has its former row's
		// color. The cast requires every view this adapter hands out to be a BasicListItemView.
		convertView.setBackgroundResource(backgroundOfListItem[position%2]);
		((BasicListItemView)convertView).updateItemValue(position, object);
		return convertView;
	}

	/**
	 * if this commond handler needs to send the 
	 * click command, please override.
	 * for example : ListFileTreeAdapter
	 * @return
	 */
	protected  BasicListItemView newShowListItemView(final int index,final Object object){
		// getView casts the result, so overrides must return a BasicListItemView.
		BasicListItemView showListItemView = 
				new BasicListItemView(mContext,mCmdHandler, index, object);
		return showListItemView;
	}


}
