/*
 * Runs a repeating reconcile cycle between the locally stored remote-device records and the node
 * list held by P2PServerDeviceListInstance. Each cycle starts on a new thread after a 10 s delay
 * and rebuilds mHandleRemoteDeviceInfo. It then sends bind or unbind commands through
 * P2PJniLibInstance one at a time, with this object as callback. Each callback runs on the command
 * worker thread, retires the head item and issues the next. Once the list is empty, a new delayed
 * thread starts the next cycle.
 */
package com.wd.p2p.instance;

import com.wd.bean.RemoteDeviceInfoBean;
import com.wd.jnibean.P2PBindNode;
import com.wd.jnibean.P2PBindNodeList;
import com.wd.log.LogRatoc;
import com.wd.p2p.bean.P2PCmdInfoBean;
import com.wd.p2p.iface.IP2PCmdRecallHandle;
import com.wd.sqlite.SqliteObjInStance;

import java.util.ArrayList;
import java.util.List;

public class P2PBindNodeListInstance implements IP2PCmdRecallHandle {
    
    private static final String TAG = "P2PBindNodeListInstance";
    
    /**解绑列表检测等待时长为10s**/
    public static final int BIND_LIST_DELAY_TIME = 10*1000;
    
    private static P2PBindNodeListInstance mP2PBindList = new P2PBindNodeListInstance();                 /**单例模式**/
    
    /**
     * Work list for the current cycle: filled by the cycle thread, then drained head-first by
     * callbacks on the command worker thread.
     */
    private List<RemoteDeviceInfoBean> mHandleRemoteDeviceInfo = new ArrayList<RemoteDeviceInfoBean>();  
   
    public static P2PBindNodeListInstance getInstance() {
        return mP2PBindList;
    }
    
