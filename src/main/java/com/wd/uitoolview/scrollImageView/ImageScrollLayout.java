/*
 * Shows a horizontally paged image carousel. Each child is an ImageShowView whose view id equals
 * its page index and which sits at index times the child width, so scrolling by whole widths moves
 * between pages. A FileNode list set through initScrollLayoutValues, alterFileNodeSource or
 * addFileNodeToArray fixes the page count, and showGridView then keeps the current page plus up to
 * five neighbours on each side. Drags scroll the content directly, and on release it snaps by
 * fling velocity or to the nearest page. An internal Handler advances one page five seconds after
 * each rebuild and wraps to page 0, and single taps send code 1 to the caller's command handler.
 */
package com.wd.uitoolview.scrollImageView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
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

public class ImageScrollLayout extends ViewGroup{
	
	private Context mContext = null;

	/**
	 * Touch states that onInterceptTouchEvent uses to decide whether this layout takes the gesture
	 * away from its children.
	 */
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	/**
	 * Pixels per second, because the tracker's velocity is computed per 1000 ms on release.
	 */
	private static final int SNAP_VELOCITY = 600;

	private int mTouchState = TOUCH_STATE_REST;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private float mLastMotionX;
	private float mLastMotionY;
	private int mTouchSlop;
	private GestureDetector mGestureScanner;
	
	private Handler mCmdHandler;
	private int mPageCount = 0;
	/**
	 * Index of the page in view; it is also the child view id that getCurShowFileNode looks for.
	 */
	private int mCurScreen = 0;

	
	private List<FileNode> mFileNodeArray;
	
	private static final int HANDLER_MESSAGE_AUTO_SCROLL_PAGE = 0x01;
	private static final int HANDLER_MESSAGE_REFRESH_SCROLL_PAGE = 0x02;
	
	private static final int DEFAULT_CURRENT_PAGE = 0;
	/**
	 * Pages kept on each side of the current one, so at most 11 children exist at a time.
	 */
	private static final int DEFAULT_SHOW_IMAGE_COUNT = 5;
	/**
	 * Size in pixels returned for an UNSPECIFIED measure spec.
	 */
	private static final int DEFAULT_SHOW_VIEW_LEN = 100;
	
	/**
	 * Every page takes this layout's own measured size, so one page fills the viewport.
	 */
	private int mChildViewWidth = 0;
	private int mChildViewHeigth = 0;
	
	
	public ImageScrollLayout(Context context) {
		super(context);
		mContext = context;
		initScrollTouchValue();
	}

	/**
	 * Children are placed from their id rather than their child order, because pages are added out
	 * of order (current, +1, -1, +2, ...).
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int childCount = getChildCount();
		
		for( int i = 0; i < childCount; i++ ){
			View childView = getChildAt(i);
			int ViewId = childView.getId();
			
			setChildViewLocation( childView, ViewId );
		}
	}

	/**
	 * Children are measured with this layout's own specs, so each page matches the viewport size
	 * stored above.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mChildViewWidth = getMeasuredSize( widthMeasureSpec );
		mChildViewHeigth = getMeasuredSize( heightMeasureSpec );

		final int childCount = getChildCount();
		
		for( int i = 0; i < childCount; i++ ){
			View childView = getChildAt(i);
			
		     childView.measure( widthMeasureSpec, heightMeasureSpec);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * EXACTLY and AT_MOST both yield the spec size, and UNSPECIFIED falls back to 100 px.
	 */
	private int getMeasuredSize( int length ){
		int nRetSize = 0;
		
        int specMode = MeasureSpec.getMode(length);
        int specSize = MeasureSpec.getSize(length);
        
        if (specMode == MeasureSpec.EXACTLY) {
            nRetSize = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
        	nRetSize = specSize;
        } else if (specMode == MeasureSpec.UNSPECIFIED){
        	nRetSize = DEFAULT_SHOW_VIEW_LEN;
        }
	       
	     return nRetSize;
	}
	/**
	 * Runs from the constructor; it creates the scroller, reads the platform touch slop and routes
	 * gestures to MySimpleGesture for tap detection.
	 */
	public void initScrollTouchValue(){
		
		mScroller = new Scroller(mContext);
		final ViewConfiguration configuration = ViewConfiguration.get(mContext);
		mTouchSlop = configuration.getScaledTouchSlop();
		
		MySimpleGesture mSimpleGesture = new MySimpleGesture();
		mGestureScanner = new GestureDetector( mSimpleGesture );
	}
	
