/*
 * Keeps a directory's total file size under a limit written as a string such as "100M" or "2G".
 * clear() starts a Timer that runs at once and then every AUTOTIME milliseconds. Each run adds up
 * the sizes of the directory's direct entries with getFilesSize and turns the limit into bytes
 * with FormatSize. When the total is larger, it calls deleteFileCycle, which sorts entries oldest
 * first through orderByModified and deletes them in batches. If a Handler was given, message 7 is
 * posted after any run that deleted files.
 */
package com.wd.autoclearcathe;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AutoClearCathe {
	private String path;
	private String cathesize;
	private Handler mHandler;
	/**
	 * One hour in milliseconds, 3,600,000.
	 */
	private final long TIME = 1000 * 60 * 60;
	/**
	 * Ten minutes in milliseconds, 600,000, used as the timer period in clear().
	 */
	private final long AUTOTIME = 1000 * 60 * 10;
	public AutoClearCathe(String path,String cathesize){
		this.path = path;
		this.cathesize = cathesize;
	}
	public AutoClearCathe(String path,String cathesize,Context context){
		this.path = path;
		this.cathesize = cathesize;
	}
	public AutoClearCathe(String path,String cathesize,Handler mhandler){
		this.path = path;
		this.cathesize = cathesize;
		this.mHandler = mhandler;
	}
	public void clear(){  
        Timer timer = new Timer();  
        //定时器需要运行的任务task  
        TimerTask task = new TimerTask() {  
            @Override  
            public void run() {  
                boolean isNeedDelete = false;  
                // Only direct children of path are counted, so files inside subfolders add nothing
                // beyond each subfolder entry's own File.length().
                long filesize = getFilesSize(path);  
                long cathe = FormatSize(cathesize);  
                // A limit string without "M" or "G" converts to 0, so any non-empty folder is over
                // the limit.
                if(filesize > cathe){  
                	deleteFileCycle();  
                	isNeedDelete = true;
                } 
                if(isNeedDelete && mHandler != null){ 
                	// Sent only when deleteFileCycle ran on this tick, never on ticks where the
                	// folder was within the limit.
                	mHandler.sendEmptyMessage(7);
                }
            }  
        };  
        //用timer.schedule调度任务  (那个时间开始运行,每隔多少毫秒运行一次)
        timer.schedule(task, 0, AUTOTIME);  
    }  
	/** 
     * 取得文件夹大小 
     * @param path 
     * @return 
     */  
    public long getFilesSize(String path){  
        // A missing path or a plain file gives 0, and a null listFiles() result also leaves the
        // sum at 0.
        File dir = new File(path);
        long filesize = 0;  
        if(!dir.isDirectory()){  
            return 0;  
        }  
        else{  
            File[] files = dir.listFiles();  
            if(files != null){  
            	for(int i = 0;i < files.length;i++){
            		filesize += files[i].length();  
            	}
            }  
        }  
        return filesize;  
    } 
    /** 
     * 清除缓存文件的大小由字符串转换成long型 
     * 该long型数字用于判断缓存设置是否超出缓存大小 
     * @param size  (例如数字基准是“G”，结果计算为整数：cathesize = 1 * 1024 * 1024 * 1024；M的以此类推) 
     * @return 
     */  
	public long FormatSize(String size) {
		long sizefile = 0;
		// The check is indexOf > 0, so the unit must follow at least one character, and only
		// uppercase "M" is tested before "G". For example "100M" gives 100 * 1,048,576 =
		// 104,857,600 bytes and "2G" gives 2 * 1,073,741,824 = 2,147,483,648 bytes. A prefix that
		// is not a whole number, such as "1.5G", makes Long.parseLong throw NumberFormatException.
		if (size.indexOf("M") > 0)// 判断size中是否含有M  
		{  
			sizefile = Long.parseLong(size.substring(0, size.indexOf("M")));  
			return sizefile * (1 << 20);  
		} else if (size.indexOf("G") > 0) {
			sizefile = Long.parseLong(size.substring(0, size.indexOf("G")));  
			return sizefile * (1 << 30);  
		}
		// Reached for strings with neither unit, giving a limit of 0.
		return sizefile;
	}
    /** 
     *按最后修改时间每次删除最旧的10个文件，直到文件夹大小不超过缓存限制  
     *  
     */  
    public void deleteFileCycle(){   
              // Size is recomputed after each pass; each pass deletes up to 10 of the oldest entries.
              while(getFilesSize(path)>FormatSize(cathesize)){          
                File dir=new File(path);  
                // Arrays.asList gives a fixed-size view of the array, so the in-place sort in
                // orderByModified works on it without copying.
                List<File> fileslist = Arrays.asList(dir.listFiles());
                orderByModified(fileslist);
                int deleted = 0;
                // Only successful deletes count toward the batch of ten, so entries that fail to
                // delete, such as non-empty directories, are skipped and later ones are tried.
                for(int i = 0; deleted < 10 && i < fileslist.size(); i++){
                	File timefileFile = fileslist.get(i);
					if(timefileFile.delete()) deleted++;
                }
                // If nothing in the folder could be deleted, the size can't drop, and this stops
                // the while loop from repeating forever.
                if(deleted == 0) break;
              }  
      } 
    /** 
     * 按最后修改时间排序文件 
     * 
     * @param files 
     * @return 
     */  
	public List<File> orderByModified(List<File> files) {
		Collections.sort(files, new Comparator<File>() {  
			public int compare(File file1, File file2) {
				// Orders by ascending lastModified, so the oldest entries come first and are
				// deleted first. The sign of the long difference is returned instead of casting it
				// to int, so large gaps can't overflow.
				long diff = file1.lastModified() - file2.lastModified();// 最后修改的时间  
				if (diff > 0)  
					return 1;  
				else if (diff == 0)  
					return 0;  
				else  
					return -1;  
			}   
			// This only affects comparing the comparator object itself and plays no part in the
			// sort.
			public boolean equals(Object obj) {  
				return true;  
			}  
		});  
		return files;  
	}
}
