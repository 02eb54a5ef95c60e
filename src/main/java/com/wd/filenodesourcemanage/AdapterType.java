/*
 * Maps file extensions to numeric category codes, maps those codes to drawable icon ids, checks
 * extensions against a fixed set that WPS can open, and decodes bitmaps from a raw resource or a
 * file path. A caller normally passes an extension to getFileTypeMarked and gives the resulting
 * code to getPicID, so both methods must keep the same numbering. All methods are static and share
 * no state.
 */
package com.wd.filenodesourcemanage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wd.log.LogRatoc;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import ratocnew.wd.activities.R;

/********************************
* 文件分类：
* 	1： 文件夹
* 	2： 图片  JPG/JPEG/GIF/PNG/BMP
* 	3： 图片  TIF/TIFF/BMPF/ICO/CUR/XBM
* 	4： 音频  MP3
* 	5： 音频  OGG/FLAC/M4A/AAC/WAV。。。
* 	6： 视频  MP4/MOV/AVI/RM/WMV。。。
* 	7： 视频
* 	8： 文本文件：doc/docx/pages/rtf
* 	9： 文本文件
* 	10：文本文件：txt
* 	11： 文本文件：excel   xls/xlsx/numbers
* 	12： ppt   ppt/pptx/key
* 	13： pdf文件     pdf
* 	14：网页文件          .htm/.html
* 	15： apk文件     apk
* 	16： 电子书   chm
* 	17：flash文件    .swf
* 	18：压缩文件 zip rar
* 	19：电子名片 vcf
********************************/
public class AdapterType {

	/**
	 * 功  能：获取与文件分类对应的图标
	 * 参  数：n --- 文件分类代号
	 */
	public static int getPicID(int n){
		int nPicID = 0;
		switch (n) {
		case 1:
			nPicID = R.drawable.phone_folder;
			break;
		// Several codes share one icon; for example, 2 and 3 both give the image icon, so the
		// split between them matters only to callers that inspect the code itself.
		case 2:
		case 3:
			nPicID = R.drawable.phone_image;
			break;
		case 4:
		case 5:
			nPicID = R.drawable.phone_explorer_music;
			break;
		case 6:
		case 7:
			nPicID = R.drawable.phone_movie;
			break;
		case 8:
		case 9:
			nPicID = R.drawable.phone_word;
			break;
		case 10:
			nPicID = R.drawable.txt;
			break;
		case 11:
			nPicID = R.drawable.phone_excel;
			break;
		case 12:
			nPicID = R.drawable.phone_ppt;
			break;
		case 13:
			nPicID = R.drawable.phone_pdf;
			break;
		case 14:
			nPicID = R.drawable.phone_html;
			break;
		case 15:
			nPicID = R.drawable.phone_apk;
			break;
		case 16:
			nPicID = R.drawable.phone_chm;
			break;
		case 17:
			nPicID = R.drawable.phone_document;
			break;
		case 18:
			nPicID = R.drawable.phone_zip;
			break;
		case 19:
			nPicID = R.drawable.phone_vcf;
			break;
		// Code 0, which getFileTypeMarked returns for null or unrecognised extensions, falls here
		// together with any other unlisted code and gets the unknown icon.
		default:
			nPicID = R.drawable.phone_unkown;
			break;
		}
		return nPicID;
	}
	
