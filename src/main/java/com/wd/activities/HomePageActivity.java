/*
 * Runs the app's home screen: it binds the media and section tiles and the bottom status icons,
 * switches between a local phone view and a connected-device view, and shows the device's network
 * LED, battery level, SD/USB presence and upgrade progress. The helper logic objects are given
 * mHandler when they are created, and the HANDLER_MESSAGE_* codes sent to it are routed by
 * dispatchMessage to the refresh and command methods on the UI thread. Broadcasts for device
 * status, language and cache changes arrive through a receiver that is registered in onCreate and
 * removed in onDestroy. mIsShowLocal records which view is shown, while the static isFirstBoot and
 * isUpgrading flags are shared with other code through static accessors. onCreate must complete
 * its setup before onResume runs, because refreshNetAndPower uses the logic objects it creates.
 */
package com.wd.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.HomePageShowLogic.HomeAutoUpgradeLogic;
import com.wd.HomePageShowLogic.HomePagePopWindowView;
import com.wd.HomePageShowLogic.NetAndPowerLogic;
import com.wd.HomePageShowLogic.SDCardAndUsbLogic;
import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.AppSrceenInfo;
import com.wd.app.AppVendor;
import com.wd.autoclearcathe.AutoClearCathe;
import com.wd.dialog.AppExitDialog;
import com.wd.dialog.HomeAutoUpgradeDialog;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.pop.WaittingWin;
import com.wd.qrcode.zxing.activity.CaptureActivity;
import com.wd.wifisetting.WifiSettingActivity;
import com.wd.wifisettings.cache.CacheInfo;

import ratocnew.wd.activities.R;

public class HomePageActivity extends Activity
{
	public static final String TAG = "HomePageActivity";
	/**
	 * Message codes for mHandler, carried in the what field; arg1 holds the payload for codes 10
	 * and 11.
	 */
	public static final int HANDLER_MESSAGE_REFRESH_LED_STATUS = 1;
	public static final int HANDLER_MESSAGE_REFRESH_POWER_STATUS = 2;
	public static final int HANDLER_MESSAGE_GET_LED_STATUS = 3;
	public static final int HANDLER_MESSAGE_GET_POWER_STATUS = 4;
	public static final int HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER = 5;
	public static final int HANDLER_MESSAGE_STOP_HOME_PAGE_THUMB = 6; //请设备停止发送主页缩略图片
	public static final int HANDLER_MESSAGE_REFRUSH_HOME_PAGE_THUMB = 7; //刷新主页缩略图片文件
	public static final int HANDLER_MESSAGE_GET_DISK_INFO = 8; //获取磁盘信息
	public static final int HANDLER_MESSAGE_REFRUSH_SDCARD_USB = 9; //刷新SD、USB显示
	public static final int HANDLER_MESSAGE_FINISH_REMOVE_DEVICE = 10; //弹出推出设备提示信息
	public static final int HANDLER_MESSAGE_HOME_PAGE_POP = 11; //底部更多弹出窗口的选项
	public static final int HANDLER_MESSAGE_SHOW_UPGRADE_DIALOG = 12; //弹出升级对话框
	public static final int HANDLER_MESSAGE_SHOW_UPGRADE_WAITING = 13; //开始执行升级
	public static final int HANDLER_MESSAGE_CLOSE_UPGREADE_WAITING = 14; //关闭升级等待窗口
	
	/**
	 * Static, so both flags outlive any single instance of this activity and are read and written
	 * through the static accessors at the end of the class; isFirstBoot gates checkAutoUpgrade.
	 */
	public static boolean isFirstBoot = true; 
	/**
	 * Set true when message 13 opens the upgrade waiting window, and set back to false when
	 * message 14 closes it.
	 */
	public static boolean isUpgrading = false;
	
	private TextView main_bottom_ll_ll02_txlogin_or_out;
	private TextView main_centre_documents_ll_tv;
	private TextView main_centre_explore_ll_tv;
	private TextView main_centre_settings_ll_tv;
	
	private ImageView main_bottom_ll_ll01_ivmainsd;
	private ImageView main_bottom_ll_ll01_ivmainusb;
	private ImageView main_bottom_ll_network_led_status;
	private ImageView main_bottom_ll_power_status;
	private ImageView main_top_ll_ll02_ivnetwork; //进入局域网或网络的视图状态图标显示
	private ImageView main_bottom_ll_more;
	private ImageView main_bottom_ll_qrcode;
	private ImageView main_bottom_ll_musicplayll_musicplayiv;
	private RelativeLayout main_centre_music_rl;
	private RelativeLayout main_centre_video_rl;
	private RelativeLayout main_centre_photo_rl;
	private TextView mian_centre_video_title_text;
	private TextView mian_centre_pic_title_text;
	private TextView mian_centre_music_title_text;
	private LinearLayout main_centre_explore_ll;
	private LinearLayout main_centre_settings_ll;
	private LinearLayout main_centre_documents_ll;
	private RelativeLayout main_centre_documents_ll_ll;
	private RelativeLayout main_centre_explorer_ll_ll;
	private RelativeLayout main_centre_settings_ll_ll;
	private HomePagePopWindowView popWinView;
	
