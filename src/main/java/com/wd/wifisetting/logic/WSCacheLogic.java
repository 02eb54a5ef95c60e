/*
 * Builds the list of cache-size choices shown to the user and marks the one that matches the
 * stored setting. At construction the stored value is read from CacheInfo into mSelectCache.
 * getCacheBeans then compares that value with each option's info string; if none matches, no
 * option is selected. Device replies arrive through viewReceiveMsg, which refreshes the view on
 * success, or copies the shared error info and then asks the view to show a message.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.bean.RecErrorInfoBean;
import com.wd.wifisetting.beans.WSChooseBean;
import com.wd.wifisettings.cache.CacheInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存逻辑控制类
 */

public class WSCacheLogic implements IWifiSettingLogic{

    // 私有变量
    private IWSRecall iwsRecall;
    private Context context;
    /**
     * Rebuilt from scratch by getCacheBeans. It holds three options in the order of the CacheInfo
     * constants CACHE512M, CACHE1G and CACHE2G.
     */
    private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
    //当前选中项目
    public String mSelectCache = "";
    /**
     * Overwritten from WifiSettingHandle's error info on each failure reply, so it holds the most
     * recent error.
     */
    private RecErrorInfoBean errorInfoBean;

    // 构造函数

    public WSCacheLogic() {
        super();
        errorInfoBean = new RecErrorInfoBean();
        initObject();
    }

    public WSCacheLogic(IWSRecall iwsRecall, Context context) {
        this.iwsRecall = iwsRecall;
        this.context = context;
        errorInfoBean = new RecErrorInfoBean();
        initObject();
    }

    /**
     * Reads the stored cache setting using the context, so it runs after the context field is
     * assigned.
     */
    private void initObject(){
        mSelectCache = CacheInfo.getInstance().getSetCache(context);
        getCacheBeans();
    }

    @Override
    public void viewSendCommand() {
    }

    /**
     * Return type 1 refreshes the view. Types 2 and 3 copy the error first, so it is current when
     * viewShowMsg runs. Any other value does nothing.
     */
    @Override
    public void viewReceiveMsg(int returnType) {
        // 1: 成功；2、3: 错误/异常
        if (returnType == 1) {
            iwsRecall.viewRefresh();
        } else if (returnType == 3
                || returnType == 2) {
            // 取得Error信息
            errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
            iwsRecall.viewShowMsg();
        }
    }


    /**
     * 根据当前实际情况，获取数据
     */
    public void getCacheBeans() {
        // 清空
        mWsChooseBeans.clear();

        // Title and info use the same constant, and only info is compared with mSelectCache.
        // Example: if mSelectCache equals CACHE1G, only the second option gets setChSelect(true).
        WSChooseBean wsChooseBean = new WSChooseBean();
        wsChooseBean.setWSChTitle(CacheInfo.getInstance().CACHE512M);
        wsChooseBean.setWSChInfo(CacheInfo.getInstance().CACHE512M);
        wsChooseBean.setChooseType(2);
        if (mSelectCache.equals(wsChooseBean.getWSChInfo())) {
            wsChooseBean.setChSelect(true);
        }
        mWsChooseBeans.add(wsChooseBean);

        WSChooseBean wsChooseBean1 = new WSChooseBean();
        wsChooseBean1.setWSChTitle(CacheInfo.getInstance().CACHE1G);
        wsChooseBean1.setWSChInfo(CacheInfo.getInstance().CACHE1G);
        wsChooseBean1.setChooseType(2);
        if (mSelectCache.equals(wsChooseBean1.getWSChInfo())) {
            wsChooseBean1.setChSelect(true);
        }
        mWsChooseBeans.add(wsChooseBean1);

        WSChooseBean wsChooseBean2 = new WSChooseBean();
        wsChooseBean2.setWSChTitle(CacheInfo.getInstance().CACHE2G);
        wsChooseBean2.setWSChInfo(CacheInfo.getInstance().CACHE2G);
        wsChooseBean2.setChooseType(2);
        if (mSelectCache.equals(wsChooseBean2.getWSChInfo())) {
            wsChooseBean2.setChSelect(true);
        }
        mWsChooseBeans.add(wsChooseBean2);
    }

    /**
     * 获取缓存选项列表
     * @return
     */
    public List<WSChooseBean> getWsChooseBeans() {
        return mWsChooseBeans;
    }

    /**
     * 设置缓存选项列表
     * @param mWsChooseBeans
     */
    public void setWsChooseBeans(List<WSChooseBean> mWsChooseBeans) {
        // A later getCacheBeans call clears and refills the list supplied here.
        this.mWsChooseBeans = mWsChooseBeans;
    }

}
