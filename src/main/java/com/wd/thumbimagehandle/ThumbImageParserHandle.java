/*
 * Singleton coordinator that walks a file-node array and produces thumbnails one at a time. A
 * caller sets the array, index range and order rule, and beginHandleThumbImageProcess starts a
 * parser thread unless one is already marked as running. Each parser pass works under the lock: it
 * picks the next node that needs a thumbnail and hands it to a generate handle on another thread.
 * That handle's callback refreshes the view and starts the next pass. The loop stops and clears
 * m_bBeginWorkThread once the array is null, the finish flag is set or no candidate remains.
 */
package com.wd.thumbimagehandle;

import com.wd.filenodesourcemanage.FileNode;
import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.iface.IThumbImageHandleNotifyDelegate;
import com.wd.iface.IThumbImageParserHandle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ThumbImageParserHandle implements IThumbImageParserHandle{

	/*
	 * 顺序指向，只在beginFileArray该函数中负责顺序访问数组。
	 * 循环指向，在循环后的时候，生成预览图函数也要负责循环访问数组
	 */
	public static final int OptOrderRuleForSequence = 1;
	public static final int OptOrderRuleForLoop     = 2;
	
	private ThumbImageGenerateHandle     thumbImageGenerateHandle = null;//正在进行生成预览图的线程的HANDLE
	private IThumbImageHandleNotifyDelegate iDelegate = null;//显示预览图视图的委托
	private FileNodeArrayManage fileNodeArrayManage = null;//文件数据队列
	
	private int  currentHandleIndex;//当前处理的文件索引
	private FileNode currentHandleFileNode = null;//当前处理的文件
	private int  optRule;//操作值的处理规则
	private int  beginHandleIndex;//处理文件索引的起始值
	private int  endHandleIndex;//处理文件索引的结束值
	
	private boolean m_bAlterFileArrayFlag = false;//修改文件array的标志位，如果标志位改变了，一定要从BeginIndex开始
	private boolean m_bBeginWorkThread = false; //开始重复生成预览图线程的标志
	private boolean isFinishThumbHandler = false;//是否完成了生成预览图的过程
	
	/**
	 * Guards the array, range, flags and current node that caller threads and parser threads
	 * share.
	 */
	private Lock    mNodeArrayReadLock;
	
	private static ThumbImageParserHandle sharedThumbImageHandle = new ThumbImageParserHandle();
	
	public static ThumbImageParserHandle getInstance(){
		return sharedThumbImageHandle;
	}
	
	public ThumbImageParserHandle() {
		m_bAlterFileArrayFlag = false;
		m_bBeginWorkThread    = false;
		isFinishThumbHandler  = false;
		mNodeArrayReadLock = new ReentrantLock();
	}
	
	/**
	 * Drops references only; indices, flags and the running-thread flag keep their values.
	 */
	public void dealloc(){
		mNodeArrayReadLock.lock();
		this.iDelegate = null;
		this.thumbImageGenerateHandle = null;
		this.fileNodeArrayManage = null;
		this.currentHandleFileNode = null;
		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * Besides dropping references, this sets the finish flag so the next parser pass stops without
	 * generating. It also sets the alter flag so a later pass restarts from the begin index.
	 */
	public void clearThumbImageHandlerData(){
		mNodeArrayReadLock.lock();
		
		this.thumbImageGenerateHandle = null;
		this.fileNodeArrayManage = null;
		this.currentHandleFileNode = null;
		
		this.beginHandleIndex = 0;
		this.endHandleIndex = 0;
		
		m_bAlterFileArrayFlag = true;
		isFinishThumbHandler = true;
		iDelegate = null;
		
		mNodeArrayReadLock.unlock();
	}
	
	/**
	 * 处理文件列表的预览图
	 * @param fileNodeArrayManage
	 * @param beginIndex
	 * @param endIndex
	 * @param optRule
	 * @param delegate
	 */
	@Override
	public void beginFileArrayThumbImagehandleProcess(FileNodeArrayManage fileNodeArrayManage,
			int beginIndex, int endIndex, int optRule, Object delegate){
		
		mNodeArrayReadLock.lock();

		// The alter flag makes the next pass start at beginIndex instead of after the last handled
		// node.
		m_bAlterFileArrayFlag = true;
		isFinishThumbHandler = false;
		this.fileNodeArrayManage = fileNodeArrayManage;
		this.beginHandleIndex = beginIndex;
		this.endHandleIndex = endIndex;
		this.optRule = optRule;
		this.iDelegate = (IThumbImageHandleNotifyDelegate)delegate;
		
		mNodeArrayReadLock.unlock();
		
		this.beginHandleThumbImageProcess();
	}
	
	/**
	 * 先前缩略图线程正在生成的就不修改了
	 * 从ParseHandle中修改文件数据对象的数据
	 * 找到下一个数据对象的时候，会通过这些数据判断其是否需要重新开始新的循环队列
	 * @param beginIndex
	 * @param endIndex
	 */
	@Override
	public void alterThumbImageHandleValue(int beginIndex, int endIndex){
		
		mNodeArrayReadLock.lock();
		
		m_bAlterFileArrayFlag = true;
		this.beginHandleIndex = beginIndex;
		this.endHandleIndex  = endIndex;
		
		mNodeArrayReadLock.unlock();
	}

	@Override
	public void beginHandleThumbImageProcess(){
		
		mNodeArrayReadLock.lock();
		
		//预览图线程处于关闭状态，开始新线程
		if(!m_bBeginWorkThread){
			// The flag is tested and set under the lock, so a second call made while the loop is
			// running starts no new thread.
			m_bBeginWorkThread = true;
			this.beginThreadForHandleThumbImage();
		}
		
		mNodeArrayReadLock.unlock();
	}
	
	private void beginThreadForHandleThumbImage(){
		ThumbImageParserThreadHandle handle = new ThumbImageParserThreadHandle(this);
		Thread thread = new Thread(handle);
		thread.start();
	}
	
	/**
	 * Runs on a parser thread. When a candidate is found, the lock is released only after the
	 * generate thread has started, and m_bBeginWorkThread stays true until a pass finds nothing.
	 */
	public void beginThumbImageHandle(){
		mNodeArrayReadLock.lock();
		
		//array为空，直接挂线程
		if(fileNodeArrayManage == null){
			m_bBeginWorkThread = false;
			mNodeArrayReadLock.unlock();
		}
		else{
			int nStartIndex = 0;
			//array标志改变，指向起始索引
			if (m_bAlterFileArrayFlag) {
				m_bAlterFileArrayFlag = false;
				nStartIndex = beginHandleIndex;
			}
			//array标志未改变，指向下一个
			else{
				nStartIndex = this.acceptNextMakeThumbFileIndex(currentHandleIndex);
			}
			//array未处理完毕，且循环迭代到一下个文件
			if ((!isFinishThumbHandler) && this.acceptNextNeedMakeThumbFile(nStartIndex)) {
				//生成本地预览图，并在完成之后重启循环线程
				this.beginGenerateThumbImageHandle();
			}
			else{
				m_bBeginWorkThread = false;
			}
			
			mNodeArrayReadLock.unlock();
		}
	}
	
	/**
	 * Called with the lock held, just after findNeedMakeFileNodeForRange has set
	 * currentHandleFileNode. Local nodes get ThumbImageLocalGenerateHandle and others get
	 * ThumbImageDeviceGenerateHandle.
	 */
	private void beginGenerateThumbImageHandle() {
		if(currentHandleFileNode.isLocalFile())
			thumbImageGenerateHandle = new ThumbImageLocalGenerateHandle();
		else 
			thumbImageGenerateHandle = new ThumbImageDeviceGenerateHandle();
		thumbImageGenerateHandle.beginThreadToGenerateFileThumbImage(this.currentHandleFileNode, iDelegate, this);
	}
	
	/**
	 * The sequence rule just adds one, possibly passing endHandleIndex, which then fails the range
	 * check and ends the loop. The loop rule wraps: with size 10, a previous index of 9 gives 0.
	 */
	private int acceptNextMakeThumbFileIndex(int nPrevIndex){
		//顺序读取循环
		int nIndex = 0;
		if(this.optRule == ThumbImageParserHandle.OptOrderRuleForSequence)
		{
			nIndex = nPrevIndex + 1;
		}
		//循环读取循环
		else {
			nIndex = nPrevIndex + 1;
			if(nIndex >= this.fileNodeArrayManage.getFileNodeArray().size())
				nIndex = 0;
		}
		return nIndex;
	}
	
	//对顺序和循坏顺序要读取具体是否已生成缩略图的判断
	private boolean acceptNextNeedMakeThumbFile(int nStart){
		//顺序读取循环
		boolean isNeed = false;
		if(this.optRule == ThumbImageParserHandle.OptOrderRuleForSequence){
			isNeed = this.acceptNeedMakeThumbFileForSequenceRule(nStart);
		}
		//循环读取循环
		else
		{
			isNeed = this.acceptFileNodeForLoopRule(nStart);
		}
		return isNeed;
	}
	
	/*
	 * 获取文件节点对象，并说明是否已经结束了循环
	 */
	private boolean acceptFileNodeForLoopRule(int nStart){
		boolean isNeed = false;
		//beginhandleindex 表明了循环的起始
		if(this.beginHandleIndex <= this.endHandleIndex){
			isNeed = this.acceptNeedMakeThumbFileForSequenceRule(nStart);
		}
		else {
			isNeed = this.acceptNeedMakeThumbFileForLoopRule(nStart);
		}
		return isNeed;
	}
	
	private boolean acceptNeedMakeThumbFileForSequenceRule(int nStart){
		boolean isNeed = false;
		//开始位置小于结束位置，顺序读取
		if(nStart >= this.beginHandleIndex && nStart <= this.endHandleIndex){
			isNeed = this.findNeedMakeFileNodeForRange(nStart, this.endHandleIndex);
		}
		return isNeed;
	}

	/**
	 * Example with size 10, begin 7 and end 2: start 8 searches 8 to 9 and then 0 to 2, and start
	 * 1 searches 1 to 2. Start 5 lies outside the wrapped range and returns false.
	 */
	private boolean acceptNeedMakeThumbFileForLoopRule(int nStart){
		boolean isNeed = false;
		
		//开始位置大于结束位置，循环读取
		if (nStart <= this.endHandleIndex) {
			isNeed = this.findNeedMakeFileNodeForRange(nStart, this.endHandleIndex);
		}
		else if (nStart >= this.beginHandleIndex) {
			isNeed = this.findNeedMakeFileNodeForRange(nStart,
					this.fileNodeArrayManage.getFileNodeArray().size() - 1);
			if (!isNeed) {
				isNeed = this.findNeedMakeFileNodeForRange(0, this.endHandleIndex);
			}
		}
		return isNeed;
	}
	
	//根据索引位置读取对应的文件数据对象
	private boolean findNeedMakeFileNodeForRange(int nStart, int nEnd){
		boolean isFind = false;
		
		if (nStart >= 0 && nEnd < this.fileNodeArrayManage.getFileNodeArray().size()) {
			for (int index = nStart; index <= nEnd; index++) {
				FileNode fileNode = this.fileNodeArrayManage
						.getObjectAtIndex(index);
				if (fileNode == null) {
					break;
				} else if (fileNode.isFileNeedMakeThumb()
						&& !fileNode.isExistFileThumbForLocal()
						&& !fileNode.isExistFileDefaultThumbForLocal()) {
					currentHandleIndex = index;
					currentHandleFileNode = fileNode;
					isFind = true;
					break;
				}
			}
		}
		return isFind;
	}
	
	/**
	 * Called from the generate thread. currentHandleIndex, set when this node was selected, is
	 * reported to the view, and a new parser thread is started whether or not generation
	 * succeeded.
	 */
	@Override
	public void finishGeneThumbImageForFile(boolean isSuccess, Object showView){
		if(isSuccess && showView != null){
			IThumbImageHandleNotifyDelegate iDelegate = (IThumbImageHandleNotifyDelegate)showView;
			iDelegate.refreshThumbImageShowForFileNode(this.currentHandleIndex);
		}
		this.beginThreadForHandleThumbImage();
	}

	public boolean isFinishThumbHandler() {
		return isFinishThumbHandler;
	}

	public void setFinishThumbHandler(boolean isFinishThumbHandler) {
		this.isFinishThumbHandler = isFinishThumbHandler;
	}

}