	private RelativeLayout mHomePageRelativeLayout;//主页面布局
	private WaittingWin mAutoUpgradeWin; //自动升级等待窗口
	
	/**
	 * True while the local view is shown and false in the device view; changeShowView acts only
	 * when it is true, and logTextChange picks the login label from it.
	 */
	private boolean mIsShowLocal = true;
	private NetAndPowerLogic mNetAndPowerLogic; //网络连接和电源处理逻辑
	private SDCardAndUsbLogic mSDCardAndUsbLogic;//SD卡和U盘的处理逻辑
	private HomeAutoUpgradeLogic mAutoUpgradeLogic; //主页自动升级逻辑
	
	/**
	 * A single toast is reused for the low-power and removal messages, so a new message replaces
	 * the text on screen instead of queuing another toast; it is cancelled in onPause, onStop and
	 * onDestroy.
	 */
	private Toast mToast;
	private AppExitDialog mAppExitdDialog = null;
	private HomeAutoUpgradeDialog mAutoUpgradeDialog;
	/**
	 * Kept so onDestroy can unregister it. It stays null when onCreate finished early, which is
	 * why unRegisterBoadcastReceiverHandle checks for null.
	 */
	private HomePageRegisterReceiver mRegisterBoadcastReceiver = null;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{			
			    case HANDLER_MESSAGE_REFRESH_LED_STATUS:
			    	handlerRefreshLedStatus();
			    	break;
			    
				case HANDLER_MESSAGE_REFRESH_POWER_STATUS:
					handlerRefreshPowerStatus();
				    break;
				    
				case HANDLER_MESSAGE_GET_LED_STATUS:
					mNetAndPowerLogic.sendGetLedStatus();
					break;
					
				case HANDLER_MESSAGE_GET_POWER_STATUS:
					mNetAndPowerLogic.sendGetPowerStatus();
				    break;	
				    
				case HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER:
					handlerNotifyLowPower();
				    break;
				    
				case HANDLER_MESSAGE_REFRUSH_HOME_PAGE_THUMB:
					refreshHomePageThumb();
					break;
					
				case HANDLER_MESSAGE_GET_DISK_INFO:
					mSDCardAndUsbLogic.sendGetDiskInfoCmd();
				    break;
				    
				case HANDLER_MESSAGE_REFRUSH_SDCARD_USB:
					refreshSdcardUsb();
				    break;
				    
				case HANDLER_MESSAGE_FINISH_REMOVE_DEVICE:
					// arg1 is the removal result: 1 shows the success toast, and any other value
					// shows the failure toast.
					handlerFinishRemoveDevice(msg.arg1);
					break;
					
				case HANDLER_MESSAGE_HOME_PAGE_POP:
					// arg1 is the item id chosen in the popup opened from the more button.
					handlerHomaPagePop(msg.arg1);
					break;
					
				case HANDLER_MESSAGE_SHOW_UPGRADE_DIALOG:
					// Shows the installed version and the available version, both held by
					// mAutoUpgradeLogic.
					mAutoUpgradeDialog.dialogShow(mAutoUpgradeLogic.getCurrentVersion(), 
							mAutoUpgradeLogic.getUpgradeVersion());
					break;
					
				case HANDLER_MESSAGE_SHOW_UPGRADE_WAITING:
				    // The waiting window opens before the upgrade command is sent, and isUpgrading
				    // stays true until message 14 arrives.
				    mAutoUpgradeWin.Open_Menu_PopWin();
				    mAutoUpgradeLogic.sendSetUpgrade(); //发起设备升级
				    isUpgrading = true;
					break;
					
				case HANDLER_MESSAGE_CLOSE_UPGREADE_WAITING:
					mAutoUpgradeWin.Close_Menu_PopWin();
					isUpgrading = false;
					break;
					
				default:
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// When the process must be restarted, the activity finishes at once. Android then goes
		// straight to onDestroy without calling onStart or onResume, so none of the fields below
		// get set.
		if(MainFrameHandleInstance.getInstance().isNeedRestartProcess(this))
		{
			this.finish();
		}else
	    {
		    // Non-phone builds are locked to landscape and phones to portrait.
		    if(!AppSrceenInfo.getInstance().isPhoneVersion())
		    {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    }else //手机版竖屏显示
		    {
		    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    }
			
		    /*隐藏标题栏*/
		    this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			// The content is set after requestWindowFeature, because Android rejects window
			// features once content exists; the views looked up next exist only from this point
			// on.
			setContentView(R.layout.activity_main);
			// Views are looked up and listeners bound before setViewShowText, which writes into
			// those TextViews.
			initChildViewControlValue();
			setViewShowText();
			
			/*注册广播接收器*/
			registerBoadcastReceiverHandle();
			mAppExitdDialog = new AppExitDialog(this);
			
			// Each helper receives mHandler, so messages it sends with the HANDLER_MESSAGE_* codes
			// are handled in dispatchMessage on the UI thread.
			mNetAndPowerLogic = new NetAndPowerLogic(this, mHandler);
			mSDCardAndUsbLogic = new SDCardAndUsbLogic(this, mHandler);
			popWinView = new HomePagePopWindowView(this);
			mHomePageRelativeLayout = (RelativeLayout)this.findViewById(R.id.activity_mainrl);
			// The upgrade waiting window is anchored to the root layout found just above, so that
			// lookup must come first.
			mAutoUpgradeWin = new WaittingWin(App.mContext, mHomePageRelativeLayout, mHandler);
			mAutoUpgradeLogic = new HomeAutoUpgradeLogic(mHandler);
			mAutoUpgradeDialog = new HomeAutoUpgradeDialog(this, mHandler);
			
			// The cache setting and the thumbnail directory go to AutoClearCathe. Every
			// /mnt/sdcard in the thumb path is rewritten to the real external storage root; for
			// example, /mnt/sdcard/app/thumb becomes /storage/emulated/0/app/thumb when that is
			// the storage directory.
			String cathe = CacheInfo.getInstance().getSetCache(this);
			String defaultSDCard = Environment.getExternalStorageDirectory().toString();
			String pathNew = AppPathInfo.getThumbPath().replace("/mnt/sdcard", defaultSDCard);
            AutoClearCathe autoClearCathe = new AutoClearCathe(pathNew, cathe, mHandler);
            autoClearCathe.clear();
			// Runs last because it writes into the views bound above. A device status of 1 selects
			// the device view, and any other value selects the local view.
			initViewShowStatus();
	    }
	}
	
