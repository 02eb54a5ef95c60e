/*
 * Shows one photo of the slideshow: a PhotoView filling the layout, with a small centred
 * ProgressBar over it, both built in the constructor and first filled with the file's thumbnail.
 * showOriginalImage later decodes the local file at reduced size, hides the spinner and posts
 * HANDLER_MSG_PLAY_IMAGE to the parent handler. Clicks on the image post PHOTO_VIEW_ONCLICK to
 * that same handler. mBitmap holds a bitmap only between decoding and handing it to the view, and
 * is cleared right after.
 */
package com.wd.picplayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.wd.activities.MusicPlayerActivity;
import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.tool.LoadingLargeBitmap;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.photoplayer.photoview.PhotoView;
import com.wd.player.bean.PlayFileBean;

import ratocnew.wd.activities.R;

public class PhotoImageViewLayout extends RelativeLayout implements View.OnClickListener{
    /**
     * Message codes sent to mParentHandler: PHOTO_VIEW_ONCLICK on each click of the image,
     * HANDLER_MSG_PLAY_IMAGE after each full-size load attempt.
     */
    public static final int      PHOTO_VIEW_ONCLICK   = 1001;
    public static final int      HANDLER_MSG_PLAY_IMAGE  = 1002;

    private static final String TAG = "PhotoImageViewLayout";

    public static final int      ID_IAMGE_VIEW         = 1;
    public static final int      ID_PROGRESSBAR_WAIT    = 2;
    private Bitmap mBitmap = null;

    protected PlayFileBean      mFileNode;
    protected int          mItemIndex;
    protected Context           mContext;
    protected PhotoView         mImageSource;
    protected ProgressBar       mPgbarWait;
    protected Handler           mParentHandler;


    /**
     * The handler must be non-null, since onClick and showOriginalImage send to it without a
     * check. The children are built before initImageShowValue because the thumbnail is written
     * straight into mImageSource.
     */
    public PhotoImageViewLayout(Context context, PlayFileBean fileNode, int itemIndex, Handler handler) {
        super(context);
        mContext = context;
        mFileNode = fileNode;
        mItemIndex = itemIndex;
        mParentHandler = handler;
        initChildContentAndLayoutViewInfo();
        initImageShowValue();
    }

    /**
     * The order matters: fields are reset, then both views are created and added, and only then
     * are layout params applied, since that step dereferences both views.
     */
    protected void initChildContentAndLayoutViewInfo(){
        initAllViewDeafultValueInfo();
        initChildViewContentInfo();
        initChildViewLayoutInfo();
    }

    protected void initAllViewDeafultValueInfo(){
        mImageSource = null;
        mPgbarWait = null;
    }

