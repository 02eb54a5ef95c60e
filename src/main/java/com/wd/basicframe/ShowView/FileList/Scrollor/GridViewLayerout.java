/*
 * Lays out one page of file tiles in a grid inside a given pixel area and keeps them in step with
 * a list of FileNodes. The constructor only stores the area, style, page and list.
 * initAllChildItemView must then compute the column and row counts and pixel sizes and create the
 * tiles, and setChildItemCMValue takes effect only if called before it. Tiles are added in list
 * order, so child i shows list element i, and the update methods rely on getChildAt(i) for that
 * mapping. The counts stay zero until initialization, so the per-tile loops find nothing to do
 * before then.
 */
package com.wd.basicframe.ShowView.FileList.Scrollor;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.wd.app.AppSrceenInfo;
import com.wd.filenodesourcemanage.FileNode;

import java.util.List;

public class GridViewLayerout extends RelativeLayout {
	private static final String TAG = "GridViewLayerout";
	
    private static final int CREATE_CHILDVIEW = 1233;
    private static final int UPDATE_CHILDVIEW = 2234;
    /**
     * Show styles passed through to GridItemView.setChildViewLocation.
     */
    public static final int GRID_ITEM_VIEW_SHOW_STYLE_ALL = 1;
    public static final int GRID_ITEM_VIEW_SHOW_STYLE_IMAGE = 2;
    public static final int GRID_ITEM_VIEW_SHOW_STYLE_IMAGEANDTXT = 3;
    /**
     * Values of updateType accepted by updateItemView.
     */
    public static final int UPDATE_GRID_ITEM_VIEW_TYPE_ALL = 1;
    public static final int UPDATE_GRID_ITEM_VIEW_TYPE_IMAGE = 2;
    public static final int UPDATE_GRID_ITEM_VIEW_TYPE_SELECT = 3;
    public static final int UPDATE_GRID_ITEM_VIEW_TYPE_NAME = 4;
 
    /**
     * Default tile size and gaps in centimetres. They are public and non-final, so changing them
     * affects instances constructed afterwards.
     */
    public static float ADPTER_GRID_DEFAULT_ITEM_WIDTH_CMSIZE = 1.2F;
    public static float ADPTER_GRID_DEFAULT_ITEM_HEIGTH_CMSIZE = 1.35F;
    public static float ADPTER_GRID_DEFAULT_ROW_SPACE_CMSIZE = 0.15F;
    public static float ADPTER_GRID_DEFAULT_LINE_SPACE_CMSIZE = 0.15F;

    private Context mContext = null;
	private float mItemWidthCMSize = ADPTER_GRID_DEFAULT_ITEM_WIDTH_CMSIZE;
	private float mItemHeigthCMSize = ADPTER_GRID_DEFAULT_ITEM_HEIGTH_CMSIZE;
	private float mRowSpaceCMSize = ADPTER_GRID_DEFAULT_ROW_SPACE_CMSIZE;
	private float mLineSpaceCMSize = ADPTER_GRID_DEFAULT_LINE_SPACE_CMSIZE;
	/**
	 * Set by calculateChildViewValue. mRowCount is tiles per row across mGViewX, and mLineCount is
	 * rows down mGViewY.
	 */
	private int mItemWidthPXSize = 0;
	private int mItemHeigthPXSize = 0;
	private int mRowSpacePXSize = 0;
	private int mLineSpacePXSize = 0;
	private int mGViewX = 0;
	private int mGViewY = 0;
	private int mLineCount = 0;
	private int mRowCount = 0;
	private int mShowStyle = 0;
	private int mPageIndex = 0;
	private List<FileNode> mFileNodeArray = null;
	private Handler mCmdHandler = null;

	public GridViewLayerout(Context context, 
			int GViewX, 
			int GViewY, 
			int showStyle, 
			List<FileNode> fileNodeArray, 
			int pageIndex, 
			Handler handler) {
		super(context);
		this.mContext = context;
		this.mCmdHandler = handler;
		
		this.mGViewX = GViewX;
		this.mGViewY = GViewY;
		this.mShowStyle = showStyle;
		this.mFileNodeArray = fileNodeArray;
		this.mPageIndex = pageIndex;
	}
	
