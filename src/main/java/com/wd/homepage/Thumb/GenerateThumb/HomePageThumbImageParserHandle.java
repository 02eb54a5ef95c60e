/*
 * Drives thumbnail generation over a range of a FileNodeArrayManage, one file at a time.
 * beginFileArrayThumbImagehandleProcess stores the array, range and order rule and starts a scan
 * thread; the scan step beginThumbImageHandle finds the next node in range that needs a thumbnail
 * and hands it to a local or device generate handle. That handle's call to
 * finishGeneThumbImageForFile broadcasts the finished index and starts another scan thread, so the
 * chain continues until no node is found or the finish flag is set. Range, flags and array are set
 * under one ReentrantLock that the scan also holds while searching.
 */
package com.wd.homepage.Thumb.GenerateThumb;

import android.content.Intent;

import com.wd.app.App;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.filenodesourcemanage.FileNodeArrayManage;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

//缩略图解析类
public class HomePageThumbImageParserHandle implements IHomePageThumbImageParserHandle
{
	//范围获取控制 顺序获取
	public static final int OptOrderRuleForSequence = 1;
	//循环获取
	public static final int OptOrderRuleForLoop = 2;
	
	/**
	 * Set whenever the array or range changes; the next scan then restarts at beginHandleIndex
	 * instead of continuing after currentHandleIndex.
	 */
	private boolean m_bAlterFileArrayFlag = false;
	//当启动工作线程之后，设置为true，线程工作完成之后，设置为false
	private boolean m_bBeginWorkThread = false;
	//是否完成解析
	private boolean isFinishThumbHandler = false;
	
	private HomePageThumbImageGenerateHandle thumbImageGenerateHandle = null;
	private FileNodeArrayManage fileNodeArrayManage = null;
	private FileNode currentHandleFileNode = null;
	//锁
	private Lock mNodeArrayReadLock = new ReentrantLock();
	
 	/**
 	 * Any value other than OptOrderRuleForSequence is treated as the loop rule.
 	 */
 	private int optRule;
	//处理范围
	private int beginHandleIndex;
	/**
	 * Under the loop rule endHandleIndex may be below beginHandleIndex, meaning the range wraps
	 * past the end of the array.
	 */
	private int endHandleIndex;
	/**
	 * Index of the node last handed to a generate handle; the next scan continues from the
	 * position after it.
	 */
	private int currentHandleIndex;
	
	
	//释放引用
	public void dealloc()
	{
		// Unlike clearThumbImageHandlerData, this leaves range and flags untouched; with the array
		// null, the next scan ends the chain.
		mNodeArrayReadLock.lock();
		thumbImageGenerateHandle = null;
		fileNodeArrayManage = null;
		currentHandleFileNode = null;
		mNodeArrayReadLock.unlock();
	}
	
	//清除缩略图解析类
	public void clearThumbImageHandlerData()
	{
		mNodeArrayReadLock.lock();
		thumbImageGenerateHandle = null;
		fileNodeArrayManage = null;
		currentHandleFileNode = null;
		beginHandleIndex = 0;
		endHandleIndex = 0;
		// The finish flag makes the next scan end the chain; a later
		// beginFileArrayThumbImagehandleProcess clears it again.
		m_bAlterFileArrayFlag = true;
		isFinishThumbHandler = true;
		mNodeArrayReadLock.unlock();
	}
	
	//进行缩略图生成的处理，包括处理方式，单个处理或循环处理
	@Override
	public void beginFileArrayThumbImagehandleProcess(final FileNodeArrayManage fileArray, final int nStartIndex, final int nEndIndex, final int nOptRule)
	{
		mNodeArrayReadLock.lock();
		m_bAlterFileArrayFlag = true;
		isFinishThumbHandler = false;
		fileNodeArrayManage = fileArray;
		
		beginHandleIndex = nStartIndex;
		endHandleIndex = nEndIndex;
		optRule = nOptRule;
		
		mNodeArrayReadLock.unlock();
		//开始执行解析
		beginHandleThumbImageProcess();
	}
	
