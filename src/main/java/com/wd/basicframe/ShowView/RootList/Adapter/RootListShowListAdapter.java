/*
 * Binds a list of FileNode objects to list rows that are RootListShowListItemView instances.
 * getView builds a row only when the list offers no recycled one. On every call it restyles the
 * row by the node's selected flag, then pushes the node into the row with updateItemValue. The
 * Handler given here goes to every row it creates, so row clicks reach that handler.
 */
package com.wd.basicframe.ShowView.RootList.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.wd.app.AppSrceenInfo;
import com.wd.filenodesourcemanage.FileNode;

import java.util.List;

import ratocnew.wd.activities.R;

// ArrayAdapter使用范型，继承时指定范型类型
public class RootListShowListAdapter extends ArrayAdapter<FileNode> {
	protected Context mContext; // context
	/**
	 * getView reads this list directly for its size and items; the same reference is also passed
	 * to the ArrayAdapter superclass.
	 */
	protected List<FileNode> mFileNodeListObject; // 绑定说的源数据
	/**
	 * The adapter does not use this itself; it hands it to each new row view so that row clicks
	 * can post messages to it.
	 */
	protected Handler mCmdHandler;
	/**
	 * Backgrounds for unselected rows, picked by position parity: position 0 gets the white
	 * drawable and position 3 gets the gray one.
	 */
	private int[] backgroundOfListItem = { R.drawable.draw_listwhitebackground, R.drawable.draw_listgraybackground };

	/***************************************************************************
	 * 方法描述:RootListShowListAdapter
	 **************************************************************************/
	public RootListShowListAdapter(Context context, List<FileNode> objects, Handler handler) {
		super(context, android.R.id.text1, objects);// 调用父类构造器
		this.mContext = context;
		this.mFileNodeListObject = objects;
		this.mCmdHandler = handler;
	}

	/***************************************************************************
	 * 方法描述:getView
	 **************************************************************************/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (this.mFileNodeListObject != null) {
			int nSize = this.mFileNodeListObject.size();
			// If the list is null, empty or has no item at this position, convertView is returned
			// untouched, and it can be null.
			if (nSize != 0 && nSize > position) {
				// 1.获取FileNode对象
				FileNode fileNode = this.mFileNodeListObject.get(position);

				// 3.判断是否在复用队列里取ListItem对象，如果取出则使用；没取出则传NULL
				if (convertView == null) {
					// This runs for new rows only. The id is set to the creation position and is
					// not updated when the row is later reused. Height comes from dip2px of 55 and
					// width fills the parent.
					convertView = this.newShowListItemView(position, fileNode);
					convertView.setId(position);

					AbsListView.LayoutParams rowNoGridLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
					rowNoGridLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 55.0F);
					convertView.setLayoutParams(rowNoGridLayoutParams);
				}

				// 4.filenode is selected to show
				if (fileNode.isSelected()) {
					// Styling runs on every call, for new and recycled rows, so a reused row never
					// keeps the look of the node it showed before.
					convertView.setBackgroundResource(R.color.explorerSelectLine);

					((RootListShowListItemView) convertView).getShowRightImage().setBackgroundResource(R.drawable.phone_login_crrow_white_right);
					((RootListShowListItemView) convertView).getFileNameText().setTextColor(this.mContext.getResources().getColor(R.color.appwhite));
				} else {
					convertView.setBackgroundResource(this.backgroundOfListItem[position % 2]);
					((RootListShowListItemView) convertView).getShowRightImage().setBackgroundResource(R.drawable.phone_login_crrow_right);
					((RootListShowListItemView) convertView).getFileNameText().setTextColor(this.mContext.getResources().getColor(R.color.appblack));
				}

				// 5.把数据set到RootListShowListItemView对象上实现数据界面在更新；set时真正刷新界面；
				((RootListShowListItemView) convertView).updateItemValue(position, fileNode);
			}
		}
		return convertView;
	}

	/***************************************************************************
	 * 方法描述:newShowListItemView
	 **************************************************************************/
	protected RootListShowListItemView newShowListItemView(final int index, FileNode fileNode) {
		RootListShowListItemView showItem = new RootListShowListItemView(this.mContext, mCmdHandler, index, fileNode);
		return showItem;
	}
}
