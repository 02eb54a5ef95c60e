/*
 * Shows the root entries of a FileListLogicLayer in a full-size ListView and turns a pick in that
 * list into a broadcast. One Handler, built first, is shared by the logic layer, the adapter and
 * every row. It routes code 11 to opening a node, 21 to the progress window and 22 to a refresh
 * that reopens the first entry. Opening a node restyles the visible rows so that only that node
 * looks selected, clears the selected flag of the other nodes when the list has child views, and
 * sends AcceptRootFileListNotifycation with the node's name and device path.
 */
package com.wd.basicframe.ShowView.RootList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wd.app.tool.ListHeightUtils;
import com.wd.app.tool.UtilTools;
import com.wd.basicframe.ShowView.HandleLayer.FileListLogicLayer;
import com.wd.basicframe.ShowView.LeftShowView;
import com.wd.basicframe.ShowView.RootList.Adapter.RootListShowListAdapter;
import com.wd.basicframe.ShowView.RootList.Adapter.RootListShowListItemView;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.notifycode.NotifyCode;

import java.util.List;

import ratocnew.wd.activities.R;

/*******************************************************************************
 * 功能描述：RootListShowView
 ******************************************************************************/
public class RootListShowView extends LeftShowView {
	protected Context mContext;						// contect
	protected Handler mHandler;						// mHandler
	/**
	 * Sent as the broadcast's int argument: 1 when true and 0 otherwise.
	 */
	protected boolean mIsLcal;							// mIsLcal
	
	protected FileListLogicLayer mLogicLayerHandle;	// logic layer handle
	
	protected ListView mRootListListShowView;		// list
	protected RootListShowListAdapter mRootListAdapter;

	/***************************************************************************
	 * 方法描述:RootListShowView
	 **************************************************************************/
	public RootListShowView(Context context, boolean isLocal) {
		super(context);

		this.mContext = context;
		this.mIsLcal = isLocal;

		// init layer handle
		this.initHandleCommand();
		// This must follow initHandleCommand, because the logic layer is built with mHandler,
		// which stays null until then.
		this.initLogicLayerValue(isLocal);

		// init view
		this.initChildContentAndLayoutViewInfo();
		// This runs after the ListView exists, since the adapter is set on it, and after the logic
		// layer, which supplies the node list.
		this.initRootListAdapterValue();
	}

	/***************************************************************************
	 * 方法描述:initHandleCommand
	 **************************************************************************/
	@SuppressLint("HandlerLeak")
	protected void initHandleCommand() {
		this.mHandler = new Handler() {

			@Override
			public void dispatchMessage(Message msg) {
				// Only codes 11, 21 and 22 are acted on; any other what value is ignored.
				switch (msg.what) {
				case 11: {
					// hide keyboard
					UtilTools.hideSoftKeyboard(RootListShowView.this.mContext, RootListShowView.this.mRootListListShowView.getWindowToken());

					// open filenode
					RootListShowView.this.handlerMessageForOpenFileNode((FileNode) msg.obj);
				}
					break;
				case 21:
					// 通知外部显示alter 窗口
					RootListShowView.this.handlerMessageForAlterWaitShow(msg.arg1);
					break;
				case 22:
					// 通知刷新界面
					RootListShowView.this.handlerMessageForUpdateAllData();
					
					break;
				}
			}
		};
	}

	/***************************************************************************
	 * 方法描述:initLogicLayerValue
	 **************************************************************************/
	protected void initLogicLayerValue(boolean isLocal) {
		this.mLogicLayerHandle = new FileListLogicLayer(mHandler);
	}

	/***************************************************************************
	 * 方法描述:initChildContentAndLayoutViewInfo
	 **************************************************************************/
	protected void initChildContentAndLayoutViewInfo() {
		this.initAllViewDeafultValueInfo();
		this.initChildViewContentInfo();
		this.initChildViewLayoutInfo();
	}

	/***************************************************************************
	 * 方法描述:initAllViewDeafultValueInfo
	 **************************************************************************/
	protected void initAllViewDeafultValueInfo() {
		this.mRootListListShowView = null;
	}

	/***************************************************************************
	 * 方法描述:initChildViewContentInfo
	 **************************************************************************/
	protected void initChildViewContentInfo() {
		// 1.init listview
		this.mRootListListShowView = new ListView(this.mContext);
		this.mRootListListShowView.setBackgroundColor(this.mContext.getResources().getColor(R.color.appPhonebg));
		this.mRootListListShowView.setItemsCanFocus(true);
		this.mRootListListShowView.setFastScrollEnabled(true);
		this.addView(this.mRootListListShowView);
	}

	/***************************************************************************
	 * 方法描述:initChildViewLayoutInfo
	 **************************************************************************/
	protected void initChildViewLayoutInfo() {
		// 1.init listview
		final RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.mRootListListShowView.setLayoutParams(listLayoutParams);
	}

	/***************************************************************************
	 * 方法描述:initRootListAdapterValue
	 **************************************************************************/
	protected void initRootListAdapterValue() {
		// The adapter gets the logic layer's node list and mHandler. It hands mHandler to every
		// row it creates, so row clicks come back to case 11 above.
		this.mRootListAdapter = new RootListShowListAdapter(this.mContext, this.mLogicLayerHandle.getDataSourceFileNodeArray(), this.mHandler);
		// set showFileNodelistView adapter
		this.mRootListListShowView.setAdapter(this.mRootListAdapter);
	}