	/**
	 * Stores the handler and list and rewinds to page 0; a null list leaves the page count and
	 * current page untouched. No views are built here, so showGridView or setToScreen must follow.
	 */
	public void initScrollLayoutValues( Handler uiHandler, List<FileNode> fileNodeArray ){
		synchronized(this){
			mCmdHandler = uiHandler;
			mFileNodeArray = fileNodeArray;
			
			if( fileNodeArray != null){
				mPageCount = fileNodeArray.size();
				
				mCurScreen = DEFAULT_CURRENT_PAGE;
			}
		}
	}
	
	/**
	 * With the count at 0, setToScreen clamps to page 0 and showGridView returns early on the null
	 * list, so all that remains is removing the views.
	 */
	public void clearScrollLayoutValues(){
		synchronized(this){
			LogRatoc.writeMsg( this, 32, "Clear Scroll Layout Value, Remove all FileNode" );
			mCmdHandler = null;
			mFileNodeArray = null;
			mPageCount = 0;
			mCurScreen = DEFAULT_CURRENT_PAGE;
			
			setToScreen(mCurScreen);
			removeAllViews();
		}
	}
	
	public void setScrollToOriginScreen(){
		mCurScreen = DEFAULT_CURRENT_PAGE;
		setToScreen( mCurScreen );
	}
	
	/**
	 * After one second setToScreen re-applies the current page, recomputing the scroll offset from
	 * the width known by then and rebuilding the neighbouring pages.
	 */
	public void sendRefreshScrollPageMessage(){
		mHandler.sendEmptyMessageDelayed( HANDLER_MESSAGE_REFRESH_SCROLL_PAGE, 1000 );
	}
	
	/**
	 * true schedules one auto advance after five seconds; false cancels any pending one.
	 */
	public void sendAutoScrollPageMessage( boolean isSendMessage ){
		if( isSendMessage ){
			mHandler.sendEmptyMessageDelayed( HANDLER_MESSAGE_AUTO_SCROLL_PAGE, 5000 );
		}else{
			mHandler.removeMessages( HANDLER_MESSAGE_AUTO_SCROLL_PAGE );
		}
	}
	
	/**
	 * Returns null when no child has the current page's id yet, e.g. before showGridView has run.
	 */
	public FileNode getCurShowFileNode(){
		FileNode returnFileNode = null;

		final int childCount = getChildCount();
		
		for( int i = 0; i < childCount; i++ ){
			View childView = getChildAt(i);
			int ViewId = childView.getId();
			
			if( ViewId == mCurScreen ){
				ImageShowView mImageShowView = (ImageShowView)childView;
				returnFileNode = mImageShowView.getFileNode();
				break;
			}
		}

	    return returnFileNode;
	}
	
	
	/**
	 * Keeps the current page but clamps it to the new size: at page 7 with a new list of 5,
	 * mCurScreen becomes 4. For an empty list min gives -1, which setToScreen clamps to 0. Views
	 * are removed before setToScreen so the pages are rebuilt from the new list.
	 */
	public void alterFileNodeSource( Handler uiHandler, List<FileNode> fileNodeArray ){
	    synchronized(this){
			mCmdHandler = uiHandler;
			
			mFileNodeArray = fileNodeArray;
			
			if( mFileNodeArray != null){
				mPageCount = mFileNodeArray.size();
				mCurScreen = Math.min( mCurScreen,  mPageCount - 1);
			} else {
				mPageCount = 0;
				mCurScreen = DEFAULT_CURRENT_PAGE;
			}
			
			removeAllViews();
			setToScreen(mCurScreen);
		}
	}
	
	/**
	 * Appends only if this exact object is not already in the list; it builds no views and leaves
	 * the current page alone.
	 */
	public void addFileNodeToArray( Handler uiHandler, FileNode fileNode ){
		synchronized(this){
			mCmdHandler = uiHandler;

			if( mFileNodeArray == null ){
				mFileNodeArray = new ArrayList<FileNode>();
			}
			
			if( !isExistCurrentFileNode(fileNode) ){
				mFileNodeArray.add(fileNode);
			    mPageCount = mFileNodeArray.size();
			}
		}
	}
	
