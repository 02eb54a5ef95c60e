/*
 * Single callback that receives a remote ID and an integer way-info value.
 */
package com.wd.p2p.iface;

public interface IP2POpenWayRecallHandle {
    
    public void recallHandleWithOpenWay(int remoteId, int wayInfo);
}
