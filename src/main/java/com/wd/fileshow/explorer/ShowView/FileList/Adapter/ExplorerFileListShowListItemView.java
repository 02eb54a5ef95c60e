/*
 * Builds one row of the explorer file list: a thumbnail with two small upload status icons in its
 * lower corners, name and info text to its right, and a select box at the right edge. The
 * overridden init hooks extend the base row in three steps: create the views, set their layout
 * rules, then bind click listeners. The layout rules refer to the new views and their ids, so they
 * only work after the content step has created them. showItemValue fills the row from the
 * FileNode. Tapping the select box toggles it and reports the row index and node through the
 * command handler.
 */
package com.wd.fileshow.explorer.ShowView.FileList.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.AppVendor;
import com.wd.app.tool.UtilTools;
import com.wd.basicframe.ShowView.FileList.Adapter.FileListShowListItemView;
import com.wd.filenodesourcemanage.FileNode;

import ratocnew.wd.activities.R;

public class ExplorerFileListShowListItemView extends FileListShowListItemView {


	/**
	 * Ids serve two purposes: RelativeLayout rules use them to place views, and onClick uses them
	 * to tell which view was tapped.
	 */
	static public final int ID_SELECT_FILE_LAYOUT_VIEW       = 4;
	static public final int ID_CHECK_FILE_BUTTON             = 41;
	
	/*文件列表Item框中用户选择设置布局对象*/
	protected RelativeLayout mSelectFileLayout;
	/*文件列表Item框中用户选择按钮对象*/
	protected ImageButton mCheckButton;
	/**
	 * Status icon driven by getDropboxUploadStatus, placed in the bottom-right corner of the
	 * thumbnail area.
	 */
	protected ImageView mUploadStatus;
	
	/**
	 * Status icon driven by getBaiduUploadStatus, placed in the bottom-left corner of the
	 * thumbnail area.
	 */
	protected ImageView mBaiduUploadStatus;
	
	/**
	 * Holds the thumbnail only while showItemValue passes it to the image view; it is set back to
	 * null right after.
	 */
	private Bitmap mBitmap = null;
	
