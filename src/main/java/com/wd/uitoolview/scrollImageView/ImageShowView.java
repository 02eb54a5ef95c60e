/*
 * Renders one carousel page: a RelativeLayout holding a single center-cropped ImageView that fills
 * it. The constructor first builds the ImageView and its fill-parent layout parameters, then loads
 * the FileNode's home-page thumbnail into it. The FileNode is kept so the carousel can report
 * which node is on screen.
 */
package com.wd.uitoolview.scrollImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wd.filenodesourcemanage.FileNode;

public class ImageShowView extends RelativeLayout {
	
	private Bitmap mBitmap = null;

	public static final int ID_IAMGE_VIEW 			= 0x01;
	
	protected Context mContext;
	protected FileNode mFileNode;
	protected int mItemIndex;
	

	protected ImageView mImageSource;
	
	/**
	 * The child views must be built before initImageShowValue, because that method sets the bitmap
	 * on mImageSource.
	 */
	public ImageShowView(Context context, FileNode fNode, int index ) {
		super(context);
        mContext = context;
        mFileNode = fNode;
        mItemIndex = index;
        initChildContentAndLayoutViewInfo();
        initImageShowValue();
	}
	
	protected void initChildContentAndLayoutViewInfo(){
		initAllViewDeafultValueInfo();
        initChildViewContentInfo();
        initChildViewLayoutInfo();
	}
	
	protected void initAllViewDeafultValueInfo(){
		mImageSource = null;
	}
	
	protected void initChildViewContentInfo(){
		initImageViewContentInfo();
	}

	protected void initImageViewContentInfo(){
		mImageSource = new ImageView( mContext );
		// This id only needs to be unique within one page.
		mImageSource.setId( ID_IAMGE_VIEW );
		
		mImageSource.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView( mImageSource ); 
	}
	
	protected void initChildViewLayoutInfo(){
		initCurrentLayoutInfo();
	}
	
	public void initCurrentLayoutInfo(){
        RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT,
        															RelativeLayout.LayoutParams.FILL_PARENT );
        mImageSource.setLayoutParams( imageLayoutParams );
	}
	
	/**
	 * The thumbnail is fetched once, at construction; the field is cleared afterward, leaving the
	 * ImageView as the holder of the bitmap.
	 */
	private void initImageShowValue(){
		mBitmap = mFileNode.acceptFileHomePageThumb();
		
		mImageSource.setImageBitmap( mBitmap );
		mBitmap = null;
	}
	
	public FileNode getFileNode(){
		return mFileNode;
	}
}
