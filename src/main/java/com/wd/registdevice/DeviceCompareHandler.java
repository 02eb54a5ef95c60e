/*
 * Checks during device registration that the device reached with the user's credentials is the one
 * the user selected, by fetching its license and device information through the device
 * communication library. beginThreadForDevCompareHandle starts a thread that sends either a
 * license request (task type 193) or a device-info request (task type 144), and the replies arrive
 * through the IRecallHandle callbacks. Both outcomes of a 193 request record license data in the
 * current registration's remote device info and then send the 144 request. A 144 success stores
 * the DevInfo, compares it and reports to the DeviceRegisterHandler, then requests the DLNA root
 * path and the SMB root array; a 144 failure reports DEVINFO_SUPPORT_ACCEPT_ERROR.
 */
package com.wd.registdevice;

import com.wd.bean.RemoteLANDeviceInfoBean;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.receivestruct.receivesystemstruct.LicenseInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetDevInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetLicenseInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.p2p.instance.P2PJniLibInstance;
import com.wd.sqlite.SqliteObjInStance;
import com.wd.userinfo.instance.GetDlnaRootPathInfoDataLayer;
import com.wd.videoplay.util.DeviceSmbPath;

/**
 * 属于设备注册环节
 * @function	设备对比:用户扫描出来的ip对应的设备信息与填写用户名和密码之后获得到的deviceinfo做对比
 *
 */
public class DeviceCompareHandler implements IRecallHandle{

	private DeviceRegisterHandler mDevRegHandler;
	/**
	 * Set only by a successful 144 reply, and compareDeviceInfo dereferences it, so it must be
	 * filled before a comparison runs.
	 */
	private DevInfo mDeviceInfo;
	
//设备信息对比
	public static final int DEVINFO_SUPPORT_SUCCESS	= 0X00;
	/**
	 * Result codes passed to compareDeviceProductFinishHandle; 0x04 marks a failed info request
	 * rather than a mismatch.
	 */
	public static final int DEVINFO_SUPPORT_ID_ERROR = 0X01;
	public static final int DEVINFO_SUPPORT_VENDOR_ERROR = 0X02;
	public static final int DEVINFO_SUPPORT_VERSION_ERROR = 0X03;
	public static final int DEVINFO_SUPPORT_ACCEPT_ERROR = 0X04;
	
	
	public DeviceCompareHandler(DeviceRegisterHandler devRegHandle)
	{
		mDevRegHandler = devRegHandle;
	}
	
	/**
	 * 线程开始处理
	 */
	public void beginThreadForDevCompareHandle()
	{
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				
				// The license is requested only when no license is stored for this serial;
				// otherwise the flow goes straight to the device-info request.
				if(checkISsendGetDeviceLicenseInfoCommand())
				{
					sendGetDeviceLicenseInfo(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP(),mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
				}
				else
				{
					sendGetDevInfo(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP(),mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
				}
			}		
		};
		Thread th = new Thread(runnable);
		
		th.start();
	}
	