	@Override
	protected void onStart()
	{
		// Re-checks the music player on every start, because playback may have started or stopped
		// in MusicPlayerActivity while this screen was hidden.
		refreshHomePageThumb();
		musicPlayerIsOpen();
		super.onStart();
	}
	
	@Override
	protected void onResume()
	{
		// Registers this activity as the one in front; handlerNotifyLowPower compares against this
		// value, so the low-power toast appears only while this screen is current.
		MainFrameHandleInstance.getInstance().setCurrShowActivity(this);
		//记录当前加载的主页
		MainFrameHandleInstance.getInstance().setCurrentContext(this);//当前类
		// Device state is queried again each time the screen returns, not only at creation.
		refreshNetAndPower(); //刷新网络和电量显示
		super.onResume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1
				&& isFirstBoot) 
		{
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause()
	{
		if(mToast != null)
		{
			// Cancelled so the reused toast does not linger over the next screen.
			mToast.cancel();
		}
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		if(mToast != null)
		{
			mToast.cancel();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// Unregistering checks for null, so this also works when onCreate returned early without
		// registering the receiver.
		unRegisterBoadcastReceiverHandle();
		if(mToast != null)
		{
			mToast.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 控件功能初始化
	 */
	private void initChildViewControlValue()
	{
		// The order matters: views must be found before the font, listener and camera steps touch
		// them.
		initUIViewValue();
		initTextBoldValue();
		bandingClickListener();
		checkBackCamera();
	}

	private void initUIViewValue()
	{
		main_bottom_ll_ll02_txlogin_or_out = (TextView) this.findViewById(R.id.main_bottom_ll_ll02_txlogin_or_out);
		main_centre_documents_ll_tv = (TextView) this.findViewById(R.id.main_centre_documents_ll_tv);
		main_centre_explore_ll_tv = (TextView) this.findViewById(R.id.main_centre_explore_ll_tv);
		main_centre_settings_ll_tv = (TextView) this.findViewById(R.id.main_centre_settings_ll_tv);
		
		main_bottom_ll_ll01_ivmainsd = (ImageView) this.findViewById(R.id.main_bottom_ll_ll01_ivmainsd);
		main_bottom_ll_ll01_ivmainusb = (ImageView) this.findViewById(R.id.main_bottom_ll_ll01_ivmainusb);
		this.main_bottom_ll_network_led_status = (ImageView)this.findViewById(R.id.main_bottom_ll_network_led_status);
		this.main_bottom_ll_power_status =(ImageView)this.findViewById(R.id.main_bottom_ll_power_status);
		this.main_top_ll_ll02_ivnetwork = (ImageView) this.findViewById(R.id.main_top_ll_ll02_ivnetwork);
		this.main_bottom_ll_more = (ImageView)this.findViewById(R.id.main_bottom_ll_more);
		this.main_bottom_ll_qrcode = (ImageView)this.findViewById(R.id.main_bottom_ll_qrcode);
		this.main_bottom_ll_musicplayll_musicplayiv = (ImageView)this.findViewById(R.id.main_bottom_ll_musicplayll_musicplayiv);
		this.main_bottom_ll_more.setImageResource(R.drawable.more_icon_jp);
		this.main_bottom_ll_qrcode.setImageResource(R.drawable.qrcode_icon_jp);
		this.main_bottom_ll_musicplayll_musicplayiv.setImageResource(R.drawable.draw_home_musicplayer_jp);
		this.main_bottom_ll_power_status.setImageResource(R.drawable.dev_power_disconnect);
		// The power icon starts hidden with the disconnected image. It becomes visible only in
		// handlerRefreshPowerStatus, and setPowerAndLedDisconnect hides it again.
		this.main_bottom_ll_power_status.setVisibility(View.INVISIBLE);
		main_bottom_ll_network_led_status.setOnClickListener(on_Click);
		this.main_bottom_ll_network_led_status.setImageResource(R.drawable.dev_netwrok_desconnect);
		
		this.main_centre_music_rl = (RelativeLayout) this.findViewById(R.id.main_centre_music_rl);
		// The video tile uses the main_centre_firstline id, which is why the video case in
		// on_Click matches that id.
		this.main_centre_video_rl = (RelativeLayout) this.findViewById(R.id.main_centre_firstline);
		this.main_centre_photo_rl = (RelativeLayout) this.findViewById(R.id.main_centre_photo_rl);
		this.mian_centre_video_title_text = (TextView)this.findViewById(R.id.mian_centre_video_title_text);
		this.mian_centre_pic_title_text = (TextView)this.findViewById(R.id.mian_centre_pic_title_text);
		this.mian_centre_music_title_text = (TextView)this.findViewById(R.id.mian_centre_music_title_text);
		this.main_centre_explore_ll = (LinearLayout)this.findViewById(R.id.main_centre_explore_ll);
		this.main_centre_settings_ll = (LinearLayout)this.findViewById(R.id.main_centre_settings_ll);
		this.main_centre_documents_ll = (LinearLayout)this.findViewById(R.id.main_centre_documents_ll);
		this.main_centre_documents_ll_ll = (RelativeLayout)this.findViewById(R.id.main_centre_documents_ll_ll);
		this.main_centre_explorer_ll_ll = (RelativeLayout)this.findViewById(R.id.main_centre_explore_ll_ll);
		this.main_centre_settings_ll_ll = (RelativeLayout)this.findViewById(R.id.main_centre_settings_ll_ll);
	}
	
	/**
	 * 根据语言设置，显示相应的语言文字标签
	 */
	private void setViewShowText()
	{
		this.main_centre_documents_ll_tv.setText(Strings.getString(R.string.Main_Label_Document, this));
		this.main_centre_explore_ll_tv.setText(Strings.getString(R.string.Main_Label_Explorer, this));
		this.main_centre_settings_ll_tv.setText(Strings.getString(R.string.Main_Label_System, this));
		this.mian_centre_video_title_text.setText(Strings.getString(R.string.Main_Label_Vedio, this));
		this.mian_centre_pic_title_text.setText(Strings.getString(R.string.Main_Label_Photo, this));
		this.mian_centre_music_title_text.setText(Strings.getString(R.string.Main_Label_Music, this));
		// Also updates the login label, so a language change reaches it as well.
		this.logTextChange();
	}
	
	private void logTextChange()
	{
		// The Login_Out label goes with the local view and the Login_In label with the device
		// view, the same pairing used by showLocalView and showDeviceView.
		if(this.mIsShowLocal)
			this.main_bottom_ll_ll02_txlogin_or_out.setText(Strings.getString(R.string.Main_Label_Login_Out_Status, this));
		else
			this.main_bottom_ll_ll02_txlogin_or_out.setText(Strings.getString(R.string.Main_Label_Login_In_Status, this));
	}

	private void initTextBoldValue()
	{
			// setFakeBoldText emboldens the three section titles through their paints rather than
			// through a bold typeface.
			TextPaint documenttp = main_centre_documents_ll_tv.getPaint();
			documenttp.setFakeBoldText(true);

			TextPaint explorertp = main_centre_explore_ll_tv.getPaint();
			explorertp.setFakeBoldText(true);

			TextPaint settingstp = main_centre_settings_ll_tv.getPaint();
			settingstp.setFakeBoldText(true);
	}

	private void bandingClickListener()
	{
		this.main_bottom_ll_ll02_txlogin_or_out.setOnClickListener(on_Click);
		this.main_bottom_ll_musicplayll_musicplayiv.setOnClickListener(on_Click);
		this.main_top_ll_ll02_ivnetwork.setOnClickListener(on_Click);
		this.main_bottom_ll_ll01_ivmainusb.setOnClickListener(on_Click);
		this.main_bottom_ll_ll01_ivmainsd.setOnClickListener(on_Click);
		this.main_centre_music_rl.setOnClickListener(on_Click);
		this.main_centre_video_rl.setOnClickListener(on_Click);
		this.main_centre_photo_rl.setOnClickListener(on_Click);
		this.main_centre_explore_ll.setOnClickListener(on_Click);
		this.main_centre_settings_ll.setOnClickListener(on_Click);
		this.main_centre_documents_ll.setOnClickListener(on_Click);
		this.main_centre_documents_ll_ll.setOnClickListener(on_Click);
		this.main_centre_explorer_ll_ll.setOnClickListener(on_Click);
		this.main_centre_settings_ll_ll.setOnClickListener(on_Click);
		this.main_bottom_ll_more.setOnClickListener(on_Click);
		this.main_bottom_ll_qrcode.setOnClickListener(on_Click);
	}

	@SuppressLint("InlinedApi")
	private void checkBackCamera()
	{
		// Without a back-facing camera, the QR code button is removed from the layout (GONE), so
		// the scanner cannot be opened from here.
		boolean isHaveBackCamera = checkCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
		if(!isHaveBackCamera)
		{
			this.main_bottom_ll_qrcode.setVisibility(View.GONE);
		}
	}
	
	@SuppressLint("NewApi")
	private static boolean checkCameraFacing(final int facing)
	{  
	    // Camera.getNumberOfCameras and getCameraInfo exist only from API 9 (GINGERBREAD), so
	    // older devices report no camera of any facing.
	    if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD)
	    	return false;
	    
	    final int cameraCount = Camera.getNumberOfCameras();  
	    Camera.CameraInfo info = new Camera.CameraInfo();  
	    // Scans camera indexes in order and returns on the first one whose facing matches; with
	    // zero cameras the loop never runs and the result is false.
	    for (int i = 0; i < cameraCount; i++)
	    {
	        Camera.getCameraInfo(i, info);  
	        if (facing == info.facing)
	        {  
	            return true;  
	        }  
	    }  
	    return false;  
	}  
		  
	public static int getSdkVersion()
	{
	    return Build.VERSION.SDK_INT;
	}
	
	private void openQRCodeActivity()
	{
		Intent openCameraIntent = new Intent(HomePageActivity.this, CaptureActivity.class);  
		startActivity(openCameraIntent);  
	}
	   /**
	    *  判断音频播放是否已打开
	    */
	private void musicPlayerIsOpen()
	{
		// A non-null mediaPlayer means the player exists: the button is shown and its selected
		// state mirrors isPlaying. A null player hides the button with GONE.
		if(MusicPlayerActivity.mediaPlayer != null)
		{
			if(main_bottom_ll_musicplayll_musicplayiv.getVisibility()!= View.VISIBLE)
			{
				main_bottom_ll_musicplayll_musicplayiv.setVisibility(View.VISIBLE);
			}
			if(MusicPlayerActivity.mediaPlayer.isPlaying())
			{
				main_bottom_ll_musicplayll_musicplayiv.setSelected(true);
			}else
			{
				main_bottom_ll_musicplayll_musicplayiv.setSelected(false);
			}
		}else
		{
			main_bottom_ll_musicplayll_musicplayiv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 音乐播放状态改变
	 */
	private void musicPlayStatusChange()
	{
		if(MusicPlayerActivity.mediaPlayer != null)
		{
			// The selected flag and the playback are toggled in the same call, so the icon stays
			// matched to the player as long as the two matched before.
			if(main_bottom_ll_musicplayll_musicplayiv.isSelected())
			{
				main_bottom_ll_musicplayll_musicplayiv.setSelected(false);	
			}else
			{
				main_bottom_ll_musicplayll_musicplayiv.setSelected(true);	
			}
			if(MusicPlayerActivity.mediaPlayer.isPlaying())
			{
				MusicPlayerActivity.mediaPlayer.pause();
			}else
			{
				MusicPlayerActivity.mediaPlayer.start();
			}
		}
	}
	
	
	/**
	 * 初始化本地视图或局域网内视图显示
	 */
	public void initViewShowStatus()
	{
		// Throughout this class, a device status of 1 is treated as connected.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1)
		{
			showDeviceView();
		} else
		{
			showLocalView();
		}
	}
	
	/**
	 * 打开Explorer 页面
	 */
	public void openExplorerActivity()
	{   
		// Navigation goes through MainFrameHandleInstance, and the other open* methods below
		// follow the same pattern; only the QR scanner is started here with startActivity.
		MainFrameHandleInstance.getInstance().showExplorerActivity();
	}
	
	/**
	 * 打开 Settings页面
	 */
	public void openSettingActivity()
	{
		MainFrameHandleInstance.getInstance().showSettingActivity();
		
	}
	
	/**
	 * 打开 文档页面
	 */
	public void openDocumentsActivity()
	{
		MainFrameHandleInstance.getInstance().showDocumentActivity();
	}

	/**
	 * 打开 视频播放页面
	 */
	public void openVedioActivity()
	{
		MainFrameHandleInstance.getInstance().showVedioActivity();
	}
	
	/**
	 * 打开 音频播放页面
	 */
	public void openAudioActivity()
	{
		MainFrameHandleInstance.getInstance().showAudioActivity();
	}

	/**
	 * 打开 图片播放页面
	 */
	public void openImageActivity()
	{
		MainFrameHandleInstance.getInstance().showImageActivity();
	}
	
	/**
	 * 通过登录点击触发改变视图的显示状态，局域网｜本地
	 */
	public void changeShowView()
    {
		// Acts only from the local view, so tapping the login label or the network icon while
		// already in the device view does nothing.
		if(mIsShowLocal)
		{
			preShowDevciceViewHandle();
			refreshNetAndPower();
		}
    }
	
	public void preShowDevciceViewHandle()
	{
		// When connected, the view switches at once. Otherwise this method does not switch the
		// view itself and only starts automatic registration.
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1)
		{
			showDeviceView();
		} else
		{
			//如果未连接设备后，检查是否有登录过设备，有登录过的设备尝试自动登录
			MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
		}
	}
	
	/**
	 * 显示本地的视图
	 */
	public void showLocalView()
	{
		mIsShowLocal = true;
		main_bottom_ll_ll02_txlogin_or_out.setText(Strings.getString(R.string.Main_Label_Login_Out_Status, this));
		main_top_ll_ll02_ivnetwork.setImageResource(R.drawable.phone_connect);
		getHomePageThumb(true);
		// Records the shown view in RegistDeviceUserInfoInStance as 2 for local; showDeviceView
		// writes 1.
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(2);
	}

	/**
	 * 显示局域网的视图
	 */
	public void showDeviceView()
	{
		// Mirrors showLocalView: it flips mIsShowLocal, the label, the icon, the thumb request and
		// the shared show status.
		mIsShowLocal = false;
		main_bottom_ll_ll02_txlogin_or_out.setText(Strings.getString(R.string.Main_Label_Login_In_Status, this));
		main_top_ll_ll02_ivnetwork.setImageResource(R.drawable.phone_logout);
		
		getHomePageThumb(false);
		
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(1);
	}
	
	/**
	 * 接收设备连接状态变化通知
	 * @param nStatus
	 */
	private void receiveDeviceStatusChangeNotifyHandle(int nStatus)
	{
		// Status 1 switches to the device view, queries LED, power and disk state again, then
		// checks for an upgrade. Any other value, including the default 0 from a missing extra,
		// returns to the local view and resets the power and LED icons.
		if(nStatus == 1)
		{
			//连接状态
			showDeviceView();
			//获取并刷新网络连接和电量状态
			this.refreshNetAndPower();
			//检查自动升级
			checkAutoUpgrade();
		}else
		{
			//断开状态
			showLocalView(); 
			setPowerAndLedDisconnect();
		}
	}
	
	private void registerBoadcastReceiverHandle()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("DeviceStatusChangeNotify");
		intentFilter.addAction("languageChangeNotify");
		intentFilter.addAction("ClearCacheFileNotify");
		mRegisterBoadcastReceiver = new HomePageRegisterReceiver();
		// From API 33, the flagged overload is used with RECEIVER_NOT_EXPORTED, so only this app's
		// broadcasts reach the receiver; API 34 and later require such a flag for custom actions
		// like these.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			registerReceiver(mRegisterBoadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else
		{
			registerReceiver(mRegisterBoadcastReceiver,intentFilter);
		}
	}
	
	private void unRegisterBoadcastReceiverHandle()
	{
		if(mRegisterBoadcastReceiver != null)
		{
			unregisterReceiver(mRegisterBoadcastReceiver);
			// Set to null so a second call does nothing, since unregisterReceiver throws for a
			// receiver that is not registered.
			mRegisterBoadcastReceiver = null;
		}
	}
	
	private class HomePageRegisterReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
		    // The filter admits only these three actions, so one branch runs for each broadcast.
		    if(intent.getAction().equals("DeviceStatusChangeNotify"))//设备连接状态变化通知
		    {
		    	int nDeviceStatus = intent.getIntExtra("DeviceStatus", 0);
		    	receiveDeviceStatusChangeNotifyHandle(nDeviceStatus); //处理设备状态变化
		    }else if(intent.getAction().equals("languageChangeNotify")) //语言变化通知
		    {
		    	setViewShowText();
		    }else if(intent.getAction().equals("ClearCacheFileNotify")) //缓存清理状态发生变化
		    {
		    	// Requests thumbnails again for whichever view is current, passing mIsShowLocal as
		    	// the isPhone flag.
		    	getHomePageThumb(mIsShowLocal); //重新获取文件夹图片缩略图
		    }
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The menu key is swallowed and Back opens the exit dialog. super.onKeyDown is never
		// called, so the default key handling does not run here, and every key is reported as
		// unhandled by returning false.
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			//菜单键不做处理
		}else if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.mAppExitdDialog.dialogShow();
		}
		
		return false;
	}
	
