package com.wd.registdevice.solepwdregist;

/**
 * Values of the device's default_login_info answer: the auto flag, the password and the error text.
 */
public class SolePwdInfoBean {

	private String isAutoValue;
	private String passWord;
	private String errorStr;

	public String getIsAutoValue() {
		return isAutoValue;
	}

	public void setIsAutoValue(String isAutoValue) {
		this.isAutoValue = isAutoValue;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}
}