	/***************************************************************************
	 * 方法描述:updateAllDataInfo
	 **************************************************************************/
	protected void updateAllDataInfo() {
		// This only asks the list to redraw from the adapter's current data; selection is handled
		// separately by acceptDefaultRootFileList.
		this.mRootListAdapter.notifyDataSetChanged();
	}

	/***************************************************************************
	 * 方法描述:acceptDefaultRootFileList
	 **************************************************************************/
	protected void acceptDefaultRootFileList() {
		// get default first item to show file list
		FileNode fileNode = null;
		// With an empty list, fileNode stays null and the broadcast goes out with an empty string.
		// Otherwise the first node is opened and only then flagged selected; the open step never
		// clears the flag of the node being opened.
		List<FileNode> fileNodeArr = this.mLogicLayerHandle.getDataSourceFileNodeArray();
		if (fileNodeArr.size() > 0) {
			fileNode = fileNodeArr.get(0);
		}
		this.handlerMessageForOpenFileNode(fileNode);
		if (fileNode != null) {
			fileNode.setSelected(true);
		}
	}

	/***************************************************************************
	 * 方法描述:getLogicLayerHandle
	 **************************************************************************/
	public FileListLogicLayer getLogicLayerHandle() {
		return this.mLogicLayerHandle;
	}

	/***************************************************************************
	 * 方法描述:handlerMessageForUpdateAllData
	 **************************************************************************/
	protected void handlerMessageForUpdateAllData(){
		// 1.update listview
		this.updateAllDataInfo();
		
		// 2.select to show file list
		this.acceptDefaultRootFileList();
	}
	
	/***************************************************************************
	 * 方法描述:handlerMessageForOpenFileNode
	 **************************************************************************/
	protected void handlerMessageForOpenFileNode(FileNode fileNode) {
		if (fileNode != null) {
			// 1.respond only one item.
			int[] backgroundOfListItem = { R.drawable.draw_listwhitebackground, R.drawable.draw_listgraybackground };
			int nSize = this.mRootListAdapter.getCount();
			int nShowNodeSize = this.mRootListListShowView.getChildCount();
			// getPosition gives -1 when the node is not in the adapter; then no row is
			// highlighted, but the other nodes still lose their flags.
			int nIndexPosition = this.mRootListAdapter.getPosition(fileNode);
			// 1-1.to get first position for current ListView.
			int nVisibleStartIndex = this.mRootListListShowView.getFirstVisiblePosition();
			// Row views exist only for the visible window from first to first plus child count.
			// Example: with first 4 and 3 children, opening index 5 highlights child 1, restyles
			// index 4 or 6 if flagged, and clears flags beyond 4 to 6 without touching views. With
			// no child views the loop is skipped entirely.
			if (this.mRootListListShowView.getChildCount() != 0) {
				for (int index = 0; index < nSize; index++) {
					// 1-1.add selected background
					if (index == nIndexPosition) {
						// 1-1-1.add selected
						View item = this.mRootListListShowView.getChildAt(index - nVisibleStartIndex);
						// the item may be scrolled out of sight
						if (item != null) {
							// Gives the same selected look as getView: highlight background, white
							// arrow and white name text.
							item.setBackgroundColor(this.mContext.getResources().getColor(R.color.explorerSelectLine));

							((RootListShowListItemView) item).getShowRightImage().setBackgroundResource(R.drawable.phone_login_crrow_white_right);
							((RootListShowListItemView) item).getFileNameText().setTextColor(this.mContext.getResources().getColor(R.color.appwhite));
						}
					} else if (index >= nVisibleStartIndex && index < nVisibleStartIndex + nShowNodeSize) {
						// 1-2.to clear other list item color
						if (this.mRootListAdapter.getItem(index).isSelected()) {
							this.mRootListAdapter.getItem(index).setSelected(false);

							// to clear other list item color
							View item = this.mRootListListShowView.getChildAt(index - nVisibleStartIndex);
							if (item != null) {
								// set background
								item.setBackgroundResource(backgroundOfListItem[index % 2]);

								((RootListShowListItemView) item).getShowRightImage().setBackgroundResource(R.drawable.phone_login_crrow_right);
								((RootListShowListItemView) item).getFileNameText().setTextColor(this.mContext.getResources().getColor(R.color.appblack));
							}
						}
					} else {
						// to clear other list item color
						if (this.mRootListAdapter.getItem(index).isSelected()) {
							// Nodes outside the visible window only lose their flag; getView
							// restyles them from that flag when they scroll back into view.
							this.mRootListAdapter.getItem(index).setSelected(false);
						}
					}
				}
			}

			// 2.to change current click item color
			ListHeightUtils.alterViewSelectStatus(this.mRootListListShowView, fileNode);

			// 3.获取当前目录下的文件，并且跟相关显示模块对接。
			NotifyCode.sendBoradcastNotify("AcceptRootFileListNotifycation", this.mIsLcal ? 1 : 0,
					fileNode.getFileName() + "|" + fileNode.getFileDevPath());
		} else {
			// A null node still sends the notification, with an empty payload.
			NotifyCode.sendBoradcastNotify("AcceptRootFileListNotifycation", this.mIsLcal ? 1 : 0, "");
		}
	}

	/***************************************************************************
	 * 方法描述:handlerMessageForAlterWaitShow
	 **************************************************************************/
	protected void handlerMessageForAlterWaitShow(int isNeedShow) {
		// Any nonzero arg1 passes true to showProgressWin; zero passes false.
		boolean isShow = isNeedShow != 0 ? true : false;
		MainFrameHandleInstance.getInstance().showProgressWin(isShow);
	}
}
