/*
 * Gathers a registered device, its remote LAN record and a user into one RegistDeviceUserInfo by
 * chaining lookups across several table helpers, and saves or removes that group as a unit. Each
 * lookup step takes an id from the row found before it: a registration row gives devID and userID,
 * or a serial number gives the device whose devID finds the user and registration. Saving runs
 * device, then user, then registration, and copies each stored id forward into the next bean.
 * Deletion cascades from a device id through its users' copy tasks down to the device rows.
 */
package com.wd.sqlite;

import android.util.Log;

import com.wd.bean.CopyTaskInfoBean;
import com.wd.bean.DeviceInfoBean;
import com.wd.bean.DeviceUserInfoBean;
import com.wd.bean.RemoteLANDeviceInfoBean;
import com.wd.bean.UserInfoBean;
import com.wd.registdevice.RegistDeviceUserInfo;

import java.util.ArrayList;
import java.util.List;

public class SqliteObjInStance {
	public static WdSQLite wdSQLite = null;
	
	
	/**
	 * Created eagerly when the class loads, so every getInstance caller shares this object and the
	 * single set of table helpers below.
	 */
	private static SqliteObjInStance sqliteObj = new SqliteObjInStance();
	
	public static SqliteObjInStance getInstance(){
		return sqliteObj;
	}
	
	private static final String TAG = "SqliteObjOpt";
	
	/**
	 * Each table helper is built once per singleton; the getters at the end hand out these same
	 * instances.
	 */
	private UserInfoDataOpt userInfoDataOpt = new UserInfoDataOpt();
	private RemoteLANDeviceInfoDataOpt remLanDevInfoDataOpt = new RemoteLANDeviceInfoDataOpt();
	private DeviceUserInfoDataOpt deviceUserInfoDataOpt = new DeviceUserInfoDataOpt();
	private CopyTaskInfoDataOpt copyTaskInfoDataOpt = new CopyTaskInfoDataOpt();
	private UserTaskInfoDataOpt copyChildTaskInfoDataOpt = new UserTaskInfoDataOpt();
	private DlnaFileInfoDataOpt dlnaFileInfoDataOpt = new DlnaFileInfoDataOpt();
	
	private ArrayList<RegistDeviceUserInfo> deviceUserInfoList = new ArrayList<RegistDeviceUserInfo>(); 
	
	private BackupCopyTaskInfoDataOpt backupcopyTaskInfoDataOpt = 
		new BackupCopyTaskInfoDataOpt();
	
	/**
	 * Starts from the most recent registration row, then finds its device by devID and its user by
	 * userID. The result is built only when all three rows exist; if any lookup returns null, the
	 * method returns null.
	 */
	public RegistDeviceUserInfo acceptLastDeviceRegisterUserInfo(){
		RegistDeviceUserInfo regDevUserInfo = null;
		
		Log.v(TAG, "Begin Accept Last Deivce Register User Info!");
		
		Log.v(TAG, "Accept Last Register Deivce And User Info!");
		
		DeviceUserInfoBean devUserInfoBean = deviceUserInfoDataOpt.acceptRegisterUserInfoForLastRegister();
		if(devUserInfoBean == null){
			Log.v(TAG, "Accept Last Register Deivce And User Info Error!");
		}
		else{
			Log.v(TAG, "Accept Deivce Info For devID =" + devUserInfoBean.getDevID());
			RemoteLANDeviceInfoBean remLanDevInfoBean = remLanDevInfoDataOpt.acceptRemoteLANDevInfofromDevId(devUserInfoBean.getDevID());
			if(remLanDevInfoBean == null){
				Log.v(TAG, "Accept Deivce Info For devID =" + devUserInfoBean.getDevID() + " Error!");
			}
			else
			{
				Log.v(TAG, "Accept User Info For userID =" + devUserInfoBean.getUserID());
				
				UserInfoBean userInfoBean = userInfoDataOpt.acceptUserInfoFromUserID(devUserInfoBean.getUserID());
				if(userInfoBean == null){
					Log.v(TAG, "Accept User Info For userID =" + devUserInfoBean.getUserID() + " Error!");
				}
				else
				{
						Log.v(TAG, "New Device Register User Info Object And Set Value!");
						regDevUserInfo = new RegistDeviceUserInfo();
						regDevUserInfo.setDevUserInfoBean(devUserInfoBean);
						regDevUserInfo.setRemLANDevInfoBean(remLanDevInfoBean);
						regDevUserInfo.setUserInfoBean(userInfoBean);
						
						Log.v(TAG, "Finish Accept Last Deivce Register User Info!");
						
				}
				
			}
		}
		
		return regDevUserInfo;
	}
	
