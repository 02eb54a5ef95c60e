/*
 * Builds the explorer file list's toolbar by adding a right-hand panel with share, command and
 * download buttons beside the base toolbar's left layout. The init hooks extend the base by first
 * creating the panel and buttons, then setting their layout rules. The constructors then bind
 * click listeners, which needs all three buttons to exist already. Each button tap becomes an
 * empty message on the command handler whose what value equals that button's id: 21, 22 or 23.
 */
package com.wd.fileshow.explorer.ShowView.FileList;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.wd.app.AppSrceenInfo;
import com.wd.basicframe.ShowView.FileList.FileListToolBarView;

import ratocnew.wd.activities.R;

public class ExplorerFileListToolBarView extends FileListToolBarView  implements View.OnClickListener{

	
	
	/**
	 * onClick switches on these ids, and initCurrentLayoutInfo anchors the left layout to the
	 * panel's id 2.
	 */
	static public final int ID_TOOL_BAR_RIGHT_LAYOUT         = 2;
	static public final int ID_TOOL_BAR_RIGHT_SHARE_BTN      = 21;
	static public final int ID_TOOL_BAR_RIGHT_COMMAND_BTN    = 22;
	static public final int ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN   = 23;
	
	/*ToolBar右侧布局对象*/
	protected RelativeLayout mRightLayout;
	/*ToolBar右侧共享操作按钮*/
	protected Button mShareBtn;
	/*ToolBar右侧命令操作按钮*/
	protected Button mCommandBtn;
	/*ToolBar右侧下载操作按钮*/
	protected Button mDownloadBtn;	
	/**
	 * Set only by the two-argument constructor; with the one-argument constructor it keeps the
	 * default false.
	 */
	protected boolean isLocal;
	public ExplorerFileListToolBarView(Context context) {
		super(context);
		// initPathTextValue does nothing in this class; bandingClickListener then dereferences all
		// three buttons, so they must be non-null by this point or a NullPointerException is
		// thrown.
		this.initPathTextValue();
		this.bandingClickListener();
	}
	public ExplorerFileListToolBarView(Context context, boolean flag) {
		super(context);
		// Assigned only after super() returns, so any base-class work done during construction
		// still sees false.
		isLocal = flag;
		this.initPathTextValue();
		this.bandingClickListener();
	}
	protected void initPathTextValue()
	{
	}
	@Override
	protected void initAllViewDeafultValueInfo() {
		super.initAllViewDeafultValueInfo();
		// Base fields are reset first; the panel and button fields then stay null until
		// initRightContentInfo creates them.
		mRightLayout           = null;
		mShareBtn              = null;
		mCommandBtn            = null;
		mDownloadBtn           = null;
	}
	@Override
	protected void initChildViewContentInfo() {
		super.initChildViewContentInfo();
		this.initRightContentInfo();
	}
	protected void initRightContentInfo()
	{
		// Each button is added to the panel before its background is set; initRightLayoutInfo
		// later places them by rules, so the order in which they are added does not decide their
		// position.
		mRightLayout = new RelativeLayout(this.mContext);
		mRightLayout.setId(ID_TOOL_BAR_RIGHT_LAYOUT);
		mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(mRightLayout);
		mShareBtn = new Button(this.mContext);
		mShareBtn.setId(ID_TOOL_BAR_RIGHT_SHARE_BTN);
		mRightLayout.addView(mShareBtn);
		mCommandBtn = new Button(this.mContext);
		mCommandBtn.setId(ID_TOOL_BAR_RIGHT_COMMAND_BTN);
		mRightLayout.addView(mCommandBtn);
		mDownloadBtn = new Button(this.mContext);
		mDownloadBtn.setId(ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN);
		mRightLayout.addView(mDownloadBtn);
		mShareBtn.setBackgroundResource(R.drawable.draw_exploreshare_bt_jp);
		mCommandBtn.setBackgroundResource(R.drawable.draw_exploreaction_bt_jp);
		mDownloadBtn.setBackgroundResource(R.drawable.draw_exploretransfer_bt_jp);
	}
	@Override
	protected void initChildViewLayoutInfo() {
		super.initChildViewLayoutInfo();
		this.initRightLayoutInfo();
	}
	@Override
	protected void initCurrentLayoutInfo() {
		//左侧布局靠左，位于右侧布局的左边
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		leftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The left layout spans from the parent's left edge up to the right panel, so it gets the
		// full width minus the panel's 180 dp.
		leftLayoutParams.addRule(RelativeLayout.LEFT_OF, this.mRightLayout.getId());
		this.mLeftLayout.setLayoutParams(leftLayoutParams);
		
		
		//右侧操作布局
		RelativeLayout.LayoutParams reftLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		// The panel has a fixed width of 180 dp, full height, and is pinned to the right.
		reftLayoutParams.width = AppSrceenInfo.getInstance().dip2px(this.mContext, 180);
		reftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.mRightLayout.setLayoutParams(reftLayoutParams);
	}
	protected void initRightLayoutInfo()
	{
		//分享操作按钮(靠左摆放)
		RelativeLayout.LayoutParams shareLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// In the 180 dp panel, the three 36 dp buttons span about 10–46 dp (share), 72–108 dp
		// (command, centered) and 134–170 dp (download), each centered vertically.
		shareLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		shareLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		shareLayoutParams.width = AppSrceenInfo.getInstance().dip2px(this.mContext, 36);
		shareLayoutParams.height = AppSrceenInfo.getInstance().dip2px(this.mContext, 36);
		shareLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(this.mContext, 10);
		this.mShareBtn.setLayoutParams(shareLayoutParams);
		
		//命令操作按钮（居中摆放）
		RelativeLayout.LayoutParams commandLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		commandLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		commandLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		commandLayoutParams.width = AppSrceenInfo.getInstance().dip2px(this.mContext, 36);
		commandLayoutParams.height = AppSrceenInfo.getInstance().dip2px(this.mContext, 36);
		this.mCommandBtn.setLayoutParams(commandLayoutParams);
		
		//下载操作按钮(靠右摆放)
		RelativeLayout.LayoutParams downlaodLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		downlaodLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		downlaodLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		downlaodLayoutParams.width = AppSrceenInfo.getInstance().dip2px(this.mContext, 36);
		downlaodLayoutParams.height = AppSrceenInfo.getInstance().dip2px(this.mContext, 36);
		downlaodLayoutParams.rightMargin = AppSrceenInfo.getInstance().dip2px(this.mContext, 10);
		this.mDownloadBtn.setLayoutParams(downlaodLayoutParams);
	}
	protected void bandingClickListener()
	{
		// This view is the single listener for all three buttons; onClick tells them apart by id.
		this.mShareBtn.setOnClickListener(this);
		this.mCommandBtn.setOnClickListener(this);
		this.mDownloadBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Ids not listed are ignored; a tap on the command button, for example, sends what = 22.
		switch(v.getId())
		{
		case ID_TOOL_BAR_RIGHT_SHARE_BTN:
		{
			this.mCommandHandle.sendEmptyMessage(21);
			break;
		}
		case ID_TOOL_BAR_RIGHT_COMMAND_BTN:
		{
			this.mCommandHandle.sendEmptyMessage(22);
			break;
		}
		case ID_TOOL_BAR_RIGHT_DOWNLOAD_BTN:
		{
			this.mCommandHandle.sendEmptyMessage(23);
			break;
		}
		}
	}
	/**
	 * Each getter returns the button instance created in initRightContentInfo, or null before that
	 * has run.
	 */
	public Button getShareBtn() {
		return mShareBtn;
	}
	public Button getCommandBtn() {
		return mCommandBtn;
	}
	public Button getDownloadBtn() {
		return mDownloadBtn;
	}
	
}
