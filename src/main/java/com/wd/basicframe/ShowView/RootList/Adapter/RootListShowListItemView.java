/*
 * Builds one list row in code: a thumbnail box on the left, a file-name box in the middle and a
 * small arrow box on the right, each a RelativeLayout around one child view. The constructor works
 * in a fixed order: it nulls the child references, creates and adds the child views with their
 * ids, gives them layout params, and only then attaches click listeners, because each step uses
 * the views made by the one before. A click on the thumbnail or the name marks the row and its
 * FileNode as selected and posts the node to the command handler. updateItemValue rebinds the row
 * to another node when the adapter recycles it.
 */
package com.wd.basicframe.ShowView.RootList.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.tool.UtilTools;
import com.wd.filenodesourcemanage.FileNode;

/*******************************************************************************
 * 功能描述：RootListShowListItemView
 ******************************************************************************/
public class RootListShowListItemView extends RelativeLayout implements View.OnClickListener {
	protected Context mContext; // context
	/**
	 * The handler that receives the message posted by openItemHandle; the adapter supplies it.
	 */
	protected Handler mCmdHandler;
	protected int mItemIndex;
	/**
	 * Ids of the three boxes. The RelativeLayout rules in initCurrentLayoutInfo find the boxes by
	 * these ids and onClick matches them, so each id must differ from the others and from the
	 * child ids below.
	 */
	public static final int ID_SHOW_THUMB_IMAGE_LAYOUT_VIEW = 1;
	public static final int ID_SHOW_FILE_NAME_LAYOUT_VIEW = 2;
	public static final int ID_SHOW_RIGHT_LAYOUT = 3;

	protected RelativeLayout mShowThumbImageLayout;
	protected RelativeLayout mShowFileNameLayout;
	protected RelativeLayout mShowRightLayout;

	/**
	 * Ids of the child views inside the boxes. onClick matches 11 and 21; the arrow image, id 31,
	 * gets no click listener and is not matched.
	 */
	public static final int ID_FILE_THUMB_IMAGE = 11;
	public static final int ID_FILE_NAME_TEXT = 21;
	public static final int ID_SHOW_RIGHT_IMAGE = 31;

	/**
	 * The node this row currently shows; updateItemValue replaces it on reuse and openItemHandle
	 * marks it selected.
	 */
	protected FileNode mFileNode;
	protected ImageView mFileThumbImage;
	protected TextView mFileNameText;
	protected ImageView mShowRightImage;
	/**
	 * Holds the thumbnail only while showItemValue passes it to the ImageView, then is set back to
	 * null.
	 */
	private Bitmap mBitmap = null;

	/***************************************************************************
	 * 方法描述:RootListShowListItemView
	 **************************************************************************/
	public RootListShowListItemView(Context context, Handler handler, int itemIndex, FileNode fileNode) {
		super(context);
		this.mContext = context;
		this.mCmdHandler = handler;
		this.mItemIndex = itemIndex;
		this.mFileNode = fileNode;

		// The listeners are attached last because bandingClickListener calls setOnClickListener on
		// views that must already exist.
		this.initChildContentAndLayoutViewInfo();
		this.bandingClickListener();
	}

	/***************************************************************************
	 * 方法描述:initChildContentAndLayoutViewInfo
	 **************************************************************************/
	protected void initChildContentAndLayoutViewInfo() {
		// initChildViewLayoutInfo reads the box views and their ids, so it must follow
		// initChildViewContentInfo, which creates them.
		this.initAllViewDeafultValueInfo();
		this.initChildViewContentInfo();
		this.initChildViewLayoutInfo();
	}

	/***************************************************************************
	 * 方法描述:initAllViewDeafultValueInfo
	 **************************************************************************/
	protected void initAllViewDeafultValueInfo() {
		this.mShowThumbImageLayout = null;
		this.mShowFileNameLayout = null;
		this.mFileThumbImage = null;
		this.mFileNameText = null;
		this.mShowRightLayout = null;
		this.mShowRightImage = null;
	}

	/***************************************************************************
	 * 方法描述:initChildViewContentInfo
	 **************************************************************************/
	protected void initChildViewContentInfo() {
		// 1.init imageview
		this.initImageViewContentInfo();

		// 2.init file name
		this.initFileNameContentInfo();

		// 3.init right image
		this.initFileRightContentInfo();
	}

