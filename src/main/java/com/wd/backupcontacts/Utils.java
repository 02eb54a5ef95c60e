/*
 * Static helpers: a database file name built from the current time and device model, a set of
 * independent integer code lookup tables, a non-empty string test and a file copy staged through a
 * temporary file. Each table is a switch that returns a fixed fallback for any code it does not
 * list, and several tables come in pairs that undo each other.
 */
package com.wd.backupcontacts;

import android.annotation.SuppressLint;
import android.os.Build;

import com.wd.log.LogRatoc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
	/**
	 * Formats the current local time as yyyyMMddHHmmss with no separators, then appends
	 * Build.MODEL and ".db"; two calls in the same second on one device give the same name.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDatabaseName(){
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String dbnamd = sdf.format(dt)+Build.MODEL+".db";
		return dbnamd;
	}
	//电话类型编号转换
	public static int convertPhoneType(int phonetype) {
		// Codes not listed fall back to 1, so convertPhoneType(2) and convertPhoneType(99) both
		// return 1, while convertPhoneType(4) returns 5.
		int typeid=1;
		switch(phonetype){
		case 1:typeid=2;break;
		case 3:typeid=3;break;
		case 4:typeid=5;break;
		case 5:typeid=6;break;
		case 6:typeid=7;break;
		case 7:typeid=8;break;
		case 12:typeid=4;break;
		default:break;
		}
		return typeid;
	}
	
	public static int getPhoneType(int Type){
		// Undoes convertPhoneType for its listed codes: convertPhoneType(12)=4 and
		// getPhoneType(4)=12; convertPhoneType(4)=5 and getPhoneType(5)=4. Unlisted codes fall
		// back to 2.
		int typeid=2;
		switch(Type){
		case 0:typeid=0;break;
		case 1:typeid=2;break;
		case 2:typeid=1;break;
		case 3:typeid=3;break;
		case 4:typeid=12;break;
		case 5:typeid=4;break;
		case 6:typeid=5;break;
		case 7:typeid=6;break;
		case 8:typeid=7;break;
		default:break;
		}
		return typeid;
	}
	
	
	//邮件类型编号转换
	public static int getEmailType(int Type){
		// Same table as getAddressType: 0 stays 0, 1→3, 2→1, 3→2, and anything else becomes 3.
		int typeid=3;
		switch(Type){
		case 0:typeid=0;break;
		case 1:typeid=3;break;
		case 2:typeid=1;break;
		case 3:typeid=2;break;
		default:break;
		}
		return typeid;
	}
	//地址类型编号转换
	public static int getAddressType(int Type){
		int typeid=3;
		switch(Type){
		case 0:typeid=0;break;
		case 1:typeid=3;break;
		case 2:typeid=1;break;
		case 3:typeid=2;break;
		default:break;
		}
		return typeid;
	}
	//网址类型编号转换
	public static int getWebType(int Type){
		// Paired with convertWebType: getWebType(2)=4 and convertWebType(4)=2; getWebType(1)=7,
		// and 7 reaches convertWebType's fallback of 1. Unlisted codes become 7.
		int typeid=7;
		switch(Type){
		case 0:typeid=0;break;
		case 1:typeid=7;break;
		case 2:typeid=4;break;
		case 3:typeid=5;break;
		case 4:typeid=1;break;
		default:break;
		}
		return typeid;
	}
	
	
	public static int convertWebType(int websiteType) {
		int typeid=1;
		switch(websiteType){
		case 1:typeid=4;break;
		case 4:typeid=2;break;
		case 5:typeid=3;break;
		default:break;
		}
		return typeid;
	}
	//即时通讯类型编号转换
	public static int getIMType(int Type){
		int typeid=3;
		switch(Type){
		case 0:typeid=0;break;
		case 1:typeid=3;break;
		case 2:typeid=1;break;
		case 3:typeid=2;break;
		default:break;
		}
		return typeid;
	}
	
	
	//即时通讯协议编号转换
	public static int getIMLiType(int Type){
		// Inputs 0, 1 and 2 all map to -1; input 3 and any unlisted code both give 0.
		int typeid=0;
		switch(Type){
		case 0:typeid=-1;break;
		case 1:typeid=-1;break;
		case 2:typeid=-1;break;
		case 3:typeid=0;break;
		case 4:typeid=5;break;
		case 5:typeid=6;break;
		case 6:typeid=7;break;
		case 7:typeid=1;break;
		case 8:typeid=8;break;
		case 9:typeid=4;break;
		case 10:typeid=3;break;
		case 11:typeid=2;break;
		default:break;
		}
		return typeid;
	}
	//日期类型编号转换
	public static int getDateType(int Type){
		int typeid=3;
		switch(Type){
		case 0:typeid=0;break;
		case 1:typeid=2;break;
		case 2:typeid=1;break;
		default:break;
		}
		return typeid;
	}
	public static boolean isNotNull(String str){
		// True only for a non-null string with at least one character; a string of spaces counts
		// as not null.
		if (str!=null && str.length()>0) {
			return true;
		}
		return false;
	}
	//将fromFile复制到toFile中
	   public static void copyfile(File fromFile,File toFile)
	   {
	       FileInputStream ins = null;
	       FileOutputStream out = null;
	       // Returns without any signal when the source is missing, is a directory or cannot be
	       // read; the caller cannot tell this from a successful copy.
	       if(!fromFile.exists()||!fromFile.isFile()||!fromFile.canRead())
	       {
	           return;
	       }
	       // toFile must have a parent path, because getParentFile() is dereferenced here.
	       if(!toFile.getParentFile().exists())
	       {
	           toFile.getParentFile().mkdirs();
	       }
	       // Bytes go first to "<toFile>.tmp". The destination is replaced only after the whole
	       // source has been written, so a failed copy leaves any existing toFile unchanged.
	       File tmpFile = new File(toFile.getPath() + ".tmp");
	       boolean copied = false;
	       try {

		       ins = new FileInputStream(fromFile);
		       out = new FileOutputStream(tmpFile);
	           byte[] b = new byte[1024];
	           int n=0;
	           while((n=ins.read(b))>0)
	           {
	               out.write(b,0,n);
	           }
	           out.close();
	           copied = true;

	       }catch(Exception e){
	    	   e.printStackTrace();
	    	   LogRatoc.writeMsg(e);
	       }finally{
	    	   try {
				if (ins != null) {
					ins.close();
				}
				if (out != null) {
					out.close();
				}
	    	   } catch (IOException e) {
	    	   		LogRatoc.writeMsg(e);
	       }
	    }
	       if(copied)
	       {
	           // The old destination is deleted before the rename; if renameTo fails, copied
	           // becomes false and the temporary file is removed.
	           if(toFile.exists())
	           {
	               toFile.delete();
	           }
	           copied = tmpFile.renameTo(toFile);
	       }
	       if(!copied)
	       {
	           tmpFile.delete();
	       }
	   }
}
