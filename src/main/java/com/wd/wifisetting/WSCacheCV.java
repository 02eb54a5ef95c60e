/*
 * Settings panel for the thumbnail cache, with a single-choice list that sets the cache size and a
 * button that clears the cache folder. WSCacheLogic supplies the choice beans that the adapter
 * shows. A click marks one bean and records its value in both the logic object and the CacheInfo
 * singleton. Clearing runs on a worker thread through WSCacheCVThreadHandler, and a message to
 * mWSHandler re-enables the button when it ends.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.tool.DeleteFile;
import com.wd.app.tool.ListHeightUtils;
import com.wd.app.tool.UtilTools;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.notifycode.NotifyCode;
import com.wd.wifisetting.adapter.WSChooseAdapter;
import com.wd.wifisetting.beans.WSChooseBean;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSCacheLogic;
import com.wd.wifisettings.cache.CacheInfo;

import ratocnew.wd.activities.R;

public class WSCacheCV extends WSCenterView implements IWSRecall {
	
    private Context context;
	private WSCacheLogic cacheLogic;
	private WSChooseAdapter wsChooseAdapter;
	
	public WSCacheCV(Context context) {
		super(context);
	}
	
	/**
	 * sendCmd must run first, because it creates cacheLogic, whose bean list the adapter reads.
	 * The adapter is given no handler.
	 */
	public WSCacheCV(Context context, AttributeSet attrs) {
		
		super(context, attrs);
		this.context = context;
		sendCmd();
		
		wsChooseAdapter = new WSChooseAdapter(context, cacheLogic.getWsChooseBeans(),null);
		
		getWs_main_onell_lv().setAdapter(wsChooseAdapter);
		ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
		
		setUIListener();
		initUI();
	}


	public void initUI() {
		getWs_main_onell_tv().setVisibility(View.VISIBLE);
		getWs_main_okll().setVisibility(View.VISIBLE);
		addBeansConflvList();
		getWs_main_onell_tv().setText(Strings.getString(R.string.Settings_Label_Set_Cache_Size, LanguageInfo.isAUTO, context));
		getWs_main_okll_okbtn().setText(Strings.getString(R.string.Settings_Label_Clear_Cache, LanguageInfo.isAUTO, context));
	}

	private void setUIListener() {
		getWs_main_okll().setOnClickListener(this);
	}
	
	private void sendCmd() {
		cacheLogic = new WSCacheLogic(this,context);
	}

	private void addBeansConflvList() {
		wsChooseAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Keeps exactly one bean selected: all are cleared, then the clicked one is set, stored as the
	 * chosen size, and the list redraws.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		allnotSelect();
		WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
		objBean.setChSelect(true);
		
		cacheLogic.mSelectCache = objBean.getWSChInfo();
		addBeansConflvList();
		CacheInfo.getInstance().setCahcheSize(cacheLogic.mSelectCache);
	}

	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ws_main_okll_okbtn) {
			// Disabling the button stops a second clear from starting while one is still running.
			getWs_main_okll_okbtn().setEnabled(false);
			// clear cache on a background thread
			WSCacheCVThreadHandler cacheThread = new WSCacheCVThreadHandler(
					this, WSCacheCVThreadHandler.WSCV_CLARE_CACHE);
			Thread thread = new Thread(cacheThread);
			thread.start();
			// Re-enabled through mWSHandler when clearing ends.
		}
		super.onClick(v);
	}
	@Override
	public void viewRefresh() {
		getHandler().sendEmptyMessage(103);
		mWSHandler.sendEmptyMessage(1);
	}
	
	@Override
	public void viewShowMsg() {
		getHandler().sendEmptyMessage(103);
	}
	
	private void allnotSelect() {
		for (WSChooseBean bean:cacheLogic.getWsChooseBeans()) {
			bean.setChSelect(false);
		}
	}
	/**
	 * Built with the no-argument constructor on the thread that creates the view. Message 2 from
	 * the worker thread therefore re-enables the button on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mWSHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				WSCacheCV.this.getHandler().sendEmptyMessage(1006);
				break;
			case 2:
				getWs_main_okll_okbtn().setEnabled(true);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 删除图片缓存文件夹中的图片
	 */
	public void handerMessageclearCache(){
		// Runs on the worker thread. The thumbnail folder is deleted and recreated empty, a toast
		// and a broadcast report it, and then message 2 goes to mWSHandler instead of touching the
		// button from this thread.
		DeleteFile deleteFile = new DeleteFile();
		deleteFile.deleteFile(AppPathInfo.getThumbPath());
		UtilTools.createFolderInSdcard(AppPathInfo.getThumbPath());
		App.get(App.mContext).showToast(Strings.getString(R.string.Settings_MSG_Clear_Cache_Sucess,
				LanguageInfo.isAUTO, App.mContext), Toast.LENGTH_SHORT);
		NotifyCode.sendBoradcastNotify("ClearCacheFileNotify");
		mWSHandler.sendEmptyMessage(2);
	}
	/**
	 * 处理删除缓存文件夹的逻辑
	 */
	
	Runnable runnable = new Runnable(){  
		  @Override  
		  public void run() {  
			  handerMessageclearCache();
		  }  
	}; 
}
