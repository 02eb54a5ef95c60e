/*
 * Contract for preparing the files around the current player item, and for reporting when one file
 * or the whole list is done.
 */
package com.wd.photoplayer;

public interface IPlayerHandle {
	
	public void setCurrHandlerPlayerList(int currPlayerIdx, Object showView);

	public void beginHandlePlayerListProcess();
	
	public void finishHandlerPlayerListForFile(boolean isSuccess);
	
	public void finishHandlerCurrPlayerFile(boolean isSuccess, Object showView);

}
