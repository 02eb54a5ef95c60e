/*
 * Base RelativeLayout whose navigation actions are all messages passed to
 * App.sendCommandHandlerMessage with the Handler set through setNavigateViewHandler: command 21
 * carries a view to push, 22 pops all views and 34 carries the root-folder flag for clearing the
 * search bar.
 */
package com.wd.basicframe.ShowView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.wd.app.App;

public class NaviShowView extends RelativeLayout {

	/**
	 * Stays null until setNavigateViewHandler runs; protected, so subclasses read it directly.
	 */
	protected Handler mNavigateViewHandler = null;
	
	public NaviShowView(Context context) {
		super(context);
	}

	public NaviShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Handler getNavigateViewHandler() {
		return mNavigateViewHandler;
	}
	public void setNavigateViewHandler(Handler mNavigateViewHandler) {
		this.mNavigateViewHandler = mNavigateViewHandler;
	}

	public void pushViewToNavigateView(NaviShowView newView){
		App.sendCommandHandlerMessage(	mNavigateViewHandler,
										21,
										-1,
										-1,
										newView);
	}
	public void popAllNavigateView(){
		App.sendCommandHandlerMessage(	mNavigateViewHandler,
										22,
										-1,
										-1,
										App.DEFAULT_Obj);
	}
	public void showSearchLayout(){
		
	}
	public void clearSearchLayout(boolean isOpenRootFolder){
		App.sendCommandHandlerMessage(	mNavigateViewHandler,
				34,
				-1,
				-1,
				(boolean)isOpenRootFolder);		
	}
	
}
