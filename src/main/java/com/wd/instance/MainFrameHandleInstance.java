/*
 * Acts as one shared hub for the main screens: it holds the current Context and foreground
 * Activity, starts screens with Intents, and receives the device registration and P2P open-way
 * callbacks. initMainFrameHandle stores the context and builds the DeviceRegisterHandler, plus the
 * P2P helper when App.P2P_FUNCTION_SWITCH is on. setCurrentContext or setCurrShowActivity must
 * then be kept current, because most screen launches, broadcasts and dialogs go through mContext
 * and mCurrShowActivity. A registration request goes either straight to the register handler or
 * first through the P2P helper, whose recallHandleWithOpenWay result decides between input
 * registration and a failure report. Registration outcomes come back as callbacks that update the
 * LoginActivity in place, open LoginActivity or AlertDialogActivity, or broadcast
 * DeviceStatusChangeNotify.
 */
package com.wd.instance;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.wd.activities.AlertDialogActivity;
import com.wd.activities.HomePageActivity;
import com.wd.activities.InitFrameActivity;
import com.wd.activities.LoginActivity;
import com.wd.activities.MusicPlayerActivity;
import com.wd.activities.TransferManagePadActivity;
import com.wd.activities.TransferManagePhoneActivity;
import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.bean.RecErrorInfoBean;
import com.wd.bean.RegisterDeviceInfoBean;
import com.wd.bean.RemoteDeviceInfoBean;
import com.wd.dialog.CenterProgressDialog;
import com.wd.dialog.CustomAlertDialog;
import com.wd.fileshow.dlna.DlnaFileManageActivity;
import com.wd.fileshow.explorer.ExplorerFileManageActivity;
import com.wd.iface.IRecallRegistHandle;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;
import com.wd.p2p.P2POpenWayHelper;
import com.wd.p2p.iface.IP2POpenWayRecallHandle;
import com.wd.picplayer.showview.PhotoPreviewActivity;
import com.wd.pop.ProgressWin;
import com.wd.registdevice.DeviceRegisterHandler;
import com.wd.thumbimagehandle.ThumbImageParserHandle;
import com.wd.transfer.dialog.ReplaceFileDialog;
import com.wd.activities.VideoPlayerActivity;
import com.wd.wifimanage.view.ExternalConnectActivity;
import com.wd.wifisetting.WifiSettingActivity;
import com.wd.zonemanage.SetZoneTime;
import com.wd.zonemanage.SetZoneTimeThreadHandle;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ratocnew.wd.activities.R;

/***
 * 功能描述 ： 主界面主要处理类
 ***/

public class MainFrameHandleInstance implements IRecallRegistHandle, IP2POpenWayRecallHandle 
{
	/**
	 * Guards only the creation of the single instance in getInstance.
	 */
	private static Lock mLock = new ReentrantLock();
	/**
	 * Created lazily on the first getInstance call and never replaced afterwards.
	 */
	private static MainFrameHandleInstance mFrameHandleInstance = null ;  
	
	/**
	 * Used to start most screens, send broadcasts and read strings; it is replaced by
	 * initMainFrameHandle, setCurrentContext and setCurrShowActivity.
	 */
	private Context mContext = null;
	/**
	 * Shared by every show method, each of which overwrites it, so it only holds the last intent
	 * built.
	 */
	private Intent mIntent = null;
	/**
	 * Created with this instance as the callback target, so registration results come back to the
	 * IRecallRegistHandle methods below.
	 */
	private DeviceRegisterHandler mDeviceRegHandle = null;
	/**
	 * Created on the first showBackupDialog call and reused afterwards.
	 */
	private CustomAlertDialog mCustomDialog =  null;	
	/**
	 * Stays null until initProgressWin runs; until then showProgressWin and
	 * alterProgressParentView do nothing.
	 */
	private ProgressWin mProgressWin;
	private CenterProgressDialog mCenterProgressWin;
	/**
	 * Checked with instanceof to decide whether the LoginActivity or AlertDialogActivity already
	 * on screen can be reused; finishCurrActivity clears it.
	 */
	private Activity mCurrShowActivity = null; 
	
