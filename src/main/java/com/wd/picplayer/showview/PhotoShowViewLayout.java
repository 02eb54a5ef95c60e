/*
 * Builds a full-screen picture viewer in a RelativeLayout: a PhotoScrollViewLayout that fills the
 * view, with a top and bottom toolbar layered above it. The constructor creates the children,
 * queues the first load, then binds click listeners, and that order is needed because binding
 * dereferences the children. mHandler acts as the hub: it is given to the scroll layout and to
 * PicturePlayerParserHandle. Their picture-ready and file-missing notifications refresh the
 * matching page, and page-change notifications update the focused index, the parser and the title.
 * A click on any child toggles both toolbars.
 */
package com.wd.picplayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.picplayer.handler.PicturePlayerParserHandle;
import com.wd.picplayer.iface.IPictureHandleNotifyDelegate;
import com.wd.player.bean.PlayFileBean;

import java.util.List;

import ratocnew.wd.activities.R;

public class PhotoShowViewLayout extends RelativeLayout implements View.OnClickListener, IPictureHandleNotifyDelegate
{
    /**
     * Posted to this view's own handler once, from loadPictureToView.
     */
    private static final int HANDLER_MESSAGE_LOAD_PIC = 101;

    private Context mContext;

    private Handler mCmdHandler;

    private List<PlayFileBean> mPlayFileBeans;

    private TopToolbarLayout mTopToolbarLayout;

    private BottomToolbarLayout mBottomToolbarLayout;

    private PhotoScrollViewLayout mScrollViewLayout;

    private final int ID_TOP_TOOLBAR_LAYOUT = 0x01;

    private final int ID_BOTTOM_TOOLBAR_LAYOUT = 0x02;

    private final int ID_SCROLL_VIEW_LAYOUT = 0x03;

    private PicturePlayerParserHandle mPicturePlayerParserHandle;

    /**
     * Index of the focused picture. It starts at curScreen and follows accepted page changes.
     */
    private int mBeginNodeIndex = 0;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler()
    {
        // Overriding dispatchMessage without calling super means Runnables posted to this handler
        // are never run; only what codes are handled.
        public void dispatchMessage(Message msg)
        {
            switch (msg.what)
            {
                // picture ready notification
                case 10:
                    handlerMessageForPictureNotify(msg.arg1);
                    break;

                // picture file missing notification
                case 11:
                    handlerMessageForPictureNotifyFileNotExist(msg.arg1);
                    break;

                case HANDLER_MESSAGE_LOAD_PIC:
                    handlerMessageForLoadPicture();
                    break;

                case PhotoScrollViewLayout.HANDLER_MESSAGE_ALTER_CURRSCREEN:
                    handlerMessageForAlterCurrScreen(msg.arg1);
                    break;

                // toggle toolbar visibility
                case 1001:
                    handlerMessageControlToolbar();
                    break;
                // forwarded to the command handler
                case 1002:
                    // Requires the command handler passed to the constructor to be non-null.
                    mCmdHandler.sendEmptyMessage(1002);
                    break;
                default:
                    break;
            }
        }
    };

    public PhotoShowViewLayout(Context context, Handler handler, List<PlayFileBean> playFiles, int curScreen)
    {
        super(context);
        mContext = context;
        mCmdHandler = handler;
        mPlayFileBeans = playFiles;
        mBeginNodeIndex = curScreen;

        // Children must exist before bindingListenerOfControl, which calls methods on all three.
        initChildContentAndLayoutViewInfo(playFiles, curScreen);
        loadPictureToView();
        bindingListenerOfControl();
    }

    public void initChildContentAndLayoutViewInfo(List<PlayFileBean> playFiles, int curScreen)
    {

        initAllViewDeafultValueInfo();

        initChildViewContentInfo(playFiles, curScreen);

        initChildViewLayoutInfo();
    }

    public void initAllViewDeafultValueInfo()
    {
        mScrollViewLayout = null;
        mTopToolbarLayout = null;
        mBottomToolbarLayout = null;
    }

    /**
     * The scroll layout is added first, so the toolbars added after it are drawn above it.
     */
    public void initChildViewContentInfo(List<PlayFileBean> playFiles, int curScreen)
    {
        initScrolllayoutInfo(playFiles, curScreen);
        initTopToolBarContentInfo();
        initBottomToolBarContentInfo();
    }

    public void initTopToolBarContentInfo()
    {
        mTopToolbarLayout = new TopToolbarLayout(mContext, mCmdHandler);
        mTopToolbarLayout.setId(ID_TOP_TOOLBAR_LAYOUT);

        mTopToolbarLayout.setBackgroundResource(R.drawable.phone_top_vertical);

        this.addView(mTopToolbarLayout);
    }

