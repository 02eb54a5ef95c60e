/*
 * Callback that receives the id of a finished task.
 */
package com.wd.videoplay.itf;

public interface VideoHandlerFinish {
	
	void handlerFinish(int taskID);
}
