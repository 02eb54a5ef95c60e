/*
 * Callback the logic layer uses to refresh a view or to show a message.
 */
package com.wd.wifisetting.logic;

public interface IWSRecall {
    //逻辑层用于回调的
    public void viewRefresh();
    public void viewShowMsg();
}