	/**
	 * Same chain as the method above, but it starts from the device serial number and reads devID
	 * from the remote record's nested DeviceInfoBean.
	 */
	public RegistDeviceUserInfo acceptLastDeviceRegisterUserInfoForDevice(String deviceSN){
		RegistDeviceUserInfo regDevUserInfo = null;
		
		Log.v(TAG, "Begin Accept Last Device Register User Info For DeviceSN = " + deviceSN);
		
		Log.v(TAG, "Accept Device Info For DeviceSN = " + deviceSN);
		RemoteLANDeviceInfoBean remLanDevInfoBean = remLanDevInfoDataOpt.acceptRemoteLANDevInfoFromDevSN(deviceSN);
		if(remLanDevInfoBean == null){
			Log.v(TAG, "Accept Device Info For DeviceSN = " + deviceSN + " Error!");
		}
		else
		{
			Log.v(TAG, "Accept Device User Info For devID = " + remLanDevInfoBean.getDeviceInfoBean().getDevID());
			
			// Only registrations for this device are considered, so the "last" registration is per
			// device rather than global.
			DeviceUserInfoBean devUserInfoBean = 
				deviceUserInfoDataOpt.acceptRegisterUserInfoForLastRegisterWithDevID(remLanDevInfoBean.getDeviceInfoBean().getDevID());
			if(devUserInfoBean == null){
				Log.v(TAG, "Accept Device User Info For devID = " + remLanDevInfoBean.getDeviceInfoBean().getDevID()
						+ " Error!");
			}
			else{
				Log.v(TAG, "Accept User Info For userID = " + devUserInfoBean.getUserID());
				
				UserInfoBean userInfoBean = userInfoDataOpt.acceptUserInfoFromUserID(devUserInfoBean.getUserID());
				if(userInfoBean == null){
					Log.v(TAG, "Accept User Info For userID = " + devUserInfoBean.getUserID() + " Error!");
				}
				else
				{
					Log.v(TAG, "New Device Register User Info Object And Set Value!");
					
					regDevUserInfo = new RegistDeviceUserInfo();
					regDevUserInfo.setDevUserInfoBean(devUserInfoBean);
					regDevUserInfo.setRemLANDevInfoBean(remLanDevInfoBean);
					regDevUserInfo.setUserInfoBean(userInfoBean);
					
					Log.v(TAG, "Finish Accept Last Device Register User Info For DeviceSN = " + deviceSN);
				}
			}
		}
		
		return regDevUserInfo;
	}
	
	/**
	 * Unlike the two methods above, this never returns null: the object is created up front and
	 * filled step by step. A missing device leaves every part unset; a missing user leaves only
	 * the device set; a missing registration leaves device and user set. Callers must check each
	 * part.
	 */
	public RegistDeviceUserInfo acceptDeviceRegisterUserInfoForDeviceAndUserName(String deviceSN, String userName){
		Log.v(TAG, "Begin Accept Device Register User Info For DeviceSN = " + deviceSN + 
				" And UserName = " + userName);
		
		Log.v(TAG, "New Device Register User Info Object!");
		
		RegistDeviceUserInfo regDevUserInfo = new RegistDeviceUserInfo();
		
		Log.v(TAG, "Accept Device Info For DeviceSN = " + deviceSN);
		
		RemoteLANDeviceInfoBean remLanDevInfoBean = 
			remLanDevInfoDataOpt.acceptRemoteLANDevInfoFromDevSN(deviceSN);
		if(remLanDevInfoBean == null){
			Log.v(TAG, "Accept Device Info For DeviceSN = " + deviceSN + " Error!");
		}
		else
		{
			Log.v(TAG, "Set Device Register User Info Object deviceInfo Value!");
			
			regDevUserInfo.setRemLANDevInfoBean(remLanDevInfoBean);
			
			Log.v(TAG, "Accept User Info For devID = " + remLanDevInfoBean.getDeviceInfoBean().getDevID() + 
					" And userName = " + userName);
			
			// No user id is known yet, so the user is found by the device's devID together with
			// the name.
			UserInfoBean userInfoBean = userInfoDataOpt.acceptUserInfoFromDevIDAndUserName
				(remLanDevInfoBean.getDeviceInfoBean().getDevID(), userName);
			
			if(userInfoBean == null){
				Log.v(TAG, "Accept User Info For devID = " + remLanDevInfoBean.getDeviceInfoBean().getDevID() + 
						" And userName = " + userName + " Error!");
			}
			else
			{
				Log.v(TAG, "Set Device Register User Info Object userInfo Value!");
				
				regDevUserInfo.setUserInfoBean(userInfoBean);
				
				Log.v(TAG, "Accept Device User Info For devID = " + remLanDevInfoBean.getDeviceInfoBean().getDevID() + 
						" And userID = " + userInfoBean.getUID());
				
				// The UID of the user just found, together with devID, selects the registration
				// row.
				DeviceUserInfoBean devUserInfoBean = 
					deviceUserInfoDataOpt.acceptRegisterUserInfoForDevIDAndUserID
						(remLanDevInfoBean.getDeviceInfoBean().getDevID(), userInfoBean.getUID());
				
				if(devUserInfoBean == null){
					Log.v(TAG, "Accept Device User Info For devID = " + remLanDevInfoBean.getDeviceInfoBean().getDevID() + 
							" And userID = " + userInfoBean.getUID() + " Error!");
				}
				else
				{
					Log.v(TAG, "Set Device Register User Info Object devUserInfo Value!");
					
					regDevUserInfo.setDevUserInfoBean(devUserInfoBean);
			
					Log.v(TAG, "Finish Accept Device Register User Info For DeviceSN = " + deviceSN + 
							" And UserName = " + userName);
				}
			}
		}
		
		return regDevUserInfo;
	}
	
