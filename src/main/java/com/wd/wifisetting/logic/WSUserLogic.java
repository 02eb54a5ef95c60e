/*
 * Sends a name and two password strings through the handle to change the password. The reply goes
 * to the callback: code 1 refreshes the view, and codes 2 and 3 store the error and show a
 * message. viewSendCommand sends nothing.
 */
package com.wd.wifisetting.logic;

import com.wd.bean.RecErrorInfoBean;

public class WSUserLogic implements IWifiSettingLogic{
    private RecErrorInfoBean errorInfoBean=new RecErrorInfoBean();

    private IWSRecall iwsRecall;

    public WSUserLogic() {}

    public WSUserLogic(IWSRecall iwsRecall) {
        this.iwsRecall=iwsRecall;
    }

    @Override
    public void viewSendCommand() {
    }

    /**
     * The result arrives later through viewReceiveMsg, since this object is passed as the
     * listener.
     */
    public void viewSendAlterPwd(String name,String pwd1,String pwd2) {
        WifiSettingHandle.getInstance().sendSetAlterPwd(name, pwd1, pwd2, this);
    }

    //接口状态接收返回数据
    @Override
    public void viewReceiveMsg(int returnType) {
        switch (returnType){
            //设置类型数据返回
            case 1:
                iwsRecall.viewRefresh();
                break;
            case 3:
            case 2:
                errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
                iwsRecall.viewShowMsg();
                break;
        }
    }

    public RecErrorInfoBean getErrorInfoBean() {
        return errorInfoBean;
    }
}
