/*
 * Shows a list of picture files as horizontal full-size pages that the user swipes or that advance
 * on a timer. Each page is a PhotoImageViewLayout whose view id equals its index in the file list,
 * and it is placed at index × width. Moving between pages means changing this group's horizontal
 * scroll offset. Only the current page and its immediate neighbours are kept as children; pages
 * that fall outside that window are removed and their bitmaps recycled. onInterceptTouchEvent
 * decides when a drag belongs to this layout, and onTouchEvent drags and then snaps to a page.
 * Each snap reports the requested index to the command handler, and the private Handler runs
 * delayed refreshes, auto-advance and per-page image updates on the thread that created the view.
 */
package com.wd.picplayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.player.bean.PlayFileBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class PhotoScrollViewLayout extends ViewGroup
{
    /**
     * Milliseconds per second, used for message delays and as the velocity unit, so the tracker
     * reports pixels per second.
     */
    private static final int ONE_SECOND = 1000;

    private static final int TOUCH_STATE_REST = 0;

    private static final int TOUCH_STATE_SCROLLING = 1;

    private static final int HANDLER_MESSAGE_AUTO_SCROLL_PAGE = 1;

    private static final int HANDLER_MESSAGE_REFRESH_SCROLL_PAGE = 2;

    /**
     * Sent to the command handler with arg1 set to the requested page, before that page is clamped
     * to the valid range.
     */
    public static final int HANDLER_MESSAGE_ALTER_CURRSCREEN = 3;

    private static final int HANDLER_MESSAGE_REFRESH_IMAGE_SHOW = 4;

    /**
     * Size reported by getMeasuredSize when the parent imposes no constraint.
     */
    private static final int DEFAULT_SHOW_VIEW_LEN = 100;

    private static final int DEFAULT_CURRENT_PAGE = 0;

    /**
     * Number of neighbouring pages built on each side of the current one; it is also the
     * auto-advance step.
     */
    private static final int DEFAULT_SHOW_IMAGE_COUNT = 1;

    private Context mContext;

    private Handler mCmdHandler;

    private int mTouchSlop;

    private float mLastMotionX;

    private int mTouchState = TOUCH_STATE_REST;

    private List<PlayFileBean> mFileNodeArray;

    private int mPageCount = DEFAULT_CURRENT_PAGE;

    /**
     * Index of the page in view. Child ids use the same numbering, so it is compared directly
     * against getId().
     */
    private int mCurScreen = DEFAULT_CURRENT_PAGE;

    private Scroller mScroller;

    private static final int SNAP_VELOCITY = 600;

    private VelocityTracker mVelocityTracker;

    private GestureDetector mGestureScanner;

    /**
     * Assigned in onMeasure. Pages created before the first measure get zero width until onLayout
     * positions them again.
     */
    private int mChildViewWidth = 0;

    private int mChildViewHeigth = 0;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case HANDLER_MESSAGE_AUTO_SCROLL_PAGE:
                    // Advances one page, wrapping back to the first page past the end.
                    snapToScreenForCircle(mCurScreen + DEFAULT_SHOW_IMAGE_COUNT);
                    break;

                case HANDLER_MESSAGE_REFRESH_SCROLL_PAGE:
                    setToScreen(mCurScreen);
                    break;

                case HANDLER_MESSAGE_REFRESH_IMAGE_SHOW:
                    // arg1 is the page index. If that page was removed before the delay ran out,
                    // nothing happens.
                    getPictureView(msg.arg1);
                    break;

                default:
                    break;
            }
        }
    };

    public PhotoScrollViewLayout(Context context)
    {
        super(context);
        mContext = context;
        initScrollTouchValue();
    }

    /**
     * Keeps only the default behaviour; onTouchEvent feeds it events but ignores its result.
     */
    private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            return super.onSingleTapUp(e);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Each child is placed by its id rather than its position in the child list, so the order
        // in which pages were added does not matter.
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            View childView = getChildAt(i);
            int id = childView.getId();
            setChildViewLocation(childView, id);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // This view's own size becomes the page size. Each child is measured with the parent's
        // specs, so a page fills the view.
        mChildViewWidth = getMeasuredSize(widthMeasureSpec);
        mChildViewHeigth = getMeasuredSize(heightMeasureSpec);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View childView = getChildAt(i);
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the spec size for EXACTLY and AT_MOST, and DEFAULT_SHOW_VIEW_LEN for UNSPECIFIED.
     */
    private int getMeasuredSize(int length)
    {
        int specMode = MeasureSpec.getMode(length);
        int specSize = MeasureSpec.getSize(length);
        int retSize = 0;

        if (specMode == MeasureSpec.EXACTLY)
        {
            retSize = specSize;
        }

        else if (specMode == MeasureSpec.AT_MOST)
        {
            retSize = specSize;
        }

        else if (specMode == MeasureSpec.UNSPECIFIED)
        {
            retSize = DEFAULT_SHOW_VIEW_LEN;
        }
        return retSize;
    }

    public void initScrollTouchValue()
    {
        mScroller = new Scroller(mContext);
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        MySimpleGesture mySimpleGesture = new MySimpleGesture();
        mGestureScanner = new GestureDetector(mySimpleGesture);
    }

    public void initScrollLayoutValues(Handler uiHandler, List<PlayFileBean> fileNodeArray)
    {
        initScrollLayoutValues(uiHandler, fileNodeArray, 0);
    }

    /**
     * curScreen is not checked here; setToScreen clamps it later. A null list leaves the page
     * count and current screen unchanged.
     */
    public void initScrollLayoutValues(Handler uiHandler, List<PlayFileBean> fileNodeArray, int curScreen)
    {
        this.mCmdHandler = uiHandler;
        this.mFileNodeArray = fileNodeArray;

        if (fileNodeArray != null)
        {
            mPageCount = this.mFileNodeArray.size();
            this.mCurScreen = curScreen;
        }
    }

    public void clearScrollLayoutValues()
    {
        // The order matters: setToScreen sees a page count of 0, clamps to 0 and scrolls home, and
        // showGridView then returns at once because the list is null.
        mCmdHandler = null;
        mFileNodeArray = null;
        mPageCount = 0;
        mCurScreen = 0;
        setToScreen(mCurScreen);

        removeAllViews();
    }

    public void sendRefreshScrollPageMessage()
    {
        // 3 × 1000 / 5 = 600 ms delay.
        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_REFRESH_SCROLL_PAGE, 3 * ONE_SECOND / 5);
    }

    public void sendRefreshImageShowMessage(int index)
    {
        Message msg = new Message();
        msg.what = HANDLER_MESSAGE_REFRESH_IMAGE_SHOW;
        msg.arg1 = index;
        mHandler.sendMessageDelayed(msg, 3 * ONE_SECOND / 5);
    }

    /**
     * true schedules a single advance after 5 seconds, because the handler does not reschedule it;
     * false cancels any pending advance.
     */
    public void sendAutoScrollPageMessage(boolean isSendMessage)
    {
        if (isSendMessage)
        {
            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_AUTO_SCROLL_PAGE, 5 * ONE_SECOND);
        }

        else
        {
            mHandler.removeMessages(HANDLER_MESSAGE_AUTO_SCROLL_PAGE);
        }
    }

    /**
     * Returns null when no child carries the current index.
     */
    public PlayFileBean getCurShowFileNode()
    {
        PlayFileBean fileNode = null;

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            View childView = getChildAt(i);
            if (childView.getId() == mCurScreen)
            {
                fileNode = ((PhotoImageViewLayout) childView).getFileNode();
                break;
            }
        }

        return fileNode;
    }

    public void alterFileNodeSource(Handler uiHandler, List<PlayFileBean> fileNodeArray)
    {
        this.mCmdHandler = uiHandler;
        this.mFileNodeArray = fileNodeArray;

        if (fileNodeArray != null)
        {
            mPageCount = mFileNodeArray.size();
            // Keeps the current page within the new list. An empty list makes this 0 - 1 = -1.
            mCurScreen = Math.min(mCurScreen, mPageCount - 1);
        }

        else
        {
            mPageCount = 0;
            mCurScreen = 0;
        }
    }

    public void addFileNodeToArray(Handler uiHandler, PlayFileBean fileNode)
    {
        this.mCmdHandler = uiHandler;
        if (this.mFileNodeArray == null)
        {
            this.mFileNodeArray = new ArrayList<PlayFileBean>();
        }

        // Duplicates are detected by reference identity, not equals(). The current page does not
        // move.
        if (!isExistCurrentFileNode(fileNode))
        {
            this.mFileNodeArray.add(fileNode);
            mPageCount = this.mFileNodeArray.size();
        }
    }

    private boolean isExistCurrentFileNode(PlayFileBean fileNode)
    {
        boolean isExist = false;

        if (this.mFileNodeArray != null && this.mFileNodeArray.size() != 0)
        {
            for (PlayFileBean fNode : this.mFileNodeArray)
            {
                if (fNode == fileNode)
                {
                    isExist = true;
                    break;
                }
            }
        }

        return isExist;
    }

    public void getPictureView(int index)
    {
        PhotoImageViewLayout imageShow = null;

        for (int i = 0; i < getChildCount(); i++)
        {
            if (getChildAt(i).getId() == index)
            {
                imageShow = (PhotoImageViewLayout) getChildAt(i);
                break;
            }
        }

        if (imageShow != null)
        {
            // The current page loads its original image and any other page its thumbnail.
            if (index == mCurScreen)
            {
                imageShow.showOriginalImage(true);
            }

            else
            {
                imageShow.showThumbImage(false);
            }

        }
    }

    public void showGridView()
    {
        // With no files there is nothing to build; this also guards mFileNodeArray.get in
        // createChildView.
        if (mFileNodeArray == null || mFileNodeArray.size() == 0)
        {
            return;
        }

        // The current page is added first so that preAddGridView's window trim keeps it.
        addPageView(mCurScreen);
        preAddGridView();
    }

    private void preAddGridView()
    {
        removePageView(mCurScreen);

        // With a count of 1, current page 4 adds pages 5 and 3; addPageView ignores indexes
        // outside the list.
        for (int i = 1; i <= DEFAULT_SHOW_IMAGE_COUNT; i++)
        {
            addPageView(mCurScreen + i);
            addPageView(mCurScreen - i);
        }
    }

    private void addPageView(int index)
    {
        if (index < 0)
        {
            return;
        }

        if (isExistCurrentPage(index))
        {
            return;
        }

        createChildView(index);
    }

    private boolean isExistCurrentPage(int index)
    {
        boolean isExist = false;
        // Indexes outside the file list count as existing so that no page is created for them
        if (index < 0)
        {
            return true;
        }

        if (mFileNodeArray.size() <= 0)
        {
            return true;
        }

        if (mFileNodeArray.size() <= index)
        {
            return true;
        }

        // Linear scan, because children are identified only by id.
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            if (getChildAt(i).getId() == index)
            {
                isExist = true;
                break;
            }
        }

        return isExist;
    }

    private void createChildView(int index)
    {
        // The view id is set to the page index, which every lookup in this class relies on.
        PhotoImageViewLayout imageShow = new PhotoImageViewLayout(mContext, mFileNodeArray.get(index), index, mCmdHandler);
        imageShow.setId(index);
        this.addView(imageShow);
        allViewDataList.put(index, imageShow);
        // Positioned at once so the page is in place before the next layout pass.
        setChildViewLocation(imageShow, index);
    }

    /**
     * Example: width 1080 and index 3 give left 3240 and right 4320.
     */
    private void setChildViewLocation(View view, int index)
    {
        final int childWidth = mChildViewWidth;

        final int left = index * childWidth;

        view.layout(left, 0, left + childWidth, mChildViewHeigth);
    }

    private void recycleRemovePage(View view)
    {
        // Failures are logged and swallowed so that page removal continues.
        try
        {
            if (view instanceof PhotoImageViewLayout)
            {
                Bitmap bm = ((PhotoImageViewLayout) view).getBitmap();

                if (bm != null && !bm.isRecycled())
                {
                    bm.recycle();
                    ((PhotoImageViewLayout) view).setBitmapNull();
                    System.gc();
                }
            }
        }

        catch (Exception e)
        {
            Log.e("PhotoScrollViewLayout", "recycle error:" + e.toString());
        }
    }

    /**
     * Keeps ids from index-1 to index+1; for index 5 that is ids 4, 5 and 6.
     */
    public void removePageView(int index)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            final View view = getChildAt(i);
            final int id = view.getId();

            if ((id > index + 1) || (id < index - 1))
            {
                removeViewAt(i);

                // The view is detached before its bitmap is recycled, so the bitmap is no longer
                // drawn.
                recycleRemovePage(view);

                allViewDataList.remove(id);
            }

            else
            {
                // A kept child leaves i unchanged, so the loop moves on normally.
                continue;
            }

            // removeViewAt shifts later children down one slot, so the same position is checked
            // again.
            i--;
        }
    }

    public void snapToDestination()
    {
        final int screenWidth = getWidth();
        // Rounds to the nearest page: width 1080 and scrollX 1700 give (1700 + 540) / 1080 = 2.
        // The width must be non-zero here.
        final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;

        snapToScreen(destScreen);
    }

    public void snapToScreen(int whichScreen)
    {
        // The notification is sent before clamping and even when no scroll follows.
        App.sendCommandHandlerMessage(mCmdHandler, HANDLER_MESSAGE_ALTER_CURRSCREEN, whichScreen, -1, App.DEFAULT_Obj);

        whichScreen = Math.max(0, Math.min(whichScreen, mPageCount - 1));
        // When the view is already on the target page, neither mCurScreen nor the built pages
        // change.
        if (getScrollX() != (whichScreen * getWidth()))
        {
            final int delta = whichScreen * getWidth() - getScrollX();

            // A 500 ms animation that computeScroll applies frame by frame.
            mScroller.startScroll(getScrollX(), 0, delta, 0, 500);
            mCurScreen = whichScreen;

            invalidate();
            showGridView();
        }
    }

    /**
     * Jumps without animation and without notifying the command handler, then rebuilds the page
     * window.
     */
    public void setToScreen(int whichScreen)
    {
        mCurScreen = Math.max(0, Math.min(whichScreen, mPageCount - 1));
        scrollTo(mCurScreen * getWidth(), 0);
        invalidate();
        showGridView();
    }

    private void snapToScreenForCircle(int whichScreen)
    {
        if (whichScreen >= mPageCount)
        {
            whichScreen = 0;
        }

        // Wrapping back to the first page jumps instantly; forward steps animate.
        if (whichScreen == 0)
        {
            setToScreen(whichScreen);
        }

        else
        {
            snapToScreen(whichScreen);
        }
    }

    @Override
    public void computeScroll()
    {
        // Keeps requesting redraws until the scroller finishes, and each redraw calls this method
        // again.
        if (mScroller.computeScrollOffset())
        {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        mGestureScanner.onTouchEvent(event);
        if (mVelocityTracker == null)
        {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running snap so that the drag starts from the current
                // offset.
                if (!mScroller.isFinished())
                {
                    mScroller.abortAnimation();
                }

                mLastMotionX = x;
                break;

            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive delta, which scrolls toward higher page
                // indexes.
                int deltaX = (int) (mLastMotionX - x);
                mLastMotionX = x;
                scrollBy(deltaX, 0);
                break;

            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = mVelocityTracker;
                velocityTracker.computeCurrentVelocity(ONE_SECOND);
                int velocityX = (int) velocityTracker.getXVelocity();

                // Positive velocity means the finger moved right. Above 600 px/s that goes back
                // one page, unless the view is already on the first page.
                if (velocityX > SNAP_VELOCITY && mCurScreen > 0)
                {
                    snapToScreen(mCurScreen - 1);
                }

                else if (velocityX < -SNAP_VELOCITY && mCurScreen < mPageCount - 1)
                {
                    snapToScreen(mCurScreen + 1);
                }

                else
                {
                    snapToDestination();
                }

                // The tracker is released after each gesture and obtained again on the next event.
                if (mVelocityTracker != null)
                {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mTouchState = TOUCH_STATE_REST;
                break;

            case MotionEvent.ACTION_CANCEL:
                mTouchState = TOUCH_STATE_REST;
                break;

            default:
                break;
        }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Apart from the early case, interception depends only on the touch state after the
        // switch: it is true only while scrolling.
        boolean intercept = true;
        final int action = ev.getAction();

        if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST))
        {
            intercept = true;
        }

        else
        {
            final float x = ev.getX();
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    // A touch that lands during a running snap is taken over at once.
                    mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // If the slop were 16 px and 10 dp came to 30 px, a drag would need to exceed
                    // 46 px before this view took it over.
                    final int xDiff = (int) Math.abs(mLastMotionX - x);

                    // Require a density-scaled margin beyond the touch slop before scrolling
                    if (xDiff - AppSrceenInfo.getInstance().dip2px(10) > mTouchSlop)

                    {
                        mTouchState = TOUCH_STATE_SCROLLING;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    intercept = false;
                    mTouchState = TOUCH_STATE_REST;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    intercept = false;
                    mTouchState = TOUCH_STATE_REST;
                    break;
                default:
                    break;
            }
            if (mTouchState == TOUCH_STATE_REST)
            {
                intercept = false;
            }
        }

        return intercept;
    }

    public int getmCurScreen()
    {
        return mCurScreen;
    }

    /**
     * Only stores the index; it neither scrolls nor rebuilds pages.
     */
    public void setmCurScreen(int mCurScreen)
    {
        this.mCurScreen = mCurScreen;
    }

    /**
     * Maps each page index to its view. createChildView adds entries, and within this class only
     * removePageView removes them.
     */
    private SparseArray<PhotoImageViewLayout> allViewDataList = new SparseArray<PhotoImageViewLayout>();

    public SparseArray<PhotoImageViewLayout> getallViewDataList()
    {
        return allViewDataList;
    }

    public void setallViewDataList(SparseArray<PhotoImageViewLayout> allViewDataList)
    {
        this.allViewDataList = allViewDataList;
    }
}