	/**
	 * Writes the three parts in dependency order, and each write runs only if the one before it
	 * succeeded. On the first failure the result is false, and earlier writes are left in the
	 * database. All three beans must be non-null, because the opening log already dereferences
	 * them.
	 */
	public boolean saveRegisterDeviceUserInfo(RegistDeviceUserInfo regDevUserInfo){
		boolean transaction = true;
		
		Log.v(TAG, "Begin Save Register Device User Info For DeviceRegisterUserInfo Object, regID = " + 
		regDevUserInfo.getDevUserInfoBean().getRegID() + ", devID = " + 
				regDevUserInfo.getDeviceInfoBean().getDevID() + 
		", userID = " + regDevUserInfo.getUserInfoBean().getUID());
		
		Log.v(TAG, "save Device Info For devRegUserInfo.remDeviceInfo, devID = " + 
				regDevUserInfo.getDeviceInfoBean().getDevID());
		
		if(!remLanDevInfoDataOpt.saveRemLanDeviceInfo(regDevUserInfo.getRemLANDevInfoBean())){
			Log.v(TAG, "save Remote Device Info For devRegUserInfo.remDeviceInfo Error, devID = " +
					regDevUserInfo.getDeviceInfoBean().getDevID());
			
			transaction = false;
		}
		else 
		{
			Log.v(TAG, "alter UserInfo Object devID Value, userInfo.devID = " + regDevUserInfo.getUserInfoBean().getDevID() + 
					", deviceInfo.devID = " + regDevUserInfo.getDeviceInfoBean().getDevID());
			
			// The user bean is re-keyed to the saved device's devID. saveUserInfo inserts or
			// updates by (devID, userName), so this value decides which row is written.
			regDevUserInfo.getUserInfoBean().setDevID(regDevUserInfo.getDeviceInfoBean().getDevID());
			
			Log.v(TAG, "save User Info For devRegUserInfo.userInfo, userID = " + regDevUserInfo.getUserInfoBean().getUID());
			
			if(!userInfoDataOpt.saveUserInfo(regDevUserInfo.getUserInfoBean())){
				Log.v(TAG, "save User Info For devRegUserInfo.userInfo Error, userID = " + 
						regDevUserInfo.getUserInfoBean().getUID());
				
				transaction = false;
			}
			else 
			{
				Log.v(TAG, "alter DeviceUserInfo Object devID And userID Value!");
				
				// saveUserInfo writes the stored userID back into the user bean, so both ids
				// copied here point at rows that now exist.
				regDevUserInfo.getDevUserInfoBean().setDevID(regDevUserInfo.getDeviceInfoBean().getDevID());
				regDevUserInfo.getDevUserInfoBean().setUserID(regDevUserInfo.getUserInfoBean().getUID());
				
				Log.v(TAG, "save Device User Info For devRegUserInfo.devUserInfo, regID = " + 
						regDevUserInfo.getDevUserInfoBean().getRegID());
				
				if(!deviceUserInfoDataOpt.saveDeviceUserInfo(regDevUserInfo.getDevUserInfoBean())){
					Log.v(TAG, "save User Info For devRegUserInfo.devUserInfo Error, regID = " + 
							regDevUserInfo.getDevUserInfoBean().getRegID());
					
					transaction = false;
				}
				else
				{
					Log.v(TAG, "Finish Save Register Device User Info For DeviceRegisterUserInfo Object, regID = " + 
							regDevUserInfo.getDevUserInfoBean().getRegID() + ", devID = " + 
							regDevUserInfo.getDevUserInfoBean().getDevID() + 
							", userID = " + regDevUserInfo.getDevUserInfoBean().getUserID());
				}
			}
		}
		
		return transaction;
	}
	
