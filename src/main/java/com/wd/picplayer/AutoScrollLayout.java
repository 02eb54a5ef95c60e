/*
 * Pages through a list of file nodes horizontally, with one AutoImageView per node whose view id
 * is its list index and whose left edge is index times the child width. Only the current page and
 * its two neighbours are kept as children. initScrollLayoutValues, or addPageView with the first
 * node, sets sizes and the list, builds pages, arms a five-second auto-advance on mHandler and
 * posts AUTOSCROLLVIEW_CHILD_VISIBLE to the caller's handler. Drags move the content directly; on
 * release the fling speed or the nearest page picks a target, which the Scroller animates through
 * computeScroll. Auto-advance wraps from the last page to the first. The caller's handler must be
 * set before pages are built or a tap arrives.
 */
package com.wd.picplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.wd.filenodesourcemanage.FileNode;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

public class AutoScrollLayout extends ViewGroup
{
	// =====================================================================
	// 初始化UI标志
	public static final int SETLIST = 0;
	/**
	 * ADDCHILDVIEW and AUTOSCROLL share the value 1; mHandler only acts on AUTOSCROLL.
	 */
	public static final int ADDCHILDVIEW = 1;
	public static final int AUTOSCROLL = 1;
	public static final int UPDATEGRIDVIEW_ALL = 10;
	public static final int UPDATEGRIDVIEW_CURRENT = 11;
	/**
	 * Sent as msg.what to the caller's handler, with obj set to true, once pages have been built.
	 */
	public static final int AUTOSCROLLVIEW_CHILD_VISIBLE = 2;

	// 常量
	private static final int AUTOSCROLLLAYOUT_FILENODE_ISEXIST = 1; // 当前文件节点存在
	private static final int AUTOSCROLLLAYOUT_FILENODE_ISNULL = 0; // 当前文件节点列表为空
	private static final int AUTOSCROLLLAYOUT_FILENODE_NOTEXIST = 2; // 当前文件节点不存在

	// 画面组件
	private Scroller mScroller; // 自动滚动
	// UI显示变量
	private int mChildViewWidth = 0; // 当前AutoScrollView中View的宽(即ImageView的宽)
	private int mChildViewHeigth = 0; // 当前AutoScrollView中View的高(即ImageView的高)
	/**
	 * Set to child width times page count each time nodes are loaded or appended; read only
	 * through its getter.
	 */
	private int mScrollLayoutWidth = 0; // 滚动尺寸
	private int mScrollLayoutHeigth = 0; // 滚动尺寸
	/**
	 * Index of the page shown; -1 until nodes are loaded, then kept inside 0 to mPageCount - 1 by
	 * the snap methods.
	 */
	private int mCurScreen = 0; // 当前显示View的逻辑位置
	public int mPageCount = 0; // UI界面所含子项个数
	private int mDefaultScreen = -1; // 当前界面内显示子项（从-1开始（-1表示无界面））
	private int mType = 0; // UI分类标识
	// 数据业务信息
	private List<FileNode> mFileNodeArray; // 文件节点列表

	// 业务实现变量
	// 滑动操作常量
	private static final int TOUCH_STATE_REST = 0; // 静止状态
	private static final int TOUCH_STATE_SCROLLING = 1; // 滑动状态
	// 滑动操作变量
	private float mLastMotionX; // 滑动开始位置
	private float mLastMotionY; // 无用
	private int mTouchState = TOUCH_STATE_REST; // 滑动状态
	/**
	 * Scaled to screen density; a horizontal move must exceed it before onInterceptTouchEvent
	 * takes the gesture.
	 */
	private int mTouchSlop; // 滑动判定距离
	// 当手指滑动的速率超过了这个值，我们就认为是一次Fling
	private static final int SNAP_VELOCITY = 600;// 单位：像素/秒
	// VelocityTracker类用于记录触摸的速率
	private VelocityTracker mVelocityTracker; // 用于甩动操作监测
	// GestureDetector类可检测注册的触摸事件（单击等）
	private GestureDetector gestureScanner; // 用于单击等操作检测