	/**
	 * Counts the tiles that fit when each row and column starts and ends with a gap. For example,
	 * 1000 px wide with 120 px tiles and 15 px gaps fits (1000 - 15) / 135 = 7 per row. 800 px
	 * high with 135 px tiles and 15 px gaps fits 785 / 150 = 5 rows, giving 35 in all. It uses the
	 * same arithmetic as calculateChildViewValue, so for the same sizes it matches a page's
	 * capacity.
	 */
	public static int calculateChildViewCount(Context context, 
			float itemWidthCMSize, 
			float itemHeigthCMSize, 
			float rowSpaceCMSize, 
			float lineSpaceCMSize, 
			int GViewX, 
			int GViewY) {
		int defaultChildViewWidth = AppSrceenInfo.getInstance().changeCMToPX(context, itemWidthCMSize);
		int defaultChildViewHeigth = AppSrceenInfo.getInstance().changeCMToPX(context, itemHeigthCMSize);
		int rowSpacePXSize = AppSrceenInfo.getInstance().changeCMToPX(context, rowSpaceCMSize);
		int lineSpacePXSize = AppSrceenInfo.getInstance().changeCMToPX(context, lineSpaceCMSize);
		
		int rowCount = (GViewX - rowSpacePXSize) / (defaultChildViewWidth + rowSpacePXSize);
		int lineCount = (GViewY - lineSpacePXSize) / (defaultChildViewHeigth + lineSpacePXSize);
		return rowCount * lineCount;
	}
	
	// spreads the leftover space evenly over the items of a row / column
	private void calculateChildViewValue() {
		int defaultChildViewWidth = AppSrceenInfo.getInstance().changeCMToPX(this.mContext, this.mItemWidthCMSize);
		int defaultChildViewHeigth = AppSrceenInfo.getInstance().changeCMToPX(this.mContext, this.mItemHeigthCMSize);
		this.mRowSpacePXSize = AppSrceenInfo.getInstance().changeCMToPX(this.mContext, this.mRowSpaceCMSize);
		this.mLineSpacePXSize = AppSrceenInfo.getInstance().changeCMToPX(this.mContext, this.mLineSpaceCMSize);
		
		this.mRowCount = (this.mGViewX - this.mRowSpacePXSize) / (this.mRowSpacePXSize + defaultChildViewWidth);
		this.mLineCount = (this.mGViewY - this.mLineSpacePXSize) / (this.mLineSpacePXSize + defaultChildViewHeigth);
		// With the figures above, 985 % 135 = 40 px is left over across, so each tile gets 120 +
		// 40 / 7 = 125 px. Down the page, 785 % 150 = 35 px is left over, giving 135 + 35 / 5 =
		// 142 px. The area must fit at least one tile each way, since mRowCount and mLineCount are
		// divisors here.
		int surplusWidth = (this.mGViewX - this.mRowSpacePXSize) % (this.mRowSpacePXSize + defaultChildViewWidth);
		this.mItemWidthPXSize = surplusWidth / this.mRowCount + defaultChildViewWidth;
		int surplusHeigth = (this.mGViewY - this.mLineSpacePXSize) % (this.mLineSpacePXSize + defaultChildViewHeigth);
		this.mItemHeigthPXSize = surplusHeigth / this.mLineCount + defaultChildViewHeigth;
	}
	
	public void setChildItemCMValue(float itemWidthCMSize, 
			float itemHeigthCMSize, 
			float rowSpaceCMSize, 
			float lineSpaceCMSize) {
		this.mItemWidthCMSize = itemWidthCMSize;
		this.mItemHeigthCMSize = itemHeigthCMSize;
		this.mRowSpaceCMSize = rowSpaceCMSize;
		this.mLineSpaceCMSize = lineSpaceCMSize;
	}
	
	public void initAllChildItemView() {
		calculateChildViewValue();
		createChildView();
	}
	
	/**
	 * Creates at most one page of tiles; list entries past the page capacity get no tile.
	 */
	private void createChildView() {
		int maxItemCount = this.mRowCount * this.mLineCount;
		for (int i = 0; i < this.mFileNodeArray.size() && i < maxItemCount; i++) {
			// Absolute index across pages: with 35 tiles per page, slot 3 on page 2 is 2 * 35 + 3
			// = 73.
			int itemIndex = this.mLineCount * this.mRowCount * this.mPageIndex + i;
			GridItemView girdItemView = new GridItemView(this.mContext, 
					this.mFileNodeArray.get(i), 
					itemIndex, 
					this.mItemWidthPXSize, 
					this.mItemHeigthPXSize, 
					this.mShowStyle, 
					this.mCmdHandler);
			setChildViewLocation(girdItemView, i);
		}
	}

	/**
	 * Converts the slot to a 1-based column and row, then to margins. Slot 9 with 7 columns is
	 * column 3, row 2, so left = 15 + 2 * (125 + 15) = 295 and top = 15 + 1 * (142 + 15) = 172.
	 * The tile's id is its slot index.
	 */
	private void setChildViewLocation(GridItemView girdItemView, int index) {
		int rowIndex = index % this.mRowCount + 1;
		int lineIndex = index / this.mRowCount + 1;
		int left = this.mRowSpacePXSize + (rowIndex - 1) * (this.mItemWidthPXSize + this.mRowSpacePXSize);
		int top = this.mLineSpacePXSize + (lineIndex - 1) * (this.mItemHeigthPXSize + this.mLineSpacePXSize);
		girdItemView.setId(index);
		addView(girdItemView);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = left;
		layoutParams.topMargin = top;
		girdItemView.setLayoutParams(layoutParams);
	}
	
