/*
 * Shows one file node's thumbnail in an ImageView of a fixed pixel size, inside a RelativeLayout.
 * The owner constructs the view, then calls initChildViewValues, which stores the size, node and
 * type, creates and adds the ImageView, sizes it, and fills it from the node. Each call to
 * initChildViewValues adds another ImageView rather than reusing an earlier one.
 */
package com.wd.picplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wd.filenodesourcemanage.FileNode;

public class AutoImageView extends RelativeLayout
{
	// 界面组件
	private ImageView mImageSource; // 图像显示
	// 数据业务变量
	private FileNode mFileNode; // 文件节点（本地文件或网络文件）
	private int mImageWidth = 0; // 显示图像宽度
	private int mImageHeight = 0; // 显示图像高度
	private int mType = 0; // UI分类标识

	public AutoImageView( Context context )
	{
		super( context );
	}// 构造函数

	public AutoImageView( Context context , AttributeSet attrs )
	{
		super( context , attrs );
	}// 构造函数

	public AutoImageView( Context context , AttributeSet attrs , int defStyle )
	{
		super( context , attrs , defStyle );
	}// 构造函数

	/**
	 * 将参数传入后，生成界面组件
	 * @param pImageWidth:显示图像宽度
	 * @param pImageHeight:显示图像高度
	 * @param pFileNode:文件节点（本地文件或网络文件）
	 * @param pType:UI分类标识
	 */
	public void initChildViewValues( int pImageWidth , int pImageHeight ,
			FileNode pFileNode , int pType )
	{
		// The fields must be stored first because each of the three steps below reads them; a null
		// node makes setChildViewData throw when it asks the node for its thumbnail.
		mFileNode = pFileNode;
		mImageWidth = pImageWidth;
		mImageHeight = pImageHeight;
		mType = pType;
		// 基本组件创建
		createChildView();
		// 界面布局确定
		setChildViewLocation();
		// 数据显示
		setChildViewData();
	}// initChildViewValues

	// =====================================================================
	// 界面组件构造
	// =====================================================================
	/**
	 * 画面构造
	 */
	private void createChildView()
	{
		mImageSource = new ImageView( getContext() );
		addView( mImageSource );
	}// createChildView

	/**
	 * 界面布局确定
	 */
	private void setChildViewLocation()
	{
		// This is RelativeLayout.LayoutParams, inherited as the nested type, so the width and
		// height are taken as exact pixel sizes.
		LayoutParams childLayoutParams = new LayoutParams( mImageWidth ,
				mImageHeight );
		mImageSource.setLayoutParams( childLayoutParams );
	}// setChildViewLocation

	// =====================================================================
	// 业务实现函数
	// =====================================================================
	/**
	 * 数据显示
	 */
	private void setChildViewData()
	{
		// 1：获取需要显示的缩略图
		Bitmap mBitmap = mFileNode.acceptFileThumbImage();
		// 2：判断当前显示图像是否为默认缩略图
		if ( mFileNode.isExistFileDefaultThumbForLocal() )
		{
			// A default local thumbnail goes in as the background, which is drawn over the whole
			// view bounds; any other thumbnail goes in as image content, placed by the ImageView's
			// scale type.
			mImageSource.setBackgroundDrawable( new BitmapDrawable( mBitmap ) );
		} else
			mImageSource.setImageBitmap( mBitmap );
	}// setChildViewData

}// AutoImageView.java
