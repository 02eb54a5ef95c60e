/*
 * Contract for settings-screen logic: send a command, then receive its result type.
 */
package com.wd.wifisetting.logic;

public interface IWifiSettingLogic {
    public void viewSendCommand();
    public void viewReceiveMsg(int returnType);
}
