/*
 * Tracks where file browsing currently is (the root list, a root folder or a child folder, plus
 * the current and root paths and the search text) and runs each query under one lock. Each query
 * method records that state and then calls an empty hook that a subclass fills in. Results and
 * completion go back as messages to the logic handler given at construction. Transfer refresh
 * takes two steps. updateTransferTaskFileInfo, run on a worker thread, stores the delete and add
 * task lists for the current folder as pending and posts LOGICLAYER_FINISH_TRANSFERUPDATE.
 * syncTransferTaskToFileNodeArray, called when that message is handled, applies and clears them,
 * and both steps synchronize on this object.
 */
package com.wd.basicframe.ShowView.HandleLayer;

import android.os.Handler;

import com.wd.app.App;
import com.wd.basicframe.ShowView.showsortstyle.ShowSortStyle;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.iface.IAcceptFileListCommand;
import com.wd.instance.TransferFileHandleInStance;
import com.wd.log.LogRatoc;
import com.wd.transfer.handlemode.TransferFileParserHandle;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileListDataLayer implements IAcceptFileListCommand
{
    /**
     * queryRootFolderList sets ROOT_LIST, queryFileListForRootFolder sets ROOT_PATH and
     * queryFileListForFolderPath sets CHILD_PATH; search does not change the status.
     */
    public static final int CURRENT_FOLDER_STATUS_ROOT_LIST = 1; //当前处于根目录列表
    public static final int CURRENT_FOLDER_STATUS_ROOT_PATH = 2; //当前处于根目录PATH路径
    public static final int CURRENT_FOLDER_STATUS_CHILD_PATH = 3;  //当前处于子目录中
    
    public static final int PAGE_SHOW_COUNT = 48;  //分页显示的每页数目
        
    /**
     * Each folder query copies its isPage argument here; this class only stores the value for the
     * subclass hooks to read.
     */
    protected boolean mIsPage = false;
    
    protected int sortType;
    
    protected Handler mLogicHandler;
    /**
     * One ReentrantLock is held by every query method and by the transfer fetch, so these
     * worker-thread calls run one at a time; syncTransferTaskToFileNodeArray does not take it.
     */
    protected Lock mNodeArrayReadLock;  //读写Fiel数组的变量锁
    protected FileNodeArrayManage mFileNodeArrayManage;
    
    protected int curPathStatus = CURRENT_FOLDER_STATUS_ROOT_LIST;   //当前路径处于的状态值
    protected String rootFolderPath;  //当前访问的根目录路径
    protected String curFolderPath;  //当前访问的磁盘目录路径
    
    protected String curSearchFile;  //当前搜索的文件名称
    
    /**
     * Starts true; once set false through the setter, updateTransferTaskFileInfo fetches nothing
     * and posts no message.
     */
    protected boolean mNeedUpdateTransferTask;  //是否需要刷新传输任务
    /**
     * Pending transfer task lists, null when nothing is waiting; replaced by
     * updateTransferTaskFileInfo and reset to null by syncTransferTaskToFileNodeArray, both while
     * holding this object's monitor.
     */
    private List<CopyTaskInfoBean> mTransferDelArray; 
    private List<CopyTaskInfoBean> mTransferAddArray; 
   
    public FileListDataLayer(Handler logicHandler)
    {
    	sortType = 204;
    	mNeedUpdateTransferTask = true;
    	
        mLogicHandler = logicHandler;
        mNodeArrayReadLock = new ReentrantLock(); //无参,默认为非公平锁
        mFileNodeArrayManage = new FileNodeArrayManage();
        
        // These are static fields, so building any data layer resets the sort type and style for
        // every reader of ShowSortStyle.
        ShowSortStyle.SHOW_SORT_TYPE = sortType;
        ShowSortStyle.SHOW_Style = 101;
    }
    
    
    public Handler getLogicHandler() {
		return mLogicHandler;
	}


	public void setLogicHandler(Handler mLogicHandler) {
		this.mLogicHandler = mLogicHandler;
	}


	public FileNodeArrayManage getFileNodeArrayManage() {
		return mFileNodeArrayManage;
	}


	public void setFileNodeArrayManage(FileNodeArrayManage mFileNodeArrayManage) {
		this.mFileNodeArrayManage = mFileNodeArrayManage;
	}


	//====================请求读取数据================================
    public void queryRootFolderList()
    {
        mNodeArrayReadLock.lock();
        
        // Empty strings rather than null, so a transfer refresh at the root list still passes the
        // null check and fetches tasks for the path "".
        rootFolderPath = "";
        curFolderPath = "";
        
        curPathStatus = CURRENT_FOLDER_STATUS_ROOT_LIST;
        
        // The hook runs with the lock held, so a subclass filling mFileNodeArrayManage here cannot
        // overlap another query or a transfer fetch.
        acceptRootFolderList();
        
        mNodeArrayReadLock.unlock();
    }
    
    public void queryFileListForRootFolder(String rootPath, boolean isPage)
    {
    	mNodeArrayReadLock.lock();
    	
    	mIsPage = isPage;
    	// Only this method and queryRootFolderList write rootFolderPath, so child-folder queries
    	// keep the root they were entered from.
    	rootFolderPath = rootPath;
        curFolderPath = rootPath;
        curPathStatus = CURRENT_FOLDER_STATUS_ROOT_PATH;
        
        acceptFileListForFolderPath(rootPath);
        
        mNodeArrayReadLock.unlock();
    }
    
    public void queryFileListForFolderPath(String folderPath, boolean isPage)
    {
    	mNodeArrayReadLock.lock();
    	
    	mIsPage = isPage;
        // rootFolderPath is left as is; only the current path and the status move to the child
        // folder.
        curFolderPath = folderPath;
        curPathStatus = CURRENT_FOLDER_STATUS_CHILD_PATH;
        
        acceptFileListForFolderPath(folderPath);
        
        mNodeArrayReadLock.unlock();
    }
    
    public void querySearchFile(String curSearchFile)
    {
    	mNodeArrayReadLock.lock();
    	
        // curFolderPath is not touched, so a transfer refresh during a search still targets the
        // folder being browsed.
        this.curSearchFile = curSearchFile;
        
        acceptSearchList();
        
        mNodeArrayReadLock.unlock();
    }
    
    public void updateTransferTaskFileInfo()
    {
    	mNodeArrayReadLock.lock();
    	
        TransferFileParserHandle transferHandle = TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
        LogRatoc.writeMsg(this, 64, "Get TransferRefresh FileNode, isNeedUpdate = " + mNeedUpdateTransferTask+ ", CurPath = " + curFolderPath);
        if(mNeedUpdateTransferTask && curFolderPath != null)
        {
            // Each fetch is added to the lists still waiting for syncTransferTaskToFileNodeArray,
            // which applies them after the LOGICLAYER_FINISH_TRANSFERUPDATE message reaches the
            // logic layer: the fetched tasks are gone from the transfer lists, and the next notify
            // may come first.
            List<CopyTaskInfoBean> delArray = transferHandle.acceptNeedDeleteTaskArray(curFolderPath);
            List<CopyTaskInfoBean> addArray = transferHandle.acceptNeedAddTaskArray(curFolderPath);
            synchronized(this)
            {
                // Older pending entries go in front. If [A] is still waiting and the new fetch
                // returns [B], the pending list becomes [A, B] and no earlier task is lost.
                if(mTransferDelArray != null) delArray.addAll(0, mTransferDelArray);
                if(mTransferAddArray != null) addArray.addAll(0, mTransferAddArray);
                mTransferDelArray = delArray;
                mTransferAddArray = addArray;
            }
            // The message is posted only when a fetch happened, and it always carries the success
            // status.
            sendHandlerMessageCommand(FileListLogicLayer.LOGICLAYER_FINISH_TRANSFERUPDATE, FileListLogicLayer.LOGICLAYER_FINISH_STATUS_SUCCESS);
        }
        
        mNodeArrayReadLock.unlock();
    }

    //========================由子类实现具体的读取逻辑=================
    protected void acceptRootFolderList() {}
    
    /**
     * Nothing in this class posts LOGICLAYER_FINISH_QUERYDATA or LOGICLAYER_FINISH_SEARCHDATA
     * after these hooks return.
     */
    protected void acceptFileListForFolderPath(String FolderPath){}
    
    protected void acceptSearchList(){}
    
    /**
     * FileListLogicLayer calls this when a folder query finishes with success; it is empty in this
     * class.
     */
    public void syncFileListToFileNodeArray()
    {
    }
    
    /**
     * Runs on the logic handler's thread and returns true if either pending list had entries. For
     * example, with deletes null and adds [X], only the add is applied and the result is true;
     * with both lists null or empty, the result is false.
     */
    public synchronized boolean syncTransferTaskToFileNodeArray()
    {
    	boolean isUpdate = false;
    	LogRatoc.writeMsg(this, 64, "Update TransferRefresh FileNode, CurPath = " + curFolderPath);
        // Deletes are applied before adds.
        if(mTransferDelArray != null && mTransferDelArray.size() > 0)
        {
        	LogRatoc.writeMsg(this, 64, "Update TransferRefresh FileNode With Delete, CurPath = " + curFolderPath);
        	mFileNodeArrayManage.delFileNodeArrayValueFromTransferTaskList(mTransferDelArray);
        	isUpdate = true;
        }
        if(mTransferAddArray != null && mTransferAddArray.size() > 0)
        {
        	LogRatoc.writeMsg(this, 64, "Update TransferRefresh FileNode With Add, CurPath = " + curFolderPath);
            mFileNodeArrayManage.addFileNodeArrayValueFromTransferTaskList(mTransferAddArray);
            isUpdate = true;
        }
        
        // Both lists are cleared even when empty, so the next fetch starts a new accumulation.
        mTransferAddArray = null;
        mTransferDelArray = null;
        
        return isUpdate;
    }
    
    
    //===================数据同步完成后回调============================
    public void finishUpdateTransferTaskHandler(int finishStatus){}
    /**
     * These stay empty in the data layer; the logic layer's versions act on the messages.
     */
    public void finishQueryDataHandler(int finishStatus){}
    public void finishSearchDataHandler(int finishStatus){}
    
    /**
     * Fills arg2 with -1 and obj with App.DEFAULT_Obj for messages that need only what and arg1.
     */
    public void sendHandlerMessageCommand(int msgWhat, int msgArg1)
    {
        App.sendCommandHandlerMessage(mLogicHandler, msgWhat, msgArg1, -1, App.DEFAULT_Obj);
    }
    
    public void sendHandlerMessageCommand(int msgWhat, int msgArg1, int msgArg2, Object obj)
    {
        App.sendCommandHandlerMessage(mLogicHandler, msgWhat, msgArg1, msgArg2, obj);
    }


	public String getRootFolderPath() {
		return rootFolderPath;
	}


	public void setRootFolderPath(String rootFolderPath) {
		this.rootFolderPath = rootFolderPath;
	}


	public String getCurFolderPath() {
		return curFolderPath;
	}


	public void setCurFolderPath(String curFolderPath) {
		this.curFolderPath = curFolderPath;
	}


	public int getCurPathStatus() {
		return curPathStatus;
	}


	public void setCurPathStatus(int curPathStatus) {
		this.curPathStatus = curPathStatus;
	}


	public void setmNeedUpdateTransferTask(boolean mNeedUpdateTransferTask) {
		this.mNeedUpdateTransferTask = mNeedUpdateTransferTask;
	}
	
	public String getCurSearchFile() {
		return curSearchFile;
	}


	public int getSortType() {
		return sortType;
	}


	public void setSortType(int sortType) {
		this.sortType = sortType;
	}
}
