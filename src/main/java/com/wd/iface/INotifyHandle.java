/*
 * Reports a task, by its code, as succeeded with a notify code or as failed with an error bean.
 */
package com.wd.iface;

import com.wd.bean.RecErrorInfoBean;

public interface INotifyHandle {

	public void notifysuccessHandle(String TaskCode,int notifyCode);
	
	public void notifyfailHandle(String TaskCode,RecErrorInfoBean recerrorinfo);
	
}
