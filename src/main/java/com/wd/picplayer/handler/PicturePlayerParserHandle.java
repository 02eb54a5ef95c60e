/*
 * Drives thumbnail generation one file at a time for a window of a PlayFileBean list around a
 * start index. beginFileArrayPictureHandleProcess and alterPictureHandleValue set the start under
 * mNodeArrayReadLock and launch a thread unless a chain is already running. beginPictureHandle
 * picks the next index and builds a local or device generate handle for that file.
 * finishGenePictureForFile then notifies the UI Handler and launches the next step. The chain
 * stops, clearing mIsBeginWorkThread, once no index within MAX_PREPARE_PICTURES_HANDLE of the
 * start is left.
 */
package com.wd.picplayer.handler;

import android.os.Handler;
import android.util.Log;

import com.wd.app.App;
import com.wd.picplayer.emue.ThumbHandlerType;
import com.wd.picplayer.iface.IPicturePlayerParserHandle;
import com.wd.player.bean.PlayFileBean;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 新建线程，制作缩略图
 */
public class PicturePlayerParserHandle implements IPicturePlayerParserHandle{
	private static final String TAG = "PicturePlayerParserHandle";
	/**
	 * Largest distance from the start index that is prepared, so a window holds at most seven
	 * files: the start plus three on each side.
	 */
	private static final int MAX_PREPARE_PICTURES_HANDLE = 3;

	private List<PlayFileBean> mFileNodeArray;
	private int mCurrentHandleFileIndex;
	private int mBeginHandleFileIndex;

	private PlayFileBean mCurrentHandlePlayFileBean;
	private PicturePlayerGenerateHandle mPctureGenerateHandle;
	/**
	 * Alternating offset from mBeginHandleFileIndex; positive and negative steps interleave, and a
	 * negative magnitude above three ends the walk.
	 */
	private int mOffsetIndex;
	private int mCurrentLoopFileIndex;
	private static final int DEFAULT_INDEX = -1;
	public static final int PICTURE_HANDLER_NOTIFY = 10;
	public static final int PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST = 11;
	private Lock mNodeArrayReadLock = new ReentrantLock();
	private Handler mHandler;
	/**
	 * Set by alterPictureHandleValue so that the next selection restarts at the new start index
	 * instead of continuing the old walk.
	 */
	private boolean mIsAlterFileArrayFlag;	//是否移动过指针，标识
	/**
	 * Set when a chain launches and cleared only when no further file is found, so at most one
	 * chain is started here at a time.
	 */
	private boolean mIsBeginWorkThread;	//工作线程是否开发

	public PicturePlayerParserHandle(Handler handler){
		mHandler = handler;
	}

	@Override
	public void beginFileArrayPictureHandleProcess(List<PlayFileBean> playerNodes, int beginNodeIndex){
		Log.v(TAG, "Alter Picture Handle Value, BeginIndex : " + beginNodeIndex);
		mNodeArrayReadLock .lock(); //防止出现多个线程跑起来导致混乱
		mFileNodeArray = playerNodes;
		mBeginHandleFileIndex = beginNodeIndex;
		mCurrentHandleFileIndex = DEFAULT_INDEX;
		mCurrentLoopFileIndex = DEFAULT_INDEX;
		mOffsetIndex = 0;
		mIsAlterFileArrayFlag = false;
		mNodeArrayReadLock.unlock();
		// With the indexes reset to -1, the next selection returns the start index first.
		beginHandlePicturesProcess();
	}

	public void beginHandlePicturesProcess(){
		mNodeArrayReadLock .lock(); //防止出现多个线程跑起来导致混乱
		// If a chain is already running, it picks up the new values on its next step instead of
		// starting another.
		if(!mIsBeginWorkThread){
			mIsBeginWorkThread = true;
			Log.v(TAG, "Begin Thread To Start Handle FileNode Picture Process!");
			//启动方法应当以判断为线程中启动
			beginThreadForHandlePicture();
		}
		mNodeArrayReadLock.unlock(); //防止出现多个线程跑起来导致混乱
	}

