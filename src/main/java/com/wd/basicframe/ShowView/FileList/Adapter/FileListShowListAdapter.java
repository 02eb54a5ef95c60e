/*
 * Shows a list of FileNode items as rows, each a FileListShowListItemView that gets the shared
 * command handler, its index and its node. getView creates a row only when no recycled view is
 * offered and gives new rows a fixed 55 dp height. Each time a row is handed out it also gets its
 * striped background and fresh values. updateItemView refreshes one visible row in part: all
 * values, only the image, or only the selection.
 */
package com.wd.basicframe.ShowView.FileList.Adapter;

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

public class FileListShowListAdapter extends ArrayAdapter<FileNode>{

	public static final int HANDLER_MESSAGE_UNSELECT_ALL = 1;

	protected Context mContext;

	private int[] backgroundOfListItem = { R.drawable.draw_listwhitebackground,R.drawable.draw_listgraybackground };


	/**
	 * Codes for the updateType argument of updateItemView; any other value is ignored.
	 */
	public static final int UPDATE_ITEM_VIEW_TYPE_ALL = 1;
	public static final int UPDATE_ITEM_VIEW_TYPE_IMAGE = 2;
	public static final int UPDATE_ITEM_VIEW_TYPE_SELECT = 3;

	protected List<FileNode> mFileNodeListObject;
	
	protected Handler mCmdHandler;

	public FileListShowListAdapter(Context context,List<FileNode> objects,Handler cmdHandler) {
		super(context, android.R.id.text1, objects);

		mContext = context;
		mFileNodeListObject = objects;

		mCmdHandler = cmdHandler;
	}

	/**
	 * Does nothing when there is no list, when the view is null, or when nPos is at or past the
	 * end. showView must be a FileListShowListItemView.
	 */
	public void updateItemView( int nPos,View showView,int updateType ){

		if( mFileNodeListObject == null  ){

			return;

		}

		int size = mFileNodeListObject.size();

		if( size == 0 || size <= nPos ){

			return;

		}

		if( showView != null ){

			FileNode fileNode = mFileNodeListObject.get( nPos );

			if( updateType == UPDATE_ITEM_VIEW_TYPE_ALL ){

				((FileListShowListItemView)showView).updateItemValue(nPos, fileNode);

			}else if( updateType == UPDATE_ITEM_VIEW_TYPE_IMAGE ){

				((FileListShowListItemView)showView).updateItemImage();

			}else if( updateType == UPDATE_ITEM_VIEW_TYPE_SELECT ){

				((FileListShowListItemView)showView).updateItemSelect();

			}


		}


	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if( mFileNodeListObject == null ){

			return convertView;

		}

		int size = mFileNodeListObject.size();

		// An out-of-range position returns convertView unchanged, which may be null.
		if( size == 0 || size <= position ){

			return convertView;

		}

		FileNode fileNode = mFileNodeListObject.get( position );

		if (convertView == null) {
			
			convertView = newShowListItemView( position,fileNode );
			// Layout params are set only on newly built rows. Recycled rows keep the full width
			// and the height of 55 dp converted to pixels for the current screen density.
			AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams( AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT );

			itemLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 55);
			convertView.setLayoutParams(itemLayoutParams);
			
		}

		// alternate row backgrounds
		convertView.setBackgroundResource( backgroundOfListItem[position%2] );
		((FileListShowListItemView)convertView).updateItemValue(position, fileNode);

		// The backgrounds cycle by parity, so position 3 gives index 1, the second drawable. After
		// the values are filled in, the row's sendMessageSetSelected is called only when the node
		// is marked clicked.
		if( fileNode.isClicked() ){

			((FileListShowListItemView)convertView).sendMessageSetSelected();

		}

		return convertView;

	}
	
	protected FileListShowListItemView newShowListItemView( int index,FileNode fileNode ){
		
		FileListShowListItemView showItem = new FileListShowListItemView( mContext,mCmdHandler,index,fileNode );
		return showItem;
		
	}
		
}
