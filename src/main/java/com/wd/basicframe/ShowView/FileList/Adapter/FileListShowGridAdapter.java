/*
 * Shows a list of FileNode items as grid cells, each a GridItemView that gets the grid's current
 * item width and height from SetFileListGridView and the shared command handler. getView builds a
 * cell when no recycled view is offered and otherwise refills the recycled cell with the new
 * position and node. updateItemView lets a caller refresh one visible cell in part: all its
 * values, only its thumbnail, or only its selection icon.
 */
package com.wd.basicframe.ShowView.FileList.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.wd.basicframe.ShowView.FileList.Scrollor.GridItemView;
import com.wd.filenodesourcemanage.FileNode;

import java.util.List;

import ratocnew.wd.activities.R;

public class FileListShowGridAdapter extends ArrayAdapter<FileNode>{

	public static final int HANDLER_MESSAGE_UNSELECT_ALL = 1;

	protected Context mContext;

	private int[] backgroundOfListItem = { R.drawable.draw_listwhitebackground,R.drawable.draw_listgraybackground };
	
	/**
	 * Codes for the updateType argument of updateItemView; any other value leaves the cell
	 * unchanged.
	 */
	public static final int UPDATE_ITEM_VIEW_TYPE_ALL = 1;
	public static final int UPDATE_ITEM_VIEW_TYPE_IMAGE = 2;
	public static final int UPDATE_ITEM_VIEW_TYPE_SELECT = 3;

	protected List<FileNode> mFileNodeListObject;
	
	protected Handler mCmdHandler;
	protected SetFileListGridView mSetFileListGridView;
	
	public FileListShowGridAdapter(Context context,List<FileNode> objects,Handler cmdHandler,SetFileListGridView setFileListGridView) {
		super(context, android.R.id.text1, objects);

		mContext = context;
		mFileNodeListObject = objects;

		mCmdHandler = cmdHandler;
		mSetFileListGridView = setFileListGridView;
	}

	/**
	 * Ignores a missing list, a null view and a position past the end, so nPos 5 with 5 nodes does
	 * nothing; showView must be a GridItemView or the cast throws ClassCastException.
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

				((GridItemView)showView).setChildViewValue( fileNode );

			}else if( updateType == UPDATE_ITEM_VIEW_TYPE_IMAGE ){

				((GridItemView)showView).updateFileThumbImage();

			}else if( updateType == UPDATE_ITEM_VIEW_TYPE_SELECT ){

				((GridItemView)showView).updateSelectIcon();

			}


		}


	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With no list or an out-of-range position the given convertView is returned as it is, and
		// it may be null.
		if( mFileNodeListObject == null ){

			return convertView;

		}

		int size = mFileNodeListObject.size();

		if( size == 0 || size <= position ){

			return convertView;

		}

		FileNode fileNode = mFileNodeListObject.get( position );

		// A recycled view is refilled in place through updateItemValue instead of being rebuilt,
		// which assumes the grid only ever hands back GridItemView cells.
		if (convertView == null) {

			convertView = newShowGridItemView( position,fileNode );
			
		}else{
			
			((GridItemView)convertView).updateItemValue(position, fileNode);
			
		}
		
		// The select icon is refreshed only for nodes whose clicked flag is set.
		if( fileNode.isClicked() ){
			
			((GridItemView)convertView).updateSelectIcon();
			
		}

		return convertView;

	}

	/**
	 * Reads the item size at creation time, so a cell keeps the size it was built with even when
	 * it is later recycled.
	 */
	protected GridItemView newShowGridItemView( int index,FileNode fileNode ){
		
		GridItemView showItem = new GridItemView( mContext,fileNode,index,mSetFileListGridView.getItemWidth(),mSetFileListGridView.getItemHeight(),1,mCmdHandler);
		return showItem;
		
	}
	
}