	private boolean isWifiManagerActivity = false;
	/**
	 * One-shot flag: when set, the next showDialogNoNetWorkActivity call resets it and opens no
	 * alert.
	 */
	private boolean isNFCorQRcodeConnectWifi = false;
	
	public boolean isWifiManagerActivity() 
	{
		return isWifiManagerActivity;
	}

	public void setWifiManagerActivity(boolean isWifiManagerActivity) 
	{
		this.isWifiManagerActivity = isWifiManagerActivity;
	}

	/**
	 * Only created when App.P2P_FUNCTION_SWITCH is on; the registerDeviceWith methods use it only
	 * under the same switch.
	 */
	private P2POpenWayHelper mP2POpenWayHelper = null;
	/**
	 * The last registration request, kept so recallHandleWithOpenWay can continue or fail
	 * registration for the same device after the P2P step.
	 */
	private RegisterDeviceInfoBean mRegDeviceInfoBean = null;
	
	/**
	 * Private, so the only instance comes from getInstance.
	 */
	private MainFrameHandleInstance()
	{
		
	}
	
	public static  MainFrameHandleInstance  getInstance()
	{
		// The unlocked check skips the lock once the instance exists; the second check inside the
		// lock stops two threads that both saw null from each creating one.
		if ( null == mFrameHandleInstance ) 
		{
			mLock.lock();
			if ( null == mFrameHandleInstance ) 
			{
				mFrameHandleInstance = new MainFrameHandleInstance();
			}
			mLock.unlock();
		}
		return mFrameHandleInstance ;
	}
	
	public Context getCurrentContext()
	{
		return mContext;
	}
	
	/**
	 * The context must be an Activity, since it is cast for mCurrShowActivity; it also recomputes
	 * the screen pixel values from the new context.
	 */
	public void setCurrentContext(Context mCurrentContext)
	{
		this.mContext = mCurrentContext;
		this.mCurrShowActivity = (Activity)mCurrentContext;
		AppSrceenInfo.getInstance().initScreenPixValue(mContext);
	}
	
	public DeviceRegisterHandler getDeviceRegHandle() 
	{
		return mDeviceRegHandle;
	}

	/**
	 * Must run before any registration call, because registerDeviceHandleWithInput uses the
	 * handler created here.
	 */
	public void initMainFrameHandle(Context context)
	{
		this.mContext = context;
		initDeviceRegisterHandleValue();
		if (App.P2P_FUNCTION_SWITCH) 
		{
			initP2POpenWayHelper();
		}
		
	}
	
	private void initP2POpenWayHelper() 
	{
		mP2POpenWayHelper = new P2POpenWayHelper();
	}
	
	/**
	 * Builds the popup from the current mContext; its parent view can be changed later through
	 * alterProgressParentView.
	 */
	public void initProgressWin()
	{
		mProgressWin = new ProgressWin(mContext, null, 0);
	}
	
	public void alterProgressParentView(View view)
	{
		if (mProgressWin != null) 
		{		
			mProgressWin.setParent(view);
		}
	}
	
	public void showProgressWin(boolean isShow)
	{
		if (mProgressWin != null)
		{
			if (isShow) 
			{
				mProgressWin.Open_Menu_PopWin();
			}
			else 
			{
				mProgressWin.Close_Menu_PopWin();
			}			
		}
	}
	
	public void initCenterProgressDialog(Context context)
	{
		mCenterProgressWin = new CenterProgressDialog(context);
	}
	
	/**
	 * Does nothing at all, even for a show request, until a dialog has been created; only the
	 * private show method below creates one lazily.
	 */
	public void showCenterProgressDialog(boolean isShow)
	{
		if (mCenterProgressWin != null) 
		{
			if (isShow) 
			{
				showCenterProgressDialog();
			}
			else 
			{
				closeCenterProgressDialog();
			}
		}
	}
	private void closeCenterProgressDialog()
	{
		if (mCenterProgressWin != null) 
		{
			// Checking isShowing first makes a repeated close request harmless.
			if (mCenterProgressWin.isShowing()) 
			{
				mCenterProgressWin.dismiss();
			}
		}
	}
	