	/**
	 * 功  能： 根据文件的扩展名来判断文件的类型
	 */
	public static int getFileTypeMarked(String extension) {
		// 0 stays the result for null and for any extension not matched below; for example, "exe"
		// becomes "EXE", matches no branch, and returns 0.
		int nMarked = 0;
		if (extension == null) {
			return nMarked;
		}
		// 转成大写方便比较
		extension = extension.toUpperCase(Locale.ENGLISH).toString();
	
		/** picture 图片类 */
		if (extension.equals("DIR")) {// 文件夹
			// Matching is case-insensitive because of the upper-casing above, so "Jpg" becomes
			// "JPG" and gives 2; folders are expected to be passed as the pseudo-extension "dir".
			nMarked = 1;
		} else if (extension.equals("JPG") || extension.equals("JPEG")) {
			nMarked = 2;
		} else if (extension.equals("GIF") || extension.equals("PNG") || extension.equals("BMP")) {//.gif .png .bmp
			nMarked = 2;
		} else if (extension.equals("TIF") || extension.equals("TIFF") || extension.equals("BMPF")
				|| extension.equals("ICO") || extension.equals("CUR") || extension.equals("XBM")) {//.tif .tiff .bmpf .ico .cur .xbm
			nMarked = 3;
		/** Music 音乐类 */
		} else if (extension.equals("MP3")) {
			nMarked = 4;
		} else if (extension.equals("OGG") || extension.equals("FLAC") || extension.equals("APE") || extension.equals("AAC")
				|| extension.equals("ADTS") || extension.equals("CAF") || extension.equals("M4A") || extension.equals("SND")
				|| extension.equals("AU") || extension.equals("SD2") || extension.equals("SND") || extension.equals("WAV")
				|| extension.equals("AC3") || extension.equals("AIF") || extension.equals("AIFF") || extension.equals("AIFC")
				|| extension.equals("AAC PROTECTED") || extension.equals("MP3 VBR") || extension.equals("AUDIBLE")
				|| extension.equals("APPLE LOSSLESS") ||extension.equals("M4P")|| extension.equals("FLA")) {
			// Entries with spaces, such as "MP3 VBR", match only when the whole argument is that
			// phrase, for example "mp3 vbr"; a plain "mp3" is caught by the branch above and gives
			// 4.
			nMarked = 5;
	
			/** Move 视频类 */
		} else if (extension.equals("MP4") || extension.equals("MOV") || extension.equals("MPV") || extension.equals("3GP")) {
			nMarked = 6;
		} else if (extension.equals("MPG") || extension.equals("MKV") || extension.equals("RM") || extension.equals("RMVB")
				|| extension.equals("WMV") || extension.equals("AVI") || extension.equals("M4V") || extension.equals("TS")
				|| extension.equals("TP") || extension.equals("FLV") || extension.equals("ASF") || extension.equals("VOB")
				|| extension.equals("MTS") || extension.equals("M2TS") || extension.equals("DIVX") || extension.equals("OGM")
				|| extension.equals("TRP") || extension.equals("WMV") || extension.equals("MPEG")) {
			// Videos from both branches get code 6, so the first branch only groups names and does
			// not change the result.
			nMarked = 6;
	
			/** Document 电子书类 */
		} else if (extension.equals("DOC") || extension.equals("DOCX") || extension.equals("PAGES") || extension.equals("RTF")) {
			nMarked = 8;// doc类文档
		} else if (extension.equals("TXT")) {
			nMarked = 10;// txt类文档
		} else if (extension.equals("XLS") || extension.equals("XLSX") || extension.equals("NUMBERS")) {
			nMarked = 11;// excel类文档数据表
		} else if (extension.equals("PPT") || extension.equals("PPTX") || extension.equals("KEY")) {
			nMarked = 12;// ppt类文档演示稿
		} else if (extension.equals("PDF")) {
			nMarked = 13;// pdf类文档
		} else if (extension.equals("HTML") || extension.equals("HTM")) {
			nMarked = 14;// 网页
		} else if (extension.equals("APK")) {
			nMarked = 15;// 安卓应用APK文件
		} else if (extension.equals("CHM")) {
			nMarked = 16;// CHM电子文档文件
		} else if (extension.equals("SWF")) {
			nMarked = 17;// FLASH文件
		} else if (extension.equals("ZIP") || extension.equals("RAR")) {
			nMarked = 18;// ZIP 压缩文件
		} else if (extension.equals("VCF")) {
			nMarked = 19;// VCF 电子名片
		} 
		
		// The branches are tested in order and the first match decides the code.
		return nMarked;
	}
	
	/**
	 * 功   能：判断此文件是否为WPS打开的文件<br>
	 */
	public static Boolean isWpsSupportFileType(String extension) {

		// The result is a boxed Boolean, but every path here assigns true or false, so it is never
		// null.
		Boolean isSupported;
		if (null == extension) {
			isSupported = false;
			return isSupported;
		}
		// 全部大写，方便比较
		extension = extension.toUpperCase(Locale.getDefault()).toString();

		// 判断是否为WPS支持的文件类型
		if (extension.equals("TXT") 
				|| extension.equals("DOC") || extension.equals("DOCX")
				|| extension.equals("DOT") || extension.equals("DOTX")
				|| extension.equals("PPT") || extension.equals("PPTX")
				|| extension.equals("PPS") || extension.equals("POT")
				|| extension.equals("POTX")
				|| extension.equals("XLS") || extension.equals("XLSX")
				|| extension.equals("XLT")
				|| extension.equals("PDF")) {
			// Accepts the text, Word, PowerPoint, Excel and PDF families, including template forms
			// such as DOT, POT and XLT; for example, "docx" gives true while "rtf" gives false,
			// even though getFileTypeMarked files RTF under code 8.
			isSupported = true;
		} else {
			isSupported = false;
		}

		return isSupported;
	}

	/**
	 * 功      能：获取图片
	 * 参      数：context --- 运行环境
	 * 		           id ------- 图片ID
	 **/
	public static Bitmap  getShowBitmap(Context context, int id){
		Bitmap bitmap =  null;
		// A null context skips decoding entirely and returns null.
		if(null != context){
			try{
			    InputStream is = context.getResources().openRawResource(id);
			    BitmapFactory.Options options = new BitmapFactory.Options();
			    // The image is fully decoded rather than only measured, and inSampleSize 1 means
			    // no downscaling, so a large image is loaded at full size into memory.
			    options.inJustDecodeBounds = false;
			    options.inSampleSize = 1;//图片缩放比例 
			    bitmap = BitmapFactory.decodeStream(is, null, options);
			    is.close();
			}catch(IOException e){
				// Only IOException is caught; if close fails after a successful decode, the
				// decoded bitmap is still returned.
				LogRatoc.writeMsg(e);
			}
		    
		}
		return bitmap;
	}
	
	/**
	 * Same decode settings as the resource version above, but the data is read from a file path.
	 */
	public static Bitmap  getShowBitmap(Context context, String strFullPathName){
		Bitmap bitmap =  null;
		try{
			InputStream is = new FileInputStream(strFullPathName);
			// The inner try/finally closes the stream after the decode attempt, even if decoding
			// throws; a missing file is logged by the outer catch instead.
			try{
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = false;
		    options.inSampleSize = 1;//图片缩放比例 
		    bitmap = BitmapFactory.decodeStream(is, null, options);
			}finally{
			try{
		    	is.close();
			}catch(IOException e){
				LogRatoc.writeMsg(e);
			}
			}
		}catch(FileNotFoundException e){
			LogRatoc.writeMsg(e);
		}
		// Null when the file is missing or when BitmapFactory cannot decode the data.
		return bitmap;
	}

	
}
