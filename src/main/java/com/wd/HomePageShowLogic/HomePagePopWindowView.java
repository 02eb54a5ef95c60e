/*
 * Shows a dropdown popup under an anchor view, with a grid of backup targets.
 * initHomePagePopWindow maps the caller's SD/USB type code to a show type, sizes the grid and
 * popup to match, and attaches HomePagePopWindowAdapter. onItemClick turns the tapped position
 * back into a command id and posts it to the caller's handler. Adapter icon order and
 * getIdFromPosition order are built from the same mShowType, so positions line up.
 */
package com.wd.HomePageShowLogic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.instance.RegistDeviceUserInfoInStance;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

public class HomePagePopWindowView implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	// HomeButtonList 的长度为 0 或者 1 , 说明只能备份到相机，
	// 相机上其他的文件引导拔掉U盘或者拔掉SD卡
	public static final int HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA = 1;

	// HomeButtonList 的长度为 2 , 说明可以备份到相机，
	// 可以选择备份到内置SD卡 ,
	// 再选择 提示插入 U盘到相机上，相机上其他的文件引导拔掉U盘
	public static final int HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_SDCARD = 2;

	// HomeButtonList 的长度为 2 , 说明可以备份到相机，
	// 可以选择备份到USB ,
	// 再选择 提示插入 SD卡到相机上，相机上其他的文件引导拔掉SD卡
	public static final int HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_USB = 3;

	// HomeButtonList 的长度为 3 , 说明可以备份到相机，可以选择备份到内置SD卡 ,
	// 可以选择备份到USB ,
	// 再选择 提示插入 SD卡或者USB到相机上，相机上其他的文件引导拔掉SD卡或者拔掉USB
	public static final int HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_SDCARD_USB = 4;

	/**
	 * Sent as msg.arg1 on an item click. Backup is always position 0.
	 */
	public static final int COMMAND_ID_FOR_BACKUP = 2;

	public static final int COMMAND_ID_FOR_SDCARD = 3;

	public static final int COMMAND_ID_FOR_USB = 4;

	private Context mContext;

	private PopupWindow mPopupWindow;
	private int mShowType;
	
	private HomePagePopWindowAdapter adapter;
	
	private Handler mHandler;

	public HomePagePopWindowView(Context context) {
		mContext = context;
	}
		
	@SuppressLint("InflateParams")
	public void initHomePagePopWindow(View anchor, int PopBackgroundID, Handler handler, int type) {
		mHandler = handler;
		// Must run before mShowType is read below. A type outside 1–4 leaves mShowType unchanged
		// (0 on a new instance). That falls to the else branches: 3 columns and 220dp width, while
		// the adapter holds only the backup icon.
		getShowTypeFromSdUsbType(type);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.home_page_pop_window_grid_view, null);
		GridView shareGridView = (GridView)view.findViewById(R.id.home_page_pop_windows_gv);
		
		// The column count equals the number of icons the adapter adds for each show type: 1, 2 or
		// 3.
		if (mShowType == HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA) {
			shareGridView.setNumColumns(1);
		}else if ((mShowType == HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_USB)
				|| (mShowType == HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_SDCARD)) {
			
			shareGridView.setNumColumns(2);
			
		} else if (mShowType == HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_SDCARD_USB) {
			shareGridView.setNumColumns(3);
		} else {
			shareGridView.setNumColumns(3);
		}
		
		adapter = new HomePagePopWindowAdapter(mContext, mShowType);
		shareGridView.setAdapter(adapter);
		shareGridView.setOnItemClickListener(this);
		shareGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		// The height is fixed at 65dp. The width grows with the columns: 65, 140 or 220dp.
		int popupwindowHeigth = AppSrceenInfo.getInstance().dip2px(65);
		int popupwindowWidth;
		if (mShowType == HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA) {
			popupwindowWidth = AppSrceenInfo.getInstance().dip2px(65);
		} else if ((mShowType == HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_USB)
				|| (mShowType == HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_SDCARD)) {
			popupwindowWidth = AppSrceenInfo.getInstance().dip2px(140);
		} else if(mShowType == HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_SDCARD_USB){
			popupwindowWidth = AppSrceenInfo.getInstance().dip2px(220);
		} else {
			popupwindowWidth = AppSrceenInfo.getInstance().dip2px(220);
		}
                    
		mPopupWindow = new PopupWindow(view, popupwindowWidth, popupwindowHeigth);
		// 背景要先设置过， 才能 按返回键返回
		mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.home_page_pop_window_bg8));
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);

		// Focusable plus outside-touchable lets a touch outside the popup dismiss it, together
		// with the background set above.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		// The x offset centres a nominal 100dp width on the anchor. For example, if dip2px(100) is
		// 200px and the anchor is 120px wide, the offset is -200/2 + 120/2 = -40px, shifting the
		// popup left.
		mPopupWindow.showAsDropDown(anchor,
				-AppSrceenInfo.getInstance().dip2px(100) / 2 + anchor.getWidth() / 2, 0);

	}
	
	@Override
	public void onClick(View v) {
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int onClickId = getIdFromPosition(position);
		
		// 访客不能点击手机备份条目
		boolean emala = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname().equals("guest") ;
		// A guest tapping phone backup (id 2) does nothing: no message is sent and the popup stays
		// open.
		if(!emala || onClickId != 2){
			Message msg = new Message();
			// The handler receives what 11, the command id in arg1, and -1 in arg2.
			msg.what = 11;
			msg.arg1 = onClickId;
			msg.arg2 = -1;
			msg.obj = App.DEFAULT_Obj;
			mHandler.sendMessage(msg);
			mPopupWindow.dismiss();
		}
	}

	private void getShowTypeFromSdUsbType(int type) {
		// Caller codes differ from the constants. 3 means camera only, 1 adds SD card, 2 adds USB,
		// and 4 adds both.
		if(type == 3)
			mShowType = HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA;
		//支持SD卡
		else if(type == 1)
			mShowType = HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_SDCARD;
		//支持USB
		else if(type == 2)
			mShowType = HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_USB;
		//支持SD卡和USB
		else if(type == 4)
			mShowType = HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_SDCARD_USB;
	}
	
	
	private int getIdFromPosition(int position) {
		int onClickId;
		// Rebuilt on every click from mShowType, in the same order as the adapter's icons.
		ArrayList<Integer> HomeButtonList = new ArrayList<Integer>();
		// 第一个条目是 ： 手机备份
		HomeButtonList.add(COMMAND_ID_FOR_BACKUP);
		if (mShowType == HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA) {

		} else if (mShowType == HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_SDCARD) {
			HomeButtonList.add(COMMAND_ID_FOR_SDCARD);
		} else if (mShowType == HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_USB) {
			HomeButtonList.add(COMMAND_ID_FOR_USB);
		} else if (mShowType == HOME_PAGE_POP_WINDOWS_TYPE_BACKUP_CAMERA_SDCARD_USB) {
			HomeButtonList.add(COMMAND_ID_FOR_SDCARD);
			HomeButtonList.add(COMMAND_ID_FOR_USB);
		}
		// A position past the list end throws IndexOutOfBoundsException. The grid only offers
		// positions for icons the adapter built from the same show type.
		onClickId = (Integer) HomeButtonList.get(position);
		return onClickId;
	}
}