	/**
	 * Matches by reference (==), not by equals.
	 */
	private boolean isExistCurrentFileNode( FileNode fileNode ){
		boolean isExist = false;
		
		if( mFileNodeArray == null || mFileNodeArray.size() == 0 ){
			return isExist;
		}
		
		for( FileNode fNode : mFileNodeArray ){
			if( fNode == fileNode ){
				isExist = true;
				break;
			}
		}
		
		return isExist;
	}
	
	/**
	 * Does nothing for a null or empty list; otherwise it builds pages around mCurScreen and
	 * schedules the next auto advance.
	 */
	public void showGridView(){
		if( mFileNodeArray == null ){
			return;
		}
		
		if( mFileNodeArray.size() == 0 ){
			return;
		}
		
		addPageView( mCurScreen );
		preAddGridView();
		sendAutoScrollPageMessage(true);
	}
	
	/**
	 * Pruning runs first, then pages are added on both sides: at page 7 the ids kept or created
	 * run from 2 to 12, clipped to the list's bounds.
	 */
	private void preAddGridView( ){
		removePageView(mCurScreen );
		for(int i = 1; i <= DEFAULT_SHOW_IMAGE_COUNT; i++){
			addPageView( mCurScreen + i );
			addPageView( mCurScreen - i );
		}
	}

	private void addPageView( int index ){
		if( !isExistCurrentPage( index ) ){
			createChildView( index );
		}
	}
	/**
	 * Out-of-range indices report true, so addPageView skips them as if they already existed.
	 */
	private boolean isExistCurrentPage( int index ){
		boolean isExist = true;
		
		if( index < 0 ){
			return isExist;
		}
		
		if( mFileNodeArray.size() <= 0 ){
			return isExist;
		}
		
		if( mFileNodeArray.size() <= index ){
			return isExist;
		}
		
		isExist = false;
		
		final int childCount = getChildCount();
		
		for( int i = 0; i < childCount; i++ ){
			View childView = getChildAt(i);
			
			int ViewId = childView.getId();
			
			if( ViewId == index ){
				isExist = true;
				break;
			}
		}
		
		return isExist;
	}
	
	/**
	 * Setting the id to the index is what onLayout, removePageView and getCurShowFileNode rely on;
	 * the page is placed right away so it shows before the next layout pass.
	 */
	private void createChildView( int index ){
		ImageShowView imageShow = new ImageShowView( mContext, mFileNodeArray.get(index), index );
		imageShow.setId(index);
		addView( imageShow );
		setChildViewLocation( imageShow, index );
	}
	
	/**
	 * At width 480, index 3 gives left 1440 and right 1920; top is always 0.
	 */
	private void setChildViewLocation( View view, int index ){
		int left = index * mChildViewWidth;
		int top = 0;
		
		view.layout( left, top, ( left + mChildViewWidth ), mChildViewHeigth );
	}
		
	/**
	 * Removes every child whose id lies outside index-5 to index+5.
	 */
	public void removePageView( int index ){
		// the child count shrinks as views are removed, so it is re-read on every pass
		for( int i = 0; i < getChildCount(); ){
			View childView = getChildAt( i );
			
			int ViewId = childView.getId();
			
			if( ( ViewId > index + DEFAULT_SHOW_IMAGE_COUNT ) ||
					( ViewId < index - DEFAULT_SHOW_IMAGE_COUNT ) ){
				removeViewAt(i);
			} else {
				i++;
			}
		}
	}

	/**
	 * Rounds to the nearest page: at scrollX 700 and width 480, (700 + 240) / 480 gives page 1.
	 */
	public void snapToDestination(){
		final int screenWidth = getWidth();
		final int destScreen = ( getScrollX() + screenWidth/2) / screenWidth;
		snapToScreen( destScreen );
	}