	/**
	 * Returns false only when the database accessor exists and the stored record for the current
	 * serial has remote info with a non-empty server license; a missing accessor or an empty
	 * license returns true.
	 */
	public boolean checkISsendGetDeviceLicenseInfoCommand(){
		
		if(SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt() != null) 
		{
			RemoteLANDeviceInfoBean remInfoBean = SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt().acceptRemoteLANDevInfoFromDevSN(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
			if(remInfoBean.getRemDevInfoBean() != null && !remInfoBean.getRemDevInfoBean().getServerLicense().equals(""))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 发送注册获得license信息
	 * @param serverIp
	 * @param deviceSN
	 */
	public void sendGetDeviceLicenseInfo(String serverIp,String deviceSN){
		GetLicenseInfo getLicInfo = new GetLicenseInfo(serverIp,mDevRegHandler.getCurrLoginPort());
		getLicInfo.setAccount(P2PJniLibInstance.getInstance().getP2PAccount());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,193, 0, getLicInfo,deviceSN);
	}
	/**
	 * 发送设备信息对比获得信息
	 * @param serverIp
	 */
	public void sendGetDevInfo(String serverIp,String deviceSN){
		GetDevInfo getDevInfo = new GetDevInfo(serverIp,mDevRegHandler.getCurrLoginPort());
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,144, getDevInfo,deviceSN);
	}
	
	/**
	 * get license info对比处理
	 */
	private void acceptDeviceLicenseFinishHandle(LicenseInfo licInfo,int isFail){
		RegistDeviceUserInfo curDevUserInfo = mDevRegHandler.getCurRegDevUserInfo();
		// The remote record takes the local device ID and an unbinding flag of 0; isFail is 0
		// after a reply and 1 after an error, in which case licInfo holds empty values.
		int icurrDevId = curDevUserInfo.getDeviceInfoBean().getDevID();
		curDevUserInfo.getRemoteDeviceInfoBean().setDevId(icurrDevId);
		curDevUserInfo.getRemoteDeviceInfoBean().setIsUnBinding(0);
		curDevUserInfo.getRemoteDeviceInfoBean().setServerDevId(licInfo.getDevice());
		curDevUserInfo.getRemoteDeviceInfoBean().setServerLicense(licInfo.getLicense());
		curDevUserInfo.getRemoteDeviceInfoBean().setIsFail(isFail);	
	}
	/**
	 * 获取设备信息成功时进行对比处理
	 */
	private void acceptDeviceInfoSuccessHandle(){
		
		int nCompare = compareDeviceInfo();
		if(mDevRegHandler != null)
		{
			mDevRegHandler.compareDeviceProductFinishHandle(nCompare,mDeviceInfo);
		}
	}
	
	/**
	 * 获取设备信息失败时处理
	 */
	private void acceptDeviceInfoFailedHandle(){
		
		if(mDevRegHandler != null)
		{
			// mDeviceInfo may be null here or hold an earlier reply, because a failed request does
			// not set it.
			mDevRegHandler.compareDeviceProductFinishHandle(DEVINFO_SUPPORT_ACCEPT_ERROR,mDeviceInfo);
		}
	}
	
	private void saveDeviceSmbPathInfo(){
		
		// 保存DM smb的信息
		DeviceSmbPath.getInstance().sendGetRootArray();
	}
	
	/**
	 * 设备对比方案 : 1.对比产品系列号是否和用户所选设备信息中的产品系列号一致
	 * 				2.对比产商是否一致
	 * 				3.对比产品版本号是否一致
	 */
	
	public int compareDeviceInfo(){
		
		// Checks run in order and the first failure wins; only the serial comparison can fail,
		// because the vendor and firmware checks return true, so the result is SUCCESS or
		// ID_ERROR.
		int nRet = DEVINFO_SUPPORT_SUCCESS;
		
		RegistDeviceUserInfo curDevUserInfo = mDevRegHandler.getCurRegDevUserInfo();
		
		/**
		 * [这里是进行系列号对比，所以值需要系列号即可]
		 */
		if(!isDeviceIDCompare(curDevUserInfo.getDeviceInfoBean().getDeviceSN()))
		{
			nRet = DEVINFO_SUPPORT_ID_ERROR;
		}else if(!isDeviceVendorCompare()) 
		{
			nRet = DEVINFO_SUPPORT_VENDOR_ERROR;
		}else if(!isDeviceFirmwareCompare())
		{
			nRet = DEVINFO_SUPPORT_VERSION_ERROR;
		}
		return nRet;
	}
	
	/**
	 * 设备ID对比主要是用户的输入的设备信息与获取获取到的设备信息是否对应的上的
	 * @return
	 */
	private boolean isDeviceIDCompare(String devID){
		// Compares the serial reported by the device with the one stored for the selected device;
		// String.equals is case-sensitive.
		return mDeviceInfo.getSN().equals(devID);
	}
	
	/**
	 * 厂商对比，目前总是一致
	 * @return
	 */
	private boolean isDeviceVendorCompare(){
		return true;
	}
	
	/**
	 * 固件版本对比，目前总是一致
	 * @return
	 */
	private boolean isDeviceFirmwareCompare(){
		return true;
	}

	
	/**
	 * 请求成功时处理
	 * @param data
	 * @param receiveData
	 */
	@Override
	public void recallHandleSuccess(TaskSend data,TaskReceive receiveData){
		
		if(data.getTaskSendInfo().getTaskTypeID() == 193 )
		{
			LicenseInfo licInfo = (LicenseInfo)receiveData.getReceiveData();
			acceptDeviceLicenseFinishHandle(licInfo,0);
			sendGetDevInfo(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP(),mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
		}
		else if(data.getTaskSendInfo().getTaskTypeID() == 144)
		{
			// The DevInfo must be stored before acceptDeviceInfoSuccessHandle runs, because the
			// comparison reads mDeviceInfo.
			mDeviceInfo = (DevInfo)receiveData.getReceiveData();
			acceptDeviceInfoSuccessHandle();
			
			savaDeviceRootPathInfo();
			
			// 访问设备保存smb路径
			saveDeviceSmbPathInfo();
		}
	}

	private void savaDeviceRootPathInfo() {
		
		GetDlnaRootPathInfoDataLayer layer = new GetDlnaRootPathInfoDataLayer();
		layer.getDlanRootPathInfo();
		
	}
	
	@Override
	public void recallHandleProcess(TaskSend data,TaskReceive receiveData){
	}	
	
	
	@Override
	public void recallHandleError(TaskSend data,TaskReceive receiveData){
		
		if(data.getTaskSendInfo().getTaskTypeID() == 193)
		{
			// An error still records a license entry, with empty values and isFail 1, and still
			// sends the device-info request, so a missing license does not stop registration.
			LicenseInfo licInfo = new LicenseInfo();
			licInfo.setValue("", "");
			acceptDeviceLicenseFinishHandle(licInfo,1);
			sendGetDevInfo(mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceIP(),mDevRegHandler.getCurRegDevUserInfo().getDeviceInfoBean().getDeviceSN());
		}
		else if(data.getTaskSendInfo().getTaskTypeID() == 144)
		{
			acceptDeviceInfoFailedHandle();
		}
	}
	
	@Override
	public void recallHandleException(TaskSend data,TaskReceive receiveData){
		
		// Exceptions take the same path as errors.
		recallHandleError(data,receiveData);
	}
}