	//修改缩略图的处理范围，当切换文件夹或删除文件时候使用
	@Override
	public void alterThumbImageHandleValue(final int nStartIndex, final int nEndIndex)
	{
		// No thread is started here; a running chain picks up the new range at its next scan,
		// restarting at nStartIndex.
		mNodeArrayReadLock.lock();
		m_bAlterFileArrayFlag = true;
		beginHandleIndex = nStartIndex;
		endHandleIndex = nEndIndex;
		mNodeArrayReadLock.unlock();
	}
	
	@Override
	public void beginHandleThumbImageProcess()
	{
		mNodeArrayReadLock.lock();
		// m_bBeginWorkThread keeps this method from starting a second chain while one is active;
		// it is cleared only when a scan ends the chain.
		if(!m_bBeginWorkThread)
		{
			m_bBeginWorkThread = true;
			beginThreadForHandleThumbImage();
		}
		mNodeArrayReadLock.unlock();
	}
	
	//开启缩略图解析处理线程
	private void beginThreadForHandleThumbImage()
	{
		Runnable thread = new HomePageThumbImageParserThreadHandle(this);
		new Thread(thread).start();;
	}
	
	//开始缩略话解析处理
	public void beginThumbImageHandle()
	{
		mNodeArrayReadLock.lock();// 读锁，防止读写冲突
		// With no array the chain ends and the flag is cleared so a later
		// beginHandleThumbImageProcess can start it again.
		if(fileNodeArrayManage == null)
		{
			m_bBeginWorkThread = false;
			mNodeArrayReadLock.unlock();
			return;
		}
		int nStartIndex;
		if(m_bAlterFileArrayFlag)
		{
			m_bAlterFileArrayFlag = false;
			nStartIndex = beginHandleIndex;
		}
		else
		{
			nStartIndex = acceptNextMakeThumbFileIndex(currentHandleIndex);
		}
		
		// When a node is found, findNeedMakeFileNodeForRange has already stored it in
		// currentHandleFileNode and currentHandleIndex; otherwise clearing m_bBeginWorkThread ends
		// the chain.
		if(isFinishThumbHandler || !acceptNextNeedMakeThumbFile(nStartIndex))
		{
			m_bBeginWorkThread = false;
		}
		else
		{
			// The generate handle only starts its own thread here, so the lock is released before
			// any decoding work begins.
			beginGenerateThumbImageHandle();
		}
		mNodeArrayReadLock.unlock();// 读锁解锁
	}
	
	//开始进行文件的生成缩略图处理
	private void beginGenerateThumbImageHandle()
	{
		// A new handle is created for each file, so no generation state carries over between
		// files.
		if(currentHandleFileNode.isLocalFile())
		{
			HomePageThumbImageLocalGenerateHandle thumbImageLocalGenerateHandle = new HomePageThumbImageLocalGenerateHandle();
			thumbImageGenerateHandle = thumbImageLocalGenerateHandle;
		}
		else
		{
			HomePageThumbImageDeviceGenerateHandle thumbImageDeviceGenerateHandle = new HomePageThumbImageDeviceGenerateHandle();
			thumbImageGenerateHandle = thumbImageDeviceGenerateHandle;
		}
		thumbImageGenerateHandle.beginThreadToGenerateFileThumbImage(currentHandleFileNode, this);
	}
	
	//获取下一个需要处理的序号
	private int acceptNextMakeThumbFileIndex(final int nPrevIndex)
	{
		int nIndex;
		if(optRule == OptOrderRuleForSequence)
		{
			nIndex = nPrevIndex + 1;
		}
		else
		{
			// The loop rule wraps past the last element, e.g. with 10 files index 9 gives 0; the
			// sequence rule can return 10, which the range checks then reject.
			nIndex = nPrevIndex + 1;
			if(nIndex >= fileNodeArrayManage.getFileNodeArray().size())
			{
				nIndex = 0;
			}	
		}
		return nIndex;
	}
	
	//进行缩略图处理比较，防止越位
	private boolean acceptNextNeedMakeThumbFile(final int nStart)
	{
		boolean isNeed;
		if(optRule == OptOrderRuleForSequence)
		{
			isNeed = acceptNeedMakeThumbFileForSequenceRule(nStart);
		}
		else
		{
			isNeed = acceptFileNodeForLoopRule(nStart);
		}
		return isNeed;
	}
	
