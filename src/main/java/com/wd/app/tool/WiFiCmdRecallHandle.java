/*
 * Callback pair: success gets a send count, error a status code.
 */
package com.wd.app.tool;

public interface WiFiCmdRecallHandle {
	/* 成功回调 */
	public void successRecall(int iSendNum);
	/* 错误回调 */
	public void errorRecall(int iStatCode);
}
