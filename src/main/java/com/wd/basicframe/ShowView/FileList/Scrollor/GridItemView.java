/*
 * Builds one file tile of a paged grid as children of one RelativeLayout: a background image, a
 * thumbnail, a selection box, a single-line name and two upload-status icons. The constructor
 * creates the children, sizes them for the show style, then fills them from a FileNode. The
 * children must exist before the other two steps run. Taps and long presses on the children are
 * routed by child id to messages posted on the shared command Handler. GridViewLayerout later
 * rebinds a tile to another node or style through the set and update methods instead of rebuilding
 * it.
 */
package com.wd.basicframe.ShowView.FileList.Scrollor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.tool.UtilTools;
import com.wd.filenodesourcemanage.FileNode;

import ratocnew.wd.activities.R;

public class GridItemView extends RelativeLayout {
	/**
	 * Child view ids. The click listeners switch on these to tell which child was touched, so each
	 * must stay distinct from the others and from the two status ids below.
	 */
	public static final int GRIDITEMVIEW_CLICK_BACKGROUND_ICON = 1;
	public static final int GRIDITEMVIEW_CLICK_FILENAME_ICON = 2;
	public static final int GRIDITEMVIEW_CLICK_THUMB_ICON = 3;
	public static final int GRIDITEMVIEW_CLICK_SELECT_ICON = 4;
	public static final int ID_FILE_UPLOAD_STATUS = 42;
    public static final int ID_FILE_BAIDU_UPLOAD_STATUS = 43;
    
	/**
	 * Static, so one value is shared across all tiles; updateItemValue overwrites it with the
	 * latest index.
	 */
	private static int usedItemIndex = -1;
	private Context mContext = null;
	private ImageView mFileBackground = null;
	private ImageView mFileThumb = null;
	private ImageView mFileSelect = null;
	private TextView mFileName = null;
	/**
	 * Name row height and selection box side in centimetres. AppSrceenInfo.changeCMToPX turns them
	 * into pixels at layout time.
	 */
	private float mTextCMSize = 0.3f;
	private float mSelectImageCMSize = 0.4f;
	private FileNode mFileNode = null;
	/**
	 * Absolute index of the tile across pages; selection-box clicks send it.
	 */
	private int mItemIndex = 0;
	private int mViewWidth = 0;
	private int mViewHeigth = 0;
	private int mShowStyle;
	/**
	 * Holds a thumbnail only between fetching it and handing it to mFileThumb, then is cleared, so
	 * the tile keeps no reference of its own.
	 */
	private Bitmap mBitmap = null;
	/**
	 * Receives the messages posted by the click and long-click listeners.
	 */
	private Handler mCmdHandler = null;
	
	protected ImageView mUploadStatus;
	protected ImageView mBaiduUploadStatus;

	public GridItemView(Context context, AttributeSet attrs, FileNode fileNode, int viewWidth, int viewHeigth, int showStyle, Handler handler) {
		super(context, attrs);
	}

	/**
	 * viewWidth and viewHeigth are the tile's full pixel size, and the children are laid out
	 * inside it. The three steps must run in this order, because sizing and binding both
	 * dereference the child views that createChildView makes.
	 */
	public GridItemView(Context context, FileNode fileNode, int itemIndex, int viewWidth, int viewHeigth, int showStyle, Handler handler) {
		super(context);
		this.mContext = context;
		this.mFileNode = fileNode;
		this.mItemIndex = itemIndex;
		this.mCmdHandler = handler;
		
		this.mViewWidth = viewWidth;
		this.mViewHeigth = viewHeigth;
		this.mShowStyle = showStyle;		

		createChildView();
		setChildViewLocation();
		setChildViewValue(fileNode);
	}
	