    protected void initChildViewContentInfo(){
        initImageViewContentInfo();
        initPgbarContentInfo();
    }
    protected void initImageViewContentInfo(){
        mImageSource = new PhotoView(mContext, mParentHandler);
        mImageSource.setId(ID_IAMGE_VIEW);
        mImageSource.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageSource.setOnClickListener(this);
        addView(mImageSource);
    }
    protected void initPgbarContentInfo(){
        // It is added after the image view, so RelativeLayout draws it on top of the photo.
        mPgbarWait = new ProgressBar(mContext, null, android.R.attr.progressBarStyleLarge);
        mPgbarWait.setId(ID_PROGRESSBAR_WAIT);
        addView(mPgbarWait);
    }
    protected void initChildViewLayoutInfo(){
        initCurrentLayoutInfo();
    }
    public void initCurrentLayoutInfo(){
        LayoutParams imageLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mImageSource.setLayoutParams(imageLayoutParams);

        LayoutParams waitLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The width and height below replace MATCH_PARENT, so the spinner ends up as a 30dp square
        // kept in the middle by CENTER_IN_PARENT.
        waitLayoutParams.addRule(CENTER_IN_PARENT);
        waitLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 30);
        waitLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 30);
        mPgbarWait.setLayoutParams(waitLayoutParams);
    }

    private void initImageShowValue(){
        showThumbImage();
    }

    /**
     * 返回解析的文件的节点
     */
	public PlayFileBean getFileNode() {

		return mFileNode;
	}

    /**
     * isCurr only decides how a failure inside imageViewLoadBitmap is reported: a toast for the
     * current page, a log line otherwise.
     */
    public void showThumbImage(boolean isCurr) {
        mBitmap = mFileNode.acceptFileThumbImage();
        imageViewLoadBitmap(isCurr);
    }

    private void showThumbImage(){
        showThumbImage(true);
    }

	public void showOriginalImage(boolean isCurr){
        mPgbarWait.setVisibility(View.GONE);
        // This is the size bound passed to the sampled decoder: 1024 px per side, dropped to 512
        // while the shared music player is playing.
        int scaleSize = 1024;
        if (MusicPlayerActivity.mediaPlayer != null && MusicPlayerActivity.mediaPlayer.isPlaying()) {
            scaleSize = 512;
        }
        mBitmap = LoadingLargeBitmap.decodeSampledBitmapFromFile(mFileNode.acceptFileLocalSavePath(), scaleSize, scaleSize);
        // A null decode shows a toast instead of changing the image: the dialog_contect text when
        // the file type mark is 3, and fileNoExist for any other type.
        if(mBitmap == null){
			if(mFileNode.getFileTypeMarked() == 3){
				App.get(App.mContext).showToast(Strings.getString(R.string.dialog_contect, LanguageInfo.isAUTO, mContext), 100);
			}else{
			    App.get(App.mContext).showToast(Strings.getString(R.string.fileNoExist, LanguageInfo.isAUTO,mContext),100);
			}
		}else{
            imageViewLoadBitmap(isCurr);
		}
        // The message is sent whether or not decoding succeeded, so the parent is told the page is
        // done even when no image was set.
        mBitmap = null;//释放位图引用
        mParentHandler.sendEmptyMessage(HANDLER_MSG_PLAY_IMAGE);
	}

	public void showOriginalImage(){
        showOriginalImage(true);
	}

    /**
     * The finally block clears mBitmap on success and on exception, so this class never keeps its
     * own reference to a shown bitmap.
     */
    private void imageViewLoadBitmap(boolean isCurr){
        try {
            if (mImageSource != null) {
                mImageSource.setImageBitmap(mBitmap);
            }
        }catch(Exception e){
            if(isCurr) {
                App.get(App.mContext).showToast(Strings.getString(R.string.dialog_contect,mContext), 100);
            }else{
                Log.v(TAG, e.toString());
            }
        }finally {
            mBitmap = null;
        }
    }

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		return super.onTouchEvent(event);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		return super.onInterceptTouchEvent(ev);
	}

    @Override
    public void onClick(View v) {
        mParentHandler.sendEmptyMessage(PHOTO_VIEW_ONCLICK);
    }

    /**
     * Because every load path clears mBitmap, this returns null outside a load in progress.
     */
    public Bitmap getBitmap(){
        return (mBitmap != null)?mBitmap:null;
    }

    public void setBitmapNull(){
        if(mBitmap != null){
            mBitmap = null;
        }
    }

    /**
     * This rotates whatever bitmap the view currently shows by 90 degrees clockwise into a new
     * filtered bitmap, so an 800x600 image becomes 600x800. Repeated calls keep adding 90 degrees.
     * The drawable must be a BitmapDrawable, or the cast throws.
     */
    public void rotatePic(){
        Bitmap needRoateOrgPic = ((BitmapDrawable)mImageSource.getDrawable()).getBitmap();//原始的图片
        int width = needRoateOrgPic.getWidth();//图片的宽度
        int height = needRoateOrgPic.getHeight();//图片的高度
        Matrix rotateMatrix = new Matrix();//创建一个空的矩阵
        rotateMatrix.setRotate(90);//设置顺时针旋转90度
        // 新建一个图像
        Bitmap roateResultPic = Bitmap.createBitmap(needRoateOrgPic, 0, 0, width, height, rotateMatrix, true);
        mImageSource.setImageBitmap(roateResultPic);
    }
}