	// UI消息列表
	private Handler mUIHandler;
	/**
	 * Bound to the looper of the thread that builds the view; each AUTOSCROLL advances one page,
	 * and the snap it triggers re-arms the next one.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage( android.os.Message msg )
		{
			super.handleMessage( msg );
			switch ( msg.what )
			{
			case AUTOSCROLL:
				// 1：图像自动滚动处理
				snapToScreenForCircle( mCurScreen + 1 );
				break;
			default:
				break;
			}
		}// handleMessage
	};// mHandler

	public AutoScrollLayout( Context context , AttributeSet attrs )
	{
		this( context , attrs , 0 );
	}// 画面初始化

	public AutoScrollLayout( Context context , AttributeSet attrs , int defStyle )
	{
		super( context , attrs , defStyle );
		mScroller = new Scroller( context );
		mCurScreen = mDefaultScreen;
		mFileNodeArray = new ArrayList<FileNode>();
		mTouchSlop = ViewConfiguration.get( getContext() ).getScaledTouchSlop();
		gestureScanner = new GestureDetector( new MySimpleGesture() );
	}// 画面初始化

	/**
	 * Creates the scroller, the node list, the touch slop and the gesture detector, as the
	 * attribute constructors also do.
	 */
	public AutoScrollLayout( Context context )
	{
		super( context );
		mScroller = new Scroller( context );
		mCurScreen = mDefaultScreen;
		// 1：用于显示的文件节点列表初始化
		mFileNodeArray = new ArrayList<FileNode>();
		// 2：获取最小手势
		mTouchSlop = ViewConfiguration.get( getContext() ).getScaledTouchSlop();
		// 3：注册单击事件监听
		MySimpleGesture mySimpleGesture = new MySimpleGesture();
		gestureScanner = new GestureDetector( mySimpleGesture );
	}// AutoScrollLayout

	@Override
	protected void onLayout( boolean changed , int l , int t , int r , int b )
	{
		// 获取子节点的数量
		int childCount = this.getChildCount();
		// Every child is placed at the slot given by its own id, ignoring the passed bounds, since
		// positions are absolute within the scroll content.
		for ( int i = 0 ; i < childCount ; i++ )
		{
			// 1：获取子节点的View
			View childView = this.getChildAt( i );
			// 2：获得每个子节点的ID
			// 首先将每个子节点设为可见
			childView.setVisibility( View.VISIBLE );
			int id = childView.getId();
			// 3：给每个子View设置宽高(宽，高)
			childView.measure( mChildViewWidth , mChildViewHeigth );
			// 4：子View的位置设置
			setChildViewLocation( childView , id );
		}// for(i
	}// onLayout