	/***************************************************************************
	 * 方法描述:initImageViewContentInfo
	 **************************************************************************/
	protected void initImageViewContentInfo() {
		// Each box is added to the row with no params here; initCurrentLayoutInfo replaces them
		// later with sized, positioned ones.
		this.mShowThumbImageLayout = new RelativeLayout(this.mContext);
		this.mShowThumbImageLayout.setId(ID_SHOW_THUMB_IMAGE_LAYOUT_VIEW);// 设置ID方便多实例使用
		this.addView(this.mShowThumbImageLayout);

		this.mFileThumbImage = new ImageView(this.mContext);
		this.mFileThumbImage.setId(ID_FILE_THUMB_IMAGE);
		this.mFileThumbImage.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
		this.mShowThumbImageLayout.addView(this.mFileThumbImage);
	}

	/***************************************************************************
	 * 方法描述:initFileNameContentInfo
	 **************************************************************************/
	protected void initFileNameContentInfo() {
		this.mShowFileNameLayout = new RelativeLayout(this.mContext);
		this.mShowFileNameLayout.setId(ID_SHOW_FILE_NAME_LAYOUT_VIEW);// 设置ID方便多实例使用
		this.mShowFileNameLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(this.mShowFileNameLayout);

		this.mFileNameText = new TextView(this.mContext);
		this.mFileNameText.setId(ID_FILE_NAME_TEXT);
		this.mFileNameText.setSingleLine(true);
		// Long names stay on a single line, keeping their start and end with an ellipsis in the
		// middle.
		this.mFileNameText.setEllipsize(TextUtils.TruncateAt.MIDDLE);// 文件名要居中截取
		this.mFileNameText.setGravity(Gravity.CENTER_VERTICAL);
		// Placeholder text that stays until showItemValue sets the real name.
		this.mFileNameText.setText("filename");
		this.mShowFileNameLayout.addView(this.mFileNameText);
	}

	/***************************************************************************
	 * 方法描述:initFileRightContentInfo
	 **************************************************************************/
	protected void initFileRightContentInfo() {
		this.mShowRightLayout = new RelativeLayout(this.mContext);
		this.mShowRightLayout.setId(ID_SHOW_RIGHT_LAYOUT);
		this.mShowRightLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(this.mShowRightLayout);

		this.mShowRightImage = new ImageView(this.mContext);
		this.mShowRightImage.setId(ID_SHOW_RIGHT_IMAGE);
		this.mShowRightLayout.addView(this.mShowRightImage);
	}

	/***************************************************************************
	 * 方法描述:initChildViewLayoutInfo
	 **************************************************************************/
	protected void initChildViewLayoutInfo() {
		// 1.init itself layout
		this.initCurrentLayoutInfo();
		// 2.init imageview layout
		this.initThumbImageLayoutInfo();
		// 3.init fileName layout
		this.initFileNameLayoutInfo();
		// 4.init file right image layout
		this.initShowRightLayoutInfo();
	}

	/***************************************************************************
	 * 方法描述:initCurrentLayoutInfo
	 **************************************************************************/
	protected void initCurrentLayoutInfo() {
		// ///////////////// 图标
		// 1.init thumbImage layout
		final RelativeLayout.LayoutParams thumbImageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The thumbnail box is a square of dip2px(50) on each side, pinned to the left edge with a
		// dip2px(10) left margin and centred in the row.
		thumbImageLayoutParams.width = AppSrceenInfo.getInstance().dip2px(this.mContext, 50.0F);
		thumbImageLayoutParams.height = AppSrceenInfo.getInstance().dip2px(this.mContext, 50.0F);
		thumbImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		thumbImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		thumbImageLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(this.mContext, 10.0F);
		this.mShowThumbImageLayout.setLayoutParams(thumbImageLayoutParams);

		// ///////////////// 文件名
		// 2.init file name layout
		final RelativeLayout.LayoutParams fileNameLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The name box fills the space between the thumbnail box and the right box. Both rules
		// look up ids that were set when the content was created, so those ids must already be in
		// place.
		fileNameLayoutParams.addRule(RIGHT_OF, this.mShowThumbImageLayout.getId());
		fileNameLayoutParams.addRule(LEFT_OF, this.mShowRightLayout.getId());
		fileNameLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(this.mContext, 10.0F);
		this.mShowFileNameLayout.setLayoutParams(fileNameLayoutParams);

		// ///////////////// 右侧
		// 3.init right image layout
		final RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The right box is a square of dip2px(15), pinned to the right edge with a dip2px(10)
		// right margin and centred.
		rightLayoutParams.width = AppSrceenInfo.getInstance().dip2px(this.mContext, 15.0F);
		rightLayoutParams.height = AppSrceenInfo.getInstance().dip2px(this.mContext, 15.0F);
		rightLayoutParams.rightMargin = AppSrceenInfo.getInstance().dip2px(this.mContext, 10.0F);
		rightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.mShowRightLayout.setLayoutParams(rightLayoutParams);
	}

