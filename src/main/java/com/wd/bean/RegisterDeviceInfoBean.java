package com.wd.bean;

/**
 * Login details for one device. mRegStatus starts at 1 and the strings at "", so the getters
 * return non-null until a setter receives null.
 */
public class RegisterDeviceInfoBean {
	public static final int LOGIN_WAY_LOCAL = 1;
	public static final int LOGIN_WAY_NET = 2;
	/** describe the Register Status , if register OK , it is 1 , other is 0 */
	private int mRegStatus = 1;
	/** the ID of device */
	private String mDevID = "";
	/** the IP of device */
	private String mDevIP = "";
	/** the User Name Input */
	private String mUserName = "";
	/** the User Password */
	private String mUserPwd = "";
	/** if it true , remember the password of the user */
	private boolean mRemb = false;
	
	/**
	 * initialize the Device Register Information
	 * @param regStatus 
	 * @param devID
	 * @param devIP
	 * @param userName
	 * @param userPwd
	 * @param bRem
	 */
	public void initRegisterDeviceInfo(int regStatus,
			String devID,
			String devIP,
			String userName,
			String userPwd,
			boolean bRem){
		// Goes through the setters, so subclass overrides apply. Values are stored as given, with
		// no checks.
		setRegStatus(regStatus);
		setDevID(devID);
		setDevIP(devIP);
		setUserName(userName);
		setUserPwd(userPwd);
		setRemb(bRem);
	}
	
	/**
	 * the Register Status , if register OK , it is 1 , other is 0
	 * @return
	 */
	public int getRegStatus() {
		return mRegStatus;
	}
	
	/**
	 * the Register Status , if register OK , it is 1 , other is 0
	 * @param mRegStatus
	 */
	public void setRegStatus(int mRegStatus) {
		this.mRegStatus = mRegStatus;
	}
	
	/**
	 * the ID of device
	 * @return
	 */
	public String getDevID() {
		return mDevID;
	}
	
	/**
	 * the ID of device
	 * @param mDevID
	 */
	public void setDevID(String mDevID) {
		this.mDevID = mDevID;
	}
	
	/**
	 * the IP of device
	 * @return
	 */
	public String getDevIP() {
		return mDevIP;
	}
	/**
	 * the IP of device
	 * @param mDevIP
	 */
	public void setDevIP(String mDevIP) {
		this.mDevIP = mDevIP;
	}
	
	/**
	 * the User Name Input
	 * @return
	 */
	public String getUserName() {
		return mUserName;
	}
	
	/**
	 * the User Name Input
	 * @param mUserName
	 */
	public void setUserName(String mUserName) {
		this.mUserName = mUserName;
	}
	/**
	 * the User Password
	 * @return
	 */
	public String getUserPwd() {
		return mUserPwd;
	}
	
	/**
	 * the User Password
	 * @param mUserPwd
	 */
	public void setUserPwd(String mUserPwd) {
		this.mUserPwd = mUserPwd;
	}
	/**
	 * if it true , remember the password of the user
	 * @return
	 */
	public boolean isRemb() {
		return mRemb;
	}
	/**
	 * if it true , remember the password of the user
	 * @param mRemb
	 */
	public void setRemb(boolean mRemb) {
		this.mRemb = mRemb;
	}
	
	
	
	
	
}