	/**
	 * Returns an empty list, not null, when no device matches the serial number. On success the
	 * list from the user helper replaces the initial one.
	 */
	public List<UserInfoBean> acceptDeviceAllUserInfo(String deviceSN){
		List<UserInfoBean> listUserInfo = null;
		listUserInfo = new ArrayList<UserInfoBean>();
		
		Log.v(TAG, "Begin Accept Device All User Info For DeviceSN = " + deviceSN);
		
		Log.v(TAG, "Accept Device Info For DeviceSN = " + deviceSN);
		
		// Reads the plain device table through the nested helper instead of loading the full
		// remote LAN record.
		DeviceInfoBean devInfoBean = 
			remLanDevInfoDataOpt.getDevInfoDataopt().acceptDeviceInfoFromDeviseSN(deviceSN);
		if(devInfoBean == null){
			Log.v(TAG, "Accept Device Info For DeviceSN = " + deviceSN + " Error!");
		}
		else
		{
			Log.v(TAG, "Accept All User Info For devID = " + devInfoBean.getDevID());
			
			listUserInfo = userInfoDataOpt.acceptAllUserInfoFromDevID(devInfoBean.getDevID());
			if(listUserInfo == null){
				Log.v(TAG, "Accept All User Info For devID = " + devInfoBean.getDevID() + " Error!");
			}
			else
			{
				Log.v(TAG, "Finish Accept Device All User Info For DeviceSN = " + deviceSN);
			}
		}
		
		return listUserInfo;
	}
	
	/**
	 * For every user of the device, it fetches that user's copy tasks (passing 0 as the second
	 * argument) and deletes each task's file info and child task records. It then deletes the user
	 * row and that user's registration rows, and finally the device and remote-device rows. Users
	 * and tasks are read before their rows are deleted. The result is true regardless of what the
	 * individual deletes report.
	 */
	public boolean deleteRemoteDeviceInfo(int devId){
		List<UserInfoBean> userInfoBeans = userInfoDataOpt.acceptAllUserInfoFromDevID(devId);
		// acceptAllUserInfoFromDevID returns an empty list rather than null, so a device with no
		// users goes straight to the device deletes.
		for(UserInfoBean userBean : userInfoBeans){
			int userId = userBean.getUID();
			List<CopyTaskInfoBean> copyTaskInfoBeans = 
				copyTaskInfoDataOpt.acceptCopyTaskArrayWithTaskInfo(userId, 0);
			for(CopyTaskInfoBean taskBean : copyTaskInfoBeans){
				int taskId = taskBean.getTaskID();
				
				copyTaskInfoDataOpt.deleteCopyFileInfoWithTaskID(taskId);
				copyChildTaskInfoDataOpt.deleteRecord(taskId);
			}
			
			userInfoDataOpt.deleteUserInfoRecordFromUserId(userId);
			deviceUserInfoDataOpt.deleteDevUserInfoFromUserId(userId);
		}
		
		remLanDevInfoDataOpt.getDevInfoDataopt().deleteDeviceInfoRecordFromdevId(devId);
		remLanDevInfoDataOpt.getRemDevInfoDataOpt().deleteRemoteDeviceInfoRecord(devId);
		
		return true;
	}

	/**
	 * These getters expose the singleton's own helper instances, so other code works through the
	 * same objects this class uses.
	 */
	public DlnaFileInfoDataOpt getDlnaFileInfoDataOpt() {
		return dlnaFileInfoDataOpt;
	}

	public CopyTaskInfoDataOpt getCopyTaskInfoDataOpt() {
		return copyTaskInfoDataOpt;
	}

	public RemoteLANDeviceInfoDataOpt getRemLanDevInfoDataOpt() {
		return remLanDevInfoDataOpt;
	}

	public BackupCopyTaskInfoDataOpt getBackupcopyTaskInfoDataOpt() {
		return backupcopyTaskInfoDataOpt;
	}
}
