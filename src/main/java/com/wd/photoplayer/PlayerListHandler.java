/*
 * Implements IPlayerHandle by keeping a window of up to five entries from the current player list,
 * centred on the current index. setCurrHandlerPlayerList stores the index and then rebuilds
 * mNeedHandlerPlayerList from the clamped range while holding a ReentrantLock. The other three
 * callbacks are empty.
 */
package com.wd.photoplayer;

import android.util.Log;

import com.wd.log.LogRatoc;
import com.wd.player.bean.PlayFileBean;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PlayerListHandler implements IPlayerHandle{

	private ArrayList<PlayFileBean> mCurrPlayerList;
	private int mCurrPlayerIdx;
	private ArrayList<PlayFileBean> mNeedHandlerPlayerList;
	private PlayFileBean mCurrPlayer;
	
	private final int mNeedHanderCount = 5;
	/**
	 * Integer division makes this 5/2 = 2, so the window reaches two entries on each side of the
	 * current index.
	 */
	private final int mHandlerRange = mNeedHanderCount/2;
	
	private static final String LOG_TAG = "PlayerListHandler";
	
	private Lock mPlayerListReadLock;
	
	public PlayerListHandler(){
		mPlayerListReadLock = new ReentrantLock();
		mNeedHandlerPlayerList = new ArrayList<PlayFileBean>();
	}
	
	public void setCurrHandlerPlayerList(int currPlayerIdx, Object showView){
		int currHandleStartIdx;
		int currHandleEndIdx;
		mPlayerListReadLock.lock();
		try{
			Log.v(LOG_TAG, "changeCurrHandlerPlayerList Change start");
			// The index is stored before the null and empty checks, so it is kept even when no
			// window is built.
			mCurrPlayerIdx = currPlayerIdx;
			
			if(mCurrPlayerList == null){
				return;
			}
			
			if(mCurrPlayerList.size()==0){
				return;
			}
			
			// Clamp at the start of the list: index 1 gives start 0 and end 3, so the window holds
			// four entries.
			if(mCurrPlayerIdx-mHandlerRange<0)
				currHandleStartIdx = 0;
			else
				currHandleStartIdx = mCurrPlayerIdx - mHandlerRange;
	
			// Clamp at the end of the list: index 9 in a list of 10 gives start 7 and end 9, so
			// the window holds three entries.
			if(mCurrPlayerIdx + mHandlerRange>mCurrPlayerList.size()-1)
				currHandleEndIdx = mCurrPlayerList.size()-1;
			else
				currHandleEndIdx = mCurrPlayerIdx + mHandlerRange;
				
			// The end is inclusive. For example, index 5 in a list of 10 gives start 3 and end 7,
			// so items 3 to 7 are added.
			mNeedHandlerPlayerList.clear();
			for(int i = currHandleStartIdx;i<=currHandleEndIdx;i++){
				mNeedHandlerPlayerList.add(mCurrPlayerList.get(i));
			}
			Log.v(LOG_TAG, "changeCurrHandlerPlayerList Change end");
		}catch(Exception e){
			LogRatoc.writeMsg(e);
		}finally{
			mPlayerListReadLock.unlock();
		}
	}
	
	public void beginHandlePlayerListProcess(){}
	
	public void finishHandlerPlayerListForFile(boolean isSuccess){}
	
	public void finishHandlerCurrPlayerFile(boolean isSuccess, Object showView){}
}