	private void showCenterProgressDialog()
	{
		if (mCenterProgressWin != null) 
		{
			// Checking isShowing first keeps a repeated show request from showing the dialog
			// again.
			if (!mCenterProgressWin.isShowing()) 
			{
				mCenterProgressWin.show();
			}
		}
		else if (mContext != null) 
		{
			initCenterProgressDialog(mContext);
			mCenterProgressWin.show();
		}
	}

	public CenterProgressDialog getmCenterProgressWin() 
	{
		return mCenterProgressWin;
	}

	public void setmCenterProgressWin(CenterProgressDialog mCenterProgressWin) 
	{
		this.mCenterProgressWin = mCenterProgressWin;
	}

	public void initDeviceRegisterHandleValue()
	{
		mDeviceRegHandle = new DeviceRegisterHandler(mContext, this);
	}
	/**
	 * Creates the handler on demand and then starts the automatic registration thread.
	 */
	public void beginAutoRegisterDeviceHandle()
	{
		if ( null == mDeviceRegHandle ) 
		{
			initDeviceRegisterHandleValue();
		}
		
		mDeviceRegHandle.beginAutoRegisterDeviceHandleThread(true);		
	}
		
	/**
	 * Bundle key under which the alert text is handed to AlertDialogActivity.
	 */
	public static final  String  DEVICE_NOT_DEVCIE = "Notdevice";
	/**
	 * With P2P on, the helper gets no remote bean and is opened with 1, and registration continues
	 * in recallHandleWithOpenWay; with P2P off it registers directly.
	 */
	public void registerDeviceWithLocalHandle(RegisterDeviceInfoBean regDevInfo)
	{
		this.mRegDeviceInfoBean = regDevInfo;
		if (App.P2P_FUNCTION_SWITCH) 
		{
			mP2POpenWayHelper.init(mRegDeviceInfoBean,null,this);
			mP2POpenWayHelper.p2POpenWay(1);
		}
		else 
		{
			registerDeviceHandleWithInput(mRegDeviceInfoBean);
		}
	}
	
	/**
	 * Does nothing beyond storing the request when P2P is off; with P2P on it opens with 0, and
	 * recallHandleWithOpenWay reports a remote failure only for flag 0 with status 1.
	 */
	public void registerDeviceWithRemoteHandle(RemoteDeviceInfoBean remoteBean ,RegisterDeviceInfoBean regDevInfo)
	{
		this.mRegDeviceInfoBean = regDevInfo;
		
		if (App.P2P_FUNCTION_SWITCH) 
		{
			mP2POpenWayHelper.init(mRegDeviceInfoBean,remoteBean,this);
			mP2POpenWayHelper.p2POpenWay(0);
		}	
	}
	/**
	 * Forwards the stored status, ID, IP, user name, password and remember flag, plus 30L, to the
	 * register handler, which must already exist.
	 */
	public void registerDeviceHandleWithInput(RegisterDeviceInfoBean regDevInfo)
	{			
		mDeviceRegHandle.beginInputRegisterDeviceHandle(
				regDevInfo.getRegStatus(),regDevInfo.getDevID(),
				regDevInfo.getDevIP(),regDevInfo.getUserName(),
				regDevInfo.getUserPwd(),regDevInfo.isRemb(),30L);
		
	}
	
	public void showDialogActivity(String showInfo)
	{
		// Alerts are suppressed while the WiFi setting screen is in front or the home page is
		// upgrading.
		if(isNotWifiSettingInTop() && !HomePageActivity.getUpgrading())
		{
			// If an AlertDialogActivity is already the current screen, a new one opens only once
			// it is finishing, so alerts do not stack.
			if ( mCurrShowActivity != null &&  mCurrShowActivity instanceof  AlertDialogActivity )
			{
				if( mCurrShowActivity.isFinishing() )
					showDialogNoNetWorkActivity(showInfo);
			}
			else
			{
					showDialogNoNetWorkActivity(showInfo);
			}		
		}
	}
	
