/*
 * Shows a two-entry drop-down list of push targets, DLNA and Chromecast, below an anchor view. The
 * constructor prepares parallel title and icon arrays. initGoogleTvStickPoPwindow must run before
 * any item can be clicked, because it stores the handler, builds the list entries and creates the
 * popup. A click posts one message code to that handler and then closes the popup.
 */
package com.wd.player.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

public class GoogleTvStickPoPwindow  implements AdapterView.OnItemClickListener{

	//列表
	private ArrayList<GoogleTvStickAdapter.GoogleDlnaEntry> list=null;
	/**
	 * title and imageids are parallel arrays: addItemData reads imageids at each title index, so
	 * both arrays need the same length.
	 */
	private String[] title=null;
	private int imageids[]=null;
	private PopupWindow mPopupWindow =null;
	private Context mContext = null;
	private GoogleTvStickAdapter adapter =null;
	
	private Handler mHandler;
	public static final int DLNA_PUSH = 17;//DLNA
	public static final int GOOGLE_TV_STICK_PUSH = 18;
	
	public GoogleTvStickPoPwindow(Context context){
		list=null;
		title= new String[]{"DLNA","Chromecast"};
		imageids=new int[]{R.drawable.phone_dlna_push_music,R.drawable.chromecast_push_icon};
		mContext = context;
	}
	
	/**
	 * h is a drawable resource id used for the popup background. Each call builds a fresh list and
	 * a new PopupWindow, and replaces the stored handler.
	 */
	public  void initGoogleTvStickPoPwindow(View spinner ,int h,Handler handler) {
		mHandler = handler;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View loginForm = inflater.inflate(R.layout.google_dlna_selector_view, null);

		View popView = loginForm;
		ListView mListView = (ListView)popView.findViewById(R.id.google_dlna_list);
		mListView.setDivider(mContext.getResources().getDrawable(R.drawable.chromecast_divider_line));
		addItemData();
		adapter=new GoogleTvStickAdapter(mContext,list);
		
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		int mScreenHeight = spinner.getHeight() * 2;
		int mScreenWidth = spinner.getWidth() * 3;

		mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(h));
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		// Setting the popup focusable and outside-touchable, with a background drawable, lets a
		// touch outside the popup close it.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.update();

		int yOffset = spinner.getBottom() * 3 / 2 ;
		int xOffset = spinner.getWidth() * 3 / 4;

		mPopupWindow.showAsDropDown(spinner, 0, 0);
	}
	
    //初始化列表
	private void addItemData()
	{
		list=new ArrayList<GoogleTvStickAdapter.GoogleDlnaEntry>();
		for(int i=0;i<title.length;i++)
		{
			GoogleTvStickAdapter.GoogleDlnaEntry entry=new GoogleTvStickAdapter.GoogleDlnaEntry();
			entry.setImageId(imageids[i]);
			entry.setTitle(title[i]);
			list.add(entry);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item id 0 posts DLNA_PUSH and id 1 posts GOOGLE_TV_STICK_PUSH. Any other id only closes
		// the popup.
		if(id==0)
		{
	         mHandler.sendEmptyMessage(DLNA_PUSH);
		}else
		if(id==1)
		{
			mHandler.sendEmptyMessage(GOOGLE_TV_STICK_PUSH);
		}
		mPopupWindow.dismiss();
	}
	
	
}