	@Override
	public void alterPictureHandleValue(int beginNodeIndex){
		mNodeArrayReadLock.lock(); //防止出现多个线程跑起来导致混乱
		Log.v(TAG, "Alter Picture Handle Begin Index Value, OldBeginIndex : " + mBeginHandleFileIndex + ", CurOptIndex : " + mCurrentHandleFileIndex);
		mIsAlterFileArrayFlag = true;	//标记移动指针了
		mBeginHandleFileIndex = beginNodeIndex;
		mOffsetIndex = 0;	//移动指针之后，以下页文件为起点
		mNodeArrayReadLock.unlock();
		beginHandlePicturesProcess();
	}

	@Override
	public void finishGenePictureForFile(ThumbHandlerType isSuccessful){
		Log.v(TAG, "Finish Generate Current File Picture Handle, isSuccessful : " + isSuccessful);
		if(isSuccessful == ThumbHandlerType.Sucess){
			Log.v(TAG, "Notify Show view refresh Picture, FileIndex : " + mCurrentHandleFileIndex);
			App.sendCommandHandlerMessage(mHandler, PICTURE_HANDLER_NOTIFY, mCurrentHandleFileIndex, DEFAULT_INDEX, App.DEFAULT_Obj);
		}else if(isSuccessful == ThumbHandlerType.OriginFileNotExist){
			App.sendCommandHandlerMessage(mHandler, PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST, mCurrentHandleFileIndex, DEFAULT_INDEX, App.DEFAULT_Obj);
		}
		beginThreadForHandlePicture();
	}

	public void beginThreadForHandlePicture(){
		Log.v(TAG, "Run New Thread To Start Handle FileNode Picture!");
		PicturePlayerThreadHandle threadHandle = new PicturePlayerThreadHandle(this ,2);
		Thread localThread = new Thread(threadHandle);
		localThread.start();
	}

	public void beginPictureHandle(){
			mNodeArrayReadLock.lock(); //防止出现多个线程跑起来导致混乱
			int loopIndex;
			Log.v(TAG, "Start FileNode Picture Handle!");
			if(mIsAlterFileArrayFlag){
				Log.v(TAG, "FileArray Value is Alter, Begin Handle Picture For New FileArray!");
				mIsAlterFileArrayFlag = false;
				loopIndex = mBeginHandleFileIndex;
			}else{
				Log.v(TAG, "FileArray Value is Not Alter, Begin Handle Picture For Next FileNode!");
				loopIndex = acceptNextMakePictureIndex(mCurrentLoopFileIndex);
			}
			// When no file qualifies, the flag is cleared under the lock so that a later begin or
			// alter call can start a fresh chain.
			if(acceptNextNeedMakePictureFile(loopIndex)){
				Log.v(TAG, "Find Next Need Make Picture FileNode, Begin FileNode Picture Handle!");
				beginGeneratePictureHandle();
			}else{
				Log.v(TAG, "Not Find Next Need Make Picture FileNode, Finish Picture Process!");
				mIsBeginWorkThread = false;
			}
			mNodeArrayReadLock.unlock();
	}

	public void beginGeneratePictureHandle(){
		Log.v(TAG, "Begin Generate Picture handle, isLocalFile : " + mCurrentHandlePlayFileBean.isLocalFile());
		if(mCurrentHandlePlayFileBean.isLocalFile()){
			Log.v(TAG, "Current File Node is Local File, New Local Picture Generate Handle Object!");
			mPctureGenerateHandle = new PicturePlayerLocalGenerateHandle();
		}else{
			Log.v(TAG, "Current File Node is Device File, New Device Picture Generate Handle Object!");
			mPctureGenerateHandle = new PicturePlayerDeviceGenerateHandle();
		}
		// The start file always gets a fresh thumbnail, while its neighbours reuse cached ones.
		if(mCurrentHandleFileIndex == mBeginHandleFileIndex){//判断当前是否是初始化位置处理（必须生成缩略图）
			mPctureGenerateHandle.mIsNeedThumbImageHandle = true;
		}else{
			mPctureGenerateHandle.mIsNeedThumbImageHandle = false;
		}
		Log.v(TAG, "Generate Handle Object Begin Generate Picture!");
		mPctureGenerateHandle.beginThreadToGenerateFilePicture(mCurrentHandlePlayFileBean, mCurrentHandleFileIndex, this);
	}

