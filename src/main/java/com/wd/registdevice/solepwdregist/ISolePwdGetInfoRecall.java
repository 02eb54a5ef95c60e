/*
 * Receives the fetched password, or null, plus the queried device.
 */
package com.wd.registdevice.solepwdregist;

import com.wd.jnibean.DeviceInfo;

public interface ISolePwdGetInfoRecall
{
	/**回调的方法。请求返回的处理*/
    public void recallSolePwdHandler(String solepwdStr, DeviceInfo deviceInfo);
}