	public ExplorerFileListShowListItemView(Context context, Handler cmdHandler,int itemIndex, FileNode fileNode) {
		super(context, cmdHandler, itemIndex, fileNode);
		// Blocks child focus so the check button and other children cannot take focus from the
		// row, which in a ListView would stop row clicks from being delivered.
		this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// Dereferences mSelectFileLayout, so the select layout must already have been created by
		// initSelectFileContentInfo at this point.
		this.initSelectFileLayoutShow();
	}	
	protected void initSelectFileLayoutShow()
	{
		// Nodes of origin type 7 or 3 get the select box set to GONE; all other nodes get it
		// shown.
		if(this.mFileNode.getfileOriginType() == 7 ||
				this.mFileNode.getfileOriginType() == 3)
		{
			this.mSelectFileLayout.setVisibility(View.GONE);
		}
		else
		{
			this.mSelectFileLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void initAllViewDeafultValueInfo() {
		// Base fields are reset first; the fields this class adds then stay null until
		// initChildViewContentInfo creates them.
		super.initAllViewDeafultValueInfo();
		
		mSelectFileLayout          = null;
		mCheckButton               = null;
		mUploadStatus			   = null;
		mBaiduUploadStatus		   = null;
	}
	@Override
	protected void initChildViewContentInfo() {
		// Base children come first, then the select box, then the two status icons; the icons are
		// added to mShowThumbImageLayout, which must already exist from the base step.
		super.initChildViewContentInfo();
		initSelectFileContentInfo();
		initUploadStatusContentInfo();
		ininBaiduUploadStatusContentInfo();

	}

	protected void initSelectFileContentInfo()
	{
		//文件选择布局对象实例化
		this.mSelectFileLayout = new RelativeLayout(this.mContext);
		// Id 4 lets the name and info layouts sit LEFT_OF this layout, and lets onClick recognise
		// it.
		this.mSelectFileLayout.setId(ID_SELECT_FILE_LAYOUT_VIEW);
		this.addView(this.mSelectFileLayout);
		//被选中按钮对象实例化
		this.mCheckButton = new ImageButton(this.mContext);
		this.mCheckButton.setId(ID_CHECK_FILE_BUTTON);
		// Not focusable, so the button does not claim focus inside the list row.
		this.mCheckButton.setFocusable(false);
		this.mCheckButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.mCheckButton.setBackgroundResource(R.drawable.draw_exploreselectbox_bt);
		this.mSelectFileLayout.addView(this.mCheckButton);
	}

	
	protected void initUploadStatusContentInfo()
	{
		mUploadStatus = new ImageView(this.mContext);
		mUploadStatus.setId(12);
		mUploadStatus.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mShowThumbImageLayout.addView(mUploadStatus); 
	
	}
	
	protected void ininBaiduUploadStatusContentInfo()
	{
		mBaiduUploadStatus = new ImageView(this.mContext);
		mBaiduUploadStatus.setId(13);
		mBaiduUploadStatus.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mShowThumbImageLayout.addView(mBaiduUploadStatus); 
	
	}
	
	@Override
	protected void initChildViewLayoutInfo() {
		// Each helper sets rules on a view created in initChildViewContentInfo, so that step must
		// have run first.
		super.initChildViewLayoutInfo();
		initSelectFileLayoutInfo();
	      initDropboxStatusLayoutInfo();
	      initBaiduStatusLayoutInfo();
	}
	@Override
	protected void initCurrentLayoutInfo() {
		//缩略图显示对象：在整体左侧布局，居于屏幕中央
		RelativeLayout.LayoutParams thumbImageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		//长宽固定，居于中央
		thumbImageLayoutParams.width = AppSrceenInfo.getInstance().dip2px(this.mContext, 50);
		thumbImageLayoutParams.height = AppSrceenInfo.getInstance().dip2px(this.mContext, 50);
		thumbImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		thumbImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		thumbImageLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(this.mContext, 10);
		
		this.mShowThumbImageLayout.setLayoutParams(thumbImageLayoutParams);
		//文件名称显示布局对象:在右上角规定位置显示
		RelativeLayout.LayoutParams fileNameLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		fileNameLayoutParams.height = AppSrceenInfo.getInstance().dip2px(this.mContext, 35);
		fileNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Name and info are both bounded RIGHT_OF the thumbnail and LEFT_OF the select layout, so
		// they take the width between them. These rules only need the ids, so the select layout's
		// own params can be set last.
		fileNameLayoutParams.addRule(RelativeLayout.RIGHT_OF, this.mShowThumbImageLayout.getId());
		fileNameLayoutParams.addRule(RelativeLayout.LEFT_OF, this.mSelectFileLayout.getId());
		
		fileNameLayoutParams.leftMargin =  AppSrceenInfo.getInstance().dip2px(this.mContext, 10);
		
		this.mShowFileNameLayout.setLayoutParams(fileNameLayoutParams);
		//文件信息显示布局对象:显示在文件实体名称布局的下方，底部
		RelativeLayout.LayoutParams fileInfoLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		
		// BELOW together with ALIGN_PARENT_BOTTOM stretches the info area from under the 35 dp
		// name strip down to the row's bottom.
		fileInfoLayoutParams.addRule(RelativeLayout.BELOW, this.mShowFileNameLayout.getId());
		fileInfoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fileInfoLayoutParams.addRule(RelativeLayout.RIGHT_OF, this.mShowThumbImageLayout.getId());
		fileInfoLayoutParams.addRule(RelativeLayout.LEFT_OF, this.mSelectFileLayout.getId());
		
		fileInfoLayoutParams.leftMargin =  AppSrceenInfo.getInstance().dip2px(this.mContext, 10);
		this.mShowFileInfoLayout.setLayoutParams(fileInfoLayoutParams);
		
		//选择按钮对象
		RelativeLayout.LayoutParams selectLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				//长宽固定，靠右垂直居中
		selectLayoutParams.width  = AppSrceenInfo.getInstance().dip2px(this.mContext, 50);
		selectLayoutParams.height = AppSrceenInfo.getInstance().dip2px(this.mContext, 50);
		// The select layout is a 50 dp square, the same size as the thumbnail, pinned right and
		// centered vertically.
		selectLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		selectLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.mSelectFileLayout.setLayoutParams(selectLayoutParams);
	}
	protected void initSelectFileLayoutInfo()
	{
		RelativeLayout.LayoutParams checkLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// The check button wraps its content and sits in the center of the 50 dp select layout.
		checkLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.mCheckButton.setLayoutParams(checkLayoutParams);
	}
	protected void initDropboxStatusLayoutInfo()
	{
		RelativeLayout.LayoutParams statusLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Both status icons are 20 dp squares on the thumbnail's bottom edge, this one at the
		// right and the other one at the left, so they do not overlap.
		statusLayoutParams.width = AppSrceenInfo.getInstance().dip2px(this.mContext, 20);
		statusLayoutParams.height = AppSrceenInfo.getInstance().dip2px(this.mContext, 20);
		statusLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		statusLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.mUploadStatus.setLayoutParams(statusLayoutParams);	
	}
	
	protected void initBaiduStatusLayoutInfo()
	{
		RelativeLayout.LayoutParams statusLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		statusLayoutParams.width = AppSrceenInfo.getInstance().dip2px(this.mContext, 20);
		statusLayoutParams.height = AppSrceenInfo.getInstance().dip2px(this.mContext, 20);
		statusLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		statusLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.mBaiduUploadStatus.setLayoutParams(statusLayoutParams);	
	}
	@Override
	protected void bandingClickListener()
	{
		super.bandingClickListener();
		// Both the layout and the button inside it listen, so a tap on the button or on the area
		// around it reaches onClick with id 41 or 4.
		this.mSelectFileLayout.setOnClickListener(this);
		this.mCheckButton.setOnClickListener(this);
		
		
	}
	
	@Override
	public void onClick(View v) {
		// The base handles its own ids first; this switch only adds the select toggle and ignores
		// every other id.
		super.onClick(v);
		switch(v.getId())
		{
			case ID_SELECT_FILE_LAYOUT_VIEW:
			case ID_CHECK_FILE_BUTTON:
			{
				this.selectItemHandle();
				break;
			}
		}	
	}

	protected void selectItemHandle()
	{
		//判断是否选中当前Item，选中标志
		boolean selectFlag = !this.mCheckButton.isSelected();
		//设置当前选中的Item
		this.mCheckButton.setSelected(selectFlag);
		// Sends command 32 along with the row index, -1 and the file node through
		// App.sendCommandHandlerMessage.
		App.sendCommandHandlerMessage(this.mCmdHandler, 
									   32, 
									   this.mItemIndex, -1, this.mFileNode);
	}
	
	@Override
	 public void showItemValue()
   {
		mBitmap = this.mFileNode.acceptFileThumbImage() ;
		this.mFileThumbImage.setImageBitmap( mBitmap);
		
    	this.mBitmap = null;
    	// The name is passed through getUTF8CodeInfoFromURL before display, and the size through
    	// FormetFileSize.
    	this.mFileNameText.setText(UtilTools.getUTF8CodeInfoFromURL(this.mFileNode.getFileName()));
    	this.mFileTypeText.setText(this.mFileNode.getFileType());
    	this.mFileSizeText.setText(UtilTools.FormetFileSize(this.mFileNode.getFileSize()));
    	// The create time is reformatted by modifyTimeShowStyle only when the upper-cased vendor
    	// string equals the constant tested here; otherwise it is shown as stored.
    	if(AppVendor.APP_VENDOR_INFO.toUpperCase().equals("RATOC"))
    	{
    		this.mFileTimeText.setText(modifyTimeShowStyle(this.mFileNode.getFileCreateTime()));
    	}
    	else
    	{
    		this.mFileTimeText.setText(this.mFileNode.getFileCreateTime());
    	}
    	  
    	
    	// The check box background follows the node's isSelected flag, not the button's selected
    	// state.
    	if(this.mFileNode.isSelected()){
    		this.mCheckButton.setBackgroundResource(R.drawable.phone_explorer_select_box);
    	}else{
    		this.mCheckButton.setBackgroundResource(R.drawable.phone_setting_uncheck);
    	}
    	// The status icons are refreshed last, after all text and the check box have been set.
    	this.changeItemShowStatus();
    	this.updateUploadStatusImage();
    	this.updateBaiduUploadStatusImage();
   }
	@Override
	public void updateItemSelect() {
		if(this.mFileNode.isSelected()){
    		this.mCheckButton.setBackgroundResource(R.drawable.phone_explorer_select_box);
    	}else{
    		this.mCheckButton.setBackgroundResource(R.drawable.phone_setting_uncheck);
    	}
	}		
	public void updateUploadStatusImage(){
		
    UtilTools.getUTF8CodeInfoFromURL(this.mFileNode.getFileDevPath());
    	// Status 0, 1 and 2 show the uploading, waiting and completed images, and 3 clears the
    	// icon; any other value leaves the previous image in place.
    	if(this.mFileNode.getDropboxUploadStatus() == 0){
    		this.mUploadStatus.setImageResource(R.drawable.dropbox_uploading);
        	
    	}else if(this.mFileNode.getDropboxUploadStatus() == 1){
    		this.mUploadStatus.setImageResource(R.drawable.dropbox_upload_waitting);
        	
    	}else if(this.mFileNode.getDropboxUploadStatus() == 2){
    		this.mUploadStatus.setImageResource(R.drawable.dropbox_upload_completed);
        	
    	}else if(this.mFileNode.getDropboxUploadStatus() == 3){
    		this.mUploadStatus.setImageBitmap(null);
        	
    	}
	}	
	
	public void updateBaiduUploadStatusImage(){
		
	    UtilTools.getUTF8CodeInfoFromURL(this.mFileNode.getFileDevPath());
	    	// Same mapping as updateUploadStatusImage: 0, 1 and 2 pick the uploading, waiting and
	    	// completed images, 3 clears the icon, and any other value changes nothing.
	    	if(this.mFileNode.getBaiduUploadStatus() == 0){
	    		this.mBaiduUploadStatus.setImageResource(R.drawable.dropbox_uploading);
	        	
	    	}else if(this.mFileNode.getBaiduUploadStatus() == 1){
	    		this.mBaiduUploadStatus.setImageResource(R.drawable.dropbox_upload_waitting);
	        	
	    	}else if(this.mFileNode.getBaiduUploadStatus() == 2){
	    		this.mBaiduUploadStatus.setImageResource(R.drawable.dropbox_upload_completed);
	        	
	    	}else if(this.mFileNode.getBaiduUploadStatus() == 3){
	    		this.mBaiduUploadStatus.setImageBitmap(null);
	        	
	    	}
		}
	
	/**
	 * Month abbreviations in calendar order; in modifyTimeShowStyle, index i stands for month i +
	 * 1.
	 */
	public static final String[] months = {
			"Jan",
			"Feb",
			"Mar",
			"Apr",
			"May",
			"Jun",
			"Jul",
			"Aug",
			"Sep",
			"Oct",
			"Nov",
			"Dec"};
	/**
	 * Reformats a create time. A two-part time has its dashes replaced by slashes;
	 * a six-part time whose second to fifth parts are day, month name, year and time
	 * becomes year/month/day time. Anything else is returned unchanged.
	 * @param time create time text
	 * @return  reformatted create time
	 */
	private String modifyTimeShowStyle(String time){
		// Splits on single spaces, so the number of parts decides the branch.
		String[] times = time.split(" ");
		String timeShowStyle = time;
		if(times.length == 2){
			timeShowStyle = time.replace("-", "/");//2015-01-06 15:20
		}else if(times.length == 6){
			// Six parts: the first and last are dropped, so for "Tue 6 Jan 2015 15:20:00 GMT" the
			// day is "6", the month "Jan", the year "2015" and the time "15:20:00".
			String createDay = times[1];
			String createMonth  = times[2];
			String createYear  = times[3];
			String createTime = times[4];
			int i=0;
			// Finds the month's index by exact, case-sensitive match; "Jan" stops the loop at i =
			// 0.
			for(i=0; i < months.length ;i++){
				if(createMonth.equals(months[i])){
					break;
				}
			}
			// Months 1 to 9 get a leading zero: i = 0 gives "01", while "Oct" at i = 9 gives "10"
			// with no padding.
			if(i<9){
				createMonth = "0"+(i+1);
			}else{
				createMonth= Integer.toString(i+1);
			}
			// A one-digit day is zero-padded, so "6" becomes "06" and the example above ends as
			// "2015/01/06 15:20:00".
			if(createDay.length()==1){
				createDay = "0" + createDay;
			}
			timeShowStyle = createYear+"/"+createMonth+"/"+createDay+" "+createTime;
		}
		return timeShowStyle;
	}
	
}