	/**
	 * prevIndex is mCurrentLoopFileIndex here. For start 5 in 20 files the order is 5, 6, 4, 7, 3,
	 * 8, 2; the offset magnitude then exceeds 3 and -1 is returned. For start 0 the order is 0, 1,
	 * then the step to -1 is redirected to 2 and the offset drops to -4, which ends the walk.
	 */
	private int acceptNextMakePictureIndex(int prevIndex){
		int name = DEFAULT_INDEX;
		Log.v(TAG, "Accept Next File Index, PrevIndex :" + prevIndex);
		if(mCurrentLoopFileIndex == DEFAULT_INDEX){
			Log.v(TAG, "Accept Next File Index, Current Node is First File in ArrayList");
			mCurrentLoopFileIndex = mBeginHandleFileIndex;
			name = mBeginHandleFileIndex;
		}else if(prevIndex >= mFileNodeArray.size() || (mOffsetIndex * -1 > MAX_PREPARE_PICTURES_HANDLE)){
			Log.v(TAG, "Accept Next File Index, Out of FileArray Range. PrevIndex :" + prevIndex + " ArrayCount : " + mFileNodeArray.size());
		}else{
			if(mOffsetIndex == 0){
				mOffsetIndex = 1;
			}else{
				mOffsetIndex *= -1;
			}
			name = mBeginHandleFileIndex + mOffsetIndex;
			// A step past either end is redirected to the neighbour of the previous index on the
			// other side, so the walk stays inside the list.
			if(name < 0){ //正偏移到显示范围最前面，到达最后一个文件
				mOffsetIndex -= 2;
				name = prevIndex + 1;
				mCurrentLoopFileIndex = name;
			}else if(name > mFileNodeArray.size() - 1){	//负偏移队列中，计算索引大于最大数量
				mOffsetIndex ++;
				name = prevIndex - 1;
				mCurrentLoopFileIndex = name;
			}else{
				mCurrentLoopFileIndex = name;
			}
			if(mOffsetIndex < 0){
				mOffsetIndex --;
			}
			Log.v(TAG, "Accept Next File Index, " + name);
		}
		return name;
	}

	//判断是否需要继续去索引操作
	private boolean acceptNextNeedMakePictureFile(int index){
		boolean isFindFileNode = false;
		Log.v(TAG, "Accept FileNode For Loop, BeginIndex :" + mBeginHandleFileIndex + " NextIndex : " + index);
		if(index < 0 || index > mFileNodeArray.size() - 1){
			Log.v(TAG, "Accept FileNode For Loop, Is Find File Node : FALSE");
		}else{
			if(index - mBeginHandleFileIndex > MAX_PREPARE_PICTURES_HANDLE 
					|| mBeginHandleFileIndex - index > MAX_PREPARE_PICTURES_HANDLE ){
				Log.v(TAG, "Accept FileNode For Loop, Is Find File Node : FALSE");
			}else{
				mCurrentHandleFileIndex = index;
				mCurrentHandlePlayFileBean = mFileNodeArray.get(index);
				isFindFileNode = true;
				Log.v(TAG, "Accept FileNode For Loop, Is Find File Node : TRUE");
			}
		}
		return isFindFileNode;
	}

	public PlayFileBean getCurrentHandlePlayFileBean(){
		return mCurrentHandlePlayFileBean;
	}

}