	//取得进行缩略图的文件
	private boolean acceptFileNodeForLoopRule(final int nStart)
	{
		boolean isNeed;
		// A loop-rule range that does not wrap is searched exactly like a sequence range.
		if(beginHandleIndex <= endHandleIndex)
		{
			isNeed = acceptNeedMakeThumbFileForSequenceRule(nStart);
		}
		else
		{
			isNeed = acceptNeedMakeThumbFileForLoopRule(nStart);
		}
		return isNeed;
	}
	
	//同一规则取得需要生成缩略图的文件
	private boolean acceptNeedMakeThumbFileForSequenceRule(final int nStart)
	{
		boolean isNeed = false;
		// Only nStart inside the range is searched; e.g. begin 3, end 7, nStart 8 returns false
		// and ends the chain.
		if(nStart >= beginHandleIndex && nStart <= endHandleIndex)
		{
			isNeed = findNeedMakeFileNodeForRange(nStart, endHandleIndex);
		}
		return isNeed;
	}
	
	//取得 循环规则 需要进行缩略图的文件
	private boolean acceptNeedMakeThumbFileForLoopRule(final int nStart)
	{
		boolean isNeed = false;
		// For a wrapped range, the search runs from nStart to the last file, then from 0 to
		// endHandleIndex; once past zero, it runs from nStart to endHandleIndex.
		if(nStart >= beginHandleIndex)
		{
			// Example with 10 files, begin 7, end 2: nStart 8 searches 8..9 then 0..2, nStart 1
			// searches 1..2 only, and nStart 4 searches nothing.
			isNeed = findNeedMakeFileNodeForRange(nStart, fileNodeArrayManage.getFileNodeArray().size() - 1);
			if(!isNeed)
			{
				isNeed = findNeedMakeFileNodeForRange(0, endHandleIndex);
			}
		}
		else if(nStart <= endHandleIndex)
		{
			isNeed = findNeedMakeFileNodeForRange(nStart, endHandleIndex);
		}
		return isNeed;
	}
	
	//查找 需要进行缩略图的FileNode
	private boolean findNeedMakeFileNodeForRange(final int nStart, final int nEnd)
	{
		boolean isFind = false;
		// An end past the last element makes the whole search return false rather than a partial
		// one; a null node also ends the search.
		if(nStart >= 0 && nEnd < fileNodeArrayManage.getFileNodeArray().size())
		{
			for(int index = nStart; index<=nEnd; index++)
			{
				FileNode fileNode = fileNodeArrayManage.getObjectAtIndex(index);
				if(fileNode == null)
				{
					break;
				}
				
				if(fileNode.isFileNeedMakeThumb())
				{
					// Each node passed over that already has a thumbnail is broadcast as finished,
					// so its entry can update without generation.
					if(!fileNode.isExistHomePageThumb())
					{
						currentHandleIndex = index;
						currentHandleFileNode = fileNode;
						isFind = true;
						break;
					}
					else
					{
						sendThumbHomePageFinishBrodcast(index);
					}
				}
			}
		}
		return isFind;
	}
	
	//完成缩略图生成
	@Override
	public void finishGeneThumbImageForFile(final boolean isSuccess)
	{
		// A false result sends no broadcast, but a new scan thread starts either way;
		// m_bBeginWorkThread stays true across the whole chain.
		if(isSuccess)
		{
			sendThumbHomePageFinishBrodcast(currentHandleIndex);
		}
		beginThreadForHandleThumbImage();
	}
	
	//发送广播  完成缩略图生成处理类
	public void sendThumbHomePageFinishBrodcast(final int index)
	{
		// Receivers registered for the action HomePageThumbFinish get the array index in the extra
		// named index.
		Intent mIntent = new Intent("HomePageThumbFinish");
		mIntent.putExtra("index", index);
		App.mContext.sendBroadcast(mIntent);
	}

	public boolean isFinishThumbHandler()
	{
		return isFinishThumbHandler;
	}
	
	public void setFinishThumbHandler(boolean isFinishThumbHandler)
	{
		// Setting true makes the next scan end the chain.
		this.isFinishThumbHandler = isFinishThumbHandler;
	}
	
	public FileNodeArrayManage getFileNodeArrayManage()
	{
		return fileNodeArrayManage;
	}
}