	/**
	 * Children are added in a fixed order, and RelativeLayout draws them in that order. So the
	 * thumbnail sits over the background, and the selection box and both status icons sit over the
	 * images.
	 */
	private void createChildView() {
		this.mFileBackground = new ImageView(this.mContext);
		this.mFileBackground.setId(GRIDITEMVIEW_CLICK_BACKGROUND_ICON);
		this.addView(this.mFileBackground);
		
		this.mFileThumb = new ImageView(this.mContext);
		this.mFileThumb.setId(GRIDITEMVIEW_CLICK_THUMB_ICON);
		this.addView(this.mFileThumb);
		
		this.mFileSelect = new ImageView(this.mContext);
		this.mFileSelect.setId(GRIDITEMVIEW_CLICK_SELECT_ICON);
		this.addView(this.mFileSelect);
		
		this.mFileName = new TextView(this.mContext);
		this.mFileName.setId(GRIDITEMVIEW_CLICK_FILENAME_ICON);
		this.mFileName.setGravity(Gravity.CENTER);
		// valueOf("MIDDLE") yields TruncateAt.MIDDLE, so a long name keeps its start and end with
		// an ellipsis between.
		this.mFileName.setEllipsize(TextUtils.TruncateAt.valueOf("MIDDLE"));
		this.mFileName.setSingleLine(true);
		this.addView(this.mFileName);
		
		this.mFileBackground.setOnClickListener(new selectListener());
		this.mFileName.setOnClickListener(new selectListener());
		this.mFileThumb.setOnClickListener(new selectListener());
		this.mFileSelect.setOnClickListener(new selectListener());
		
		// The selection box gets a tap listener but no long-press listener, so a long press on it
		// is not routed here.
		this.mFileBackground.setOnLongClickListener(new selectLongListenner());
		this.mFileName.setOnLongClickListener(new selectLongListenner());
		this.mFileThumb.setOnLongClickListener(new selectLongListenner());
		
		initUploadStatusContentInfo();
        initBaiduUploadStatusContentInfo();
	}

	/**
	 * Protected so a subclass can change how the status icon is built. It must still assign
	 * mUploadStatus, because showAll and updateUploadStatusImage use it.
	 */
	protected void initUploadStatusContentInfo() {
		mUploadStatus = new ImageView(mContext);
		mUploadStatus.setId(ID_FILE_UPLOAD_STATUS);
		mUploadStatus.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.addView(mUploadStatus);
	}
	
	protected void initBaiduUploadStatusContentInfo() {
		mBaiduUploadStatus = new ImageView(mContext);
		mBaiduUploadStatus.setId(ID_FILE_BAIDU_UPLOAD_STATUS);
		mBaiduUploadStatus.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.addView(mBaiduUploadStatus);
	}

	/**
	 * All four main children are reset to VISIBLE first, because the image-only and image-and-text
	 * styles hide some of them. Without the reset, switching back to the full style would leave
	 * them hidden. An unknown style value keeps whatever layout the children already had.
	 */
	public void setChildViewLocation() {
		this.mFileBackground.setVisibility(VISIBLE);
		this.mFileThumb.setVisibility(VISIBLE);
		this.mFileSelect.setVisibility(VISIBLE);
		this.mFileName.setVisibility(VISIBLE);
		
		switch (this.mShowStyle) {
		case GridViewLayerout.GRID_ITEM_VIEW_SHOW_STYLE_ALL:
			showAll();
			break;
		case GridViewLayerout.GRID_ITEM_VIEW_SHOW_STYLE_IMAGE:
			showImage();
			break;
		case GridViewLayerout.GRID_ITEM_VIEW_SHOW_STYLE_IMAGEANDTXT:
			showImageAndTxt();
			break;
		default:
			break;
		}
	}