	/**
	 * Clamps to a valid page and animates for |delta| ms, one millisecond per pixel. If already
	 * aligned it returns without rebuilding pages or rescheduling the auto advance. Otherwise it
	 * cancels any pending advance before showGridView schedules a new one.
	 */
	public void snapToScreen( int whichScreen ) {
		whichScreen = Math.max( 0, Math.min( whichScreen, mPageCount -1 ) );
		
		if ( getScrollX() != ( whichScreen * getWidth() ) ) {
			final int delta = whichScreen * getWidth() - getScrollX();
			
			mScroller.startScroll( getScrollX(), 0, delta, 0, Math.abs(delta) );
			
			mCurScreen = whichScreen;
			invalidate();
			
			sendAutoScrollPageMessage(false);
			showGridView();
		}
	}

	/**
	 * Jumps without animation and always rebuilds the pages and reschedules the auto advance.
	 */
	public void setToScreen( int whichScreen ) {
		mCurScreen = Math.max( 0, Math.min( whichScreen, mPageCount -1 ) );
		
		scrollTo( ( getWidth() *  mCurScreen ), 0 );
		invalidate();
		
		sendAutoScrollPageMessage(false);
		
		showGridView();
	}
	
	/**
	 * Past the last page it wraps to 0. Page 0 is reached by a jump so it does not animate back
	 * across every page, and later pages animate.
	 */
	private void snapToScreenForCircle( int whichScreen ){
		if( whichScreen >= mPageCount ){
			whichScreen = 0;
		}
		
		if( whichScreen == 0 ){
			setToScreen( whichScreen );
		} else {
			snapToScreen( whichScreen );
		}
	}

	/**
	 * Called while drawing; each frame it applies the scroller's position until the animation
	 * ends.
	 */
	@Override
	public void computeScroll() {
		if ( mScroller.computeScrollOffset() ) {
			
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
	
	/**
	 * The gesture detector sees every event first, for taps. Drags scroll by the finger delta, and
	 * on release a fast flick moves one page while anything slower snaps to the nearest page.
	 * Every event is consumed.
	 */
	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		mGestureScanner.onTouchEvent( event );
		
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		
		mVelocityTracker.addMovement( event );

		final int action = event.getAction();
		final float x = event.getX();
		@SuppressWarnings("unused")
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A touch during a snap animation stops the content where it is.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:

			final VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity( 1000 );
			
			int velocityX = (int) velocityTracker.getXVelocity();

			// Positive velocity means the finger moved right, which leads to the previous page.
			if ( ( velocityX > SNAP_VELOCITY ) && ( mCurScreen > 0 ) ) {
				snapToScreen( mCurScreen - 1 );
			} else if ( ( velocityX < -SNAP_VELOCITY ) && ( mCurScreen < ( mPageCount - 1 ) ) ) {
				snapToScreen( mCurScreen + 1 );
			} else {
				snapToDestination();
			}

			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}

			mTouchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta, which scrolls toward the next page.
			int deltaX = (int) ( mLastMotionX - x );
			mLastMotionX = x;
			scrollBy( deltaX, 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		}

		return true;
	}
	
	/**
	 * Takes the gesture from the children once horizontal travel exceeds the touch slop, or at
	 * once if a snap animation is still running at touch down; after that, move events are
	 * intercepted immediately.
	 */
	@Override
	public boolean onInterceptTouchEvent( MotionEvent ev ) {
		final int action = ev.getAction();

		if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:

			mLastMotionX = x; 
			mLastMotionY = y;
			
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs( mLastMotionX - x );
			
			if (xDiff > mTouchSlop){
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		}

		return mTouchState != TOUCH_STATE_REST;
	} 
	
	/**
	 * Created with no looper argument, so it is bound to the looper of the thread that builds this
	 * view. It handles the delayed auto-advance and refresh messages.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch ( msg.what ) {
				case HANDLER_MESSAGE_AUTO_SCROLL_PAGE :
					snapToScreenForCircle(mCurScreen + 1);
				break;
				case HANDLER_MESSAGE_REFRESH_SCROLL_PAGE :
					setToScreen(mCurScreen);
				break;
			}
		}
		
	};
	
	/**
	 * Each single tap forwards code 1 to mCmdHandler through App.sendCommandHandlerEmptyMessage.
	 */
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			App.sendCommandHandlerEmptyMessage( mCmdHandler, 1 );
			return super.onSingleTapUp(e);
		}

	}
}
