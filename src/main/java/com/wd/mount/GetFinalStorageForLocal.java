/*
 * Lists the device's storage volumes through reflective calls on the platform StorageManager,
 * keeps those whose root directory can be listed, and stores each one as a MountFileBean in
 * storageDirList. acceptMountDir drives the work by calling getAllStoragePath, and
 * getStorageDirList hands out the filled list, so acceptMountDir must run before the list is read.
 */
package com.wd.mount;

import android.content.Context;
import android.os.storage.StorageManager;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.log.LogRatoc;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;

/***
 * 获取所有的本地存储设备
 */
public class GetFinalStorageForLocal {

	/**
	 * Filled only by acceptMountDir; each call appends and nothing here clears it, so a second
	 * call adds the same volumes again.
	 */
	private ArrayList<MountFileBean> storageDirList = new ArrayList<MountFileBean>();

	public void acceptMountDir() {

		// App.mContext must already be set, since getAllStoragePath calls getSystemService on it;
		// an empty result leaves storageDirList unchanged.
		ArrayList<MountDirNew> tempmountNewList = getAllStoragePath(App.mContext);

		for (int i = 0; i < tempmountNewList.size(); i++) {
			String folderPathStr = tempmountNewList.get(i).getPath();
			File folder = new File(folderPathStr);
			// listFiles gives null when the path is missing, is not a directory or cannot be read,
			// so only volumes whose root can be listed are kept; a readable but empty root gives
			// an empty array and is still kept.
			File[] files = folder.listFiles();
			if (files != null) {
				LogRatoc.writeMsg(this, 64,"获取到的SD卡不为空的路径有: _" + i
								+ "_ " + folderPathStr + " 是否是外置SD卡: "
								+ tempmountNewList.get(i).isRemovale());
				MountFileBean mountFileBean = new MountFileBean();
				// The removable flag reported for the volume travels with its path into the bean.
				mountFileBean.setMFBValueByFile(new File(folderPathStr), tempmountNewList.get(i).isRemovale());
                storageDirList.add(mountFileBean);
			}
		}

	}

	
	/**
	 * 通过反射获取所有存储卷的路径及是否可移除
	 * @param mContext
	 * @return
	 */
	private ArrayList<MountDirNew> getAllStoragePath(Context mContext) {
		
		ArrayList<MountDirNew> allMountPaths = new ArrayList<MountDirNew>();
		StorageManager mStorageManager = (StorageManager)mContext.getSystemService(Context.STORAGE_SERVICE);
	    
		try {
			// getVolumeList and the StorageVolume accessors are looked up by name, so a lookup or
			// call failure surfaces as an exception caught below.
			Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");   
			Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");   
			Method getPath = storageVolumeClazz.getMethod("getPath");   
			Method isRemovable = storageVolumeClazz.getMethod("isRemovable");   
			Object result = getVolumeList.invoke(mStorageManager);   
			// Array.getLength and Array.get read the returned array without casting it to a
			// StorageVolume array type.
			final int length = Array.getLength(result);   

			for (int i = 0; i < length; i++) {
				MountDirNew bean = new MountDirNew();
				Object storageVolumeElement = Array.get(result, i);   
				String path = (String) getPath.invoke(storageVolumeElement);   
				boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);   
				LogRatoc.writeMsg(this,64,"获取到的SD卡路径为有: _"+i+"_"+" 是否是外置SD卡: "+removable+" 路径为: "+path);
				bean.setPath(path);
				bean.setIsRemovale(removable);
				allMountPaths.add(bean);
			} 
		} catch (Exception e) {
			// Any exception is only printed; volumes added before the failure stay in the list, so
			// the result may be partial or empty but never null.
			e.printStackTrace();
		}  
		return allMountPaths;
	}
	
	/**
	 * 检测是否重复
	 * 
	 * @return
	 */
	private boolean isExistThisDir(File dir) {
		boolean isExit = false;
		for (int j = 0; j < storageDirList.size(); j++) {
			MountFileBean mountFileBean = storageDirList.get(j);
			if (mountFileBean != null) {
				if (dir.getPath().equals(mountFileBean.getMFBPath())) {
					isExit = true;
					break;
				}
			}
		}
		return isExit;
	}
	

	/**
	 * 通过比较得到的Child个数和内存大小判断重复
	 * @param dirFile
	 * @param compareDirFile
	 * @return
	 */
	private boolean canonicalFile(File dirFile, File compareDirFile) {
		boolean sameFile = false;
		if (!compareDirFile.equals("")) {
			// Child Count
			if (dirFile.listFiles().length == compareDirFile.listFiles().length) {
				//Size Count
				if (UtilTools.getCardMemorySize(dirFile.getPath()) == UtilTools
						.getCardMemorySize(compareDirFile.getPath())) {
					sameFile = true;
				}
			}
		}
		return sameFile;
	}

	public ArrayList<MountFileBean> getStorageDirList() {
		return storageDirList;
	}

}