	private void showDialogNoNetWorkActivity(String showinfo)
	{	
		if (isNFCorQRcodeConnectWifi) 
		{
			isNFCorQRcodeConnectWifi = false;			
		}
		else
		{
			mIntent = new Intent(mContext, AlertDialogActivity.class);  
			// CLEAR_TOP makes an AlertDialogActivity already in the task come forward, with the
			// screens above it closed, instead of a second copy starting.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);            
			Bundle bundle = new Bundle();    
			bundle.putString(DEVICE_NOT_DEVCIE, showinfo);  
			mIntent.putExtras(bundle);       
			mContext.startActivity(mIntent); 
		}
	}
	
	/**
	 * Same WiFi-setting and upgrade guard as showDialogActivity; the error text is empty when
	 * errInfo is null.
	 */
	public void showLoginActivity( int status, String devID, RecErrorInfoBean errInfo )
	{
		if(isNotWifiSettingInTop() && !HomePageActivity.getUpgrading())
		{
			String strErr = "";
			if( null != errInfo )
			{
				strErr = errInfo.getEroorCodeString(mContext);
			}
			
			mIntent = new Intent(mContext, LoginActivity.class);  
			Bundle bundle = new Bundle();    
			bundle.putInt("LoginShowStatus", status);	
			bundle.putString("DeviceID", devID); 
			bundle.putString("RegisterError", strErr);
			
			mIntent.putExtras(bundle);       
			mContext.startActivity(mIntent); 			
		}		
	}
	
	/**
	 * Unlike showLoginActivity, it has no guard and always passes an empty error text.
	 */
	public void showLoginActivityFromLogout(int status,String devID)
	{
		String strErr = "";
		
		mIntent = new Intent(mContext, LoginActivity.class);  
		Bundle bundle = new Bundle();    
		bundle.putInt("LoginShowStatus", status);	
		bundle.putString("DeviceID", devID); 
		bundle.putString("RegisterError", strErr);
		
		mIntent.putExtras(bundle);       
		mContext.startActivity(mIntent); 
	}
	
	/*当前是否是在wifi设置界面*/
	public boolean isNotWifiSettingInTop() 
	{
		// Defaults to true, so when the task list cannot be read, dialogs and login screens are
		// still allowed.
		boolean isNotWifiSettingInTop = true;
		try 
		{  
			ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the first entry, the front task, is read for its top activity.
			List<RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(2);
			
			//得到当前界面的activity类名  
			String topActivity = runningTaskInfos.get(0).topActivity.getClassName();   
			
			//判断等于wifi设置activity的类名  
			if (topActivity.equals("com.wd.wifisetting.WifiSettingActivity"))   
			{  
				isNotWifiSettingInTop = false;
			}  
		} 
		catch (Exception e) 
		{  
			LogRatoc.writeMsg(e);
		}  
		return isNotWifiSettingInTop;
	} 
	/**
	 * Function:  restart from the init screen and kill the process if the app context is lost.
	 * @param context
	 * @return true if a restart was started
	 */
	public boolean isNeedRestartProcess( Context context )
	{
		// When App.mContext is set, it returns false and starts nothing.
		boolean isRestart = false;
		if( null == App.mContext )
		{
			isRestart = true;
			showInitFrameActivity( context, true );
		}
		return isRestart;
	}
	
