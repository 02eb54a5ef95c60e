/*
 * Bundles the settings for a "get" request on the "net"/"wifi_client" target of "protocol.csp".
 * Each constructor builds a SendStandardParam for the given address, using port 80 unless a port
 * is passed, and may also record whether the data is sent encrypted. Callers read both values back
 * through the getters.
 */
package com.wd.jnibean.sendstruct.sendwifinetstruct;

import com.wd.jnibean.sendstruct.standardstruct.SendStandardParam;

public class GetApList {
	private SendStandardParam mSendStandardParam;
    private boolean mIsEncode;// 在后台是否加密发送数据


    public GetApList(){
    	mSendStandardParam = new SendStandardParam("127.0.0.1", 80, "protocol.csp", "net", "wifi_client", "get");
    	mIsEncode = true;
    }
    /**
     * This constructor and the next one never assign mIsEncode, so it keeps the Java default
     * false, unlike the no-argument constructor.
     */
    public GetApList(String IP){

    	mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "net", "wifi_client", "get");
    }
    public GetApList(String IP, int Port){

    	mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_client", "get");
    }

    public GetApList(String IP, boolean isEncode){
    	mSendStandardParam = new SendStandardParam(IP, 80, "protocol.csp", "net", "wifi_client", "get");
    	mIsEncode = isEncode;
    }
    
    public GetApList(String IP, int Port, boolean isEncode){
    	mSendStandardParam = new SendStandardParam(IP, Port, "protocol.csp", "net", "wifi_client", "get");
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