	/**
	 * itemViewHandler must run before the field is replaced, because it compares the old list's
	 * size with the new one. Afterwards every remaining tile is rebound to the new list.
	 */
	public void updateCurrentPage(List<FileNode> fileNodeArray) {
		this.itemViewHandler(fileNodeArray);
		this.mFileNodeArray = fileNodeArray;
		updateAllData();
	}
	
	private void itemViewHandler(List<FileNode> fileNodeArray) {
		if (mFileNodeArray.size() > fileNodeArray.size()) {
			deleteItemView(fileNodeArray);
		} else if (mFileNodeArray.size() < fileNodeArray.size()) {
			addItemView(fileNodeArray);
		}
	}

	/**
	 * Removes the trailing tiles so that child i still matches list element i. For example, going
	 * from 10 to 6 nodes removes 4 views starting at child 6.
	 */
	private void deleteItemView(List<FileNode> fileNodeArray) {
		int count = mFileNodeArray.size() - fileNodeArray.size();
		int start = fileNodeArray.size();
		this.removeViews(start, count);
	}
	
	/**
	 * Appends tiles from the old count up to the new count or the page capacity, whichever is
	 * smaller, placing each at its slot.
	 */
	private void addItemView(List<FileNode> fileNodeArray) {
		int maxItemCount = this.mRowCount * this.mLineCount;
		for (int i = mFileNodeArray.size(); i < fileNodeArray.size() && i < maxItemCount; i++) {
			int itemIndex = this.mLineCount * this.mRowCount * this.mPageIndex + i;
			GridItemView girdItemView = new GridItemView(this.mContext, 
					fileNodeArray.get(i), 
					itemIndex, 
					this.mItemWidthPXSize, 
					this.mItemHeigthPXSize, 
					this.mShowStyle, 
					this.mCmdHandler);
			setChildViewLocation(girdItemView, i);
		}
	}
	
	/**
	 * Only the style changes; tile pixel sizes and positions stay as computed at initialization.
	 */
	public void alterShowStyle(int nShowStatus) {
		this.mShowStyle = nShowStatus;
		int maxItemCount = this.mRowCount * this.mLineCount;
		for (int i = 0; i < this.mFileNodeArray.size() && i < maxItemCount; i++) {
			GridItemView gridItemView = (GridItemView) getChildAt(i);
			gridItemView.setShowStyle(nShowStatus);
			gridItemView.setChildViewLocation();
			gridItemView.setChildViewValue(this.mFileNodeArray.get(i));
		}
	}

	public void updateAllData() {
		int maxItemCount = this.mRowCount * this.mLineCount;
		for (int i = 0; i < this.mFileNodeArray.size() && i < maxItemCount; i++) {
			GridItemView gridItemView = (GridItemView) getChildAt(i);
			gridItemView.setChildViewValue(this.mFileNodeArray.get(i));
		}
	}
	
	/**
	 * A position with no child is ignored. Update types other than ALL work from the node each
	 * tile already holds rather than from the list.
	 */
	public void updateItemView(int position, int updateType) {
		GridItemView gridItemView = (GridItemView) getChildAt(position);
		if (gridItemView != null) {
			if (updateType == UPDATE_GRID_ITEM_VIEW_TYPE_ALL) {
				FileNode fileNode = mFileNodeArray.get(position);
				gridItemView.setChildViewValue(fileNode);
			} else if (updateType == UPDATE_GRID_ITEM_VIEW_TYPE_IMAGE) {
				gridItemView.updateFileThumbImage();
			} else if (updateType == UPDATE_GRID_ITEM_VIEW_TYPE_SELECT) {
				gridItemView.updateSelectIcon();
			} else if (updateType == UPDATE_GRID_ITEM_VIEW_TYPE_NAME) {
				gridItemView.updateFileName();
			}
		}
	}

	/**
	 * Unlike updateItemView there is no null check, so position must name an existing child.
	 */
	public void updateChildViewName(int position) {
		GridItemView gridItemView = (GridItemView) getChildAt(position);
		gridItemView.updateFileName();
	}
	
	/**
	 * Refreshes each tile's selection box from the node that tile holds.
	 */
	public void updateSelectIcon() {
		int maxItemCount = this.mRowCount * this.mLineCount;
		for (int i = 0; i < this.mFileNodeArray.size() && i < maxItemCount; i++) {
			GridItemView gridItemView = (GridItemView) getChildAt(i);
			gridItemView.updateSelectIcon();
		}
	}

	public int getLineCount() {
		return mLineCount;
	}

	public int getRowCount() {
		return mRowCount;
	}
}