    public void initBottomToolBarContentInfo()
    {
        mBottomToolbarLayout = new BottomToolbarLayout(mContext, mCmdHandler);
        mBottomToolbarLayout.setId(ID_BOTTOM_TOOLBAR_LAYOUT);
        mBottomToolbarLayout.setBackgroundResource(R.drawable.phone_main_video_title_box);

        this.addView(mBottomToolbarLayout);
    }

    public void initScrolllayoutInfo(List<PlayFileBean> playFiles, int curScreen)
    {
        mScrollViewLayout = new PhotoScrollViewLayout(mContext);
        mScrollViewLayout.setId(ID_SCROLL_VIEW_LAYOUT);
        // mHandler becomes the command handler, so the scroll layout's page-change messages come
        // back to this view.
        mScrollViewLayout.initScrollLayoutValues(mHandler, playFiles, curScreen);
        // setToScreen runs 600 ms later and scrolls to mCurScreen × getWidth(), so it depends on
        // layout having given the view a width by then.
        mScrollViewLayout.sendRefreshScrollPageMessage();
        this.addView(mScrollViewLayout);
    }

    public void initChildViewLayoutInfo()
    {
        initCurrentLayoutInfo();
    }

    public void initCurrentLayoutInfo()
    {
        RelativeLayout.LayoutParams topToolbarLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topToolbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTopToolbarLayout.setLayoutParams(topToolbarLayoutParams);

        RelativeLayout.LayoutParams bottomToolbarLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomToolbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomToolbarLayout.setLayoutParams(bottomToolbarLayoutParams);

        RelativeLayout.LayoutParams imageScrollLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageScrollLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mScrollViewLayout.setLayoutParams(imageScrollLayoutParams);
    }

    private void bindingListenerOfControl()
    {
        mScrollViewLayout.setOnClickListener(this);
        mTopToolbarLayout.setOnClickListener(this);
        mBottomToolbarLayout.setOnClickListener(this);
    }

    private void loadPictureToView()
    {
        mPicturePlayerParserHandle = new PicturePlayerParserHandle(mHandler);

        // Queued rather than called directly, so loading starts on a later turn of the message
        // loop, after construction.
        App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_LOAD_PIC);
    }

    @Override
    public void onClick(View v)
    {
        controlToolbar();
    }

    public void controlToolbar()
    {
        // The top toolbar's visibility decides the state, and both toolbars always change
        // together.
        if (mTopToolbarLayout.getVisibility() == View.GONE)
        {
            mTopToolbarLayout.setVisibility(View.VISIBLE);
            mBottomToolbarLayout.setVisibility(View.VISIBLE);
        }

        else
        {
            mTopToolbarLayout.setVisibility(View.GONE);
            mBottomToolbarLayout.setVisibility(View.GONE);
        }
    }

    private void setTopToolBarTv(String strName)
    {
        mTopToolbarLayout.setTextView(UtilTools.getInfoUTF8toStr(strName));
    }

    public BottomToolbarLayout getBottomToolbarLayout()
    {
        return mBottomToolbarLayout;
    }

    public PhotoScrollViewLayout getScrollViewLayout()
    {
        return mScrollViewLayout;
    }

    public int getBeginNodeIndex()
    {
        return mBeginNodeIndex;
    }

    private void handlerMessageForLoadPicture()
    {
        // The index must also be below the list size, because get() is called on it.
        if (mBeginNodeIndex >= 0)
        {
            mPicturePlayerParserHandle.beginFileArrayPictureHandleProcess(mPlayFileBeans, mBeginNodeIndex);
            setTopToolBarTv(mPlayFileBeans.get(mBeginNodeIndex).getFileName());
        }
    }

    private void handlerMessageForPictureNotify(int arg1)
    {
        mScrollViewLayout.sendRefreshImageShowMessage(arg1);
    }

    private void handlerMessageForPictureNotifyFileNotExist(int arg1)
    {
        // A missing file triggers the same page refresh as a ready picture.
        mScrollViewLayout.sendRefreshImageShowMessage(arg1);
    }

    private void handlerMessageForAlterCurrScreen(int begin)
    {
        // Ignores out-of-range indexes, which snapToScreen can send because it reports before
        // clamping.
        if (begin >= 0 && begin < mPlayFileBeans.size())
        {
            mBeginNodeIndex = begin;
            mPicturePlayerParserHandle.alterPictureHandleValue(begin);
            setTopToolBarTv(mPlayFileBeans.get(begin).getFileName());
        }
    }

    private void handlerMessageControlToolbar()
    {
        controlToolbar();
    }

    /**
     * Does nothing visible if the scroll layout is already on that page, but the command handler
     * is still notified.
     */
    public void handlerSnapToScreen()
    {
        getScrollViewLayout().snapToScreen(mBeginNodeIndex);
    }

    public void handlerSnapToScreen(int begin)
    {
        mBeginNodeIndex = begin;
        getScrollViewLayout().snapToScreen(mBeginNodeIndex);
    }

    @Override
    public void refreshPictureShowForFileNode(int idx)
    {
    }

}
