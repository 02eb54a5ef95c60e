/*
 * Callback the logic layer uses to refresh a view for a given command id, or to show a message.
 */
package com.wd.wifisetting.logic;

public interface IWSLogicRecall {
    //逻辑层用于回调的
    public void viewRefresh(int cmd_id);
    public void viewShowMsg();
}
