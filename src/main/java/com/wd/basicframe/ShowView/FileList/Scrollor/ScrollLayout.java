/*
 * Shows a list of file nodes as horizontal pages, one grid page per screen width, and moves
 * between them by drag, fling or call. Pages are built lazily. showGridView builds or refreshes
 * the current page, drops children more than two pages away, and adds the pages on either side.
 * Each child's view id is its page index, and lookup, removal and layout all depend on that; page
 * i sits at x = i × child width. When a drag is released, a Scroller animates to a page. When that
 * animation stops on mCurScreen, computeScroll posts a rebuild around the new page.
 * initScrollLayoutValues must run before any paging call, because it supplies the node list, the
 * indicator strip and the UI handler used below.
 */
package com.wd.basicframe.ShowView.FileList.Scrollor;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.wd.app.App;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.log.LogRatoc;

import java.util.ArrayList;
import java.util.List;

public class ScrollLayout extends ViewGroup {
	/**
	 * 显示网格视图
	 */
	public final static int 	SHOW_GRIDEVIEW = 0x00;
	/**
	 * 显示网格ScrollLayout当前视图
	 */
	public final static int 	SHOW_CURRENTVIEW = 0x01;
	/**
	 * 滚动ScrollLayout的GridView视图
	 */
	public final static int SHOW_SCROLLSCREEN = 0x02;
	/**
	 * 预加载ScrollLayout的GridView的前视图和后视图
	 */
	public final static int 	PRE_ADD_VIEW_CONT = 0x02;
	/**
	 * 更新GridView的所有视图
	 */
	public final static int UPDATEGRIDVIEW_ALL = 10;
	/**
	 * 更新GridView的当前视图
	 */
	public final static int UPDATEGRIDVIEW_CURRENT = 11;
	/**
	 * 屏幕滚动视图的子视图宽高
	 */
	private int mChildViewWidth = 0;  
	/**
	 * The width is also the page stride. onMeasure overwrites both sizes on every measure pass,
	 * and initScrollLayoutValues sets them from the sizes it is given.
	 */
	private int mChildViewHeigth = 0; 
	
	/**
	 * 每个子视图中的ItemView最大数量值
	 */
	private int mChildItemViewCount = 0;
	/**
	 * 屏幕滚动控件的宽高
	 */
	private int mScrollLayoutWidth = 0;
	/**
	 * Set to child width × page count and child height, but only the getters read them; layout
	 * here uses the child sizes.
	 */
	private int mScrollLayoutHeigth = 0;
	/**
	 * 当前实例化的界面索引
	 */
	private int mCurScreen = 0;
	/**
	 * 所有显示界面的数量
	 */
	public int mPageCount = 0; 
	/**
	 * 显示ＩＴＥＭ 视图的文件节点列表
	 **/
	private List<FileNode> mFileNodeArray = null;
	/**
	 * 默认显示界面
	 */
	private int mDefaultScreen = 0; 
	/**
	 * 手势滚动标示
	 */
	private final static int TOUCH_STATE_REST = 0;
	private final static int TOUCH_STATE_SCROLLING = 1;
	/**
	 * 滚动参数触发标准 
	 */
	private final static int SNAP_VELOCITY = 600;
	/**
	 * Set by onInterceptTouchEvent; any state other than REST makes it claim the gesture.
	 * SNAP_VELOCITY is in pixels per second, because ACTION_UP computes velocity over 1000 ms.
	 */
	private int mTouchState = TOUCH_STATE_REST;
	private int mTouchSlop; 
	/**
	 * Shared by onInterceptTouchEvent and onTouchEvent; each drag step scrolls by the change from
	 * this value.
	 */
	private float mLastMotionX;
	private float mLastMotionY;
	private Scroller mScroller;
	/**
	 * Obtained on the first touch event and recycled on ACTION_UP.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * 底部图标引用
	 */
	private ScrollViewBottomIcon mScrollViewBottomIcon = null;
	
	private Context	mContext = null;
	protected int mShowStyle;
	
	private Handler mUIHandler = null;
	