	/**
	 * The name row takes the bottom strip of the tile and the images take the rest. For example, a
	 * 200 px tall tile with a 30 px name row gives 170 px images and puts the name at top 170.
	 * Both status icons go at top 140, one name-row height above it, at the right and left edges.
	 */
	private void showAll() {
		int textHeigth = AppSrceenInfo.getInstance().changeCMToPX(this.mContext, this.mTextCMSize);
		int selectImageHeigth = AppSrceenInfo.getInstance().changeCMToPX(this.mContext, this.mSelectImageCMSize);
		
		// Built with -1 (MATCH_PARENT), but both sizes are overwritten with exact pixels just
		// after.
		LayoutParams layoutparamsBackground = new LayoutParams(-1, -1);
		layoutparamsBackground.width = this.mViewWidth;
		layoutparamsBackground.height = this.mViewHeigth - textHeigth;
		this.mFileBackground.setLayoutParams(layoutparamsBackground);
		
		LayoutParams layoutparamsThumb = new LayoutParams(-1, -1);
		layoutparamsThumb.width = this.mViewWidth;
		layoutparamsThumb.height = this.mViewHeigth - textHeigth;
		this.mFileThumb.setLayoutParams(layoutparamsThumb);
		
		LayoutParams layoutparamsSelect = new LayoutParams(-1, -1);
		// The selection box is a square with no margins, so it sits in the top-left corner over
		// the thumbnail.
		layoutparamsSelect.width = selectImageHeigth;
		layoutparamsSelect.height = selectImageHeigth;
		this.mFileSelect.setLayoutParams(layoutparamsSelect);
		
		LayoutParams layoutparamsName = new LayoutParams(-1, -1);
		layoutparamsName.width = this.mViewWidth;
		layoutparamsName.height = textHeigth;
		layoutparamsName.leftMargin = 0;
		layoutparamsName.topMargin = this.mViewHeigth - textHeigth;
		this.mFileName.setLayoutParams(layoutparamsName);
		
		RelativeLayout.LayoutParams statusLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Each status icon is a fixed 20 dp square regardless of tile size.
		statusLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 20);
		statusLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 20);
		statusLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		statusLayoutParams.topMargin = this.mViewHeigth - textHeigth * 2;
		mUploadStatus.setLayoutParams(statusLayoutParams);
		
		RelativeLayout.LayoutParams baiduStatusLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		baiduStatusLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 20);
		baiduStatusLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 20);
		baiduStatusLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		baiduStatusLayoutParams.topMargin = this.mViewHeigth - textHeigth * 2;
		mBaiduUploadStatus.setLayoutParams(baiduStatusLayoutParams);
	}

	/**
	 * Images fill the whole tile and the selection box and name are hidden. The status icons keep
	 * whatever layout params an earlier showAll call gave them.
	 */
	private void showImage() {
		this.mFileSelect.setVisibility(INVISIBLE);
		this.mFileName.setVisibility(INVISIBLE);
		
		AppSrceenInfo.getInstance().changeCMToPX(this.mContext, this.mTextCMSize);
		
		LayoutParams layoutparamsBackground = new LayoutParams(-1, -1);
		layoutparamsBackground.width = this.mViewWidth;
		layoutparamsBackground.height = this.mViewHeigth;
		this.mFileBackground.setLayoutParams(layoutparamsBackground);
		
		LayoutParams layoutparamsThumb = new LayoutParams(-1, -1);
		layoutparamsThumb.width = this.mViewWidth;
		layoutparamsThumb.height = this.mViewHeigth;
		this.mFileThumb.setLayoutParams(layoutparamsThumb);
	}

	/**
	 * Image and name placement match showAll, but the selection box is hidden and the status icons
	 * are not repositioned.
	 */
	private void showImageAndTxt() {
		this.mFileSelect.setVisibility(INVISIBLE);
		int textHeigth = AppSrceenInfo.getInstance().changeCMToPX(this.mContext, this.mTextCMSize);
		
		LayoutParams layoutparamsBackground = new LayoutParams(-1, -1);
		layoutparamsBackground.width = this.mViewWidth;
		layoutparamsBackground.height = this.mViewHeigth - textHeigth;
		this.mFileBackground.setLayoutParams(layoutparamsBackground);
		
		LayoutParams layoutparamsThumb = new LayoutParams(-1, -1);
		layoutparamsThumb.width = this.mViewWidth;
		layoutparamsThumb.height = this.mViewHeigth - textHeigth;
		this.mFileThumb.setLayoutParams(layoutparamsThumb);
		
		LayoutParams layoutparamsName = new LayoutParams(-1, -1);
		layoutparamsName.width = this.mViewWidth;
		layoutparamsName.height = textHeigth;
		layoutparamsName.leftMargin = 0;
		layoutparamsName.topMargin = this.mViewHeigth - textHeigth;
		this.mFileName.setLayoutParams(layoutparamsName);
	}

	public int getShowStyle() {
		return mShowStyle;
	}

	/**
	 * Only stores the style. Call setChildViewLocation afterwards for it to take effect, as
	 * GridViewLayerout.alterShowStyle does.
	 */
	public void setShowStyle(int mShowStyle) {
		this.mShowStyle = mShowStyle;
	}

	/**
	 * Selection state and name come from the fileNode argument, but the thumbnail is read from the
	 * mFileNode field. updateItemValue therefore sets the field before calling this.
	 */
	public void setChildViewValue(FileNode fileNode) {
		this.mFileBackground.setBackgroundResource(R.drawable.phone_explorer_file_background);
		
		if (fileNode.isSelected()) {
			this.mFileSelect.setBackgroundResource(R.drawable.phone_explorer_select_box);
		} else {
			this.mFileSelect.setBackgroundResource(R.drawable.phone_setting_uncheck);
		}
		
		this.mBitmap = this.mFileNode.acceptFileThumbImage();
		this.mFileThumb.setImageBitmap(mBitmap);
		this.mBitmap = null;
		
		// The stored name is decoded through UtilTools before it is shown.
		this.mFileName.setText(UtilTools.getUTF8CodeInfoFromURL(fileNode.getFileName()));
	}
	
	public void updateSelectIcon() {
		if (this.mFileNode.isSelected() == true) {
			this.mFileSelect.setBackgroundResource(R.drawable.phone_explorer_select_box);
		} else {
			this.mFileSelect.setBackgroundResource(R.drawable.phone_setting_uncheck);
		}
	}
	
	/**
	 * Rebinds the tile to a new node and index and refreshes every child. This includes both
	 * status icons, which setChildViewValue alone does not touch.
	 */
	public void updateItemValue(int itemIndex, FileNode fileNode) {
		this.mItemIndex = itemIndex;
		this.mFileNode = fileNode;
		
		if (usedItemIndex != itemIndex) {
			usedItemIndex = itemIndex;
		}
		
		this.setChildViewValue(fileNode);
		updateUploadStatusImage();
		updateBaiduUploadStatusImage();
	}

	/**
	 * This passes the name through UtilTools first, as setChildViewValue does.
	 */
	public void updateFileName() {
		this.mFileName.setText(UtilTools.getUTF8CodeInfoFromURL(this.mFileNode.getFileName()));
	}
	
	/**
	 * Refreshes only the thumbnail by asking the held node for its image again.
	 */
	public void updateFileThumbImage() {
		this.mBitmap = this.mFileNode.acceptFileThumbImage();
		this.mFileThumb.setImageBitmap(mBitmap);
		this.mBitmap = null;
	}
	
	// status: 0 uploading, 1 waiting, 2 completed, 3 none
	public void updateUploadStatusImage() {
        if (mFileNode.getDropboxUploadStatus() == 0) {
            mUploadStatus.setImageResource(R.drawable.dropbox_uploading);
        } else if (mFileNode.getDropboxUploadStatus() == 1) {
            mUploadStatus.setImageResource(R.drawable.dropbox_upload_waitting);
        } else if (mFileNode.getDropboxUploadStatus() == 2) {
            mUploadStatus.setImageResource(R.drawable.dropbox_upload_completed);
        } else if (mFileNode.getDropboxUploadStatus() == 3){
            mUploadStatus.setImageBitmap(null);
        }
    }
	
	/**
	 * Uses the same mapping and drawables as updateUploadStatusImage, driven by the node's
	 * getBaiduUploadStatus value.
	 */
	public void updateBaiduUploadStatusImage() {
        if (mFileNode.getBaiduUploadStatus() == 0) {
            mBaiduUploadStatus.setImageResource(R.drawable.dropbox_uploading);
        } else if (mFileNode.getBaiduUploadStatus() == 1) {
            mBaiduUploadStatus.setImageResource(R.drawable.dropbox_upload_waitting);
        } else if (mFileNode.getBaiduUploadStatus() == 2) {
            mBaiduUploadStatus.setImageResource(R.drawable.dropbox_upload_completed);
        } else if (mFileNode.getBaiduUploadStatus() == 3){
            mBaiduUploadStatus.setImageBitmap(null);
        }
    }
	
	/**
	 * Tapping the background, name or thumbnail posts command 31 with argument 1 and the node.
	 * Tapping the selection box posts command 32 with the tile's absolute index instead, so the
	 * receiver gets the item's position.
	 */
	class selectListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case GRIDITEMVIEW_CLICK_BACKGROUND_ICON:
			case GRIDITEMVIEW_CLICK_FILENAME_ICON:
			case GRIDITEMVIEW_CLICK_THUMB_ICON:
				App.sendCommandHandlerMessage(mCmdHandler, 
						31, 
						1, 
						-1, 
						mFileNode);
				break;
			case GRIDITEMVIEW_CLICK_SELECT_ICON:
				App.sendCommandHandlerMessage(mCmdHandler, 
						32, 
						mItemIndex, 
						-1, 
						mFileNode);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Long presses on the same three children post command 31 with argument 2 instead of 1.
	 * Returning true marks the long press as handled, so Android does not also deliver a click for
	 * it. It returns true even for ids that matched no case.
	 */
	class selectLongListenner implements OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			switch (v.getId()) {
			case GRIDITEMVIEW_CLICK_BACKGROUND_ICON:
			case GRIDITEMVIEW_CLICK_FILENAME_ICON:
			case GRIDITEMVIEW_CLICK_THUMB_ICON:
				App.sendCommandHandlerMessage(mCmdHandler, 
						31, 
						2, 
						-1, 
						mFileNode);
				break;
			default:
				break;
			}
			return true;
		}
	}
}