	public void showInitFrameActivity( Context context, boolean isKillProcess )
	{
		mIntent = new Intent( context, com.wd.activities.InitFrameActivity.class);
		// The launch is requested before the process is killed, so the init screen can start in a
		// fresh process.
		context.startActivity(mIntent); 
		
		if( isKillProcess )
		{
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	public void showInitFrameActivity( Context context, Bundle bundle )
	{
		mIntent = new Intent( context, InitFrameActivity.class);
		mIntent.putExtras(bundle);
		context.startActivity(mIntent); 
	}
	
	/**
	 * Shown on the current foreground activity and skipped while already visible, so repeated
	 * calls give a single dialog.
	 */
	public void showBackupDialog(String showInfoSuccess,String showInfoFailed)
	{
		if(mCustomDialog == null)
		{
			mCustomDialog =  new CustomAlertDialog();
		}
		if( !mCustomDialog.isShowing())
			mCustomDialog.showDialog(mCurrShowActivity,showInfoSuccess,showInfoFailed,2);
	}
	
	/**
	 * Finishes the calling screen after the launch so it leaves the back stack, which requires
	 * mContext to be an Activity.
	 */
	public void showHomePageActivity()
	{
		mIntent = new Intent(mContext, HomePageActivity.class);         
		mContext.startActivity(mIntent); 
		((Activity)mContext).finish(); 
	}
	
	public void showExplorerActivity()
	{
		mIntent = new Intent(mContext, ExplorerFileManageActivity.class);         
		mContext.startActivity(mIntent); 
	}
	
	public void showSettingActivity()
	{
		mIntent = new Intent(mContext, WifiSettingActivity.class);  
		mContext.startActivity(mIntent); 
	}
	
	public void showBackupActivity()
	{
		mIntent = new Intent(mContext, WifiSettingActivity.class);  
		mIntent.putExtra("entrance_flag", 1);
		mContext.startActivity(mIntent); 		
	}
	
	/**
	 * The four DLNA list screens differ only in DlnaFileTypeKey: 2 here, 1 for audio, 3 for images
	 * and 4 for documents.
	 */
	public void showVedioActivity()
	{
		mIntent = new Intent(mContext, DlnaFileManageActivity.class);  
		Bundle bundle = new Bundle();
		bundle.putInt( "DlnaFileTypeKey", 2);
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent); 
	}
	
	public void showAudioActivity()
	{
		mIntent = new Intent(mContext, DlnaFileManageActivity.class);  

		Bundle bundle = new Bundle();
		bundle.putInt( "DlnaFileTypeKey", 1);
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent); 
	}
	
	public void showVideoPlayerActivity(Bundle bundle)
	{
		mIntent = new Intent(mContext, VideoPlayerActivity.class);  
	    mIntent.putExtras(bundle);
		mContext.startActivity(mIntent); 
	}
	