	@Override
	protected void onMeasure( int widthMeasureSpec , int heightMeasureSpec )
	{
		// The default measure does not measure children; they are measured in onLayout instead.
		super.onMeasure( widthMeasureSpec , heightMeasureSpec );
	}// onMeasure

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Pending advances are cleared first so reattaching never leaves two timers queued; none
		// is armed while there are no pages.
		mHandler.removeMessages( AUTOSCROLL );
		if ( mPageCount > 0 )
		{
			mHandler.sendEmptyMessageDelayed( AUTOSCROLL , 5000 );
		}
	}// onAttachedToWindow

	@Override
	protected void onDetachedFromWindow()
	{
		// Dropping the queued advance keeps a detached layout from scrolling.
		mHandler.removeMessages( AUTOSCROLL );
		super.onDetachedFromWindow();
	}// onDetachedFromWindow

	// ======================================================================
	// 画面构造
	// ======================================================================
	// ===============================================================
	// 界面参数初始化
	// ===============================================================
	/**
	 * 界面参数初始化
	 * @param pImageViewWidthStandard:界面上图像显示宽度
	 * @param pImageViewHeightStandard:界面上图像显示高度
	 * @param pImagePathList:界面上显示图像列表
	 * @param pUIHandler:UI线程句柄
	 * @param pType:UI分类标识
	 */
	public void initScrollLayoutValues( int pImageViewWidthStandard ,
			int pImageViewHeightStandard , List<FileNode> pImagePathList ,
			Handler pUIHandler , int pType )
	{
		// 1：移除所有画面图像
		this.removeAllViews();
		// 2：父节点初始化
		initParentsValues( pImageViewWidthStandard , pImageViewHeightStandard ,
				pUIHandler , pType );
		// 3：FileNode初始化
		initFileNodeSource( pImagePathList );
	}// initScrollLayoutValues

	/**
	 * 父节点初始化
	 * @param pImageWidth
	 *        ：显示图像宽度
	 * @param pImageHeight
	 *        ：显示图像高度
	 * @param pUIHandler
	 *        ：UI线程句柄
	 * @param pType
	 *        ：UI分类标识
	 */
	private void initParentsValues( int pImageWidth , int pImageHeight ,
			Handler pUIHandler , int pType )
	{
		// 1：句柄初始化
		mUIHandler = pUIHandler;
		// 2：Type类型初始化
		mType = pType;
		// 3：图像宽高初始化
		mChildViewWidth = pImageWidth;
		// The child sizes must be set before initFileNodeSource runs, as it uses them for scroll
		// width and page placement.
		mChildViewHeigth = pImageHeight;
		// 4：背景色初始化
		setBackColor();
	}// initParentsValues

	/**
	 * FileNode初始化
	 * @param pLImageFileNodeList
	 *        :界面上图像显示列表
	 */
	public void initFileNodeSource( List<FileNode> pLImageFileNodeList )
	{
		// 1：文件节点（路径）初始化
		if ( pLImageFileNodeList != null )
		{
			// A null or empty list leaves the node list, page count and current screen unchanged.
			if ( pLImageFileNodeList.size() > 0 )
			{
				// 文件节点（路径）列表初始化
				mFileNodeArray = pLImageFileNodeList;
				// 计算当前界面组件个数
				mPageCount = mFileNodeArray.size();
				// 当前显示逻辑位置初始化
				mCurScreen = 0;
				// Any running animation stops and the scroll resets so page 0 sits at x 0 before
				// pages are built.
				mScroller.forceFinished( true );
				scrollTo( 0 , 0 );
				// 滚动数据初始化
				setScrollLayoutWidth( mChildViewWidth * mPageCount );
				setScrollLayoutHeigth( mChildViewHeigth );
				// 绘制画面
				showGridView();
				// 通知UI线程改变
				sendMessageToShow();
			}// if()
		}// if()
	}// initFileNodeSource

	/**
	 * 清空数据源
	 */
	public void clearFileNodeSource()
	{
		// 1：移除所有画面View
		removeAllViews();
		// 2：文件节点（路径）清空
		mFileNodeArray.clear();
		// 3：当前界面内图像个数设定
		mPageCount = 0;
		// 4：移动到特定界面
		setToScreen( 0 );
	}// clearFileNodeSource

	/**
	 * 通知UI显示
	 */
	private void sendMessageToShow()
	{
		// 通知UI响应当前画面支持供显示操作
		Message msg = new Message();
		// mUIHandler must already be set or this send throws.
		msg.what = AUTOSCROLLVIEW_CHILD_VISIBLE;
		msg.obj = true;
		mUIHandler.sendMessage( msg );
	}// sendMessageToShow

	// ===============================================================
	// 画面构造/销毁
	// ===============================================================
	/**
	 * 初始化图像展现页面
	 */
	private void showGridView()
	{
		// 1：首先创建当前逻辑位置的View
		addPageView( mCurScreen );
		// 2：之后创建左右位置的View
		preAddGridView();
		// 3：启动自动滚屏
		mHandler.sendEmptyMessageDelayed( AUTOSCROLL , 5000 );
	}// showGridView

	/**
	 * 预加载左、右两个View
	 */
	private void preAddGridView()
	{
		// 首先清除当前位置左右一屏以外的View
		// 再加载左右两个View，用于左右滑动时的数据显示
		removePageView( mCurScreen );
		// Out-of-range indexes such as -1 on the first page are skipped inside addPageView,
		// because isExistCurrentPage reports them as already present.
		addPageView( mCurScreen - 1 );
		addPageView( mCurScreen + 1 );
	}// preAddGridView

	/**
	 * 绘制当前锁定的View(即当前锁定的ImageView)
	 */
	private void addPageView( int pIndex )
	{
		// 1：判断当前界面是否存在
		if ( !isExistCurrentPage( pIndex ) )
		{
			// 2：若界面不存在，则创建界面
			createChildView( pIndex );
		}// if()
	}// addPageView

	/**
	 * 当前界面添加
	 * @param pFileNode
	 */
	public void addPageView( FileNode pFileNode )
	{
		// A null node is ignored. Later nodes only change the count and scroll width; their pages
		// appear when a snap makes them a neighbour of the current page.
		if ( pFileNode != null )
		{
			// 1：文件（或路径）节点追加
			mFileNodeArray.add( pFileNode );
			// 2：设置文件（或路径）节点个数
			mPageCount = mFileNodeArray.size();
			// 3：滚动数据初始化
			setScrollLayoutWidth( mChildViewWidth * mPageCount );
			setScrollLayoutHeigth( mChildViewHeigth );
			// 4：创建相应的图像显示
			if ( mFileNodeArray.size() == 1 )
			{
				mCurScreen = 0;
				showGridView();
				// 5：通知UI线程改变
				sendMessageToShow();
			}// if()第一次创建View
		}// if()
	}// addPageView

	/**
	 * 判断当前需要追加的文件节点是否存在
	 * @param pFileNode
	 * @return
	 */
	private int existCurrentFileNode( FileNode pFileNode )
	{
		// Nodes are compared with ==, so an equal but different FileNode object counts as absent.
		int isExistFileNode = AUTOSCROLLLAYOUT_FILENODE_ISNULL;
		// 1：判断当前图像列表是否为空
		if ( mFileNodeArray.size() == 0 )
		{
			isExistFileNode = AUTOSCROLLLAYOUT_FILENODE_ISNULL;
		} else
		{
			isExistFileNode = AUTOSCROLLLAYOUT_FILENODE_NOTEXIST;
			// 2：判断当前图像
			if ( pFileNode != null )
			{
				for ( FileNode vNode : mFileNodeArray )
				{
					if ( vNode == pFileNode )
					{
						isExistFileNode = AUTOSCROLLLAYOUT_FILENODE_ISEXIST;
						break;
					}// if(()
				}// foreach()
			}// if()
		}// if()判断当前图像列表是否为空
			// 返回结果
		return isExistFileNode;
	}// existCurrentFileNode

	/**
	 * 判断当前界面是否存在
	 * @param pIndex:当前界面逻辑位置
	 * @return
	 */
	private boolean isExistCurrentPage( int pIndex )
	{
		// An invalid index reports true so that addPageView creates nothing for it.
		boolean isExist = true;
		// 1：索引无效时视为已存在（不创建）
		if ( pIndex < 0 || mFileNodeArray.size() <= 0
				|| mFileNodeArray.size() <= pIndex )
		{
			isExist = true;
		} else
		{
			isExist = false;
			// 2：判断当前界面是否已经生成
			int vAutoScrollChildViewCount = getChildCount();
			// Linear scan of the children, matching the page index against each view id.
			for ( int i = 0 ; i < vAutoScrollChildViewCount ; i++ )
			{
				View childView = this.getChildAt( i );
				int id = childView.getId();
				if ( id == pIndex )
				{
					isExist = true;
					break;
				}// if()
			}// for()
		}// if()
		return isExist;
	}// isExistCurrentPage

	/**
	 * 根据逻辑位置创建相关的界面
	 * @param pIndex:当前界面逻辑位置
	 */
	private void createChildView( int pIndex )
	{
		AutoImageView vVExImageView = new AutoImageView( getContext() );
		vVExImageView.initChildViewValues( mChildViewWidth , mChildViewHeigth ,
				mFileNodeArray.get( pIndex ) , mType );
		// The id carries the list index that onLayout, isExistCurrentPage and removePageView rely
		// on.
		vVExImageView.setId( pIndex );
		this.addView( vVExImageView );
		// Laid out right away so the page is visible before the next layout pass.
		setChildViewLocation( vVExImageView , pIndex );
	}// createChildView

	/**
	 * 设置View布局位置
	 */
	private void setChildViewLocation( View pChildView , int pIndex )
	{
		// 1：根据序号确定显示位置
		int left = ( pIndex ) * ( mChildViewWidth );
		int top = 0;
		int right = left + mChildViewWidth;
		int bottom = mChildViewHeigth;
		pChildView.layout( left , top , right , bottom );
	}// setChildViewLocation

	/**
	 * 设置背景色
	 */
	private void setBackColor()
	{
		this.setBackgroundColor( this.getContext().getResources()
				.getColor( R.color.appblack ) );
	}// setBackColor

	/**
	 * 销毁当前View
	 * @param pCurIndex:当前画面逻辑位置
	 */
	public void removePageView( int pCurIndex )
	{
		// 1：子节点遍历（移除时子节点个数会变化，每次重新获取）
		for ( int i = 0 ; i < getChildCount() ; )
		{
			View childView = getChildAt( i );
			int vID = childView.getId();
			if ( vID > ( pCurIndex + 1 ) || vID < ( pCurIndex - 1 ) )
			{
				removeViewAt( i );
			} else
			{
				i++;
			}// vID > ( pCurIndex + 1 ) || vID < ( pCurIndex - 1 )
		}// for()

	}// removePageView

	/**
	 * 绘制子View
	 */
	@Override
	protected void dispatchDraw( Canvas canvas )
	{
		super.dispatchDraw( canvas );
	}// dispatchDraw

	// =====================================================================
	// UI处理
	// =====================================================================
	// =====================================================================
	// 自动滑屏
	// =====================================================================
	/**
	 * 当滑动到最后一屏时，下一屏回到第一屏
	 * @param pWhichScreen:（设定）滑动到的界面
	 */
	private void snapToScreenForCircle( int pWhichScreen )
	{
		// 1：图像显示界面更新
		if ( pWhichScreen >= mPageCount )
		{
			// Past the end the view jumps straight to page 0, and setToScreen re-arms the timer.
			setToScreen( 0 );
		} else
		{
			snapToScreen( pWhichScreen );
		}// if(pWhichScreen >= pageCount)
	}// snapToScreenForCircle

	/**
	 * 判断滑动之后将要到达那个屏幕；
	 * 计算根据方向来计算应当到哪一屏幕
	 */
	public void snapToDestination()
	{
		final int screenWidth = getWidth();// 手机屏幕宽
		// getScrollX()取得当前View左上角的像素坐标
		final int destScreen = ( getScrollX() + screenWidth / 2 ) / screenWidth;
		// 当总滚动距离超过多少后滑动到下一屏
		snapToScreen( destScreen );
	}// snapToDestination

	/**
	 * 滚动到指定的屏幕
	 * @param pWhichScreen:（设定）滑动到的界面
	 */
	public void snapToScreen( int pWhichScreen )
	{
		// get the valid layout page
		pWhichScreen = Math.max( 0 , Math.min( pWhichScreen , mPageCount - 1 ) );
		// 1：确定目标位置与当前位置之间的差距
		if ( getScrollX() != ( pWhichScreen * getWidth() ) )
		{
			// 2：调用重新绘制函数
			final int delta = pWhichScreen * getWidth() - getScrollX();
			// Duration is 2 ms per pixel: a 480-pixel move takes 960 ms.
			mScroller.startScroll( getScrollX() , 0 , delta , 0 ,
					Math.abs( delta ) * 2 );
			// 3：逻辑位置变更
			mCurScreen = pWhichScreen;
			invalidate(); // Redraw the layout
			// 4：重新绘制界面（需要更新传递参数）
			mHandler.removeMessages( AUTOSCROLL );
			showGridView();
		}// if (getScrollX()
	}// snapToScreen

	/**
	 * 直接滚动到指定的屏幕
	 * @param whichScreen
	 *        ：（设定）滑动到的界面
	 */
	public void setToScreen( int whichScreen )
	{
		// Same clamp as snapToScreen; the jump happens at once through scrollTo with no Scroller.
		whichScreen = Math.max( 0 , Math.min( whichScreen , mPageCount - 1 ) );
		// 1：新位置逻辑确认
		mCurScreen = whichScreen;
		// 2：滑动数据重绘
		scrollTo( whichScreen * getWidth() , 0 );
		// 3：重新绘制界面（需要更新传递参数）
		mHandler.removeMessages( AUTOSCROLL );
		showGridView();
	}// setToScreen

	/**
	 * 判断当前屏幕
	 * @return
	 */
	public int getCurScreen()
	{
		return mCurScreen;
	}// getCurScreen

	// =====================================================================
	// computeScroll()函数执行流程：
	// 1、当我们调用mScroller.startScroll方法时，系统先保存动画开始的时间和结束时间，
	// 以及开始位置和结束位置；
	// 2、当屏幕的背景视图发生刷新时（即invalidate()等方法），系统将会调用computeScroll()方法；
	// 3、在computeScroll()方法中，系统将会调用Scroller的computeScrollOffset()方法，
	// 那么computeScrollOffset()方法通过比较当前系统时间和前面保存的动画开始时间来计算动画滚动的百分比。
	// 4、然后在computeScroll()中调用Scroller的getCurrX()和getCurrY()方法返回动画当前位置的坐标值。
	// 利用这个坐标值调用scrollTo()函数实现视图的移动
	// 5、最后调用scrollTo()方法之后再调用postInvalidate()方法刷新视图，
	// 引发View树的重绘过程（而重绘会导致View树执行computeScroll()方法），
	// 所以会不断执行computeScroll()方法，不断调用scrollTo()移动视图
	// 6、当整个动画完成时，computeScrollOffset()返回false，导致不在执行scrollTo()进行绘制，
	// 最终停止在动画的最后一帧。
	// =====================================================================
	@Override
	public void computeScroll()
	{
		if ( mScroller.computeScrollOffset() )
		{
			// 1：滑动位置重新设定
			scrollTo( mScroller.getCurrX() , mScroller.getCurrY() );
			// 2：重新绘制
			postInvalidate();
		}// if()
	}// computeScroll

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		// 1：触屏响应
		gestureScanner.onTouchEvent( event );
		// 2：滑动处理
		if ( mVelocityTracker == null )
		{
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement( event );
		// 获取手指所在内容坐标系的x、y位置
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch ( action )
		{
		case MotionEvent.ACTION_DOWN:
			if ( !mScroller.isFinished() )
			{
				mScroller.abortAnimation();
			}
			// 记录手指的位置
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: the finger moves 30 px left, deltaX is +30, and the content scrolls right
			// toward the next page.
			int deltaX = (int) ( mLastMotionX - x );
			// Drags are not bounded here; the snap on release brings the view back inside the
			// clamped page range.
			scrollBy( deltaX , 0 );
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity( 1000 );
			int velocityX = (int) velocityTracker.getXVelocity();
			// Positive velocity means the finger moved right: 800 px/s on page 2 goes to page 1.
			if ( ( velocityX > SNAP_VELOCITY ) && ( mCurScreen > 0 ) )
			{
				snapToScreen( mCurScreen - 1 );
			} else if ( ( velocityX < -SNAP_VELOCITY )
					&& ( mCurScreen < ( mPageCount - 1 ) ) )
			{
				snapToScreen( mCurScreen + 1 );
			} else
			{
				snapToDestination();
			}
			// The tracker is recycled on release and a fresh one is obtained on the next event.
			if ( mVelocityTracker != null )
			{
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			mTouchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
		}
		// Always true, so this layout keeps the rest of any gesture that reaches it.
		return true;
	}// onTouchEvent

	@Override
	public boolean onInterceptTouchEvent( MotionEvent ev )
	{
		final int action = ev.getAction();
		// Once scrolling has begun, every move is taken without checking the slop again.
		if ( ( action == MotionEvent.ACTION_MOVE )
				&& ( mTouchState != TOUCH_STATE_REST ) )
		{
			return true;
		}
		final float x = ev.getX();
		final float y = ev.getY();
		switch ( action )
		{
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs( mLastMotionX - x );
			if ( xDiff > mTouchSlop )
			{
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			// Recording the down point here gives onTouchEvent a start for its move deltas even
			// when the down event went to a child.
			mLastMotionX = x;
			mLastMotionY = y;
			// A touch that lands during a running animation is taken at once so the scroll can be
			// stopped.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		default:
			break;
		}
		// True hands the events to onTouchEvent instead of the child pages.
		return ( mTouchState != TOUCH_STATE_REST );
	}// onInterceptTouchEvent

	// =====================================================================
	// Get方法、Set方法
	// =====================================================================
	public int getScrollLayoutWidth()
	{
		return mScrollLayoutWidth;
	}// getScrollLayoutWidth

	public void setScrollLayoutWidth( int mScrollLayoutWidth )
	{
		this.mScrollLayoutWidth = mScrollLayoutWidth;
	}// setScrollLayoutWidth

	public int getScrollLayoutHeigth()
	{
		return mScrollLayoutHeigth;
	}// getScrollLayoutHeigth

	public void setScrollLayoutHeigth( int mScrollLayoutHeigth )
	{
		this.mScrollLayoutHeigth = mScrollLayoutHeigth;
	}// setScrollLayoutHeigth

	public int getPageCount()
	{
		return mPageCount;
	}// getPageCount

	public void setPageCount( int mPageCount )
	{
		this.mPageCount = mPageCount;
	}// setPageCount

	public List<FileNode> getFileNodeArray()
	{
		return mFileNodeArray;
	}// getFileNodeArray

	public void setFileNodeArray( List<FileNode> mFileNodeList )
	{
		// Only the reference changes; page count, scroll width and existing child views are not
		// updated.
		this.mFileNodeArray = mFileNodeList;
	}// setFileNodeArray

	// =====================================================================
	// 业务方法
	// =====================================================================
	/*
	 * 单击操作实现类
	 */
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener
	{
		// 单击时发生
		@Override
		public boolean onSingleTapUp( MotionEvent e )
		{
			// 通知UI线程进行业务处理
			mUIHandler.sendEmptyMessage( mType );
			return super.onSingleTapUp( e );
		}// onSingleTapUp
	}// MySimpleGesture

}// AutoScrollLayout.java
