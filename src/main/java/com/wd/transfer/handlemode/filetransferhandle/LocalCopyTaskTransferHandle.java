/*
 * Copies a file or folder between local paths on the calling thread while a timer reports
 * progress. startCopyTaskCommand starts a one-second timer, runs the whole copy synchronously,
 * stops the timer and reports 0 or 1 to the delegate. Before copying, the byte total of the source
 * tree is added into mTotalSize. Each tick sums the bytes present under the destination and
 * reports the ratio as a percentage. Folders are copied recursively file by file; with operation
 * type 8, each source file and then each emptied source folder is deleted after it is copied.
 */
package com.wd.transfer.handlemode.filetransferhandle;

import com.wd.app.tool.UtilTools;
import com.wd.log.LogRatoc;
import com.wd.transfer.handlemode.CopyTaskTransferHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class LocalCopyTaskTransferHandle extends CopyTaskTransferHandle
{

	/**
	 * These counters are read only by the log line in copy. mTotalNum is increased only by
	 * getFileNumber, and nothing here resets either counter.
	 */
	private static int mTotalNum=0;
	private static int mFinishDownloadNum=0;
	private Timer mTimer;
	@Override
	public void startCopyTaskCommand() 
	{
		// The timer starts first because sendLocalCopyFileCommand blocks until the copy ends. Both
		// branches stop it before reporting, so no further ticks are scheduled after the result.
		beginRequestCopyProgressHandle();
		if (sendLocalCopyFileCommand())
		{
			endRequestCopyProgressHandle();
			delegate.finishCopyTaskCommandHandle(0);
		}else 
		{
			endRequestCopyProgressHandle();
			delegate.finishCopyTaskCommandHandle(1);
		}
	}

	@Override
	public void sendCancelTaskCommand() 
	{
		
	}
	
	/**
	 * 发送本地复制文件命令
	 */
	public boolean sendLocalCopyFileCommand()
	
	{
		mCopyTaskTransferSpeed=0;
		String strFilePath=mCurTransferFile.getFileFolder()+"/"+mCurTransferFile.getFileName();
		// Only the save folder is taken, because copyFileOrFolder appends the source's own name;
		// the save name is not used.
		String strSavePath=mCurTransferFile.getSaveFolder();
		String filePath=UtilTools.getUTF8CodeInfoFromURL(strFilePath);
		String savePath=UtilTools.getUTF8CodeInfoFromURL(strSavePath);
		// This adds the source's byte total to mTotalSize, which requestCopyProgress later divides
		// by.
		getAllFileSize(filePath);
		return copyFileOrFolder(filePath, savePath,mCurTransferFile.getTaskType());
	}
	
	private long mTotalSize=0;
	/**
	 * 获取文件夹中总文件大小
	 */
	public void getAllFileSize(String filePath)
	{
		// listFiles gives null for a path that is not a listable directory, so that path's own
		// length is added. For a folder, every file below it is summed recursively; for example, 3
		// KB at the top plus a 5 KB file in a subfolder gives 8 KB.
		File root=new File(filePath);
		File[] currentFiles=root.listFiles();
		if (currentFiles==null)
		{
			mTotalSize+=root.length();
		}else 
		{
			for (int i=0;i<currentFiles.length;i++)
			{
				if (currentFiles[i].isDirectory())
					getAllFileSize(currentFiles[i].getPath());
				else 
					mTotalSize+=(currentFiles[i].length());
			}
		}
	}
	
	
	/**
	 * 拷贝文件
	 * @param fromFile	源文件位置
	 * @param toFile	目标文件位置
	 * @param opt		操作类型，8为剪切
	 * @return
	 */
	public boolean copyFileOrFolder(String fromFile,String toFile,int opt)
	{
		boolean result = false; 
		File root = new File(fromFile); 
		// A missing source yields false. A plain file is copied to toFile/<its name>. A folder
		// gets toFile/<its name> created and its contents copied into it, so "/a/pics" copied into
		// "/b" lands in "/b/pics".
		if (!root.exists()) 
			result = false; 
		else if (root.isFile()) 
			result= CopyDeviceFile(fromFile, toFile+"/"+root.getName(), opt);
		else 
		{   
			File currentFile=new File(toFile+"/"+root.getName()); //为了复制文件夹,在文件夹后添加文件名
			if (!currentFile.exists()) 
			{
				currentFile.mkdir();
			}
			toFile=toFile+"/"+root.getName();
			result = copy(fromFile, toFile,opt); 
		} 
		return result; 
	} 
	
	private boolean copy(String fromFile,String toFile,int opt)
	{
		boolean tResult=false;
		File root = new File(fromFile); 
		if (!root.exists())
			return false; 
		File[] currentFiles = root.listFiles(); 
		File targetDir = new File(toFile); 
		if (!targetDir.exists()) 
			tResult=targetDir.mkdirs();
		// Entries are copied in order and the loop stops at the first failure. For an empty
		// folder, tResult stays at the mkdirs result, which is false if the target already
		// existed.
		for (int i = 0; i < currentFiles.length; i++) 
		{
			if (currentFiles[i].isDirectory())
			{   
				tResult = copy(currentFiles[i].getPath() + "/", toFile + "/" + currentFiles[i].getName()+"/",opt); 
			} else 
			{
				tResult= CopyDeviceFile(currentFiles[i].getPath(), toFile+"/"+currentFiles[i].getName(),opt);
				if (tResult)
				{
					mFinishDownloadNum++;
					LogRatoc.writeMsg(this, 262144, "ProgressBar per = "+Integer.toString(mFinishDownloadNum)+" Tools = "+Integer.toString(mTotalNum));
				}
			}
			if (!tResult) 
				break;
		} 
		
		// With opt 8 the folder is deleted only after all its contents were copied and deleted,
		// since File.delete fails on a non-empty directory.
		if (tResult&&opt==8)
			tResult=root.delete();
		return tResult;
	}
	
	/**
	 * 复制文件file到指定的路径。
	 * @param oldPath  需要复制文件的路径
	 * @param newPath  新文件的保存路径
	 * @param opt		操作类型，8为剪切
	 * @return true    判断是否复制文件成功;
	 */
	private boolean CopyDeviceFile(String oldPath, String newPath,int opt)
	{
		boolean tResult=false;
		InputStream inStream = null;
		OutputStream fs = null;
		try 
		{
			inStream = new FileInputStream(oldPath);
			fs = new FileOutputStream(newPath);  
			// The copy moves 1024-byte chunks and stops when read returns -1; the > 0 test also
			// stops on a zero-length read.
			byte[] buffer = new byte[1024]; 
			int length;  
			while((length = inStream.read(buffer))>0)  
			{  
				fs.write(buffer,0,length);  
			}  
			inStream.close();  
			fs.close(); 
			// For opt 8 the result is whether the source file could be deleted. The early return
			// still runs the finally block.
			if (opt==8)
			{
				File file = new File(oldPath);
				return file.delete();
			}
			tResult=true;
		} catch (Exception e) {  
			tResult=false;
		} finally {
			// Closing again here covers a failure part-way through the copy. A second close, or an
			// error while closing, is ignored.
			try { if (inStream!=null) inStream.close(); } catch (Exception e) {}
			try { if (fs!=null) fs.close(); } catch (Exception e) {}
		}
		return tResult;

	} 
	
	/**
	 * 开启请求复制进度时间
	 */
	public void beginRequestCopyProgressHandle()
	{
		mTimer=new Timer();
		TimerTask task=new TimerTask()
		{

			@Override
			public void run() {
				requestCopyProgress();
			}
			
		};
		// The first tick runs at once and then every 1000 ms on the timer's own thread, alongside
		// the copy.
		mTimer.schedule(task, 0, 1000);
	}
	
	/**
	 * 停止请求复制进度时间
	 */
	public void endRequestCopyProgressHandle()
	{
		if (mTimer!=null)
		{
			mTimer.cancel();
			mTimer=null;
		}
	}
	
	/**
	 * 请求复制进度
	 */
	public void requestCopyProgress()
	{
		
		// The destination measured here is the save folder plus the source file name, which is
		// where copyFileOrFolder puts the copy.
		String strSavePath=mCurTransferFile.getSaveFolder()+"/"+mCurTransferFile.getFileName();
		String savePath=UtilTools.getUTF8CodeInfoFromURL(strSavePath);
		// A zero total skips reporting and avoids division by zero. Otherwise, for example,
		// 3,000,000 of 12,000,000 bytes copied gives 300,000,000 / 12,000,000 = 25.
		if (mTotalSize!=0)
		{
			// The running total is cleared on each tick because getFileSize only adds to it.
			mCurFolderSize=0;
			getFileSize(savePath);
			mCurTransferFile.setProgerss((int)(mCurFolderSize*100/mTotalSize));
			setTaskProgress((int)(mCurFolderSize*100/mTotalSize));
		}
	}
	
	private static long mCurFolderSize=0;
	/**
	 * 移动文件个数
	 * @param filePath	目标目录的路径
	 */
	public void getFileNumber(String filePath)
	{
		// Counts files the same way getAllFileSize sums bytes, adding to mTotalNum; a path that is
		// not a listable directory counts as one.
		File root=new File(filePath);
		File[] currentFiles=root.listFiles();
		if (currentFiles==null)
			mTotalNum++;
		else
		{
			for (int i=0;i<currentFiles.length;i++)
			{
				if (currentFiles[i].isDirectory())
					getFileNumber(currentFiles[i].getPath());
				else 
					mTotalNum++;
			}
		}
	}
	
	
	
	public void getFileSize(String filePath)
	{
		File root=new File(filePath);
		File[] currentFiles=root.listFiles();
		if (currentFiles==null)
		{
			mCurFolderSize+=root.length();
		}else 
		{
			for (int i=0;i<currentFiles.length;i++)
			{
				if (currentFiles[i].isDirectory())
					getFileSize(currentFiles[i].getPath());
				else 
					mCurFolderSize+=(currentFiles[i].length());
			}
		}
	}
}
