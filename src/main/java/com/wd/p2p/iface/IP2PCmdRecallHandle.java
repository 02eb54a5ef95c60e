/*
 * Callback contract for queued P2P commands: success carries an optional result object, failure
 * only the command bean.
 */
package com.wd.p2p.iface;

import com.wd.p2p.bean.P2PCmdInfoBean;

public interface IP2PCmdRecallHandle {
    
    public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean, Object recObject);
    
    public void recallHandleWithCmdFauil(P2PCmdInfoBean cmdInfoBean);

}
