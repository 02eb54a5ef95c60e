package com.wd.basicframe.listadapter;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

/**
 * File Tree Node Item For Show in list With Multi line
 *
 */
public class BasicListItemView extends RelativeLayout {
	/** the index of the item */
	protected int mItemIndex;
	/** command Handler for click */
	protected Handler mCmdHandler;
	/** the context for show information */
	protected Context mContext;
	/** show by it,FileNode,or Other*/
	protected Object mObject;
	/**
	 * Constructor 
	 * @param context
	 * @param cmdHandler
	 * @param itemIndex
	 * @param object
	 */
	public BasicListItemView(final Context context,final Handler cmdHandler,final int itemIndex,final Object object) {
		// Holds the index and object of the row it was made for. The adapter replaces both through
		// updateItemValue when the view is reused.
		super(context);
		mContext = context;
		mCmdHandler = cmdHandler;
		mItemIndex = itemIndex;
		mObject = object;
	}
	/**
	 * update the value of Item 
	 */
	public void updateItemValue(final int itemIndex,final Object object) {
		// Called on every getView, including for recycled views, so the stored index always
		// matches the current row.
		mItemIndex = itemIndex;
		mObject = object;
	}
	
}