	public void showImageActivity()
	{
		mIntent = new Intent(mContext, DlnaFileManageActivity.class); 

		Bundle bundle = new Bundle();
		bundle.putInt( "DlnaFileTypeKey", 3);
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent); 
	}
	
	public void showDocumentActivity()
	{
		mIntent = new Intent(mContext, DlnaFileManageActivity.class);         

		Bundle bundle = new Bundle();
		bundle.putInt( "DlnaFileTypeKey", 4);
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent); 
	}
	
	public void showMusicPlayerActivity( Bundle bundle )
	{
		// Stops any audio already playing before the player starts with the new bundle.
		MusicPlayerActivity.stop_audio_playing( );
		mIntent = new Intent(mContext, MusicPlayerActivity.class);         
		// CLEAR_TOP brings an existing player in the task to the front instead of stacking
		// another.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 		
		mIntent.putExtras(bundle);
		
		mContext.startActivity(mIntent); 
	}
	
	public void showPicturePlayerActivity( Bundle bundle ) 
	{
		mIntent = new Intent(mContext, PhotoPreviewActivity.class);   
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.putExtras(bundle);
		mContext.startActivity(mIntent);
	}
	
	/**
	 * Starts the intent from the application context, so the caller's intent must be startable
	 * from a non-Activity context.
	 */
	public void showDocumentAsIntentActivity(Intent intent)
	{
		App.mContext.startActivity( intent );
	}
	
	public void showTransferManageActivity()
	{
		// The pad transfer screen is chosen whenever the screen info does not report the phone
		// version.
		if(! AppSrceenInfo.getInstance().isPhoneVersion())
		{		
			mIntent = new Intent(mContext,TransferManagePadActivity.class);      
		}
		else
		{		
			mIntent = new Intent(mContext,TransferManagePhoneActivity.class);      
		}
		mContext.startActivity(mIntent);
	}

	/**
	 * Uses the given context instead of mContext, so it works before a current context has been
	 * set.
	 */
	public void showLoginActivity( Context context, Bundle bundle )
	{
		mIntent = new Intent(context, LoginActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		mIntent.putExtras(bundle);  
		context.startActivity(mIntent); 
	}
	public void showExternalConnectActivity(Context context, Bundle bundle )
	{
		mIntent = new Intent(context, ExternalConnectActivity.class);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		mIntent.putExtras(bundle);  
		context.startActivity(mIntent); 
	}
	/*设备状态更迭发送广播通知*/
	public void sendDeviceStatusChangeBoradcastNotify( int nStatus )
	{
		Intent deviceStatusIntent = new Intent( );
		deviceStatusIntent.putExtra( "DeviceStatus", nStatus );	
		deviceStatusIntent.setAction("DeviceStatusChangeNotify");         
		mContext.sendBroadcast(deviceStatusIntent);
	}
	
	/**
	 * 功能描述：如果设备状态有变化，则发送广播通知
	 * @param deviceStatus 标识设备状态类型，具体值定义在RegistDeviceUserInfoInStance类中
	 * */
	public void deviceStatusChangeHandle( RegisterDeviceStatus deviceStatus )
	{
		// Ignores notices for any device other than the registered one, matched by serial number.
		if( (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceSN()).equals( deviceStatus.getID()) )	
		{
			// Broadcasts only on a change: with 2 stored, an incoming 1 is stored and broadcast,
			// and a second 1 does nothing.
			if( RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != deviceStatus.getStatus() )
			{
				// The new status is stored before the broadcast, so receivers that read
				// getDeviceStatus see it.
				RegistDeviceUserInfoInStance.getInstance().setDeviceStatus( deviceStatus.getStatus() );
				sendDeviceStatusChangeBoradcastNotify( deviceStatus.getStatus()  );
			}
		}
	}
	
	@Override
	public void recallHandleWithOpenWay(int flag, int status) 
	{
		// Every other flag and status combination continues with input registration for the stored
		// request.
		if ( 0 == flag  && 1 == status) //Remote
		{
			RecErrorInfoBean errInfo = new RecErrorInfoBean();
			errInfo.setErrCode(20000101L);
			errInfo.setErrString( Strings.getString( R.string.Login_MSG_Remote_Failed, App.mContext ) );
			// Passing regStatus 4 makes notifyfailHandle show login status 4.
			notifyfailHandle(mRegDeviceInfoBean.getDevID(), 4, errInfo);
		}
		else
		{
			registerDeviceHandleWithInput(mRegDeviceInfoBean);
		}
	}

	@Override
	public void noWifiNotify()
	{
		Log.v("MainFrameHandle", "Register Fail notify");
		// With P2P on, the login screen opens with status 0 instead of the no-WiFi alert.
		if (App.P2P_FUNCTION_SWITCH)
		{
			showLoginActivity(0, "", null);
		} 
		else
		{
			showDialogActivity(getShowInfo(R.string.Login_MSG_No_WiFi));
		}
	}

	@Override
	public void noDeviceNotify() 
	{	
		Log.v("MainFrameHandle", "Register Fail noWifiNotify");
		if (App.P2P_FUNCTION_SWITCH)
		{
			showLoginActivity(0, "", null);
		} else 
		{
			showDialogActivity(getShowInfo(R.string.Login_MSG_No_Device));
		}
	}

	@Override
	public void multiDeviceNotify() 
	{
		Log.v("MainFrameHandle", "Register Fail multiDeviceNotify");
		// Opens login with status 2 and no device ID.
		showLoginActivity(2, "", null);
	}

	@Override
	public void needPwdNotify(String devID)
	{
		Log.v("MainFrameHandle", "Register Fail needPwdNotify");
		// Opens login with status 3 for the device that needs a password.
		showLoginActivity(3, devID, null);
	}

	@Override
	public void registerSuccessNotify( String devID, int isMatch) 
	{
		Log.v("MainFrameHandle", "Register Success notify");
		// Order: close the login screen, broadcast online, resend pending copy tasks, then set the
		// device time zone.
		notifysuccessHandle();
		sendDeviceStatusChangeBoradcastNotify(1);
		/*注册成功后，查询未发送成功的拷贝任务信息并发送给设备*/
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().beginCopyTaskFileHandleProcess( );
		setZoneTimeForDevice();
	}

	@Override
	public void registerFailNotify(String devID, int regStatus,
			RecErrorInfoBean errInfo) 
	{
		// errInfo must not be null, because its error code is read for the log line.
		LogRatoc.writeMsg( (Object)this, 8, "登陆失败界面通知. devID = "+devID + 
				" regStatus = " + regStatus + " ErrCode = " + errInfo.getErrCode());
		notifyfailHandle( devID, regStatus, errInfo );
	}

	@Override
	public void deviceOnlineHandle() 
	{
		Log.v("MainFrameHandle", "Device Online Notify");
		sendDeviceStatusChangeBoradcastNotify(1);
	}

	@Override
	public void deviceOfflineHandle()
	{
		Log.v("MainFrameHandle", "Device Offline Notify");
		sendDeviceStatusChangeBoradcastNotify(2);	
	}
	
	public void notifysuccessHandle()
	{
		if ( null != mCurrShowActivity && mCurrShowActivity instanceof LoginActivity )
		{
			finishCurrActivity();
		}
	}
	public void notifyfailHandle( String devID, int regStatus, RecErrorInfoBean errInfo )
	{
		// regStatus 1, 2, 4 or 5 maps to login status 4, and anything else to 0, so regStatus 3
		// gives 0.
		int nLoginShowStatus = 0;
		if( 4==regStatus ||
				5==regStatus ||
				2==regStatus ||
				1==regStatus )
		{
			nLoginShowStatus = 4;		
		}
		
		// A login screen already in front is updated in place; otherwise a new one opens, which
		// goes through the WiFi-setting and upgrade guard.
		if ( null != mCurrShowActivity && mCurrShowActivity instanceof LoginActivity )
		{
			// The in-place path needs a non-null errInfo.
			String errString = errInfo.getEroorCodeString(mContext);				
			((LoginActivity)mCurrShowActivity).alterShowValue(nLoginShowStatus, devID, errString);
		}
		else
		{
			showLoginActivity( nLoginShowStatus, devID, errInfo );			
		}
	}
	
	public void finishCurrActivity() 
	{
		if ( null != mCurrShowActivity )
		{
			mCurrShowActivity.finish();
			// Clearing the reference stops the instanceof checks from matching a finished
			// activity.
			mCurrShowActivity = null;
			
			// Drops cached thumbnail data and requests garbage collection after the screen is
			// closed.
			ThumbImageParserHandle.getInstance().clearThumbImageHandlerData(); 
			System.gc();
		}
	}
	
	public void showReplaceFileDialog( CopyTaskInfoBean copyTask )
	{
		Intent intent = new Intent( mContext, ReplaceFileDialog.class );
		intent.putExtra( "copytast", copyTask );
		
		mContext.startActivity( intent );
	}
	
	/*当设备注册成功后，就开启一个设置设备时区时间的线程*/
	private void setZoneTimeForDevice()
	{
		SetZoneTime setZoneTime = new SetZoneTime( );
		SetZoneTimeThreadHandle setZoneTimeThreadHandle = new SetZoneTimeThreadHandle( setZoneTime, 1 );
		// Runs on a new thread so the time-zone request does not block the registration callback.
		Thread  thread = new Thread( setZoneTimeThreadHandle );
		thread.start();
	}
	
	/**
	 * 功能描述 ： 获取多语言字符
	 * @param resourceID 多语言ID
	 * @return 对应的多语言字符
	 * */
	public String  getShowInfo(  int  resourceID )
	{
		// Resolves the text with the current language setting LanguageInfo.isAUTO against
		// mContext.
		return Strings.getString( resourceID , LanguageInfo.isAUTO , mContext );	
	}

	/**
	 * 功能描述 ： 获取当前界面
	 * @return Activity
	 * */
	public Activity getCurrShowActivity() {
		return mCurrShowActivity;
	}

	/**
	 * 功能描述 ： 设置当前界面
	 * @param showActivity 当前界面Activity
	 * */
	public void setCurrShowActivity(Activity showActivity) 
	{
		// Also replaces mContext but, unlike setCurrentContext, does not recompute the screen
		// pixel values.
		this.mCurrShowActivity = showActivity;
		this.mContext = showActivity;
		
	}
	/**
	 * 功能描述 ： 设置NFC或者二维码连接启动
	 * @param isNFCorQRcodeConnectWifi 是否连接
	 * */
	public void setNFCorQRcodeConnectWifi( boolean  isNFCorQRcodeConnectWifi )
	{
		this.isNFCorQRcodeConnectWifi = isNFCorQRcodeConnectWifi;
	}
}
