/*
 * Shows a media area that switches between a per-type background picture and a scrolling thumbnail
 * preview, with a bottom bar over both. The constructor works out a show type from the dlna type,
 * builds the three child views and starts listening for "HomePageThumbFinish" broadcasts. Each
 * broadcast names an index into the shared home-page file list. If that file fits this view's type
 * and local mode, it is added to the scroll layout and the preview is shown. The handler given to
 * the bottom bar receives messages that open the activity for this media type or open the file
 * currently shown.
 */
package com.wd.uitoolview.scrollImageView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wd.app.AppSrceenInfo;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.fileopen.FileNodeOpen;
import com.wd.homepage.Thumb.HomePageThumbShowHandle;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.log.LogRatoc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ratocnew.wd.activities.R;

public class ThumbImagePreviewLayout extends RelativeLayout
{
    /**
     * Message codes for mHandler: 1 opens the activity for this media type, 2 opens the file
     * currently shown in the preview.
     */
    public static final int HANDLER_MESSAGE_OPEN_CONTENT = 1;
    public static final int HANDLER_MESSAGE_OPEN_FILE = 2;

    /**
     * Show types index both drawable arrays below, so their order must match the array order.
     */
    public static final int SHOW_TYPE_VEDIO = 0;
    public static final int SHOW_TYPE_PHOTO = 1;
    public static final int SHOW_TYPE_MUSIC = 2;

    /**
     * Arguments for changeViewVisibleStatus; any value other than VISIBLE_STATUS_BACK_GROUND shows
     * the preview.
     */
    public static final int VISIBLE_STATUS_BACK_GROUND = 1;
    public static final int VISIBLE_STATUS_FILE_PREVIEW = 2;

    public static final int ID_BACKGROUND_IMAGE = 0x01;
    public static final int ID_SCROLL_LAYOUT = 0x02;
    public static final int ID_BOTTOM_LAYOUT = 0x03;
    public static final int ID_BACKGROUND_LAYOUT = 0x04;
    public static final int ID_BACKGROUND_LAYOUT_IMAGE = 0x05;

    protected Context mContext;
    protected ThumbBroadCastReceiver receiver;
    protected ThumbImagePreviewBottomLayout mBottomLayout;
    protected ImageScrollLayout mScrollLayout;
    protected ImageView mBackgroundImg;

    protected int mShowType;
    /**
     * When true only local files are accepted from broadcasts, when false only non-local ones.
     */
    private boolean mIsShowLocal = false;

    /**
     * Indexed by mShowType: 0 video, 1 photo, 2 music.
     */
    private int[] mLayoutBackgroundImageArray = new int[]{R.drawable.phone_main_video_background, R.drawable.phone_main_picture_background, R.drawable.phone_main_music_background};
    private int[] mBackgroundImageArray = new int[]{R.drawable.phone_video, R.drawable.phone_photo, R.drawable.phone_music};

    /**
     * Raw dlna type kept for comparing against the type worked out from each broadcast, and for
     * picking the activity to open.
     */
    protected int mDlnaType;

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this view, and messages are handled there.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case HANDLER_MESSAGE_OPEN_CONTENT:
                    handlerMessageForOpenContent();
                    break;
                case HANDLER_MESSAGE_OPEN_FILE:
                    handlerMessageForOpenFile();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * initShowType must run before the children are built because the background drawable and the
     * bottom bar use mShowType; the receiver is registered last so no broadcast reaches a view
     * whose children are still null.
     */
    public ThumbImagePreviewLayout(Context mContext, int dlnaType, boolean isLocal)
    {
        super(mContext);
        this.mContext = mContext;
        mDlnaType = dlnaType;
        mIsShowLocal = isLocal;
        initShowType(dlnaType);
        initChildContentAndLayoutViewInfo();
        changeViewVisibleStatus(VISIBLE_STATUS_BACK_GROUND);
        registerBoadcastReceiver();
    }

    /**
     * Unregisters the receiver when the object is garbage collected, unless a caller has already
     * done so through unregisterBoardcaseReceiver.
     */
    protected void finalize() throws Throwable
    {
        unregisterBoardcaseReceiver();
        super.finalize();
    }

    /**
     * Switching between local and remote drops the nodes collected so far and goes back to the
     * background; the next matching broadcast brings the preview back.
     */
    public void alterDataSourceWithIsLocal(boolean isLocal)
    {
        mIsShowLocal = isLocal;
        mScrollLayout.clearScrollLayoutValues();
        changeViewVisibleStatus(VISIBLE_STATUS_BACK_GROUND);
    }

    public void refreshDataSourceForScroll()
    {
    }

    /**
     * Returns to the first screen before starting or stopping the automatic page scrolling.
     */
    public void isAutoScrollPreviewScroll(boolean isScroll)
    {
        mScrollLayout.setScrollToOriginScreen();
        mScrollLayout.sendAutoScrollPageMessage(isScroll);
    }