    /**
     * An interrupt during the delay only logs and ends this thread, so no cycle starts from it.
     */
    public void startNextBindingThread() {
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(BIND_LIST_DELAY_TIME);
					beginBindRemoteDeviceInfoHandleProcess();
				} catch (InterruptedException e) {
					LogRatoc.writeMsg(e);
				}
			}
		}).start();
    }
    
    private void beginBindRemoteDeviceInfoHandleProcess() {        
        // Unbind candidates are removed from remoteList first, so the bind pass sees only the
        // remaining records.
        getNeedHandleRemoteDevice();
        beginNextBindingTaskHandle();
    }
    
    private void getNeedHandleRemoteDevice() {
        List<RemoteDeviceInfoBean> remoteList = SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt()
                                        .getRemDevInfoDataOpt().acceptRemoteDeviceInfoWihtUnBind(1);
        P2PBindNodeList bindNodeList = P2PServerDeviceListInstance.getInstance().getNodeList();
        mHandleRemoteDeviceInfo.clear();
        AddNeedUnBandingDeviceInfo(bindNodeList, remoteList);
        AddNeedBandingDeviceInfo(bindNodeList, remoteList);
    }
    
    /**加入需要处理的解绑对象信息*/
    private void AddNeedUnBandingDeviceInfo(P2PBindNodeList bindNodeList, List<RemoteDeviceInfoBean> remoteList) {
        // Index advances only when nothing is removed, because removal shifts later records down.
        // With [A(unbinding), B], A is removed at index 0 and B, now at 0, is checked next. An
        // unbinding record still on the server is queued for unbind, and one already gone is
        // deleted locally; either way it leaves remoteList.
        for (int index = 0; index < remoteList.size(); ) {
            RemoteDeviceInfoBean remoteDevInfo = remoteList.get(index);
            if (remoteDevInfo.getIsUnBinding() == 1) {
                if (isIDExist(remoteDevInfo.getServerDevId(), bindNodeList)) {
                    mHandleRemoteDeviceInfo.add(remoteDevInfo);
                }
                else {
                    SqliteObjInStance.getInstance().deleteRemoteDeviceInfo(remoteDevInfo.getDevId());
                }
                remoteList.remove(remoteDevInfo);
                continue;
            }
            index++;
        }
    }
    
    /**加入需要处理的绑定对象信息*/
    private void AddNeedBandingDeviceInfo(P2PBindNodeList bindNodeList, List<RemoteDeviceInfoBean> remoteList) {
        // Failed records are skipped; any other record whose server ID is missing from the node
        // list is queued for binding.
        for (RemoteDeviceInfoBean remoteDevInfo : remoteList) {
            if (remoteDevInfo.getIsFail() == 1) {
                continue;
            }
            else {
                if (!isIDExist(remoteDevInfo.getServerDevId(), bindNodeList)) {
                    mHandleRemoteDeviceInfo.add(remoteDevInfo);
                }
            }
        }
    }
    
    /**判断ID是否已经存在*/
    private boolean isIDExist(String id, P2PBindNodeList list) {
        // Linear scan by device ID; an empty node list gives false.
        boolean bFind = false; 
        
        for (int i = 0; i < list.getListP2pBindNode().size(); i++) {
            String deviceID = ((P2PBindNode) list.getListP2pBindNode().get(i)).getDeviceID();
            if (id.equals(deviceID)) {
                bFind = true;
                break;
            }
        }
        
        return bFind;
    }
    
    private void beginNextBindingTaskHandle() {    
        // An empty list ends the cycle by scheduling the next one. Otherwise only the head is
        // sent, and the rest wait for its callback.
        if (mHandleRemoteDeviceInfo.size() != 0) {
            handleRemoteDevInfoWithBindOpt(mHandleRemoteDeviceInfo.get(0));
        }
        else {
        	startNextBindingThread();
        }
    }

    /**执行绑定或解绑操作*/
    private void handleRemoteDevInfoWithBindOpt(RemoteDeviceInfoBean remoteDevInfo) {
        if (remoteDevInfo.getIsUnBinding() == 1) {
            P2PJniLibInstance.getInstance().unBindDeviceWithP2PServer(remoteDevInfo.getServerDevId(), this);
        }
        else {
            P2PJniLibInstance.getInstance().bindDeviceWithP2PServer(remoteDevInfo.getServerDevId(),
                                                                     remoteDevInfo.getServerLicense(), this);
        }
    }

    /**完成执行绑定或解绑操作*/
    private void finishRemoteDevInfoBindOptHandle(boolean isSuccess) {
        // Only the head is ever in flight, so index 0 is the item that just finished. A successful
        // unbind deletes its local record; a failure only drops it from this cycle, so the record
        // is seen again next cycle.
        if (mHandleRemoteDeviceInfo.size() != 0) {
            RemoteDeviceInfoBean remoteDevInfo = mHandleRemoteDeviceInfo.get(0);
            if (isSuccess && (remoteDevInfo.getIsUnBinding() == 1)) {
                SqliteObjInStance.getInstance().deleteRemoteDeviceInfo(remoteDevInfo.getDevId());
            }
            mHandleRemoteDeviceInfo.remove(remoteDevInfo);
        }
        beginNextBindingTaskHandle();
    }

    /**
     * Other type IDs are ignored, so only bind and unbind results advance the work list.
     */
    @Override
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject) {
        if (cmdInfoBean.getP2PTaskTypeID() == P2PJniLibInstance.P2P_CMD_TYPE_ID_BIND_DEVICE) {
            finishRemoteDevInfoBindOptHandle(true);
        }
        else if (cmdInfoBean.getP2PTaskTypeID() == P2PJniLibInstance.P2P_CMD_TYPE_ID_UNBIND_DEVICE) {
            finishRemoteDevInfoBindOptHandle(true);
        }
    }

    /**
     * Failure advances the list the same way, but with isSuccess false, so no record is deleted.
     */
    @Override
    public void recallHandleWithCmdFauil(P2PCmdInfoBean cmdInfoBean) {
        if (cmdInfoBean.getP2PTaskTypeID() == P2PJniLibInstance.P2P_CMD_TYPE_ID_BIND_DEVICE) {
            finishRemoteDevInfoBindOptHandle(false);
        }
        else if (cmdInfoBean.getP2PTaskTypeID() == P2PJniLibInstance.P2P_CMD_TYPE_ID_UNBIND_DEVICE) {
            finishRemoteDevInfoBindOptHandle(false);
        }        
    }

}
