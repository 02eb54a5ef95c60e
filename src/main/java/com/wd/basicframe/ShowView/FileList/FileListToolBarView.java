/*
 * Builds a tool bar whose left area fills the whole bar and shows the current folder name on one
 * line. The layout hooks call setLayoutParams on mLeftLayout and mPathTextView, so they depend on
 * the content hooks having created those views. A subclass that overrides a hook must keep that
 * order or call super, or the layout step throws NullPointerException.
 */
package com.wd.basicframe.ShowView.FileList;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.AppSrceenInfo;

/**
 * Base tool bar of a file list page: a left area showing the current folder name in
 * mPathTextView. Subclasses add their own views through the init hooks, which the constructor
 * runs in order: default values, content, layout.
 */
public class FileListToolBarView extends RelativeLayout
{
	public static final int ID_LEFT_LAYOUT_VIEW = 1;
	public static final int ID_PATH_TEXT_VIEW = 11;

	protected Handler mCommandHandle;///控制句柄
	protected Context mContext;
	protected RelativeLayout mLeftLayout;///左侧路径区视图
	protected TextView mPathTextView;///当前路径名称

	public FileListToolBarView(Context context)
	{
		super(context);

		mContext = context;

		initChildContentAndLayoutViewInfo();
	}

	protected void initChildContentAndLayoutViewInfo()
	{
		initAllViewDeafultValueInfo();

		initChildViewContentInfo();

		initChildViewLayoutInfo();
	}

	///将所有全局视图置为默认状态
	protected void initAllViewDeafultValueInfo()
	{
		// Clears both views first, so a hook that runs before content creation sees null rather
		// than a view from an earlier build.
		mLeftLayout = null;
		mPathTextView = null;
	}

	protected void initChildViewContentInfo()
	{
		initLeftContentInfo();
	}

	protected void initLeftContentInfo()
	{
		mLeftLayout = new RelativeLayout(mContext);
		mLeftLayout.setId(ID_LEFT_LAYOUT_VIEW);
		mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
		addView(mLeftLayout);

		mPathTextView = new TextView(mContext);
		mPathTextView.setId(ID_PATH_TEXT_VIEW);
		// The plain float form of setTextSize is in scaled pixels (sp), so the size follows the
		// user's font-size setting.
		mPathTextView.setTextSize(20);
		mPathTextView.setTextColor(Color.WHITE);
		mPathTextView.setSingleLine(true);
		// With a single line, MIDDLE ellipsizing keeps both the start and the end of a long folder
		// name visible.
		mPathTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		mLeftLayout.addView(mPathTextView);
	}

	protected void initChildViewLayoutInfo()
	{
		initCurrentLayoutInfo();
		initLeftLayoutInfo();
	}

	protected void initCurrentLayoutInfo()
	{
		// The left area takes the full width and height of the bar, so CENTER_VERTICAL on the path
		// text centres it across the whole bar height.
		RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mLeftLayout.setLayoutParams(leftLayoutParams);
	}

	protected void initLeftLayoutInfo()
	{
		RelativeLayout.LayoutParams pathLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pathLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pathLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 10.0f);
		mPathTextView.setLayoutParams(pathLayoutParams);
	}

	public void setCommandHandle(Handler commandHandle)
	{
		mCommandHandle = commandHandle;
	}

	public TextView getPathTextView()
	{
		return mPathTextView;
	}
}