	/**
	 * Bound to the looper of the thread that creates the view. SHOW_SCROLLSCREEN expects the
	 * scroll distance in arg1.
	 */
	private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
            switch (msg.what) {
            	case SHOW_GRIDEVIEW:
            		preAddGridView();
            		break;
    			case SHOW_CURRENTVIEW:
    				showGridView();
    				break;
    			case SHOW_SCROLLSCREEN:
    				scrollScreen(msg.arg1);
    				break;
    			default:
    				break;
    		}
    	}
    };
    
    /**
     * This constructor and the AttributeSet one both create mScroller and read the touch slop,
     * which touch handling and computeScroll depend on.
     */
    public ScrollLayout(Context context, int showTyle) {  
        super(context);  
        this.mContext = context;
        // Every page built by createChildView gets this style; the AttributeSet constructors leave
        // it at 0.
        this.mShowStyle = showTyle;
        mScroller = new Scroller(context);  
        mCurScreen = mDefaultScreen;  
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();  
        mIsNeedAddView = false;
    }  
    
    public ScrollLayout(Context context, AttributeSet attrs) {  
    	this(context, attrs, 0);  
    } 
    
    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        this.mContext = context;
        mScroller = new Scroller(context);  
        mCurScreen = mDefaultScreen;  
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();  
    }
    
    /**
     * Ignores the given bounds and places each child by its id. It forces the child visible and
     * passes the stored pixel sizes straight to measure as specs. A failed measure is only logged,
     * so placement still runs.
     */
    @Override  
    protected void onLayout(boolean changed, int l, int t, int r, int b) {   
        int childCount = getChildCount(); //子View的总数,也页面的总数  
        for( int i=0; i<childCount; i++ ) {  
            View childView = getChildAt(i);  
            childView.setVisibility(View.VISIBLE); //将不可见的视图设置为可见
            int id = childView.getId();
            try {
            	childView.measure(mChildViewWidth, mChildViewHeigth);  
            } catch (Exception e) {
            	LogRatoc.writeMsg(e);
            }
            setChildViewLocation(childView, id);
        }  
    }  
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Records the incoming size as the page size before default measuring; e.g. EXACTLY 1080
		// gives 1080, and UNSPECIFIED gives 100.
		mChildViewWidth = getMeasuredSize(widthMeasureSpec);
		mChildViewHeigth = getMeasuredSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * EXACTLY and AT_MOST both return the spec size; UNSPECIFIED falls back to 100 px.
	 */
	private int getMeasuredSize(int length) {
		int specMode = MeasureSpec.getMode(length);
		int specSize = MeasureSpec.getSize(length);
		int retSize = 0;
		if (specMode == MeasureSpec.EXACTLY) {
			retSize = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			retSize = specSize;
		} else if (specMode == MeasureSpec.UNSPECIFIED) {
			retSize = 100;
		}
		
		return retSize;
	}
	
	/** 
	 * 
	 * 功能描述：初始化配置值
	 *
	 */
	public void initScrollLayoutValues(int showWidth,
						  int showHeight,
						  List<FileNode> fileNodeArray,
						  ScrollViewBottomIcon scrollViewBottomIcon, Handler uiHandler){
		mFileNodeArray = fileNodeArray;
		mUIHandler = uiHandler;
		mScrollViewBottomIcon = scrollViewBottomIcon;
		// Items per page come from the page size and GridViewLayerout's default item and spacing
		// sizes. A result of 0 leaves the page count, sizes and indicator unchanged.
		mChildItemViewCount = GridViewLayerout.calculateChildViewCount(mContext, GridViewLayerout.ADPTER_GRID_DEFAULT_ITEM_WIDTH_CMSIZE, GridViewLayerout.ADPTER_GRID_DEFAULT_ITEM_HEIGTH_CMSIZE,
																	GridViewLayerout.ADPTER_GRID_DEFAULT_ROW_SPACE_CMSIZE, GridViewLayerout.ADPTER_GRID_DEFAULT_LINE_SPACE_CMSIZE,showWidth, showHeight);
		if(mChildItemViewCount != 0){
			// Ceiling division: 25 nodes at 12 per page gives 2 full pages plus 1 for the
			// remainder, so 3.
			mPageCount = mFileNodeArray.size() / mChildItemViewCount;
			if(mFileNodeArray.size() % mChildItemViewCount != 0){
				mPageCount++;
			}
			// The sizes given here replace what onMeasure recorded, until the next measure pass.
			mChildViewWidth = showWidth;
			mChildViewHeigth = showHeight;
			setScrollLayoutWidth(mChildViewWidth * mPageCount);
			setScrollLayoutHeigth(mChildViewHeigth);
			mScrollViewBottomIcon.initScrollViewBottomIconValues(mPageCount);
			// An empty list gives 0 pages and builds nothing. Otherwise mCurScreen is clamped, so
			// screen 4 with 3 pages becomes 2.
			if(mFileNodeArray.size() != 0){
				mCurScreen = ((mCurScreen < mPageCount) ? mCurScreen : mPageCount - 1);
				showGridView(); 
			}
		}
	}

	/**
	 * 
	 * 功能描述：修改GRIDItemView的显示状态
	 *
	 * @param nShowStatus
	 */
	public void alterShowStyle(int nShowStatus){
		// Stored so that pages built later use the new style, and pushed to every page already
		// present.
		mShowStyle = nShowStatus;
		int childCount = getChildCount(); //子View的总数,也页面的总数  
        for( int i=0; i<childCount; i++ ) {  
            View childView = getChildAt(i);  
            ((GridViewLayerout)childView).alterShowStyle(nShowStatus);
        }
	}
	
	/** 
	 * 
	 * 功能描述：更新所有数据
	 *
	 */
	public void updateAllData(){
		if(mFileNodeArray != null){
			// Recomputes from the current child size, which onMeasure may have changed since init.
			mChildItemViewCount = GridViewLayerout.calculateChildViewCount(mContext, GridViewLayerout.ADPTER_GRID_DEFAULT_ITEM_WIDTH_CMSIZE, GridViewLayerout.ADPTER_GRID_DEFAULT_ITEM_HEIGTH_CMSIZE,
					GridViewLayerout.ADPTER_GRID_DEFAULT_ROW_SPACE_CMSIZE, GridViewLayerout.ADPTER_GRID_DEFAULT_LINE_SPACE_CMSIZE,mChildViewWidth, mChildViewHeigth);
			if(mChildItemViewCount != 0){
				mPageCount = mFileNodeArray.size() / mChildItemViewCount;
				if(mFileNodeArray.size() % mChildItemViewCount != 0){
					mPageCount++;
				}
				setScrollLayoutWidth(mChildViewWidth * mPageCount);
				setScrollLayoutHeigth(mChildViewHeigth);
				mScrollViewBottomIcon.initScrollViewBottomIconValues(mPageCount);
				// Math.max keeps the screen at 0 for an empty list, where mPageCount - 1 would be
				// -1.
				mCurScreen = Math.max(0, ((mCurScreen < mPageCount) ? mCurScreen : mPageCount - 1));
				showGridView();
			}
		}
	}
	
	/** 
	 * 
	 * 功能描述：更新ITEM视图
	 *
	 * @param position		更新ITEM视图在整体集合中的索引
	 * @param updateType	更新类型
	 */
	public void updateItemView(int position, int updateType){
		if(mFileNodeArray != null){
			// Requires a nonzero items-per-page count. With 12 per page, position 30 is slot 6 of
			// page 2; a page not currently loaded is skipped.
			int page = position / mChildItemViewCount;
			int itemPosition = position % mChildItemViewCount;
			GridViewLayerout gridViewLayerout = (GridViewLayerout)getPageViewForIndex(page);
			if(gridViewLayerout != null){
				gridViewLayerout.updateItemView(itemPosition, updateType);
			}
		}
	}
	/**
	 * 
	 * 功能描述：显示GridView
	 *
	 */
	public void showGridView(){
		// Builds the current page or refreshes its nodes, moves the indicator, then trims distant
		// pages and ensures both neighbours exist.
		addPageView(mCurScreen, true);
		mScrollViewBottomIcon.setChildViewValue(mCurScreen);
		preAddGridView();
	}
	
	private void preAddGridView() {
		// Pages within two of the current one are kept, so the page just left stays loaded. Index
		// -1 is ignored by addPageView; past the last page, a page with an empty node list is
		// created.
		removePageView(mCurScreen);
		addPageView(mCurScreen - 1, false);
		addPageView(mCurScreen + 1, false);
	}
	/** 
	 * 
	 * 功能描述：添加指定索引的页面，页面已存在时按需更新
	 *
	 * @param index
	 * @param isUpdate
	 */
	public void addPageView(int index, boolean isUpdate){
		// Negative indexes are ignored. An existing page is refreshed only when isUpdate is true,
		// which showGridView passes for the current page alone.
		if(index >= 0){
			if(!isExistCurrentPage(index)){
				createChildView(index);
			}else{
				if(isUpdate){
					updateCurrentPageView(index);
				}
			}
		}
	}
	
	/**
	 * 
	 * 功能描述：更新当前页面
	 *
	 * @param index
	 */
	public void updateCurrentPageView(int index){
		View pageView = getPageViewForIndex(index);
		if(pageView != null){
			GridViewLayerout gridViewLayerout = (GridViewLayerout)pageView;
			List<FileNode> fileNodeArray = getChildPageFileNodeList(index);
			gridViewLayerout.updateCurrentPage(fileNodeArray);
		}
	}
	/**
	 * 
	 * 功能描述：根据索引获取页面
	 *
	 * @param index
	 * @return
	 */
	private View getPageViewForIndex(int index){
		View viewPage = null;
		// Linear search by view id; returns null for negative or unloaded pages.
		if(index >= 0){
			int childCount = getChildCount();
			for(int i = 0; i < childCount; i++){
				int id = getChildAt(i).getId();
				if(id == index){
					viewPage = getChildAt(i);
					break;
				}
			}
		}
		
		return viewPage;
	}
	
	/**
	 * 
	 * 功能描述：判断当前索引页面是否已经存在
	 *
	 * @param index
	 * @return
	 */
	private boolean isExistCurrentPage(int index){
		boolean isExist = false;
		View pageView = getPageViewForIndex(index);
		if(pageView != null){
			isExist = true;
		}
		
		return isExist;
	}
	
	/** 
	 * 
	 * 功能描述：获取当前页面上显示的数据
	 *
	 * @param index
	 * @return
	 */
	private List<FileNode> getChildPageFileNodeList(int index){
		List<FileNode> fileNodeArray = new ArrayList<FileNode>();
		// Copies the slice from index × per-page up to (index + 1) × per-page, clipped to the list
		// end. With 25 nodes at 12 per page, page 2 holds only node 24, and a page past the end is
		// empty.
		for(int i = index * mChildItemViewCount; (i < mFileNodeArray.size()) && (i < (index + 1) * mChildItemViewCount); i++){
			fileNodeArray.add(mFileNodeArray.get(i));
		}
		
		return fileNodeArray;
	}
	
	private void createChildView(int index) {   
		List<FileNode> fileNodeArray = getChildPageFileNodeList(index);
		// setId must come before any lookup, because getPageViewForIndex and removePageView find
		// pages only by id.
		GridViewLayerout gridViewLayerout = new GridViewLayerout(mContext, mChildViewWidth, mChildViewHeigth, mShowStyle, fileNodeArray, index, mUIHandler);  
		gridViewLayerout.initAllChildItemView();
		gridViewLayerout.setId(index);
		addView(gridViewLayerout);  
		// Positioned at once rather than waiting for the next onLayout.
		setChildViewLocation(gridViewLayerout, index);
	}  
	
	private void setChildViewLocation(View gridViewLayerout, int index){
		// Page 2 with 1080 px pages spans x 2160 to 3240, at full page height from the top.
		int left = index * mChildViewWidth;
		int top = 0;
		gridViewLayerout.layout(left, top, left + mChildViewWidth, mChildViewHeigth); //为子View设置大小和位置
	}
	
	/**
	 * 
	 * 功能描述：删除距离指定页面超过两页的页面
	 *
	 * @param index
	 */
	public void removePageView(int index){
		int i = 0;
		// The counter advances only past kept children, because removeViewAt shifts later children
		// down. With index 5, ids 3 to 7 stay.
		while(i < getChildCount()){
			int id = getChildAt(i).getId();
			if(id <= index + 2 && id >= index - 2){
				i++;
				continue;
			}
			removeViewAt(i);
		}
	}
	
	@Override  
	protected void dispatchDraw(Canvas canvas) {   
	    super.dispatchDraw(canvas);  
	}  

	public void snapToDestination() {   
	    final int screenWidth = getWidth();   
	    // Rounds the scroll offset to the nearest page: at 1080 px wide, scrollX 1700 gives (1700
	    // + 540) / 1080 = 2.
	    final int destScreen = (getScrollX()+ screenWidth/2)/screenWidth;  //计算将要滚动到的目的位置的页面
	    snapToScreen(destScreen);   
	}
	
	public void snapToScreen(int whichScreen) {   
	    // Clamps to the page range. If the target page is already exactly in place, mCurScreen and
	    // the indicator stay unchanged.
	    whichScreen = Math.max(0, Math.min(whichScreen, mPageCount - 1));   
	    if (getScrollX() != (whichScreen*getWidth())){   //判断是否需要滚动
	    	mCurScreen = whichScreen;
	    	mScrollViewBottomIcon.setChildViewValue(mCurScreen);

	    	// Signed distance: from scrollX 1700 to page 2 at 2160 it is +460.
	    	final int delta = whichScreen*getWidth() - getScrollX();
	        scrollScreen(delta);  
	    }  
	}
	private boolean mIsNeedAddView = false;
	/**
	 * 
	 * 功能描述：滚动到当前页面
	 *
	 * @param delta
	 */
	public void scrollScreen(int delta){
    	// The duration in milliseconds equals the distance in pixels, so 460 px takes 460 ms. The
    	// flag set after it lets computeScroll rebuild pages once the scroll settles.
    	mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));   
        invalidate();  
        mIsNeedAddView = true;
        alterThumbImageStatrIndex();
	}
	
	/**
	 * 
	 * 功能描述：通知底层修改缩略图的起始下标值
	 *
	 */
	public void alterThumbImageStatrIndex(){
		// Sends message code 12 with the first node index of the current page; page 3 at 12 per
		// page sends 36.
		int nStartIndex = mCurScreen * mChildItemViewCount;
		App.sendCommandHandlerMessage(mUIHandler, 12, nStartIndex, -1, App.DEFAULT_Obj);
	}
    /**  
     * 根据索引设置显示的页面
     * @param whichScreen  目的页面索引 
     */  
    public void setToScreen(int whichScreen) {   
        // Jumps without animation; it leaves the indicator and the loaded pages untouched.
        mCurScreen = Math.max(0, Math.min(whichScreen, mPageCount - 1));   
        scrollTo(mCurScreen*getWidth(), 0); 
    }  
    /** 
     * 获取当前显示界面的索引
     * @return 返回当前显示界面的索引
     */  
    public int getCurScreen() {   
        return mCurScreen;   
    }
    
    @Override  
    public void computeScroll() {   
        // Each frame applies the Scroller position and requests another frame. After the
        // animation, the rebuild is posted rather than run during drawing.
        if (mScroller.computeScrollOffset()){   
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());   
            postInvalidate();  
        }else{
        	if(mIsNeedAddView){
        		
        	}
        	// Rebuilds only when the scroll came from scrollScreen and rests exactly on
        	// mCurScreen. A scroll stopped early by a new touch keeps the flag until a later one
        	// lands.
        	if((getScrollX() == mCurScreen*getWidth()) && mIsNeedAddView){
        		mIsNeedAddView = false;
        		mHandler.post(addCurGridView);
        	}
        }  
    } 
    
    Runnable addCurGridView =  new Runnable() { 
    	int i = 0;
    	public void run() { 
    		showGridView();
    	} 
    };    
    
    Runnable preAddGridView = new Runnable() { 
    	int i = 0;
    	public void run() { 
    		preAddGridView();
    	} 
    };
    
    /**
     * Returns true for every event, so the whole gesture stays with this view.
     */
    @Override  
    public boolean onTouchEvent(MotionEvent event) {    
        if (mVelocityTracker == null) {   
            mVelocityTracker = VelocityTracker.obtain();   
        }    
        mVelocityTracker.addMovement(event);   
        final int action = event.getAction();   
        final float x = event.getX();   
        final float y = event.getY();
        
        switch (action) {    
        case MotionEvent.ACTION_DOWN:
            // A touch during a snap stops the animation in place, so the drag continues from
            // there.
            if (!mScroller.isFinished()){   
                mScroller.abortAnimation();   
            }    
            mLastMotionX = x;   
            break;    
        case MotionEvent.ACTION_MOVE:   
        	// Drops any pending SHOW_CURRENTVIEW message while dragging.
        	mHandler.removeMessages(SHOW_CURRENTVIEW);
            // Moving the finger left gives a positive delta, toward later pages; no bounds apply
            // while dragging.
            int deltaX = (int) (mLastMotionX - x);    
            mLastMotionX = x;
    		scrollBy(deltaX, 0);  
            break; 
        case MotionEvent.ACTION_UP:   
            final VelocityTracker velocityTracker = mVelocityTracker;   
            velocityTracker.computeCurrentVelocity(1000);   
            int velocityX = (int) velocityTracker.getXVelocity();   
            // Positive velocity is a rightward fling, toward the previous page. Above 600 px/s it
            // moves exactly one page; otherwise, or at either end, the nearest page by position
            // wins.
            if (velocityX > SNAP_VELOCITY && mCurScreen > 0){   
                snapToScreen(mCurScreen - 1);   
            }else if (velocityX < -SNAP_VELOCITY&& mCurScreen < mPageCount- 1) {   
                snapToScreen(mCurScreen + 1);   
            } else{    
            	snapToDestination();
            }    
            if (mVelocityTracker != null){   
                mVelocityTracker.recycle();   
                mVelocityTracker = null; 
            }   
            mTouchState = TOUCH_STATE_REST;   
            break; 
        case MotionEvent.ACTION_CANCEL:  
            mTouchState = TOUCH_STATE_REST;  
            break; 
        }  
        return true;   
    }  
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {   
        final int action = ev.getAction();   
       // Once a drag is claimed, later moves go straight to onTouchEvent.
       if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {    
            return true;    
        }   
        final float x = ev.getX();   
        final float y = ev.getY();   
        switch (action)    
        {   
            case MotionEvent.ACTION_MOVE:    
                final int xDiff = (int)Math.abs(mLastMotionX - x);    
                // Only horizontal distance beyond the touch slop claims the gesture.
                if(xDiff > mTouchSlop){   
                    mTouchState = TOUCH_STATE_SCROLLING;    
                }    
                break;    
            case MotionEvent.ACTION_DOWN:    
                mLastMotionX = x;    
                mLastMotionY = y;    
                // A touch-down during an unfinished scroll is claimed at once, so the moving page
                // can be caught.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;    
                break;    
    	    case MotionEvent.ACTION_CANCEL:    
            case MotionEvent.ACTION_UP:   
            	mTouchState = TOUCH_STATE_REST;   
                break;   
          } 
        return mTouchState != TOUCH_STATE_REST;   

    } 
	public int getScrollLayoutWidth() {
		return mScrollLayoutWidth;
	}
	public void setScrollLayoutWidth(int mScrollLayoutWidth) {
		this.mScrollLayoutWidth = mScrollLayoutWidth;
	}
	public int getScrollLayoutHeigth() {
		return mScrollLayoutHeigth;
	}
	public void setScrollLayoutHeigth(int mScrollLayoutHeigth) {
		this.mScrollLayoutHeigth = mScrollLayoutHeigth;
	}
	public int getPageCount() {
		return mPageCount;
	}
	/**
	 * Changes the clamp range of snapToScreen and setToScreen but rebuilds no pages.
	 */
	public void setPageCount(int mPageCount) {
		this.mPageCount = mPageCount;
	} 
}