    public void registerBoadcastReceiver()
    {
        receiver = new ThumbBroadCastReceiver();
        // The action string must match the one checked in ThumbBroadCastReceiver.onReceive.
        mContext.registerReceiver(receiver, new IntentFilter("HomePageThumbFinish"));
    }

    public void unregisterBoardcaseReceiver()
    {
        // receiver is set only by registerBoadcastReceiver, so this guards calls made before
        // registration.
        if (receiver != null)
        {
            mContext.unregisterReceiver(receiver);
        }
    }

    public void initScrollValue(Handler uiHandler, List<FileNode> fileNodeArray)
    {
        mScrollLayout.initScrollLayoutValues(uiHandler, fileNodeArray);
    }

    /**
     * Example: dlnaType 2 gives 0 (video), 1 gives 2 (music), and any other value, such as 3,
     * gives 1 (photo).
     */
    public void initShowType(int dlnaType)
    {
        if (dlnaType == 2)
        {
            mShowType = SHOW_TYPE_VEDIO;
        }
        else if (dlnaType == 1)
        {
            mShowType = SHOW_TYPE_MUSIC;
        }
        else
        {
            mShowType = SHOW_TYPE_PHOTO;
        }
    }

    /**
     * The bottom bar stays visible in both states; INVISIBLE hides a child but keeps its place in
     * the layout.
     */
    public void changeViewVisibleStatus(int status)
    {
        if (status == VISIBLE_STATUS_BACK_GROUND)
        {
            mBackgroundImg.setVisibility(View.VISIBLE);
            mScrollLayout.setVisibility(View.INVISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);

        }
        else
        {
            mBackgroundImg.setVisibility(View.INVISIBLE);
            mScrollLayout.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order matters: references are cleared, then views are created and added, then layout
     * params are set, which dereferences the views just created.
     */
    protected void initChildContentAndLayoutViewInfo()
    {
        initAllViewDeafultValueInfo();
        initChildViewContentInfo();
        initChildViewLayoutInfo();
    }

    protected void initAllViewDeafultValueInfo()
    {
        mBackgroundImg = null;
        mScrollLayout = null;
        mBottomLayout = null;
    }

    protected void initChildViewContentInfo()
    {
        initBackLayoutContentInfo();
        initScrollViewContentInfo();
        initBottomViewContentInfo();
    }

    /**
     * The background drawable is chosen by mShowType, which must already be set.
     */
    protected void initBackLayoutContentInfo()
    {
        mBackgroundImg = new ImageView(mContext);
        mBackgroundImg.setId(ID_BACKGROUND_LAYOUT);
        mBackgroundImg.setBackgroundResource(mLayoutBackgroundImageArray[mShowType]);
        addView(mBackgroundImg);
        initBackImageLayoutContentInfo();
    }

    protected void initBackImageLayoutContentInfo()
    {
        initBackImageContentInfo();
    }

    protected void initBackImageContentInfo()
    {
    }

    protected void initScrollViewContentInfo()
    {
        mScrollLayout = new ImageScrollLayout(mContext);
        mScrollLayout.setId(ID_SCROLL_LAYOUT);
        mScrollLayout.setBackgroundResource(R.drawable.phone_main_background);
        addView(mScrollLayout);
    }

    /**
     * The bottom bar gets mHandler, so messages it sends are handled by the handleMessage switch
     * above.
     */
    protected void initBottomViewContentInfo()
    {
        mBottomLayout = new ThumbImagePreviewBottomLayout(mContext, mHandler, mShowType);
        mBottomLayout.setId(ID_BOTTOM_LAYOUT);
        mBottomLayout.setBackgroundResource(R.drawable.phone_main_photo_title_box);
        // Children draw in the order they are added, so the bottom bar is drawn over the scroll
        // layout and the background.
        addView(mBottomLayout);
    }

    protected void initChildViewLayoutInfo()
    {
        initCurrentLayoutInfo();
        initLayoutImageInfo();
    }

    protected void initCurrentLayoutInfo()
    {
        RelativeLayout.LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mBackgroundImg.setLayoutParams(imageLayoutParams);

        RelativeLayout.LayoutParams scrollLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        mScrollLayout.setLayoutParams(scrollLayoutParams);

        RelativeLayout.LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The bar is 50 dp high, converted to pixels, and aligned to the bottom while the other
        // two children fill the parent, so it covers their lower 50 dp.
        bottomLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 50f);
        bottomLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        mBottomLayout.setLayoutParams(bottomLayoutParams);
    }

    private void initLayoutImageInfo()
    {
        LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        imageLayoutParams.addRule(ABOVE, mBottomLayout.getId());
        initImageInfo();
    }

    private void initImageInfo()
    {
        LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * Builds a new list of the nodes that have a local thumbnail and leaves the input list
     * unchanged; an empty input gives an empty list.
     */
    protected List<FileNode> getExistThumbFileNodeArray(List<FileNode> fileNodeArray)
    {
        List<FileNode> thumImageArray = new ArrayList<FileNode>();
        for (Iterator<FileNode> iter = fileNodeArray.iterator(); iter.hasNext(); )
        {
            FileNode fileNode = iter.next();
            if (fileNode.isExistFileThumbForLocal())
            {
                thumImageArray.add(fileNode);
            }
        }
        return thumImageArray;
    }

    protected void handlerMessageForUpdateAllData()
    {
    }

    /**
     * Uses the same dlna type mapping as initShowType: 2 video, 1 audio, anything else images.
     */
    protected void handlerMessageForOpenContent()
    {
        if (mDlnaType == 2)
        {
            MainFrameHandleInstance.getInstance().showVedioActivity();
        }
        else if (mDlnaType == 1)
        {
            MainFrameHandleInstance.getInstance().showAudioActivity();
        }
        else
        {
            MainFrameHandleInstance.getInstance().showImageActivity();
        }
    }

    protected void handlerMessageForOpenFile()
    {
        // Acts only while the preview is shown; while the background is shown, or no node is
        // current, the message does nothing.
        if (mScrollLayout.getVisibility() == View.VISIBLE)
        {
            FileNode fileNode = mScrollLayout.getCurShowFileNode();
            if (fileNode != null)
            {
                // The opener gets the same shared file list manager that broadcast indexes point
                // into.
                FileNodeArrayManage fileArrayManage = HomePageThumbShowHandle.getInstance().getHomePageThumbImageParserHandle().getFileNodeArrayManage();
                FileNodeOpen fileNodeOpen = new FileNodeOpen(mContext, null, fileNode, fileArrayManage);
                fileNodeOpen.openFile();
            }
        }
    }

    public ThumbImagePreviewBottomLayout getBottomLayout()
    {
        return mBottomLayout;
    }

    protected void handlerBoardcastForUpdateItemImage(int dlnaType, FileNode fileNode)
    {
        // A node is accepted only if its dlna type equals this view's, it exists, its being local
        // matches mIsShowLocal and it has a home-page thumbnail. Example: for a remote view built
        // with dlnaType 1, a non-local node of type 1 with a thumbnail is added, while a local one
        // is ignored.
        if (dlnaType == mDlnaType && fileNode != null && ((fileNode.isLocalFile() && mIsShowLocal) || (!fileNode.isLocalFile() && !mIsShowLocal)) && fileNode.isExistHomePageThumb())
        {
            mScrollLayout.addFileNodeToArray(mHandler, fileNode);
            // Only the first accepted node after the background is shown switches to the preview
            // and refreshes it; later nodes are just appended.
            if (mScrollLayout.getVisibility() != View.VISIBLE)
            {
                changeViewVisibleStatus(VISIBLE_STATUS_FILE_PREVIEW);
                mScrollLayout.showGridView();
                mScrollLayout.sendRefreshScrollPageMessage();
            }
        }
    }

    private class ThumbBroadCastReceiver extends BroadcastReceiver
    {
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("HomePageThumbFinish"))
            {
                // The index points into the shared home-page file list; indexes not below its size
                // are ignored.
                int index = intent.getExtras().getInt("index");
                if (index < HomePageThumbShowHandle.getInstance().getHomePageThumbImageParserHandle().getFileNodeArrayManage().getFileNodeArray().size())
                {
                    FileNode node = HomePageThumbShowHandle.getInstance().getHomePageThumbImageParserHandle().getFileNodeArrayManage().getFileNodeArray().get(index);
                    // Takes the node's home-page thumbnail path before the type check, whatever
                    // the outcome of that check.
                    node.acceptFileHomePageThumbPath();
                    // map the file type mark to the matching dlna type
                    int dlnatype = 0;
                    // Marks 2 and 3 give 3, which initShowType treats as photo; 4 and 5 give 1
                    // (music); 6 and 7 give 2 (video); any other mark gives 0, which only a view
                    // built with dlnaType 0 accepts.
                    if (node.getFileTypeMarked() == 2 || node.getFileTypeMarked() == 3)
                    {
                        dlnatype = 3;
                    }
                    else if (node.getFileTypeMarked() == 4 || node.getFileTypeMarked() == 5)
                    {
                        dlnatype = 1;
                    }
                    else if (node.getFileTypeMarked() == 6)
                    {
                        dlnatype = 2;
                    }
                    else if (node.getFileTypeMarked() == 7)
                    {
                        dlnatype = 2;
                    }
                    LogRatoc.writeMsg(this, 32, "dlnatype = " + Integer.toString(dlnatype));
                    handlerBoardcastForUpdateItemImage(dlnatype, node);
                }
            }
        }
    }
}
