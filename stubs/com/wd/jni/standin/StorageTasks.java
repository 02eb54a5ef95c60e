/*
 * Part of the stand-in device: its storage tasks (6xx). It holds a USB disk and an SD card, which
 * 610 can eject; their figures are those of the file system that holds the device's folder.
 */
package com.wd.jni.standin;

import com.wd.app.ErrorInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DirFreeSize;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.FileExists;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.PartInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.AcceptPartInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDirFreeSize;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetFileExists;
import com.wd.jnibean.sendstruct.sendstoragestruct.RemoveUsbDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class StorageTasks {

	private static final long MB = 1024L * 1024L;
	private static final String SD_CARD = "SDCard1";

	private final DeviceDisk mDisk;
	/** the disks still plugged in */
	private final List<String> mDisks = new ArrayList<>(Arrays.asList(DeviceDisk.DISK_NAME, SD_CARD));

	StorageTasks(StandInDevice device) {
		mDisk = device.mDisk;
	}

	boolean handle(DeviceTask task) {
		Object para = task.getPara();
		switch (task.getTypeID()) {
		case 605:
			partitions(task, ((AcceptPartInfo) para).getDiskName());
			return true;
		case 606:
			task.succeed(disks());
			return true;
		case 609:
			PartInfo part = new PartInfo();
			part.setPath(DeviceDisk.ROOT);
			part.setFree(mDisk.getFolder().getUsableSpace());
			PartInfoList parts = new PartInfoList();
			parts.getmListPartInfo().add(part);
			task.succeed(parts);
			return true;
		case 610:
			if (mDisks.remove(((RemoveUsbDevice) para).getDevName())) {
				task.succeed(null);
			} else {
				task.fail(ErrorInfo.METHOD_NOT_FOUND, "Not Found");
			}
			return true;
		case 619:
			task.succeed(fileExists((GetFileExists) para));
			return true;
		case 624:
			File folder = mDisk.resolve(((GetDirFreeSize) para).getPath());
			if (folder == null || !folder.exists()) {
				task.fail(ErrorInfo.METHOD_NOT_FOUND, "Not Found");
			} else {
				DirFreeSize size = new DirFreeSize();
				size.setSize(String.valueOf(folder.getUsableSpace()));
				task.succeed(size);
			}
			return true;
		default:
			return false;
		}
	}

	private DiskInfoList disks() {
		DiskInfoList list = new DiskInfoList();
		for (String name : mDisks) {
			DiskInfo disk = new DiskInfo();
			disk.setDiskName(name);
			disk.setNicky(name);
			disk.setNickySecond(name.equals(SD_CARD) ? "SDCard" : "USB Disk");
			disk.setVendor(name.equals(SD_CARD) ? "SD" : "Generic");
			list.getmListDiskInfo().add(disk);
		}
		return list;
	}

	/** The one partition of a plugged-in disk. */
	private void partitions(DeviceTask task, String diskName) {
		if (!mDisks.contains(diskName)) {
			task.fail(ErrorInfo.METHOD_NOT_FOUND, "Not Found");
			return;
		}
		File folder = mDisk.getFolder();
		DiskPartInfo part = new DiskPartInfo();
		part.setPath("/data/" + diskName + "/" + DeviceDisk.ROOT_NAME);
		part.setUsed(true);
		part.setTotal(folder.getTotalSpace() / MB);
		part.setFree(folder.getUsableSpace() / MB);
		part.setUnFree((folder.getTotalSpace() - folder.getUsableSpace()) / MB);
		// the end of the partition is in bytes, the other figures in MB
		part.setEnd(folder.getTotalSpace());
		DiskPartInfoList list = new DiskPartInfoList();
		list.setDevName(diskName);
		list.getListDiskPartInfo().add(part);
		task.succeed(list);
	}

	/** 1 when the folder, or the file (of that size when the check is incremental), is there. */
	private FileExists fileExists(GetFileExists request) {
		File file = mDisk.resolve(request.getPath());
		boolean there;
		if (file == null || !file.exists()) {
			there = false;
		} else if (request.getIsFolder() == 1) {
			there = file.isDirectory();
		} else {
			there = file.isFile() && (request.getIncre() == 0 || request.getFileSize() <= 0 || file.length() == request.getFileSize());
		}
		FileExists exists = new FileExists();
		exists.setFileFlag(there ? 1 : 0);
		return exists;
	}
}
