/*
 * Callback the logic layer uses to refresh one particular view.
 */
package com.wd.wifisetting.logic;

public interface IWSRecallIntent {
    //逻辑层用于回调的
    public void viewRefreshSpecificView();    //刷新特定的view
}
