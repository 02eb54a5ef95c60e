/*
 * Full-screen popup with a countdown shown while the device upgrades. Opening it posts
 * WS_UPGRADE_WAIT, which sets currTime to 302 and starts a thread that decrements it once a second
 * and posts WS_CURR_UPGRADEING each time. The handler shows currTime minus 2 as the seconds left,
 * and once that reaches zero it hides the spinner and shows the success text and icon. When the
 * count reaches zero the thread sends 105 or 14 to the parent handler, depending on whether
 * WifiSettingActivity or HomePageActivity is showing; currTime is shared between that thread and
 * the handler.
 */
package com.wd.pop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wd.activities.HomePageActivity;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;
import com.wd.wifisetting.WifiSettingActivity;

import ratocnew.wd.activities.R;

public class WaittingWin { 

	public static final int WS_CURR_UPGRADEING	= 20;
	public static final int WS_UPGRADE_WAIT		= 22;
	/**
	 * Posting this value does nothing in the handler.
	 */
	public static final int WS_UPGRADE_FIAL		= 23;
	
	private PopupWindow mPopupWindow = null;
	private Handler mParentHandler = null;
	
	private Context context;
	private View parent;
	private TextView waitting_txt;
	private ProgressBar waitting_bar;
	private ImageView success_imv;
	
	private View popviewlayout;
	
	/**
	 * Seconds counter read by the UI handler and decremented by the countdown thread.
	 */
	public int currTime = 300;//默认等待时间5分钟

	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case WS_CURR_UPGRADEING:
				showUpgradeTx();
				break;
			case WS_UPGRADE_WAIT:
				// Set to 302 so that, after the first one-second tick leaves 301, the text shows
				// 299 seconds.
				currTime = 300+2;
				wait5Minutes();
				break;
			case WS_UPGRADE_FIAL:
				break;
			}
		}
	};
	
	public WaittingWin(Context context, View parent, Handler parentHandler) {
		this.context = context;
		this.parent = parent;
		mParentHandler  = parentHandler;

		initUI();
	}
	
	private void initUI(){
		popviewlayout = View.inflate(context, R.layout.waittingpop, null);
		waitting_txt = (TextView) popviewlayout.findViewById(R.id.waitting_txt);
		waitting_txt.setVisibility(View.GONE);
		waitting_bar = (ProgressBar) popviewlayout.findViewById(R.id.waitting_bar);
		success_imv = (ImageView) popviewlayout.findViewById(R.id.success_imv);
		success_imv.setVisibility(View.GONE);
		
	}
	
	private void showUpgradeTx() {
		
		// With currTime at 3 the text shows 1 second; at 2 or less the success view is shown, two
		// seconds before the thread notifies the parent.
		if(0<currTime-2){
			String info = "{#n}";
			String tmpstr = Strings.getString(R.string.Settings_MSG_System_Being_Upgrade_Wait,
												LanguageInfo.isAUTO,
												context).toString();
			
			// The "{#n}" placeholder in the localized text is replaced by the seconds left.
			tmpstr = tmpstr.replace(info, currTime-2+"");
			
			waitting_txt.setVisibility(View.VISIBLE);
			waitting_txt.setText(tmpstr);
		}else{

			waitting_bar.setVisibility(View.INVISIBLE);
			waitting_txt.setVisibility(View.VISIBLE);
			String tmpstr = Strings.getString(R.string.Settings_MSG_Updata_Success,
					LanguageInfo.isAUTO,
					context).toString();
			waitting_txt.setText(tmpstr);

			success_imv.setVisibility(View.VISIBLE);
		
		}
	
	}
	private void wait5Minutes(){
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				while (currTime>0) {
					try {
						//等待1秒钟
						Thread.sleep(1000);
						currTime--;
						mHandler.sendEmptyMessage(WS_CURR_UPGRADEING);//然后显示
					} catch (InterruptedException e) {
						LogRatoc.writeMsg(e);
					}
				}
				// If any other activity is showing when the count ends, the parent gets no
				// message.
				if(MainFrameHandleInstance.getInstance().getCurrShowActivity() instanceof WifiSettingActivity){
					mParentHandler.sendEmptyMessage(105);
				}else if(MainFrameHandleInstance.getInstance().getCurrShowActivity() instanceof HomePageActivity){
					mParentHandler.sendEmptyMessage(14);
				}
			}
		}).start();
	}
	
	/**
	 * 打开页面
	 */
	public void Open_Menu_PopWin() {
		mPopupWindow = new PopupWindow(popviewlayout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		mPopupWindow.update();
		
		// Each open starts a new counting thread, and all such threads decrement the same
		// currTime.
		mHandler.sendEmptyMessage(WS_UPGRADE_WAIT);//开始倒计时
	}

	/**
	 * 关闭升级界面
	 */
	public void Close_Menu_PopWin() {

		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			// Spins until the dismiss has taken effect before the background is cleared.
			while (mPopupWindow.isShowing()) {
			}

			LinearLayout layout = (LinearLayout) popviewlayout
					.findViewById(R.id.waittingBar_id);
			layout.setBackgroundDrawable(null);
			mPopupWindow = null;

			System.gc();
		}
	}

}