	/***************************************************************************
	 * 方法描述:initThumbImageLayoutInfo
	 **************************************************************************/
	protected void initThumbImageLayoutInfo() {
		// Each child fills its box, so the box params set above decide the child's size and place.
		final RelativeLayout.LayoutParams thumbImageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.mFileThumbImage.setLayoutParams(thumbImageLayoutParams);
	}

	/***************************************************************************
	 * 方法描述:initFileNameLayoutInfo
	 **************************************************************************/
	protected void initFileNameLayoutInfo() {
		final RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.mFileNameText.setLayoutParams(nameLayoutParams);
	}

	/***************************************************************************
	 * 方法描述:initShowRightLayoutInfo
	 **************************************************************************/
	protected void initShowRightLayoutInfo() {
		final RelativeLayout.LayoutParams showRightLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.mShowRightImage.setLayoutParams(showRightLayoutParams);
	}

	/***************************************************************************
	 * 方法描述:bandingClickListener
	 **************************************************************************/
	protected void bandingClickListener() {
		// Only the thumbnail view, the name view and their two boxes listen for clicks; the right
		// box and its image do not.
		this.mShowThumbImageLayout.setOnClickListener(this);
		this.mShowFileNameLayout.setOnClickListener(this);
		this.mFileThumbImage.setOnClickListener(this);
		this.mFileNameText.setOnClickListener(this);
	}

	/***************************************************************************
	 * 方法描述:onClick
	 **************************************************************************/
	@Override
	public void onClick(View v) {
		// Any of the four listened ids leads to openItemHandle; after that, control falls into
		// default, which only breaks. Any other id does nothing.
		switch (v.getId()) {
		case ID_SHOW_THUMB_IMAGE_LAYOUT_VIEW:
		case ID_SHOW_FILE_NAME_LAYOUT_VIEW:
		case ID_FILE_THUMB_IMAGE:
		case ID_FILE_NAME_TEXT:
			this.openItemHandle();
		default:
			break;
		}
	}

	/***************************************************************************
	 * 方法描述:openItemHandle
	 **************************************************************************/
	protected void openItemHandle() {
		// The row view and the node are both marked selected before posting, and the node goes to
		// App.sendCommandHandlerMessage with code 11. In RootListShowView the handler's case 11
		// reads msg.obj as a FileNode and opens it.
		this.setSelected(true);
		this.mFileNode.setSelected(true);
		App.sendCommandHandlerMessage(this.mCmdHandler, 11, -1, -1, this.mFileNode);
	}

	/***************************************************************************
	 * 方法描述:showItemValue
	 **************************************************************************/
	public void showItemValue() {
		// 1.show file name
		this.mFileNameText.setText(UtilTools.getUTF8CodeInfoFromURL(this.mFileNode.getFileName()));
		// 2.show file thumb image
		this.mBitmap = this.mFileNode.acceptFileThumbImage();
		this.mFileThumbImage.setImageBitmap(this.mBitmap);
		this.mBitmap = null;// help gc
	}

	/***************************************************************************
	 * 方法描述:updateItemValue
	 **************************************************************************/
	public void updateItemValue(int itemIndex, FileNode fileNode) {
		// 1.save value extra
		this.mItemIndex = itemIndex;
		// The adapter calls this on every getView, so a recycled row takes the new node and index
		// before it redraws.
		this.mFileNode = fileNode;
		// 2.data show
		this.showItemValue();
	}

	public ImageView getShowRightImage() {
		return mShowRightImage;
	}

	/**
	 * The setters change only the field; the view already added to the layout stays where it is.
	 */
	public void setShowRightImage(ImageView mShowRightImage) {
		this.mShowRightImage = mShowRightImage;
	}

	public TextView getFileNameText() {
		return mFileNameText;
	}

	public void setFileNameText(TextView mFileNameText) {
		this.mFileNameText = mFileNameText;
	}

}
