package com.wd.basicframe.ShowView.showsortstyle;

import com.wd.app.tool.UtilTools;
import com.wd.bean.DlnaFileInfoBean;
import com.wd.filenodesourcemanage.FileNode;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 
 *  sort and style 
 *  include sort stype, and the style of show the list or object ...
 *
 */
public class ShowSortStyle {
	
	
	/** *************************Sort*****************************/
	
	
	/** sort the list by time , big to small */
	public static final int SSS_SORT_TIME_DOWN = 201;
	/** sort the list by time , small to big */
	public static final int SSS_SORT_TIME_UP = 202;
	/** sort the list by Name in English Alphabet, power to low */
	public static final int SSS_SORT_NAME_DOWN = 203;
	/** sort the list by Name, positive order */
	public static final int SSS_SORT_NAME_UP = 204;
	/** sort the list by Type word, positive order */
	public static final int SSS_SORT_TYPE_UP = 205;
	/** sort the list by Type word,reverse order */
	public static final int SSS_SORT_TYPE_DOWN = 206;
	/** sort the list by size, positive order */
	public static final int SSS_SORT_SIZE_UP = 207;
	/** sort the list by size, reverse order */
	public static final int SSS_SORT_SIZE_DOWN = 208;
	/** the sort type value */
	public static int SHOW_SORT_TYPE;
	
	/**
	 * do sort system function
	 * @param sortType the sort type
	 */
	public static void doSortForFileNode(List<FileNode> mFileNodeArray,final int sortType){
		// Sorts the caller's list in place, so the list must be modifiable. Collections.sort is
		// stable, so items with equal keys keep their original order.
		Collections.sort(mFileNodeArray, new Comparator<FileNode>(){
			@Override
			public int compare(FileNode fileNode1, FileNode fileNode2) {
			
				// Stays 0 when sortType matches no constant, so every pair ties and the list keeps
				// its order.
				int compareCode = 0;
				
				if( sortType == SSS_SORT_NAME_DOWN ){// sort the list by name , power to low
					
					// Names are lowercased first, so "b.txt" and "B.txt" tie and keep input order.
					// A null name throws out of the sort.
					compareCode = (fileNode1.getFileName() .toLowerCase())
					.compareTo(fileNode2.getFileName() .toLowerCase());
					
					// Negating a String compareTo result cannot overflow, since it is a char or
					// length difference and never Integer.MIN_VALUE.
					compareCode = 0 - compareCode  ;//0 - compareCode , will switch 
					
				}else if( sortType == SSS_SORT_NAME_UP ){// sort the list by name , positive order
					compareCode = (fileNode1.getFileName().toLowerCase())
					.compareTo(fileNode2.getFileName().toLowerCase());
					
				}else if( sortType == SSS_SORT_TIME_DOWN ){// sort the list by time , reverse order,  big to small
					// Same comparison as the ascending case, then negated to put the largest
					// first.
					compareCode = fileNode1.getFileCreateTime().compareTo(fileNode2.getFileCreateTime());
					compareCode = 0 - compareCode; //0 - compareCode , will switch 
					
				}else if( sortType == SSS_SORT_TIME_UP ){// sort the list by time , small to big
					compareCode = fileNode1.getFileCreateTime().compareTo(fileNode2.getFileCreateTime());
					
				}else if( sortType == SSS_SORT_TYPE_DOWN ){// sort the list by Type word, reverse order
					compareCode = (fileNode1.getFileType()).compareTo(fileNode2.getFileType());
					compareCode = 0 - compareCode;
					
				}else if( sortType == SSS_SORT_TYPE_UP ){// sort the list by Type word, positive order
					compareCode = fileNode1.getFileType().compareTo(fileNode2.getFileType());
					
				}else if( sortType == SSS_SORT_SIZE_UP ){// sort the list by size, positive order
				
					compareCode = compareSizeText(fileNode1.getFileSize(), fileNode2.getFileSize());
					
				}else if( sortType == SSS_SORT_SIZE_DOWN ){// sort the list by size, reverse order
				
					compareCode = compareSizeText(fileNode1.getFileSize(), fileNode2.getFileSize());
					compareCode = 0 - compareCode;
				}
			
				return compareCode;
			}
		});
		
	}
	
