/*
 * Keeps one shared, process-wide copy of the bound node list and keeps asking for it again.
 * initSerDevListInstance sends the request through P2PJniLibInstance with this object as the
 * callback. When task type 3 succeeds, the received list is copied into bindNodeList under the
 * instance lock. On both success and failure, a new thread waits 30 seconds and sends the request
 * again. getNodeList builds a new P2PBindNodeList under that same lock, so readers never see a
 * half-finished update.
 */
package com.wd.p2p.instance;

import com.wd.jnibean.P2PBindNodeList;
import com.wd.log.LogRatoc;
import com.wd.p2p.bean.P2PCmdInfoBean;
import com.wd.p2p.iface.IP2PCmdRecallHandle;

public class P2PServerDeviceListInstance implements IP2PCmdRecallHandle{
	
	/**
	 * Delay in milliseconds, so 30 * 1000 = 30000, before each repeated request.
	 */
	public static final int GET_LIST_DELAY_TIME = 30*1000;
	
	private static P2PServerDeviceListInstance mDevListInstance = new P2PServerDeviceListInstance();
	public P2PBindNodeList      bindNodeList = new P2PBindNodeList();
	
	public static P2PServerDeviceListInstance getInstance(){
		return mDevListInstance;
	}
	
	public void initSerDevListInstance(){
		P2PJniLibInstance.getInstance().acceptP2PServerDeviceList(this);
		
	}
	
	public void startNextGetP2PListThread(){
		Thread th = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(GET_LIST_DELAY_TIME);
					initSerDevListInstance();
				} catch (InterruptedException e) {
					LogRatoc.writeMsg(e);
				}
			}
		});
		
		th.start();
	}

	@Override
	public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean,Object recObject) {
		if(cmdInfoBean.getP2PTaskTypeID()==3){
			synchronized (this) {
				P2PBindNodeList nodeList = (P2PBindNodeList) recObject;
				bindNodeList.setListP2pBindNodeWithCopy(nodeList.getListP2pBindNode());
			}
			
			// This is called after the synchronized block ends, so the lock is not held while the
			// next request is scheduled.
			startNextGetP2PListThread();
		}
		
	}

	@Override
	public void recallHandleWithCmdFauil(P2PCmdInfoBean cmdInfoBean) {
		if(cmdInfoBean.getP2PTaskTypeID()==3){
				startNextGetP2PListThread();
				}
		
	}
	
	public P2PBindNodeList getNodeList(){
		synchronized (this) {
			P2PBindNodeList nodeList = new P2PBindNodeList();
			nodeList.setListP2pBindNodeWithCopy(bindNodeList.getListP2pBindNode());
			return nodeList;
		}
	}

}