	/**
	 * The suppression covers the default-locale toUpperCase in the LED case.
	 */
	@SuppressLint("DefaultLocale")
	View.OnClickListener on_Click = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
		    // One listener serves every clickable view. Each case matches a view id, and where an
		    // icon and its label open the same screen, their ids share a case.
		    switch (v.getId())
		    {
		    	case R.id.main_bottom_ll_more://更多功能弹出窗口
		    		// The popup receives mHandler and the current SD/USB show type;
		    		// handlerHomaPagePop acts on item ids 2 to 4 that arrive with
		    		// HANDLER_MESSAGE_HOME_PAGE_POP.
		    		popWinView.initHomePagePopWindow(v,R.drawable.home_page_pop_window_bg2,mHandler,getSdcarUsbType());
		    		break;
		    		
		    	case R.id.main_bottom_ll_ll01_ivmainsd:
		    		mSDCardAndUsbLogic.removeSDCard();
		    		break;
		    		
		    	case R.id.main_bottom_ll_ll01_ivmainusb:
		    		mSDCardAndUsbLogic.removeUsbDevice();
		    		break;
		    		
		    	case R.id.main_bottom_ll_qrcode:
		    		openQRCodeActivity();
		    		break;
		    		
		    	case R.id.main_bottom_ll_musicplayll_musicplayiv:
		    		musicPlayStatusChange();
		    		break;
		        case R.id.main_top_ll_ll02_ivnetwork:
		        case R.id.main_bottom_ll_ll02_txlogin_or_out:
		    	  changeShowView();
		          break;
		          
		        case R.id.main_bottom_ll_network_led_status:
		        {
		        	String appvendorInfo = AppVendor.APP_VENDOR_INFO;
					// The Wi-Fi settings screen opens only when the uppercased vendor string
					// matches the value checked here, the user name is not guest, and the device
					// status is 1; otherwise the click does nothing.
					if(appvendorInfo.toUpperCase().equals("RATOC"))
					{
		    	    	//判断是否为访客登录
						if (!RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
						    	    						.getUserInfoBean().getUname().equals("guest")
								&& RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1)
						{	
			    	    	Intent intent = new Intent(HomePageActivity.this,WifiSettingActivity.class);
			    	    	// entrance_flag is passed as 2 for this entry point.
			    	    	intent.putExtra("entrance_flag", 2);
			    	    	HomePageActivity.this.startActivity(intent);
						}
					}
		    	    break;
		        }
		    	case R.id.main_centre_firstline:
		    		openVedioActivity();
		    		break;
		    		
		    	case R.id.main_centre_photo_rl:
		    		openImageActivity();
		    		break;
		    		
		    	case R.id.main_centre_music_rl:
		    		openAudioActivity();
		    		break;  
		    	case R.id.main_centre_documents_ll:
		    	case R.id.main_centre_documents_ll_ll:
		    		openDocumentsActivity();
		    		break;
		    	case R.id.main_centre_explore_ll:
		    	case R.id.main_centre_explore_ll_ll:
		    		openExplorerActivity();
		    		break;
		    	case R.id.main_centre_settings_ll:
		    	case R.id.main_centre_settings_ll_ll:
		    		openSettingActivity();
		    		break;
		    	default:
		    		break;
		    }
		}
	};
	
	public void refreshNetAndPower()
	{
		
    	// Acts only when connected. Registration status 2 sets the LED state through
    	// setNetLoginLedStatus instead of sending the LED and power query; disk info is requested
    	// in both cases.
    	if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1)
    	{
    		if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2) 
    		{
    			mNetAndPowerLogic.setNetLoginLedStatus();
			}else
			{
				mNetAndPowerLogic.sendGetLedAndPowerStatus();
			}
    		mSDCardAndUsbLogic.sendGetDiskInfoCmd();
    	}
	}
	
	public void handlerRefreshLedStatus()
	{
		// Status 0 shows the connected icon and 1 the disconnected one; any other value leaves the
		// current icon in place.
		int status = mNetAndPowerLogic.getLedStatus();
		if(status == 0)
		{
			main_bottom_ll_network_led_status.setImageResource(R.drawable.dev_network_connect);
		}else if(status == 1)
		{
			main_bottom_ll_network_led_status.setImageResource(R.drawable.dev_netwrok_desconnect);
		}
	}
	
	public void handlerRefreshPowerStatus()
	{
		// Levels 0 to 4 pick the icon in quarter steps; for example, level 3 shows the 75 image
		// and level 0 the disconnected one. The icon is made visible first, so an out-of-range
		// level leaves the previous image showing.
		int level = mNetAndPowerLogic.getPowerLevel();
		main_bottom_ll_power_status.setVisibility(View.VISIBLE);
		if(level == 4)
		{
			main_bottom_ll_power_status.setImageResource(R.drawable.dev_power_100);
		}else if(level == 3)
		{
			main_bottom_ll_power_status.setImageResource(R.drawable.dev_power_75);
		}else if(level == 2)
		{
			main_bottom_ll_power_status.setImageResource(R.drawable.dev_power_50);
		}else if(level == 1)
		{
			main_bottom_ll_power_status.setImageResource(R.drawable.dev_power_25);
		}else if(level == 0)
		{
			main_bottom_ll_power_status.setImageResource(R.drawable.dev_power_disconnect);
		}
	}
	
	public void handlerNotifyLowPower()
	{
		// The toast shows only while this activity is the registered current one set in onResume.
		// Literal backslash-n pairs in the string are turned into real line breaks.
		if(MainFrameHandleInstance.getInstance().getCurrShowActivity().equals(this))
		{
			if(mToast != null)
			{
				mToast.setText(Strings.getString(R.string.Main_MSG_Low_Bettry, this).replace("\\n", "\n"));
			}else
			{
				mToast = Toast.makeText(this, 
						Strings.getString(R.string.Main_MSG_Low_Bettry, this).replace("\\n", "\n"), 
						Toast.LENGTH_SHORT);
			}
			mToast.show();
		}
	}
	
	public void setPowerAndLedDisconnect()
	{
		// Resets both the logic's stored state and the icons to the starting state that
		// initUIViewValue sets, hiding the power icon again.
		mNetAndPowerLogic.setLedDisconnect();
		mNetAndPowerLogic.setPowerDisconnect();
		main_bottom_ll_power_status.setImageResource(R.drawable.dev_power_disconnect);
		main_bottom_ll_power_status.setVisibility(View.INVISIBLE);
		main_bottom_ll_network_led_status.setImageResource(R.drawable.dev_netwrok_desconnect);
	}
	
	/**
	 * 获取主页面缩略图片文件
	 */
	public void getHomePageThumb(boolean isPhone)
	{
	}
	
	public void refreshHomePageThumb()
	{
	}
	
	public void refreshSdcardUsb()
	{
		// Show type 1 shows only the SD icon, 2 only the USB icon, 3 neither and 4 both; any other
		// value leaves both icons as they are.
		int type = mSDCardAndUsbLogic.getShowType();
		if(type == 3)
		{
			main_bottom_ll_ll01_ivmainsd.setVisibility(View.GONE);
			main_bottom_ll_ll01_ivmainusb.setVisibility(View.GONE);
		}else if(type == 1)
		{
			main_bottom_ll_ll01_ivmainsd.setVisibility(View.VISIBLE);
			main_bottom_ll_ll01_ivmainusb.setVisibility(View.GONE);
		}else if(type == 2)
		{
			main_bottom_ll_ll01_ivmainsd.setVisibility(View.GONE);
			main_bottom_ll_ll01_ivmainusb.setVisibility(View.VISIBLE);
		}else if(type == 4)
		{
			main_bottom_ll_ll01_ivmainsd.setVisibility(View.VISIBLE);
			main_bottom_ll_ll01_ivmainusb.setVisibility(View.VISIBLE);
		}
	}
	
	public void handlerFinishRemoveDevice(int status)
	{
		// Status 1 means success; every other value shows the failure text, both through the
		// shared toast.
		if(status == 1)
		{
			if(mToast != null)
			{
				mToast.setText(Strings.getString(R.string.Main_MSG_USB_Remove_Success, LanguageInfo.isAUTO, this));
			}else
			{
				mToast = Toast.makeText(this, 
						Strings.getString(R.string.Main_MSG_USB_Remove_Success, LanguageInfo.isAUTO, this), Toast.LENGTH_SHORT);
			}
			mToast.show();
		}else
		{
			if(mToast != null)
			{
				mToast.setText(Strings.getString(R.string.Main_MSG_USB_Remove_Fail, LanguageInfo.isAUTO, this));
			}else
			{
				mToast = Toast.makeText(this, 
						Strings.getString(R.string.Main_MSG_USB_Remove_Fail, LanguageInfo.isAUTO, this), Toast.LENGTH_SHORT);
			}
			mToast.show();
		}
	}

	public void handlerHomaPagePop(int id)
	{
		// Id 2 opens backup only when connected, ids 3 and 4 eject the SD card and the USB device,
		// and any other id is ignored.
		if(id == 2)
        {
        	if(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1)
	    	{
        		MainFrameHandleInstance.getInstance().showBackupActivity();
	    	}
        }else if(id == 3)
        {
        	mSDCardAndUsbLogic.removeSDCard();
        }else if(id == 4)
        {
        	mSDCardAndUsbLogic.removeUsbDevice();
        }
	}
	
	public int getSdcarUsbType()
	{
		int type = mSDCardAndUsbLogic.getShowType();
		return type;
	}
	
	/**
	 * 检查是否可以自动升级
	 */
	private void checkAutoUpgrade()
	{
		// The upgrade query is sent only while isFirstBoot is true. Nothing in this class sets it
		// to false; that is left to callers of setFirstBoot.
		if(isFirstBoot)
		{
			mAutoUpgradeLogic.sendGetUpgrade();
		}
	}

	public static boolean isFirstBoot()
	{
		return isFirstBoot;
	}

	public static void setFirstBoot(boolean firstBoot)
	{
		isFirstBoot = firstBoot;
	}

	public static boolean getUpgrading()
	{
		return isUpgrading;
	}

	public static void setUpgrading(boolean isUpgrading)
	{
		HomePageActivity.isUpgrading = isUpgrading;
	}
}
