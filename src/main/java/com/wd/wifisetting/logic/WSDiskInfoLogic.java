/*
 * Fetches the disk list and then, one disk at a time, the partition list of each disk, all through
 * WifiSettingHandle, whose replies come back into viewReceiveMsg. The isGetDisk flag tells
 * viewReceiveMsg whether a reply is the disk list or a partition list, and mCurrGetDiskId is the
 * index of the next disk to ask about. viewSendCommand starts the chain, and it ends with
 * viewRefresh once every disk has been queried. An error or exception reply stops the chain and
 * calls viewShowMsg instead.
 */
package com.wd.wifisetting.logic;

import com.wd.bean.RecErrorInfoBean;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本设置信息初始化界面逻辑层
 *
 */
public class WSDiskInfoLogic implements IWifiSettingLogic {

	private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();
	private IWSRecall iwsRecall;
	private DiskInfoList mDiskInfoList = null;
	private List<DiskPartInfoList> mDiskPartInfoLists = null;

	// 标识是获取的获取硬盘列表还是获取硬盘分区列表
	private boolean isGetDisk = true;
	/**
	 * 当前正在查询的硬盘编号(用于查询硬盘下面分区)
	 */
	private int mCurrGetDiskId = 0;

	public WSDiskInfoLogic() {
		initObject();
	}

	public WSDiskInfoLogic(IWSRecall iwsRecall) {
		this.iwsRecall = iwsRecall;
		initObject();
		// Only this constructor creates the partition list container; the no-argument constructor
		// leaves it null.
		setDiskPartInfoLists(new ArrayList<DiskPartInfoList>());
	}

	private void initObject() {

	}

	@Override
	public void viewSendCommand() {
		// Resets the index and clears earlier results so that a repeated query starts at the first
		// disk instead of appending to the previous run.
		mCurrGetDiskId = 0;
		if (mDiskPartInfoLists != null) {
			mDiskPartInfoLists.clear();
		}
		WifiSettingHandle.getInstance().sendGetDiskInfo(this);
		isGetDisk = true;
	}

	private void sendAcceptPartInfo(String strDiskName) {
		WifiSettingHandle.getInstance().sendAcceptPartInfo(strDiskName,
				WSDiskInfoLogic.this);
		isGetDisk = false;
	}

	/**
	 * 
	 * 类型: 1，返回正确，2 返回错误，3.返回异常
	 * 
	 * @param returnType
	 */
	@Override
	public void viewReceiveMsg(int returnType) {
		if (returnType == 1) {// 返回正确
			if (isGetDisk) {
				mDiskInfoList = WifiSettingHandle.getInstance().getDiskInfoList();
				sendAcceptPartInfo();
			} else {
				// The index is advanced before the next request, so the partition lists are added
				// in the same order as the disks in mDiskInfoList.
				mCurrGetDiskId++;
				mDiskPartInfoLists.add(WifiSettingHandle.getInstance()
						.getDiskPartInfoList());
				sendAcceptPartInfo();
			}

		} else if (returnType == 3 || returnType == 2) {// 异常和错误

			errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
			iwsRecall.viewShowMsg();
		}

	}
	
	public void sendAcceptPartInfo() {
		if(mDiskInfoList !=null){
			// Stops once the index passes the last disk: with 2 disks, 2 - 1 = 1 < 2 when the
			// index reaches 2, so the view refreshes. An empty disk list gives -1 < 0 and
			// refreshes at once, and a null disk list does nothing.
			if(mDiskInfoList.getmListDiskInfo().size() -1 <mCurrGetDiskId){
				iwsRecall.viewRefresh();
			}else{
				final DiskInfo diskInfo = (DiskInfo) mDiskInfoList.getmListDiskInfo().get(mCurrGetDiskId);
				sendAcceptPartInfo(diskInfo.getDiskName());
				
			}
		}
	}

	public DiskInfoList getDiskInfoList() {
		return mDiskInfoList;
	}

	public List<DiskPartInfoList> getDiskPartInfoLists() {
		return mDiskPartInfoLists;
	}

	public void setDiskPartInfoLists(List<DiskPartInfoList> diskPartInfoLists) {
		this.mDiskPartInfoLists = diskPartInfoLists;
	}
}