	/**
	 * Same contract as doSortForFileNode, but every key is recomputed from the File on each
	 * comparison and none is cached.
	 */
	public static void doSortForFile(List<File> mFileArray,final int sortType){
		Collections.sort(mFileArray, new Comparator<File>(){
			@Override
			public int compare(File fileNode1, File fileNode2) {
			
				int compareCode = 0;
				
				
				if( sortType == SSS_SORT_NAME_DOWN ){// sort the list by name , power to low
					
					// Names are decoded by UtilTools before lowercasing, so the order follows the
					// decoded text, not the raw file name.
					compareCode = UtilTools.getURLCodeInfoFromUTF8(fileNode1.getName()).toLowerCase()
					.compareTo(UtilTools.getURLCodeInfoFromUTF8(fileNode2.getName()).toLowerCase());
					
					compareCode = 0 - compareCode  ;//0 - compareCode , will switch 
					
				}else if( sortType == SSS_SORT_NAME_UP ){// sort the list by name , positive order
					compareCode = UtilTools.getURLCodeInfoFromUTF8(fileNode1.getName()).toLowerCase()
					.compareTo(UtilTools.getURLCodeInfoFromUTF8(fileNode2.getName()).toLowerCase());
				}else if( sortType == SSS_SORT_TIME_DOWN ){// sort the list by time , reverse order,  big to small
					compareCode = UtilTools.getFileLastModifiedTime(fileNode1)
					.compareTo(UtilTools.getFileLastModifiedTime(fileNode2));
					compareCode = 0 - compareCode; //0 - compareCode , will switch 
					
				}else if( sortType == SSS_SORT_TIME_UP ){// sort the list by time , small to big
					compareCode = UtilTools.getFileLastModifiedTime(fileNode1)
					.compareTo(UtilTools.getFileLastModifiedTime(fileNode2));
					
				}else if( sortType == SSS_SORT_TYPE_DOWN ){// sort the list by Type word, reverse order
					// Both names get the same decode and lowercase before the type is taken, so
					// the two sides are compared on equal terms.
					String name1 = UtilTools.getURLCodeInfoFromUTF8((fileNode1.getName())).toLowerCase();
					String name2 = UtilTools.getURLCodeInfoFromUTF8((fileNode2.getName())).toLowerCase();
					compareCode = UtilTools.getFileTypeFromName(name1).compareTo(UtilTools.getFileTypeFromName(name2));
					compareCode = 0 - compareCode;
					
				}else if( sortType == SSS_SORT_TYPE_UP ){// sort the list by Type word, positive order
					String name1 = UtilTools.getURLCodeInfoFromUTF8((fileNode1.getName())).toLowerCase();
					String name2 = UtilTools.getURLCodeInfoFromUTF8((fileNode2.getName())).toLowerCase();
					compareCode = UtilTools.getFileTypeFromName(name1).compareTo(UtilTools.getFileTypeFromName(name2));
					
				}else if( sortType == SSS_SORT_SIZE_UP ){// sort the list by size, positive order
				
					// File.length() is a long and gives 0 for a missing file. The sizes are kept
					// as longs, so every byte count compares exactly.
					long size1 = fileNode1.length();
					long size2 = fileNode2.length();
					// An explicit three-way test rather than subtraction, so the result is only
					// -1, 0 or 1.
					compareCode = (size1 > size2)?1:((size1 < size2)?-1:0);
					
				}else if( sortType == SSS_SORT_SIZE_DOWN ){// sort the list by size, reverse order
				
					long size1 = fileNode1.length();
					long size2 = fileNode2.length();
					// The signs are swapped here instead of negating, to put the largest first.
					compareCode = (size1 > size2)?-1:((size1 < size2)?1:0);
					
				}
				return compareCode;
			}
		});
		
	}
	
	public static void doDlnaSorts(List<DlnaFileInfoBean> mFileNodeArray, final int sortType ){
		Collections.sort(mFileNodeArray, new Comparator<DlnaFileInfoBean>(){
			@Override
			public int compare(DlnaFileInfoBean fileNode1, DlnaFileInfoBean fileNode2) {
			
				int compareCode = 0;
				
				if( sortType == SSS_SORT_NAME_DOWN ){// sort the list by name , power to low
					
					compareCode = (fileNode1.getFileName() .toLowerCase())
					.compareTo(fileNode2.getFileName() .toLowerCase());
					
					compareCode = 0 - compareCode  ;//0 - compareCode , will switch 
					
				}else if( sortType == SSS_SORT_NAME_UP ){// sort the list by name , positive order
					compareCode = (fileNode1.getFileName().toLowerCase())
					.compareTo(fileNode2.getFileName().toLowerCase());
					
				}else if( sortType == SSS_SORT_TIME_DOWN ){// sort the list by time , reverse order,  big to small
					// getFileTime returns a String, so times order as text. This matches time
					// order only when all values share one fixed-width format.
					compareCode = fileNode1.getFileTime().compareTo(fileNode2.getFileTime());
					compareCode = 0 - compareCode; //0 - compareCode , will switch 
					
				}else if( sortType == SSS_SORT_TIME_UP ){// sort the list by time , small to big
					compareCode = fileNode1.getFileTime().compareTo(fileNode2.getFileTime());
					
				}else if( sortType == SSS_SORT_TYPE_DOWN ){// sort the list by Type word, reverse order
					// The ints are compared with explicit branches, so the result is -1, 0 or 1
					// and no subtraction can overflow.
					compareCode = (fileNode1.getFileType() > fileNode2.getFileType())?-1:
						((fileNode1.getFileType() < fileNode2.getFileType())?1:0);
					
				}else if( sortType == SSS_SORT_TYPE_UP ){// sort the list by Type word, positive order
					compareCode = (fileNode1.getFileType() > fileNode2.getFileType())?1:
						((fileNode1.getFileType() < fileNode2.getFileType())?-1:0);
					
				}else if( sortType == SSS_SORT_SIZE_UP ){// sort the list by size, positive order
				
					// getFileSize returns a String; sizes that parse as whole numbers order by
					// value, and any others order as text.
					compareCode = compareSizeText(fileNode1.getFileSize(), fileNode2.getFileSize());
					
				}else if( sortType == SSS_SORT_SIZE_DOWN ){// sort the list by size, reverse order
				
					compareCode = compareSizeText(fileNode1.getFileSize(), fileNode2.getFileSize());
					compareCode = 0 - compareCode;
				}
				return compareCode;
			}
		});
	}
	
	private static int compareSizeText(String s1, String s2){
		try {
			long a = Long.parseLong(s1.trim());
			long b = Long.parseLong(s2.trim());
			return (a > b)?1:((a < b)?-1:0);
		} catch (NumberFormatException e) {
			return s1.compareTo(s2);
		}
	}
	
	
	
	/** *************************style*****************************/
	/** the show style value */
	public static int SHOW_Style;
	/** show file list style */
	public static final int SSS_SHOW_LIST = 101;
	/** show list, butential show image style */
	public static final int SSS_SHOW_GRID = 102;
	/** show a image list */
	public static final int SHOW_STYLE_SCROLL_IMAGE_SHOW = 103;
	/** show a image list  and the text */
	public static final int SHOW_STYLE_SCROLL_IMGANDTXT_SHOW = 104;
	
}
