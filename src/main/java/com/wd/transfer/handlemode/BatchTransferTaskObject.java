/*
 * Holds the settings of a batch copy or move: origin and destination paths, whether each side is
 * local or on the device, the clipboard file nodes, and the copy and delete-origin flags.
 * getCopyTaskType turns the two source kinds and the delete flag into a task code from 1 to 8.
 * These are the same codes that CopyTaskTransferHandle reads when it picks local or device
 * handling.
 */
package com.wd.transfer.handlemode;

import com.wd.filenodesourcemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量传输任务数据对象
 */
public class BatchTransferTaskObject {

	// 批量任务的数据保存的路径是从本地还是设备来的
	public final static int BATCH_DATA_SOURCE_FROM_LOCAL = 1;
	/**
	 * Values for originSource and destiSource. The fields start at 0, which matches neither value.
	 */
	public final static int BATCH_DATA_SOURCE_FROM_DEVICE = 2;

	// 拷贝数据对应的路径
	private String originPath;
	private String destiPath;

	// 数据源和目标路径，是来自于本地文件路径还是设备路径
	private int originSource = 0;
	private int destiSource = 0;

	// 剪贴板中的数据
	private List<FileNode> clipBoardArray = new ArrayList<FileNode>();

	// 拷贝动作，是拷贝还是移动
	private boolean isCopyFile = false;

	// 是否删除原始位置的文件
	private boolean isDelOrigin = false;

	/**
	 * Mapping: local to device gives 1 or 2, device to local 3 or 4, device to device 5 or 6, and
	 * local to local 7 or 8. The even code is chosen when isDelOrigin is set, and isCopyFile plays
	 * no part. For example, origin 2 and destination 1 with delete set gives 4. If the destination
	 * is neither 1 nor 2, the result is 0.
	 */
	public int getCopyTaskType() {
		int nTaskType = 0;
		if (originSource == BATCH_DATA_SOURCE_FROM_LOCAL) {
			if (destiSource == BATCH_DATA_SOURCE_FROM_LOCAL) {// 本地到本地
				if (isDelOrigin)
					nTaskType = 8;
				else
					nTaskType = 7;
			} else if (destiSource == BATCH_DATA_SOURCE_FROM_DEVICE) {// 本地到设备
				if (isDelOrigin)
					nTaskType = 2;
				else
					nTaskType = 1;
			}
		} else if (destiSource == BATCH_DATA_SOURCE_FROM_LOCAL) {// 设备到本地
			if (isDelOrigin)
				nTaskType = 4;
			else
				nTaskType = 3;
		} else if (destiSource == BATCH_DATA_SOURCE_FROM_DEVICE) {// 设备到设备
			if (isDelOrigin)
				nTaskType = 6;
			else
				nTaskType = 5;
		}
		return nTaskType;
	}

	public List<FileNode> getClipBoardArray() {
		return clipBoardArray;
	}

	/**
	 * The list reference is stored directly, so later changes the caller makes to that list show
	 * up here.
	 */
	public void setClipBoardArray(List<FileNode> clipBoardArray) {
		this.clipBoardArray = clipBoardArray;
	}

	public String getDestiPath() {
		return destiPath;
	}

	public void setDestiPath(String destiPath) {
		this.destiPath = destiPath;
	}

	public String getOriginPath() {
		return originPath;
	}

	public void setOriginPath(String originPath) {
		this.originPath = originPath;
	}

	public boolean isCopyFile() {
		return isCopyFile;
	}

	public void setCopyFile(boolean isCopyFile) {
		this.isCopyFile = isCopyFile;
	}

	public boolean isDelOrigin() {
		return isDelOrigin;
	}

	public void setDelOrigin(boolean isDelOrigin) {
		this.isDelOrigin = isDelOrigin;
	}

	public int getOriginSource() {
		return originSource;
	}

	public void setOriginSource(int originSource) {
		this.originSource = originSource;
	}

	public int getDestiSource() {
		return destiSource;
	}

	public void setDestiSource(int destiSource) {
		this.destiSource = destiSource;
	}
}
