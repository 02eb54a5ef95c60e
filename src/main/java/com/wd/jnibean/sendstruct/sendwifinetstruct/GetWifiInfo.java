/*
 * Bundles the settings for a "get" request on the "net"/"wifi_ap" target of "protocol.csp". Each
 * constructor builds a SendStandardParam for the given address, on port 80 by default, and may
 * also record whether the data is sent encrypted. Callers read both values back through the
 * getters.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetWifiInfo {
	private SendStandardParam mSendStandardParam;
    private boolean mIsEncode;// 在后台是否加密发送数据



    public GetWifiInfo(){
    	mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_ap", "get");
    	mIsEncode = true;
    }
    /**
     * Only the constructors that take isEncode, and the no-argument one, set mIsEncode; here it
     * stays false.
     */
    public GetWifiInfo(String IP){

    	mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "net", "wifi_ap", "get");
    }
    public GetWifiInfo(String IP, int Port){

    	mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_ap", "get");
    }

    public GetWifiInfo(String IP, boolean isEncode){
    	mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "net", "wifi_ap", "get");
    	mIsEncode = isEncode;
    }
    
    public GetWifiInfo(String IP, int Port, boolean isEncode){
    	mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_ap", "get");
    	mIsEncode = isEncode;
    }
    
    public SendStandardParam getSendStandardParam() {
    	return mSendStandardParam;
    }
    public void setSendStandardParam(SendStandardParam mSendStandardParam) {
    	this.mSendStandardParam = mSendStandardParam;
    }
    
    public boolean getEncode() {
        return mIsEncode;
    }


}
