/*
 * Builds one row of a file list entirely in code: a square thumbnail on the left, a single-line
 * file name to its right, and under the name a strip with type, size and time columns. The
 * constructor creates the child views, then applies their layout params, then wires the listeners,
 * and each step relies on the fields set by the step before. The row shows nothing real until
 * showItemValue or updateItemValue reads the shared FileNode, so a recycled row only needs a new
 * node and index. Any click or long click on any part of the row becomes one command message that
 * carries the node.
 */
package com.wd.basicframe.ShowView.FileList.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.AppVendor;
import com.wd.app.tool.UtilTools;
import com.wd.filenodesourcemanage.FileNode;

public class FileListShowListItemView
  extends RelativeLayout
  implements View.OnLongClickListener, View.OnClickListener
{
  /**
   * onClick matches these ids against the literal values passed to setId below, so a change here
   * must be made at the matching setId call too.
   */
  public static final int ID_SHOW_THUMB_IMAGE_LAYOUT_VIEW = 1;
  public static final int ID_SHOW_FILE_NAME_LAYOUT_VIEW = 2;
  public static final int ID_SHOW_FILE_INFO_LAYOUT_VIEW = 3;
  
  public static final int ID_FILE_THUMB_IMAGE = 11;
  public static final int ID_FILE_UPLOAD_STATUS = 12;
  public static final int ID_FILE_BAIDU_UPLOAD_STATUS = 13;
  public static final int ID_FILE_NAME_TEXT = 21;
  public static final int ID_FILE_TYPE_TEXT = 31;
  public static final int ID_FILE_SIZE_TEXT = 32;
  public static final int ID_FILE_TIME_TEXT = 33;
  
  /**
   * Size in sp, applied only to the three info texts and only on phone screens.
   */
  public static final int FONT_SIZE_SMALL = 11;
  
  protected FileNode mFileNode;
  protected Context mContext;
  protected Handler mCmdHandler;
  protected RelativeLayout mShowThumbImageLayout;
  protected RelativeLayout mShowFileNameLayout;
  protected LinearLayout mShowFileInfoLayout;
  protected ImageView mFileThumbImage;
  protected TextView mFileNameText;
  protected TextView mFileTypeText;
  protected TextView mFileSizeText;
  protected TextView mFileTimeText;
  protected int mItemIndex;
  private Bitmap mBitmap = null;
  /**
   * Builds the row immediately; fileNode is stored but not displayed until showItemValue runs.
   */
  public FileListShowListItemView(Context context, Handler cmdHandler, int listItemInex, FileNode fileNode)
  {
    super(context);
    mContext = context;
    mCmdHandler = cmdHandler;
    mItemIndex = listItemInex;
    mFileNode = fileNode;
    initChildContentAndLayoutViewInfo();
    // Must come after initialisation, because it dereferences every child view field; calling it
    // first would throw NullPointerException.
    bandingClickListener();
  }
  
  protected void initChildContentAndLayoutViewInfo()
  {
    // Resets all child references before they are recreated, so an overriding subclass starts from
    // nulls.
    initAllViewDeafultValueInfo();
    // Views are created and given ids before any layout is applied, because the RelativeLayout
    // rules below refer to them through getId().
    initChildViewContentInfo();
    initChildViewLayoutInfo();
  }
  
  protected void initAllViewDeafultValueInfo()
  {
    mShowThumbImageLayout = null;
    mShowFileNameLayout = null;
    mShowFileInfoLayout = null;
    
    mFileThumbImage = null;
    mFileNameText = null;
    mFileTypeText = null;
    mFileSizeText = null;
    mFileTimeText = null;
  }
  
  protected void initChildViewContentInfo()
  {
    initImageViewContentInfo();
    initFileNameContentInfo();
    initFileInfoContentInfo();
  }
  
  protected void initImageViewContentInfo()
  {
    mShowThumbImageLayout = new RelativeLayout(mContext);
    mShowThumbImageLayout.setId(1);
    addView(mShowThumbImageLayout);
    
    mFileThumbImage = new ImageView(mContext);
    mFileThumbImage.setId(11);
    mFileThumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    mShowThumbImageLayout.addView(mFileThumbImage);
  }
  
  protected void initFileNameContentInfo()
  {
    mShowFileNameLayout = new RelativeLayout(mContext);
    mShowFileNameLayout.setId(2);
    // 16 is Gravity.CENTER_VERTICAL, used for every strip and text in this row.
    mShowFileNameLayout.setGravity(16);
    addView(mShowFileNameLayout);
    
    mFileNameText = new TextView(mContext);
    mFileNameText.setId(21);
    mFileNameText.setSingleLine(true);
    mFileNameText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    mFileNameText.setGravity(16);
    // Placeholder text, replaced once showItemValue runs.
    mFileNameText.setText("filename");
    mShowFileNameLayout.addView(mFileNameText);
  }
  
  protected void initFileInfoContentInfo()
  {
    mShowFileInfoLayout = new LinearLayout(mContext);
    mShowFileInfoLayout.setId(3);
    mShowFileInfoLayout.setGravity(16);
    addView(mShowFileInfoLayout);
    
    mFileTypeText = new TextView(mContext);
    mFileTypeText.setId(31);
    mFileTypeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    mFileTypeText.setGravity(16);
    mFileTypeText.setSingleLine(true);
    mFileTypeText.setText("filetype");
    // Phone screens get the smaller font so the three columns fit the narrower strip.
    if (AppSrceenInfo.getInstance().isPhoneVersion()) {
      mFileTypeText.setTextSize(FONT_SIZE_SMALL);
    }
    mShowFileInfoLayout.addView(mFileTypeText);
    
    mFileSizeText = new TextView(mContext);
    mFileSizeText.setId(32);
    mFileSizeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    mFileSizeText.setGravity(16);
    mFileSizeText.setSingleLine(true);
    mFileSizeText.setText("filesize");
    if (AppSrceenInfo.getInstance().isPhoneVersion()) {
      mFileSizeText.setTextSize(FONT_SIZE_SMALL);
    }
    mShowFileInfoLayout.addView(mFileSizeText);
    
    mFileTimeText = new TextView(mContext);
    mFileTimeText.setId(33);
    mFileTimeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    mFileTimeText.setGravity(16);
    mFileTimeText.setSingleLine(true);
    mFileTimeText.setText("filetime");
    if (AppSrceenInfo.getInstance().isPhoneVersion()) {
      mFileTimeText.setTextSize(FONT_SIZE_SMALL);
    }
    mShowFileInfoLayout.addView(mFileTimeText);
  }
  
  protected void initChildViewLayoutInfo()
  {
    initCurrentLayoutInfo();
    initThumbImageLayoutInfo();
    initFileNameLayoutInfo();
    initFileInfoLayoutInfo();
  }
  
  protected void initCurrentLayoutInfo()
  {
      // -1 is MATCH_PARENT, but the width and height set below override it, so the thumbnail box
      // ends up a fixed 50dp square.
      LayoutParams thumbImageLayoutParams = new LayoutParams(-1, -1);
      thumbImageLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 50.0F);
      thumbImageLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 50.0F);
      // Rule 9 aligns the box to the parent's left edge and rule 13 centres it in the parent.
      thumbImageLayoutParams.addRule(9);
      thumbImageLayoutParams.addRule(13);
      thumbImageLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10.0F);
      mShowThumbImageLayout.setLayoutParams(thumbImageLayoutParams);
      
      LayoutParams fileNameLayoutParams = new LayoutParams(-1, -1);
      fileNameLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 35.0F);
      // Rule 1 places the name strip to the right of the thumbnail box, and its MATCH_PARENT width
      // fills the rest of the row.
      fileNameLayoutParams.addRule(1, mShowThumbImageLayout.getId());
      fileNameLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10.0F);
      mShowFileNameLayout.setLayoutParams(fileNameLayoutParams);
      
      LayoutParams fileInfoLayoutParams = new LayoutParams(-1, -1);
      // Rule 12 pins the info strip to the bottom, rule 1 keeps it right of the thumbnail, and
      // rule 3 keeps it below the name strip.
      fileInfoLayoutParams.addRule(12);
      fileInfoLayoutParams.addRule(1, mShowThumbImageLayout.getId());
      fileInfoLayoutParams.addRule(3, mShowFileNameLayout.getId());
      fileInfoLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10.0F);
      mShowFileInfoLayout.setLayoutParams(fileInfoLayoutParams);
  }
  
  protected void initThumbImageLayoutInfo()
  {

      LayoutParams thumbImageLayoutParams = new LayoutParams(-1, -1);
      // Fills the 50dp box; with CENTER_CROP the bitmap is scaled to cover the box and trimmed
      // rather than letterboxed.
      mFileThumbImage.setLayoutParams(thumbImageLayoutParams);
  }
  
  protected void initFileNameLayoutInfo()
  {

      // -2 is WRAP_CONTENT, so the name strip's vertical gravity centres the text within its 35dp
      // height.
      LayoutParams nameLayoutParams = new LayoutParams(-2, -2);
      mFileNameText.setLayoutParams(nameLayoutParams);
  }
  
  protected void initFileInfoLayoutInfo()
  {

      LinearLayout.LayoutParams typeLayoutParams = new LinearLayout.LayoutParams(-2, -2);
      // Fixed widths of 40dp for type and 70dp for size keep the columns lined up from row to row,
      // while the time column wraps its text.
      typeLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 40.0F);
      typeLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 5.0F);
      mFileTypeText.setLayoutParams(typeLayoutParams);
      
      LinearLayout.LayoutParams sizeLayoutParams = new LinearLayout.LayoutParams(-2, -2);
      sizeLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 70.0F);
      sizeLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 5.0F);
      mFileSizeText.setLayoutParams(sizeLayoutParams);
      
      LinearLayout.LayoutParams timeLayoutParams = new LinearLayout.LayoutParams(-2, -2);
      timeLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 5.0F);
      mFileTimeText.setLayoutParams(timeLayoutParams);
  }
  
  protected void bandingClickListener()
  {
    // Each parent and each child gets the listener, because a child with its own click listener
    // takes the touch itself; this way every area of the row answers.
    mShowThumbImageLayout.setOnClickListener(this);
    mShowFileNameLayout.setOnClickListener(this);
    mShowFileInfoLayout.setOnClickListener(this);
    
    mFileThumbImage.setOnClickListener(this);
    mFileNameText.setOnClickListener(this);
    mFileTypeText.setOnClickListener(this);
    mFileSizeText.setOnClickListener(this);
    mFileTimeText.setOnClickListener(this);
    mShowThumbImageLayout.setOnLongClickListener(this);
    mShowFileNameLayout.setOnLongClickListener(this);
    mShowFileInfoLayout.setOnLongClickListener(this);
    mFileThumbImage.setOnLongClickListener(this);
    mFileNameText.setOnLongClickListener(this);
    mFileTypeText.setOnLongClickListener(this);
    mFileSizeText.setOnLongClickListener(this);
    mFileTimeText.setOnLongClickListener(this);
  }
  
  public void onClick(View view)
  {
    Log.i("onLongClick", "FileListShowListItemView click " + Integer.toString(view.getId()) + " " + Boolean.toString(isPressed()));
    int clickId = view.getId();
    // Every id given to a child is listed here, so a tap anywhere opens the item; an unlisted id
    // falls through and does nothing.
    switch (clickId)
    {
    case ID_SHOW_THUMB_IMAGE_LAYOUT_VIEW: 
    case ID_SHOW_FILE_NAME_LAYOUT_VIEW: 
    case ID_SHOW_FILE_INFO_LAYOUT_VIEW: 
    case ID_FILE_THUMB_IMAGE: 
    case ID_FILE_NAME_TEXT: 
    case ID_FILE_TYPE_TEXT: 
    case ID_FILE_SIZE_TEXT: 
    case ID_FILE_TIME_TEXT: 
      openItemHandle(false);
      break;
    }
  }
  
  public final static int OPEN_ITEM_CLICK = 1;
  public final static int OPEN_ITEM_LONG_CLICK = 2;
  /**
   * Returning true consumes the long press, so Android does not also deliver onClick and the item
   * is not opened twice.
   */
  public boolean onLongClick(View view)
  {
    openItemHandle(true);
    return true;
  }
  
  /**
   * Marks the row selected before sending. The message passes 2 for a long click or 1 for a tap,
   * then -1, then the current node.
   */
  protected void openItemHandle(boolean isLongClick)
  {
    setSelected(true);
    // 31: open-file-item command for the command handler
    App.sendCommandHandlerMessage(mCmdHandler, 31, isLongClick ? OPEN_ITEM_LONG_CLICK : OPEN_ITEM_CLICK, -1, mFileNode);
  }
  
  public FileNode getFileNode()
  {
    return mFileNode;
  }
  
  public final static int HANDLER_MESSAGE_SET_SELECTED = 1;
  /**
   * Needs a node set by the constructor or by updateItemValue. It rewrites every text, the
   * thumbnail and the visibility of type and size, so a reused row keeps nothing from its previous
   * node.
   */
  public void showItemValue()
  {

      mFileNameText.setText(UtilTools.getUTF8CodeInfoFromURL(mFileNode.getFileName()));
      mFileTypeText.setText(mFileNode.getFileType());
      mFileSizeText.setText(UtilTools.FormetFileSize(mFileNode.getFileSize()));
      
      // A time shaped yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss. For the vendor matched on
      // the next line, where the check is case-insensitive because the vendor string is
      // upper-cased, it becomes yyyy/MM/dd HH:mm:ss.
      String creatTime = mFileNode.getFileCreateTime().replace("T", " ");
      if (AppVendor.APP_VENDOR_INFO.toUpperCase().equals("RATOC"))
        creatTime = creatTime.replace("-", "/");
      mFileTimeText.setText(creatTime);
      
      // The field holds the bitmap only while it is handed to the ImageView and is cleared right
      // after.
      mBitmap = mFileNode.acceptFileThumbImage();
      mFileThumbImage.setImageBitmap(mBitmap);
      mBitmap = null;
      // Runs last so the visibility matches the node just shown.
      changeItemShowStatus();
  }
  
  public void changeItemShowStatus()
  {
    // 1 marks a folder: type and size are hidden
    if (mFileNode.getFileTypeMarked() == 1)
    {
        // INVISIBLE rather than GONE keeps the 40dp and 70dp slots, so the time column sits in the
        // same place for folders and files.
        mFileTypeText.setVisibility(View.INVISIBLE);
        mFileSizeText.setVisibility(View.INVISIBLE);
    }
    else
    {
        mFileTypeText.setVisibility(View.VISIBLE);
        mFileSizeText.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Reuses the row for another position; both fields are replaced before showItemValue reads them.
   */
  public void updateItemValue(int listItemInex, FileNode fileNode)
  {
    mItemIndex = listItemInex;
    mFileNode = fileNode;
    showItemValue();
  }
  
  public void updateItemImage()
  {
      // Refreshes only the thumbnail from the current node and leaves texts and visibility
      // unchanged; this local shadows the field, which stays null.
      Bitmap mBitmap = mFileNode.acceptFileThumbImage();
      mFileThumbImage.setImageBitmap(mBitmap);
  }
  
  public void updateItemSelect() {}
  
   /**
    * The no-argument Handler binds to the looper of the thread that constructs this view, so
    * messages are handled on that thread. Because dispatchMessage is overridden, handleMessage and
    * any posted callbacks are bypassed.
    */
   public Handler mHandler = new Handler()
   {
     public void dispatchMessage(Message msg)
     {
       switch (msg.what)
       {
       case HANDLER_MESSAGE_SET_SELECTED: 
         handlerMessageForSetSelected();
         break;
       }
     }
  };
  /**
   * Lets code on another thread select this row; setSelected then runs on the handler's thread.
   */
  public void sendMessageSetSelected()
  {
    App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_SET_SELECTED);
  }
  
  public void handlerMessageForSetSelected()
  {
    setSelected(true);
  }
}
